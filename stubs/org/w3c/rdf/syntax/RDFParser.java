/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. The RDF/XML is read by RDF4J Rio. */
package org.w3c.rdf.syntax;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import org.eclipse.rdf4j.model.BNode;
import org.eclipse.rdf4j.model.Value;
import org.eclipse.rdf4j.rio.RDFFormat;
import org.eclipse.rdf4j.rio.RDFHandlerException;
import org.eclipse.rdf4j.rio.RDFParseException;
import org.eclipse.rdf4j.rio.Rio;
import org.eclipse.rdf4j.rio.helpers.StatementCollector;
import org.w3c.rdf.model.Literal;
import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.RDFNode;
import org.w3c.rdf.model.Resource;
import org.w3c.rdf.model.Statement;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Reads RDF/XML into a model.
*/
public class RDFParser {

    /** Adds the statements of the RDF/XML document to the model. The
        source's character stream is read, else its byte stream, else its
        system id; relative URIs are taken against the system id, or the
        working directory where it has none.

        @exception SAXException for a malformed document, wrapping the parser's exception.
    */
    public void parse (InputSource source, Model model) throws SAXException, IOException {
        org.eclipse.rdf4j.rio.RDFParser parser = Rio.createParser(RDFFormat.RDFXML);
        StatementCollector collector = new StatementCollector();
        parser.setRDFHandler(collector);
        String base = source.getSystemId() != null ? source.getSystemId()
                                                  : new File("").toURI().toString();
        try {
            if (source.getCharacterStream() != null) {
                parser.parse(source.getCharacterStream(), base);
            }
            else {
                InputStream in = source.getByteStream() != null ? source.getByteStream()
                                                                : new URL(base).openStream();
                try {
                    parser.parse(in, base);
                }
                finally {
                    in.close();
                }
            }
        }
        catch (RDFParseException e) {
            throw new SAXException(e.getMessage(), e);
        }
        catch (RDFHandlerException e) {
            throw new SAXException(e.getMessage(), e);
        }
        Iterator i = collector.getStatements().iterator();
        while (i.hasNext()) {
            org.eclipse.rdf4j.model.Statement s = (org.eclipse.rdf4j.model.Statement) i.next();
            model.add(new Statement((Resource) node(s.getSubject()),
                                    (Resource) node(s.getPredicate()),
                                    node(s.getObject())));
        }
    }

    private static RDFNode node (Value v) {
        if (v instanceof org.eclipse.rdf4j.model.Literal) {
            return new Literal(v.stringValue());
        }
        if (v instanceof BNode) {
            return new Resource("_:" + v.stringValue());
        }
        return new Resource(v.stringValue());
    }
}
