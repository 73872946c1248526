/*
 * Checks that Serialize writes an object graph to an XML file and reads an equal graph back from
 * it. It also checks that text which is no serialized object is refused, each kind of input with
 * its own checked exception.
 */
package dfki.util.serialize;

import dfki.util.Output;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class SerializeTest extends TestCase {

    /**
     * The class holds a list, a sorted map and a chained Order, so that collections and references
     * all get written. Its equals compares every field, following next recursively, so a whole
     * round trip can be checked with one assertEquals.
     */
    static class Order implements Serializable {
        String customer;
        List items = new ArrayList();
        Map prices = new TreeMap();
        Order next;

        public boolean equals (Object o) {
            Order other = (Order) o;
            return customer.equals(other.customer) && items.equals(other.items)
                && prices.equals(other.prices)
                && (next == null ? other.next == null : next.equals(other.next));
        }
    }

    public void testObjectGraphRoundTripsThroughAFile () throws Exception {
        Order order = new Order();
        order.customer = "Ann";
        order.items.add("tea");
        // The list mixes a String and an Integer, so element types must survive the trip.
        order.items.add(new Integer(2));
        order.prices.put("tea", new Integer(3));
        order.next = new Order();
        order.next.customer = "Bob";
        File f = File.createTempFile("order", ".xml");
        f.deleteOnExit();
        Serialize.object(order, f.getPath());
        String xml = new String(java.nio.file.Files.readAllBytes(f.toPath()));
        // A field is written as an element named after it.
        assertTrue(xml, xml.indexOf("<customer>Ann</customer>") > 0);
        assertTrue(xml, xml.indexOf("<string>tea</string>") > 0);
        // Here Serialize.from takes a File; below it takes a path string.
        assertEquals(order, Serialize.from(f));
    }

    public void testTextThatIsNoSerializedObjectIsRefused () throws Exception {
        // Plain text must fail with IOException, and well-formed XML that names an unknown class
        // must fail with ClassNotFoundException. The asserts on i tie each exception to its input.
        String[] contents = {"this is no XML", "<no.such.Type><a>1</a></no.such.Type>"};
        for (int i = 0; i < contents.length; i++) {
            try {
                Serialize.from(Output.file(contents[i]).getPath());
                fail("read " + contents[i]);
            }
            catch (IOException expected) {
                assertEquals(0, i);
            }
            catch (ClassNotFoundException expected) {
                assertEquals(1, i);
            }
        }
    }
}
