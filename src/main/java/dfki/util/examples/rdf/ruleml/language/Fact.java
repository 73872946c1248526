package dfki.util.examples.rdf.ruleml.language;

/**
 * This class models a (set of) ruleml fact(s). 
 * 
 * A fact is composed of the atom, which is a fact, that is,
 * an atom, which is asserted.
 *
 * The corresponding DTD expression for the RuleML representation 
 * is shown below:
 * <PRE>
 *  <!ELEMENT FACT (label?, oid?, atom)>
 * </PRE>
 * @see Atom
 */
public class Fact extends Clause {
    /**
     * The label of the fact. This can be used to target the fact in a query. 
     */
    String label;
    /**
     * An atom which forms the fact and is a asserted atom.
     */
    Atom head;

    /**
     * Puts the fact label into the fact.
     *
     * @param label the new fact label
     */
    public void putLabel (String label) {
	this.label = label;
    }

    /**
     * Puts the head atom in the fact.
     *
     * @param atom the new head atom.
     */
    public void putHead (Atom atom) {
	this.head = atom;
    }

    /**
     * Returns the label of the fact.
     *
     * @return the fact label or <CODE>null</CODE>
     */
    public String getLabel () {
	return label;
    }
    
    /**
     * Returns the head atom in the fact.
     *
     * @return the fact head atom or <CODE>null</CODE>
     */
    public Atom getHead () {
	return head;
    }

    /**
     * Returns a string representation of the fact.
     *
     * @return the string representation of the fact.
     */
    public String toString () {
	// The head must be set, or this throws NullPointerException. The label is not printed. An atom
	// printing as "p(a)" gives "p(a).\n".
	return new StringBuffer(head.toString()).append(".\n").toString();
    }
}
