package dfki.util.datafield;

/**
 * Field definition for the used fields.
 *
 * The fields are split into mandatory and optional ones.
 */

public interface FieldDefinition {

    /**
     * NO_FIELDS matches nothing and ANY_FIELD matches every name.
     */
    static final Fields NO_FIELDS = new Fields(new String[0]);
    static final Fields ANY_FIELD = new AnyField();
    /**
     * Accepts any field name and has no mandatory fields; AbstractSignatureMarkedDataField uses it
     * when given a null definition.
     */
    static final FieldSignature GENERIC = new FieldSignature(NO_FIELDS, ANY_FIELD) {

        public boolean isGeneric() {
            return true;
        }

        public boolean isValidFieldName(String fieldName) {
            return true;
        }
    };

    Fields getMandatoryContentFields();

    Fields getOptionalContentFields();

    boolean isGeneric();

    /**
     * returns true if fieldName denotes a valid content field.
     */
    boolean isValidFieldName(String fieldName);

    boolean isMandatoryField(String fieldName);

    boolean isOptionalField(String fieldName);
}
