/*
 * Exposes an object's field definition and checks its content against it.
 */
package dfki.util.datafield;

public interface SignatureMarked {

    FieldSignature getSignature();

    FieldDefinition getFieldDefinition();

    void checkSignatureCompliance() throws SignatureViolationException;
}
