package dfki.util.application;

import java.util.HashMap;
import java.util.Map;

/** Reads the command-line arguments of an application against the
    options it knows.
*/
public class OptionReader {

    /** Thrown for an unknown option, a missing value, a repeated option
        that may be given only once, or a missing option that may not be
        left out.
    */
    public static class Exception extends java.lang.Exception {

        public Exception (String msg) {
            super(msg);
        }
    }

    private Option[] mOptions;
    // Option -> its value (the option itself for options without value)
    private Map mValues = new HashMap();

    public OptionReader (Option[] options) {
        mOptions = options;
    }

    /**
     * Arguments are read left to right. An option with a value takes the next argument whatever it
     * looks like, so "-conf -x" sets -conf to "-x". A repeated option that is not unique keeps its
     * last value. A second call adds to the values of the first.
     */
    public void readArgs (String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            Option option = optionFor(args[i]);
            if (option == null) {
                throw new Exception("unknown option '" + args[i] + "'");
            }
            if (option.isUnique() && mValues.containsKey(option)) {
                throw new Exception("option '" + args[i] + "' given more than once");
            }
            Object value = option;
            if (option.hasValue()) {
                if (i + 1 >= args.length) {
                    throw new Exception("option '" + args[i] + "' needs a value");
                }
                value = args[++i];
            }
            mValues.put(option, value);
        }
        // Required options are checked only after all arguments are read, so their position on the
        // command line does not matter.
        for (int i = 0; i < mOptions.length; i++) {
            if (! mOptions[i].isOptional() && ! mValues.containsKey(mOptions[i])) {
                throw new Exception("option '" + mOptions[i].getName() + "' is missing");
            }
        }
    }

    /** Returns the value given for the option, or its default value when
        it was left out.
    */
    public String getOptionValue (Option option) {
        Object value = mValues.get(option);
        // A given flag stores the Option itself rather than a String, so it also falls through to
        // the default value.
        if (value instanceof String) {
            return (String) value;
        }
        return option.getDefaultValue();
    }

    private Option optionFor (String arg) {
        for (int i = 0; i < mOptions.length; i++) {
            // The match is exact and case-sensitive, and the first option with that name wins.
            if (mOptions[i].getName().equals(arg)) {
                return mOptions[i];
            }
        }
        return null;
    }
}
