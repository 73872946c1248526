package dfki.util.config;

import java.util.Map;

/** A source of settings for <code>Config.addSettings</code> and
    <code>Config.addDefaultSettings</code>.
*/
public interface ConfigReader {

    /** Thrown when the settings cannot be read.
    */
    public static class Exception extends java.lang.Exception {

        /**
         * Config.addSettings and addDefaultSettings pass this exception on unchanged rather than
         * wrapping it.
         */
        public Exception (String msg) {
            super(msg);
        }
    }

    /** Returns the settings: a map from each property path to the
        <code>List</code> of its String values.
    */
    Map read () throws Exception;
}
