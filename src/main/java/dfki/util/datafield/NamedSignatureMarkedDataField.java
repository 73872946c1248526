/*
 * Named signature-marked data field whose field definition can be read as a named definition.
 */
package dfki.util.datafield;

public interface NamedSignatureMarkedDataField extends Named, SignatureMarkedDataField {

    NamedFieldDefinition getNamedFieldDefinition();
}
