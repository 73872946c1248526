package dfki.util.datafield;

import java.util.Iterator;

/**
 * Class for storing fields whose content is described by a field definition.
 *
 * @see DataField
 * @see FieldSignature
 */
public abstract class AbstractSignatureMarkedDataField extends AbstractDataField implements SignatureMarkedDataField {

    private FieldDefinition mFieldDefinition;

    public AbstractSignatureMarkedDataField() {
        this((FieldDefinition) null);
    }

    public AbstractSignatureMarkedDataField(FieldDefinition fs) {
        if (fs == null) {
            fs = FieldDefinition.GENERIC;
        }
        mFieldDefinition = fs;
    }

    protected AbstractSignatureMarkedDataField(SignatureMarkedDataField smdf) {
        // The superclass copy runs readFrom while no definition is set here, so every id of the
        // source is copied unfiltered.
        super(smdf); //readFrom
        mFieldDefinition = smdf.getFieldDefinition();
    }

    /**sets the field definition for this DataField*/
    public void setSignature(FieldDefinition fs) {
        // Unlike the constructor, null is stored as given, and checkSignatureCompliance would then
        // fail with a NullPointerException.
        mFieldDefinition = fs;
    }

    public FieldSignature getSignature() {
        // Throws ClassCastException for a definition that is not a FieldSignature.
        return (FieldSignature) mFieldDefinition;
    }

    public FieldDefinition getFieldDefinition() {
        return mFieldDefinition;
    }

    /**
     * Ids the definition rejects are silently dropped; values already present are kept.
     */
    public void readFrom(DataField df) {
        // import only the fields that are valid for this definition;
        // while the copy constructor runs no definition is set yet
        FieldDefinition fieldDefinition = getFieldDefinition();
        Iterator i = df.ids().iterator();
        while (i.hasNext()) {
            String id = (String) i.next();
            if (fieldDefinition != null && !fieldDefinition.isValidFieldName(id)) {
                continue;
            }

            put(id, df.get(id));
        }
    }

    /**
     * Checks that every stored id is allowed and every mandatory field is present, and throws on
     * the first problem found.
     */
    public void checkSignatureCompliance() throws SignatureViolationException {
        FieldDefinition signature = getFieldDefinition();

        // generic definitions accept any content
        if (signature.isGeneric()) {
            return;
        }

        // check if df contains fields that the signature does not allow
        Iterator i = ids().iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            if (!signature.isValidFieldName(name)) {
                throw new SignatureViolationException("'" + name + "' is not a valid field name");
            }
        }

        // check if df fullfills mandatory conditions
        i = getSignature().getMandatoryContentFieldNames().iterator();
        while (i.hasNext()) {
            String mandatoryFieldName = (String) i.next();
            if (!contains(mandatoryFieldName)) {
                throw new SignatureViolationException("mandatory field name '" + mandatoryFieldName + "' is missing");
            }
        }
    }
}
