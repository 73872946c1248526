/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. The RDF/XML is written by RDF4J Rio. */
package org.w3c.rdf.syntax;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.eclipse.rdf4j.model.ValueFactory;
import org.eclipse.rdf4j.model.impl.SimpleValueFactory;
import org.eclipse.rdf4j.rio.RDFFormat;
import org.eclipse.rdf4j.rio.RDFHandlerException;
import org.eclipse.rdf4j.rio.RDFWriter;
import org.eclipse.rdf4j.rio.Rio;
import org.w3c.rdf.model.Literal;
import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.RDFNode;
import org.w3c.rdf.model.Resource;
import org.w3c.rdf.model.Statement;

/** Writes a model as RDF/XML.
*/
public class RDFSerializer {

    public void serialize (Model model, Writer writer) throws IOException {
        ValueFactory vf = SimpleValueFactory.getInstance();
        RDFWriter rdfWriter = Rio.createWriter(RDFFormat.RDFXML, writer);
        try {
            rdfWriter.startRDF();
            Iterator i = model.statements().iterator();
            while (i.hasNext()) {
                Statement s = (Statement) i.next();
                rdfWriter.handleStatement(vf.createStatement(resource(vf, s.subject()),
                                                             vf.createIRI(s.predicate().getURI()),
                                                             value(vf, s.object())));
            }
            rdfWriter.endRDF();
        }
        catch (RDFHandlerException e) {
            throw new IOException(e.getMessage(), e);
        }
        writer.flush();
    }

    private static org.eclipse.rdf4j.model.Resource resource (ValueFactory vf, Resource r) {
        if (r.getURI().startsWith("_:")) {
            return vf.createBNode(r.getURI().substring(2));
        }
        return vf.createIRI(r.getURI());
    }

    private static org.eclipse.rdf4j.model.Value value (ValueFactory vf, RDFNode n) {
        if (n instanceof Literal) {
            return vf.createLiteral(n.getLabel());
        }
        return resource(vf, (Resource) n);
    }
}
