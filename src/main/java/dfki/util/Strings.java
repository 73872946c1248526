package dfki.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** This class turns collections, arrays and maps into strings.
*/
public class Strings {

    /** Returns the elements in iteration order, e.g. <code>[a, b]</code>.
    */
    public static String from (Collection c) {
        // A separator goes only between elements, so an empty collection gives "[]" and a single
        // element gives "[a]". Null elements print as "null".
        StringBuffer buffer = new StringBuffer("[");
        Iterator i = c.iterator();
        while (i.hasNext()) {
            buffer.append(i.next());
            if (i.hasNext()) {
                buffer.append(", ");
            }
        }
        return buffer.append("]").toString();
    }

    /** Returns the elements in array order, as <code>from(Collection)</code> does.
    */
    public static String from (Object[] array) {
        // Each array element becomes one list element, so the output matches from(Collection)
        // element for element.
        return from(Arrays.asList(array));
    }

    /** Returns the entries of the map in its key order, e.g.
        <code>from(map, "[", "]", "=", ", ")</code> gives <code>[a=1, b=2]</code>.
    */
    public static String from (Map map, String open, String close,
                               String keyValueSeparator, String separator) {
        // The order is whatever the map's entry iterator gives, and a HashMap gives no fixed one.
        // An empty map gives open directly followed by close, e.g. "[]".
        StringBuffer buffer = new StringBuffer(open);
        Iterator i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            buffer.append(entry.getKey()).append(keyValueSeparator).append(entry.getValue());
            if (i.hasNext()) {
                buffer.append(separator);
            }
        }
        return buffer.append(close).toString();
    }

    /** This class provides only static members and is not to be instantiated.
    */
    private Strings () {
    }
}
