package dfki.util.rdf;

import dfki.util.io.Files;
import dfki.util.rdf.import_5_7_01.RDFImportImpl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;

import org.w3c.rdf.model.Literal;
import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.RDFNode;
import org.w3c.rdf.model.Statement;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;
import org.w3c.rdf.util.RDFFactory;
import org.w3c.rdf.util.RDFFactoryImpl;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** This class provides RDF access within this utility library:
    parsing, printing and writing models, and importing objects.
*/
public class RDF {

    /** Imports the objects described in an RDF document.
    */
    public abstract static class Import {

        /**
         * Inside Import this name hides java.lang.Exception, so code there must write
         * java.lang.Exception in full.
         */
        public static class Exception extends java.lang.Exception {

            public Exception (String msg) {
                super(msg);
            }
        }

        /** Returns a map from each imported resource to its object.
        */
        public abstract Map from (Reader r) throws Exception;

        public abstract Map from (String fileName) throws Exception;
    }


    public static RDFFactory factory () {
        // A new factory on every call; nothing is shared between callers.
        return new RDFFactoryImpl();
    }

    /** Reads the RDF/XML document at the URL, or in the file of that name,
        into the model.

        @exception SAXException if the document is malformed.
    */
    public static void parse (String url, RDFParser parser, Model model)
    throws SAXException, IOException {
        // The name goes through Files.getURI, so a plain file name works where the parser expects
        // a system id.
        parser.parse(new InputSource(Files.getURI(url)), model);
    }

    /** Prints the statements of the model, one triple a line:
        resources as &lt;uri&gt; or _:id, literals in quotes.
    */
    public static void printStatements (Model model, PrintStream out) {
        // Statements print in the model's iteration order.
        Iterator i = model.statements().iterator();
        while (i.hasNext()) {
            Statement s = (Statement) i.next();
            out.println(node(s.subject()) + " " + node(s.predicate()) + " " + node(s.object()) + " .");
        }
        out.flush();
    }

    /** Prints the model as RDF/XML.
    */
    public static void dumpModel (Model model, PrintStream out, RDFSerializer serializer)
    throws IOException {
        // The writer uses the platform's default encoding.
        serializer.serialize(model, new OutputStreamWriter(out));
    }

    /** Returns an importer that makes an object of a class in the package
        for each resource typed in the namespace.
    */
    public static Import importer (String namespace, String packageName) {
        return new RDFImportImpl(namespace, packageName);
    }

    private static String node (RDFNode n) {
        if (n instanceof Literal) {
            return "\"" + n.getLabel() + "\"";
        }
        if (n.getLabel().startsWith("_:")) {
            return n.getLabel();
        }
        return "<" + n.getLabel() + ">";
    }

    /** This class provides only static members and is not to be instantiated.
    */
    private RDF () {
    }
}
