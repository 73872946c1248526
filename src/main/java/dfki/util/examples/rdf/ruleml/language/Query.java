package dfki.util.examples.rdf.ruleml.language;

/**
 * This class models a (set of) ruleml query(es). 
 *
 * A query contains a literal, which must be in the
 * query language of the ruleml expression. 
 * 
 * The corresponding DTD expression is shown below:
 * <PRE>
 *  <!ELEMENT QUERY (name?, oid?, literal)>
 * </PRE>
 * @see Atom
 */
public class Query {
    /**
     * The optional query name used to reference the atom(s) 
     * in order to report the results.
     */
    String name;
    /**
     * The query atom.
     */
    Atom atom;

    /**
     * Puts the query name in the Query, 
     *
     * @param name the new query name
     */
    public void putName (String name) {
	this.name = name;
    }

    /**
     * Puts the query atom in the Query, 
     *
     * @param atom the new query head
     */
    public void putAtom (Atom atom) {
	this.atom = atom;
    }

    /**
     * @return the query name or <CODE>null</CODE> 
     */
    public String getName () {
	return name;
    }

    /**
     * @return the query atom or <CODE>null</CODE> 
     */
    public Atom getAtom () {
	return atom;
    }

    public String toString () {
	// The atom must be set, or this throws NullPointerException. A name is added as a Prolog line
	// comment, as in "?- p(X) % q1". Unlike Fact, no period or newline follows.
	return new StringBuffer ("?- ").append(atom.toString())
	    .append( (name!=null ? new StringBuffer(" % ").append(name).toString() : "") )
	    .toString();
    }
}
