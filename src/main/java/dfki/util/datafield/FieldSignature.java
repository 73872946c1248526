/*
 * Describes which content field names are allowed, as a mandatory set and an optional set. A name
 * is valid when either set contains it. The whole signature counts as generic when either set is
 * the match-all set, and then toString prints GENERIC. The public constructors reject a match-all
 * mandatory set, while the protected copy constructor takes the sets from another definition
 * without that check.
 */
package dfki.util.datafield;

import java.util.Collection;

/**
 * Field signature for the used fields, made of a mandatory
 * and an optional set of fields.
 */
public class FieldSignature implements FieldDefinition {

    private final Fields mMandatoryContentFields;
    private final Fields mOptionalContentFields;

    public FieldSignature(String[] mandatoryFields, String[] optionalFields) {
        this(new Fields(mandatoryFields), new Fields(optionalFields));
    }

    public FieldSignature(String[] mandatoryFields, Fields optionalFields) {
        this(new Fields(mandatoryFields), optionalFields);
    }

    public FieldSignature(Fields mandatoryFields, String[] optionalFields) {
        this(mandatoryFields, new Fields(optionalFields));
    }

    public FieldSignature(Fields mandatoryFields, Fields optionalFields) {
        if (mandatoryFields.isAnyField()) {
            // Example: passing FieldDefinition.ANY_FIELD as the mandatory set throws this plain
            // RuntimeException, not a SignatureViolationException.
            throw new RuntimeException("ANY fields cannot be mandatory");
        }
        mMandatoryContentFields = mandatoryFields;
        mOptionalContentFields = optionalFields;
    }

    protected FieldSignature(FieldDefinition fd) {
        // Takes the two Fields references from fd as they are, so a generic definition can be
        // wrapped unchanged.
        mMandatoryContentFields = fd.getMandatoryContentFields();
        mOptionalContentFields = fd.getOptionalContentFields();
    }

    protected Collection getMandatoryContentFieldNames() {
        return mMandatoryContentFields.fieldNames();
    }

    protected Collection getOptionalContentFieldNames() {
        return mOptionalContentFields.fieldNames();
    }

    public Fields getMandatoryContentFields() {
        return mMandatoryContentFields;
    }

    public Fields getOptionalContentFields() {
        return mOptionalContentFields;
    }

    public boolean equals(Object o) {
        // Uses Fields.equals, where a match-all set equals any Fields and name lists compare in
        // order. So GENERIC equals any definition whose mandatory list is empty, and ["a","b"]
        // differs from ["b","a"].
        if (!(o instanceof FieldDefinition)) {
            return false;
        }
        FieldDefinition other = (FieldDefinition) o;
        if (!getMandatoryContentFields().equals(other.getMandatoryContentFields())) {
            return false;
        }

        if (!getOptionalContentFields().equals(other.getOptionalContentFields())) {
            return false;
        }

        return true;
    }

    public boolean isGeneric() {
        if (mOptionalContentFields.isAnyField() || mMandatoryContentFields.isAnyField()) {
            return true;
        }
        return false;
    }

    public boolean isValidFieldName(String fieldName) {
        // With a match-all optional set every name is valid, because AnyField.contains always
        // returns true.
        if (isMandatoryField(fieldName) || isOptionalField(fieldName)) {
            return true;
        }
        return false;
    }

    public boolean isMandatoryField(String fieldName) {
        return getMandatoryContentFields().contains(fieldName);
    }

    public boolean isOptionalField(String fieldName) {
        return getOptionalContentFields().contains(fieldName);
    }

    public String toString() {
        if (isGeneric()) {
            return "GENERIC";
        }
        return new StringBuffer("mand: ").append(getMandatoryContentFields()).append(" opt: ").append(getOptionalContentFields()).toString();
    }
}
