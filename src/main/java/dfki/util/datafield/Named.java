/*
 * Gives an object a string name that can be read and set.
 */
package dfki.util.datafield;

public interface Named {

    void setName(String name);

    String getName();
}
