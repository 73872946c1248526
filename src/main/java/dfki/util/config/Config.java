package dfki.util.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** A configuration holds the values of properties, each named by its
    full dotted path such as <code>Module.App.SetupFiles</code>.
    A property has set values and default values; a set value wins
    over a default one. A multi-valued property holds several values.

    The process-wide configuration is obtained via <code>Config.cfg()</code>.
*/
public class Config {

    /** Thrown where a property cannot give the one value asked for.
    */
    public static class Exception extends java.lang.Exception {

        public Exception (String msg) {
            super(msg);
        }
    }


    /** A property of a configuration, named by its full dotted path.
        Modules declare their properties as constants of sub-classes.
        A property marked multi-valued is read with <code>getPropertyValues</code>;
        any property keeps all the values it is given.
    */
    public static class Property {

        private String mPath;
        private String mDescription;

        protected Property (String path, String descr) {
            this(path, descr, false);
        }

        protected Property (String path, String descr, boolean multiValued) {
            mPath = path;
            mDescription = descr;
        }

        public String getPath () {
            return mPath;
        }

        public String toString () {
            return mPath + " (" + mDescription + ")";
        }
    }


    /**
     * This is created when the class loads, so cfg() never returns null and always returns the
     * same object.
     */
    private static Config mConfig = new Config();

    /** Returns the process-wide configuration.
    */
    public static Config cfg () {
        return mConfig;
    }


    // property path -> List of String values
    private Map mValues = new HashMap();
    /**
     * This has the same shape as mValues: a path mapped to a List of String values.
     */
    private Map mDefaults = new HashMap();


    public synchronized void setPropertyValue (Property p, String value) {
        // This replaces every value of the path with one, even several read from settings. The
        // stored list is immutable.
        mValues.put(p.getPath(), Collections.singletonList(value));
    }

    public synchronized void setDefaultPropertyValue (Property p, String value) {
        mDefaults.put(p.getPath(), Collections.singletonList(value));
    }

    /** Sets the default value only when the property has no default yet.
    */
    public synchronized void fillInDefaultPropertyValue (Property p, String value) {
        // The check is keyed by path, so two Property objects with the same path share one
        // default.
        if (! mDefaults.containsKey(p.getPath())) {
            setDefaultPropertyValue(p, value);
        }
    }

    /** Returns the value of the property, else its default value, else <code>null</code>.

        @exception Config.Exception if the property holds several values.
    */
    public synchronized String getPropertyValue (Property p) throws Exception {
        // Any set entry hides the defaults, even an empty list given by a reader; in that case
        // null is returned.
        List values = values(p);
        if (values.isEmpty()) {
            return null;
        }
        if (values.size() > 1) {
            throw new Exception("property " + p.getPath() + " holds " + values.size() +
                                " values where one is asked for");
        }
        return (String) values.get(0);
    }

    /** Returns the values of the property, else its default values;
        an empty array where it has neither.
    */
    public synchronized String[] getPropertyValues (Property p) {
        // The result is a fresh array, so callers may change it without touching the
        // configuration.
        return (String[]) values(p).toArray(new String[0]);
    }

    /** Adds the settings that the reader gives; they override the values
        set so far.
    */
    public void addSettings (ConfigReader reader) throws ConfigReader.Exception {
        // reader.read() runs before add takes the lock. Each path the reader gives replaces its
        // whole list; paths it does not give keep theirs.
        add(mValues, reader.read());
    }

    /** Adds the settings that the reader gives as default values.
    */
    public void addDefaultSettings (ConfigReader reader) throws ConfigReader.Exception {
        add(mDefaults, reader.read());
    }


    private synchronized void add (Map target, Map settings) {
        Iterator i = settings.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            // Each list is copied, so later changes to the reader's map do not reach the
            // configuration. A value that is not a List throws ClassCastException.
            target.put(entry.getKey(), new LinkedList((List) entry.getValue()));
        }
    }

    /**
     * Callers hold the lock. The returned list is the stored one, not a copy.
     */
    private List values (Property p) {
        List values = (List) mValues.get(p.getPath());
        if (values == null) {
            values = (List) mDefaults.get(p.getPath());
        }
        return values == null ? Collections.EMPTY_LIST : values;
    }
}
