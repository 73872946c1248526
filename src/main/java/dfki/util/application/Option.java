package dfki.util.application;

/** A command-line option, read by an <code>OptionReader</code>.
*/
public class Option {

    private String mName;
    /**
     * Option does not override equals or hashCode, so OptionReader tells options apart by object
     * identity, not by name or id.
     */
    private int mId;
    private boolean mHasValue;
    private boolean mIsOptional;
    private boolean mIsUnique;
    private String mDefaultValue;

    /** @param name         The option as given on the command line, e.g. "-conf".
        @param id           The number by which the application knows the option.
        @param hasValue     Whether the option takes the next argument as its value.
        @param isOptional   Whether the option may be left out.
        @param isUnique     Whether the option may be given only once.
        @param defaultValue The value when the option is left out, or <code>null</code>.
    */
    public Option (String name, int id, boolean hasValue, boolean isOptional,
                   boolean isUnique, String defaultValue) {
        mName = name;
        mId = id;
        mHasValue = hasValue;
        mIsOptional = isOptional;
        mIsUnique = isUnique;
        mDefaultValue = defaultValue;
    }

    public String getName () {
        return mName;
    }

    public boolean hasValue () {
        return mHasValue;
    }

    public boolean isOptional () {
        return mIsOptional;
    }

    public boolean isUnique () {
        return mIsUnique;
    }

    /**
     * This is also what getOptionValue returns for a flag that was given, because a flag stores no
     * String value.
     */
    public String getDefaultValue () {
        return mDefaultValue;
    }
}
