/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.model;

/** A literal, holding its text.
*/
public class Literal extends RDFNode {

    private String mText;

    public Literal (String text) {
        mText = text;
    }

    public String getLabel () {
        return mText;
    }
}
