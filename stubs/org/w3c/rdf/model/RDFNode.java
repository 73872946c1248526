/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.model;

/** A node of an RDF graph: a resource or a literal.
*/
public abstract class RDFNode {

    /** The URI of a resource, the text of a literal.
    */
    public abstract String getLabel ();

    public String toString () {
        return getLabel();
    }
}
