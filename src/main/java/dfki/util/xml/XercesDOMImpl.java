package dfki.util.xml;

import dfki.util.io.Files;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** The DOM implementation of this library, using the Xerces parser.
    Parse errors are reported through <code>XML.SAX.DefaultErrorHandler</code>.
*/
public class XercesDOMImpl extends XML.DOM {

    public XercesDOMImpl () {
    }

    public Document readFrom (Reader reader) throws SAXException, IOException {
        return parse(new InputSource(reader));
    }

    /** Reads the document at the URI; a plain file name, relative ones
        against the working directory, is taken as well.
    */
    public Document readFromURI (String uri) throws SAXException, IOException {
        // The name goes through Files.getURI first, so a file name is turned into a file URI.
        return parse(new InputSource(Files.getURI(uri)));
    }

    public Document readFromString (String s) throws SAXException, IOException {
        return readFrom(new StringReader(s));
    }

    public Document newDocument () {
        return new DocumentImpl();
    }

    private Document parse (InputSource source) throws SAXException, IOException {
        // A new parser for every document, so no parser state is shared between calls.
        DOMParser parser = new DOMParser();
        // Set before parsing, so the errors of this parse reach the handler.
        parser.setErrorHandler(new XML.SAX.DefaultErrorHandler());
        parser.parse(source);
        // The parsed document is returned only through XML.DOM's checked.
        return checked(parser.getDocument());
    }
}
