/*
 * Field set that accepts every name but holds an empty name list. Because of that, fieldNames logs
 * a warning with a stack trace before returning the empty list.
 */
package dfki.util.datafield;

import dfki.util.Util;

import java.util.Collection;

class AnyField extends Fields {

    AnyField() {
        super((String[]) null);
    }

    public boolean contains(String name) {
        return true;
    }

    public boolean isAnyField() {
        return true;
    }

    public Collection fieldNames() {
        Util.debug().warning(new Throwable("fieldNames called for AnyField"));
        return super.fieldNames();
    }
}
