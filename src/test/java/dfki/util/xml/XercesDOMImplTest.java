/*
 * Tests the XML helpers in three ways. It runs the XML2String example on small files, sends a DOM
 * holding text and CDATA through a string and back, and checks the encoding of printed bytes.
 */
package dfki.util.xml;

import dfki.util.Output;
import dfki.util.examples.xml.XML2String;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

import junit.framework.TestCase;

public class XercesDOMImplTest extends TestCase {

    /**
     * Runs XML2String.main on the file and captures what it prints and throws.
     */
    private static Output xml2String (final File f) {
        return Output.of(new Output.Job() {
            public void run () throws Exception {
                XML2String.main(new String[] {f.getPath()});
            }
        });
    }

    public void testXML2StringPrintsTheIndentedDocument () throws Exception {
        Output o = xml2String(Output.file("<notes><note id=\"1\">Buy milk</note></notes>"));
        assertNull(o.thrown);
        // The document is printed between >> and << markers, with an ISO-8859-1 declaration and
        // four-space indentation.
        assertEquals(">><?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" +
                     "<notes>\n    <note id=\"1\">Buy milk</note>\n</notes>\n<<\n", o.out);
    }

    public void testMalformedDocumentReportsTheParseError () throws Exception {
        // The note element is never closed.
        Output o = xml2String(Output.file("<notes><note>open</notes>"));
        assertTrue(o.thrown instanceof SAXParseException);
        assertEquals("", o.out);
        // The parse error is logged to standard error with the [Util] prefix and also thrown out
        // of main.
        assertTrue(o.err, o.err.startsWith("[Util] ERROR: org.xml.sax.SAXParseException"));
    }

    public void testTextAndCDATASurviveARoundTrip () throws Exception {
        XML.DOM dom = XML.dom();
        Document doc = dom.newDocument();
        Element root = doc.createElement("root");
        doc.appendChild(root);
        // The text needs escaping for &, while the CDATA keeps <, & and ] as they are; getText
        // must give both back unchanged.
        root.appendChild(XML.DOM.createTextElement(doc, "text", "a & b"));
        root.appendChild(XML.DOM.createCDATAElement(doc, "cdata", "<x> & ]"));
        Document back = dom.readFromString(XML.DOM.toString(doc));
        assertEquals("a & b", XML.DOM.getText(back.getElementsByTagName("text").item(0)));
        assertEquals("<x> & ]", XML.DOM.getText(back.getElementsByTagName("cdata").item(0)));
    }

    public void testPrintedBytesAreInTheDeclaredEncoding () throws Exception {
        Document doc = XML.dom().newDocument();
        Element name = XML.DOM.createTextElement(doc, "name", "J\u00fcrgen");
        doc.appendChild(name);
        ByteArrayOutputStream docBytes = new ByteArrayOutputStream();
        // A whole document and a single element are printed separately. Decoding both byte streams
        // as ISO-8859-1 must give ü back; in the element's bytes it must appear literally.
        XML.DOM.print(doc, docBytes);
        ByteArrayOutputStream eltBytes = new ByteArrayOutputStream();
        XML.DOM.print(name, eltBytes);
        assertEquals("J\u00fcrgen", XML.DOM.getText(XML.dom().readFromString(docBytes.toString("ISO-8859-1")).getDocumentElement()));
        assertTrue(eltBytes.toString("ISO-8859-1").indexOf(">J\u00fcrgen<") > 0);
    }
}
