/*
 * Gives a signature-marked data field a read-only name taken from its field definition, which is
 * expected to be named. setName always throws.
 */
package dfki.util.datafield;

public abstract class AbstractNamedSignatureMarkedDataField extends AbstractSignatureMarkedDataField implements NamedSignatureMarkedDataField {

    protected AbstractNamedSignatureMarkedDataField(NamedFieldDefinition fd) {
        super(fd);
    }

    protected AbstractNamedSignatureMarkedDataField(NamedSignatureMarkedDataField nsmdf) {
        super(nsmdf);
    }

    public void setName(String name) {
        throw new UnsupportedOperationException("write datafield name not allowed");
    }

    public String getName() {
        return getNamedFieldDefinition().getName();
    }

    public NamedFieldDefinition getNamedFieldDefinition() {
        // Throws ClassCastException when the current definition is not a NamedFieldDefinition.
        return (NamedFieldDefinition) getFieldDefinition();
    }

    public String toString() {
        // A null name prints as "null" before the bracketed content.
        return new StringBuffer(String.valueOf(getName())).append(super.toString()).toString();
    }
}
