/*
 * Data field tied to a field definition that can be replaced, for compliance checks.
 */
package dfki.util.datafield;

public interface SignatureMarkedDataField extends DataField, SignatureMarked {

    void setSignature(FieldDefinition fs);
}
