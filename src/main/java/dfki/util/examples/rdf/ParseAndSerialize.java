/*
 * Parses the RDF document at the URL in args[0] into a new model. It then writes the model's
 * statements and its serialized form to standard output, with section headings and a closing URI
 * and size line on standard error. The model, parser and serializer all come from the one factory
 * returned by RDF.factory().
 */
package dfki.util.examples.rdf;

import dfki.util.rdf.RDF;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.Resource;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;
import org.w3c.rdf.util.RDFFactory;
import org.xml.sax.SAXException;

public class ParseAndSerialize {
    public static void main (String args[])
    throws Exception
    {
        RDFFactory rdfFactory = RDF.factory();

        Model m = rdfFactory.createModel();

        RDFParser parser = rdfFactory.createParser();

        // With no arguments, this throws ArrayIndexOutOfBoundsException.
        String url = args[0];

        try {
            RDF.parse(url,parser,m);
        } catch (SAXException se) {
            System.err.println("Exception during parsing: " + se.getMessage());
            // After its message is printed, the exception wrapped inside the SAXException, or
            // the SAXException itself where it wraps none, is rethrown.
            throw se.getException() != null ? se.getException() : se;
        }

        System.err.println("\nTriples:\n");
        RDF.printStatements(m, System.out);

        System.err.println("\nSERIALIZED MODEL:\n");
        RDFSerializer serializer=rdfFactory.createSerializer();
        RDF.dumpModel(m,System.out,serializer);

        System.err.println("\nModel "+((Resource)m).getURI()+ " of size "+m.size()+"\n");
    }
}
