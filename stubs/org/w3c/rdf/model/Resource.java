/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.model;

/** A resource, named by its URI; a blank node's URI starts with "_:".
*/
public class Resource extends RDFNode {

    private String mURI;

    public Resource (String uri) {
        mURI = uri;
    }

    public String getURI () {
        return mURI;
    }

    public String getLabel () {
        return getURI();
    }

    public boolean equals (Object o) {
        return o instanceof Resource && getURI().equals(((Resource) o).getURI());
    }

    public int hashCode () {
        return getURI().hashCode();
    }
}
