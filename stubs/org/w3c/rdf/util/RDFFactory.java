/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.util;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;

/** Makes models, parsers and serializers.
*/
public interface RDFFactory {
    Model createModel ();
    RDFParser createParser ();
    RDFSerializer createSerializer ();
}
