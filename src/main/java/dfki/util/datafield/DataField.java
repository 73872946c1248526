package dfki.util.datafield;

import java.util.Collection;

/**
 * Interface for storing fields.
 * The clone method is declared here so that it is publicly available.
 * @see FieldSignature
 */
public interface DataField extends Cloneable {

    /**returns the raw content.*/
    Object get(String id);

    Object getAsObject(String id);

    String getAsString(String id);

    Collection getAsCollection(String key);

    void put(String id, Object val);

    void remove(String key);

    Collection ids();

    /**returns true if a value is stored under id.*/
    boolean contains(String id);

    boolean equals(Object o);

    void readFrom(DataField df);

    /**
     * Lets a caller copy a data field through the interface.
     */
    Object clone();
}
