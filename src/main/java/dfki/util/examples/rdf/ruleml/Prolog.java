package dfki.util.examples.rdf.ruleml;

/**
 * This class contains static methods to convert Strings 
 * to Prolog compatible strings. Espacially the rules about
 * quoting are implemented here.
 */
public class Prolog {
    
    /**
     * Converts a string into a prolog compatible variable name.
     * Prolog variables must be either an upper case letter or
     * a underscore character as the first letter. 
     * Any name which does not start with an upper case letter
     * or indicates an anonymous variable is prefixed by an underscore.
     * Furthermore any character not being alphanumeric or an underscore
     * is replaced by an underscore.
     *
     * @param name The string to convert.
     * @return A prolog compaitble variable string.
     */
    public static String variable (String name) {
	// A null or empty name becomes the anonymous variable "_".
	if (name == null || name.equals("")) {
	    name = "_";
	} else {
	    // replace non alphanumeric characters by underscores
	    StringBuffer sb = new StringBuffer ();
	    for (int i=0; i<name.length(); i++) {
		char c = name.charAt(i);
		// isLetterOrDigit accepts any Unicode letter or digit, not only ASCII. Every other
		// character, including '_', is written as '_'.
		if (Character.isLetterOrDigit(c)) {
		    sb.append(c);
		} else {
		    sb.append('_');
		}
	    }
	    name = sb.toString();

	    // This is never empty, because each input character maps to exactly one output character.
	    // For example, "foo-bar" becomes "foo_bar" and then "_foo_bar", while "X1" stays "X1".
	    char c = name.charAt(0);
	    if (!Character.isUpperCase(c) && c != '_') {
		name = new StringBuffer("_").append(name).toString();
	    }
	}
	return name;
    }
    
    /**
     * Converts a string into a prolog compatible symbol string.
     * Symbols in Prolog can be alphanumeric strings starting with
     * a lower case letter or 'non alphanumeric' characters and 
     * optionally leading underscores.
     * 
     * Alphanumeric strings with leading upper case letters or
     * containing non alphanumeric characters must be quoted 
     * by single ticks.
     *
     * @param name The String to convert
     * @return A prolog compaitble symbol string.
     */
    public static String symbol (String name) {
	if (name == null || name.equals("")) {
	    name = "''";
	} else {
	    boolean need_quoting = false;
	    for (int i=0; i<name.length(); i++) {
		char c = name.charAt(i);
		// The check runs on the unchanged name, so any character other than a letter, digit or '_'
		// leads to quoting.
		if (!Character.isLetterOrDigit(c) && c != '_') {
		    need_quoting = true;
		}
	    }
	    
	    char c = name.charAt(0);
	    // A first character that is upper case, a digit or '_' would not read as a plain atom. For
	    // example, "Abc" becomes "'Abc'" and "abc" is left as is.
	    if (Character.isUpperCase(c)
		|| Character.isDigit(c)
		|| c == '_') {
		need_quoting = true;
	    }
	    if (need_quoting) {
		name = new StringBuffer("'").append(name.replaceAll("'", "''")).append("'").toString();
	    }
	}
	return name;
    }

    /**
     * Converts a string into a prolog compatible symbol string.
     * Every name of a builtin prolog predicate is postfixed
     * by an underscore to avoid conflicts.
     *
     * @param name The String to convert
     * @return A prolog compaitble predicate symbol string.
     */
    public static String psymbol (String name) {
	// A builtin name gets only the suffix and is never quoted, so "write" becomes "write_". A null
	// name goes to symbol and yields "''".
	if (builtin(name)) {
	    return new StringBuffer(name).append("_").toString();
	} else {
	    return symbol(name);
	}
    }

    /**
     * Matching is exact and case sensitive, so "Write" is not treated as builtin. Null and empty
     * names return false.
     */
    static boolean builtin (String name) {
	if (name == null || name.equals("")) {
	    return false;
	} else {
	    if (name.equals("see") ||
		name.equals("seeing") ||
		name.equals("seen") ||
		name.equals("tell") ||
		name.equals("telling") ||
		name.equals("told") ||
		name.equals("open") ||
		name.equals("close") ||
		name.equals("get") ||
		name.equals("put") ||
		name.equals("tab") ||
		name.equals("read") ||
		name.equals("write") ||
		name.equals("writeln") ||
		name.equals("display") ||
		name.equals("not") ||
		name.equals("halt") ||
		name.equals("shell") ||
		name.equals("ls") ||
		name.equals("call")) {
		return true;
	    } else {
		return false;
	    }
	}
    }
}
