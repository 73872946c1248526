/*
 * Reads an XML document from the URI in the first argument and prints it between >> and <<
 * markers.
 */
package dfki.util.examples.xml;

import dfki.util.xml.XML;

import org.w3c.dom.Document;

public class XML2String {
    
    public static void main (String[] args) throws Exception {
	Document d = XML.dom().readFromURI(args[0]);
	System.out.println(new StringBuffer(">>").append(XML.DOM.toString(d)).append("<<").toString());
    }
}
