/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.util;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;

/** The factory of this stand-in.
*/
public class RDFFactoryImpl implements RDFFactory {

    public Model createModel () {
        return new Model();
    }

    public RDFParser createParser () {
        return new RDFParser();
    }

    public RDFSerializer createSerializer () {
        return new RDFSerializer();
    }
}
