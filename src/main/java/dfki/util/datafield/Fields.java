package dfki.util.datafield;

import dfki.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * A number of fields that are used by subclasses of FieldDefinition.
 * Note that this instances are immutable.
 * 
 */
public class Fields {

    private final Collection mFieldNames;

    /**
     * The array backs the list, so later writes to that array show through. A null array gives the
     * empty list.
     */
    public Fields(String[] fields) {
        if (fields != null) {
            mFieldNames = Arrays.asList(fields);
        } else {
            mFieldNames = Collections.EMPTY_LIST;
        }
    }

    /**
     * An empty or null collection gives the shared empty list; otherwise the result is a read-only
     * list copied from the caller's collection, so it equals the list of the same names.
     */
    public Fields(Collection fields) {
        if (fields == null || fields.size() == 0) {
            mFieldNames = Collections.EMPTY_LIST;
        } else {
            mFieldNames = Collections.unmodifiableList(new ArrayList(fields));
        }
    }

    public boolean contains(String name) {
        return mFieldNames.contains(name);
    }

    public boolean isAnyField() {
        return false;
    }

    public Collection fieldNames() {
        return mFieldNames;
    }

    /**
     * An any-field equals every object, and every Fields equals an any-field; this makes equality
     * non-symmetric with non-Fields objects. A plain Collection is compared against the names.
     */
    public boolean equals(Object o) {
        if (isAnyField()) {
            return true;
        }

        if (o instanceof Fields) {
            Fields other = (Fields) o;
            if (other.isAnyField()) {
                return true;
            } else {
                if (fieldNames().equals(other.fieldNames())) {
                    return true;
                } else {
                    return false;
                }
            }
        } else if (o instanceof Collection) {
            return fieldNames().equals(o);
        }
        return false;
    }

    public String toString() {
        if (isAnyField()) {
            return "ANY";
        }

        return Strings.from(fieldNames());
    }
}
