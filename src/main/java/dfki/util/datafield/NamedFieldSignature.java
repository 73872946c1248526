package dfki.util.datafield;

/**
 * A FieldSignature that also has a Name, a String to identify this
 * signature among a number of other signatures.
 */
public class NamedFieldSignature extends FieldSignature implements NamedFieldDefinition {

    private String mName;

    public NamedFieldSignature(String name, FieldDefinition fd) {
        super(fd);
        // The name may be null, but equals would then throw a NullPointerException.
        setName(name);
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * A String argument is compared by name alone, which breaks symmetry with String.equals.
     * Definitions need a matching name and matching field sets.
     */
    public boolean equals(Object o) {
        if (o instanceof String) {
            return getName().equals(o);
        }

        if (o instanceof NamedFieldDefinition) {
            if (!getName().equals(((NamedFieldDefinition) o).getName())) {
                return false;
            }

            if (!super.equals(o)) {
                return false;
            }

            return true;
        }

        return false;
    }
}
