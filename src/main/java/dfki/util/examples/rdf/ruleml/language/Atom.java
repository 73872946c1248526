package dfki.util.examples.rdf.ruleml.language;

import dfki.util.examples.rdf.ruleml.Prolog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class models a ruleml atom: a relation applied to individual
 * constants and variables, in the order they are put.
 *
 * The corresponding DTD expression is shown below:
 * <PRE>
 *  <!ELEMENT atom (rel, (ind | var)*)>
 * </PRE>
 */
public class Atom {
    /**
     * The name of the relation.
     */
    String rel;
    /**
     * The arguments, each already in Prolog syntax.
     */
    List args = new LinkedList();

    /**
     * Puts the relation name in the atom.
     *
     * @param rel the relation name
     */
    public void putRel (String rel) {
	this.rel = rel;
    }

    /**
     * Adds an individual constant as the next argument.
     *
     * @param ind the constant's name
     */
    public void putInd (String ind) {
	// Arguments are stored already converted, so toString only joins them. Their order is the
	// order of the put calls.
	args.add(Prolog.symbol(ind));
    }

    /**
     * Adds a variable as the next argument.
     *
     * @param var the variable's name
     */
    public void putVar (String var) {
	args.add(Prolog.variable(var));
    }

    /**
     * Returns the atom in Prolog syntax, e.g. <CODE>likes(john, X)</CODE>.
     *
     * @return the Prolog form of the atom.
     */
    public String toString () {
	// The relation goes through psymbol, not symbol. As the tests show, psymbol("write") gives
	// "write_" while "likes" stays as it is.
	StringBuffer sb = new StringBuffer(Prolog.psymbol(rel));
	// With no arguments, the atom is the bare relation name, without empty parentheses.
	if (!args.isEmpty()) {
	    sb.append('(');
	    for (Iterator i = args.iterator(); i.hasNext();) {
		sb.append(i.next());
		if (i.hasNext()) {
		    sb.append(", ");
		}
	    }
	    sb.append(')');
	}
	return sb.toString();
    }
}
