/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.model;

/** A triple of subject, predicate and object.
*/
public class Statement {

    private Resource mSubject;
    private Resource mPredicate;
    private RDFNode mObject;

    public Statement (Resource subject, Resource predicate, RDFNode object) {
        mSubject = subject;
        mPredicate = predicate;
        mObject = object;
    }

    public Resource subject () {
        return mSubject;
    }

    public Resource predicate () {
        return mPredicate;
    }

    public RDFNode object () {
        return mObject;
    }
}
