/*
 * Keeps a data field's content in one map from string ids to values, kept sorted by id, with
 * parameters and content stored together. The parameter getters only forward to the content
 * getters. readFrom copies another field entry by entry through put, and the copy constructor uses
 * readFrom, so a subclass that overrides put or readFrom changes both copying and construction.
 * Subclasses must supply clone.
 */
package dfki.util.datafield;

import dfki.util.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractDataField implements DataField {

    //parameters and content can be in the same map
    private Map mContent = new TreeMap();

    protected AbstractDataField() {
    }

    /**
     * readFrom is overridable, so a subclass override runs here before that subclass's own fields
     * have been assigned.
     */
    protected AbstractDataField(DataField other) {
        readFrom(other);
    }

    public Object get(String id) {
        return mContent.get(id);
    }

    public Object getAsObject(String id) {
        return get(id);
    }

    public String getParameterAsString(String id) {
        return getAsString(id);
    }

    public String getAsString(String id) {
        Object o = get(id);
        if (o == null) {
            return null;
        }

        return o.toString();
    }

    public Collection getParameterAsCollection(String key) {
        return getAsCollection(key);
    }

    public Collection getAsCollection(String key) {
        Object obj = mContent.get(key);
        // A stored collection is returned as a read-only view of the stored object, not a copy.
        // Any other value is wrapped in a new one-element list, and a missing id gives an empty
        // list.
        if (obj instanceof Collection) {
            return Collections.unmodifiableCollection((Collection) obj);
        }
        Collection c = new LinkedList();
        if (obj != null) {
            c.add(obj);
        }

        return c;
    }

    public void put(String id, Object val) {
        // A null value is dropped, not stored, so put(id, null) leaves any existing entry
        // unchanged instead of removing it.
        if (val == null) {
            return;
        }
        mContent.put(id, val);
    }

    public Collection ids() {
        return mContent.keySet();
    }

    public void remove(String key) {
        mContent.remove(key);
    }

    public boolean contains(String id) {
        return mContent.containsKey(id);
    }

    /**
     * Only the contents are compared; the class and any field definition are ignored. hashCode is
     * the contents' hash code.
     */
    public boolean equals(Object o) {
        if (!(o instanceof AbstractDataField)) {
            return false;
        }
        return mContent.equals(((AbstractDataField) o).mContent);
    }

    public int hashCode() {
        return mContent.hashCode();
    }

    public void readFrom(DataField df) {
        // Merges rather than replaces: ids already here but absent from df are kept, and null
        // values in df are skipped by put.
        Iterator i = df.ids().iterator();
        while (i.hasNext()) {
            String id = (String) i.next();
            put(id, df.get(id));
        }
    }

    public abstract Object clone();

    public String toString() {
        return Strings.from(mContent, "[", "]", "=", ", ");
    }
}
