package dfki.util;

import dfki.util.config.Config;
import dfki.util.debug.Debug;

/** This class gives the library's own modules access to the
    debug output and the configuration of this utility library.
*/
public class Util {

    /** The name of this module, under which its debug output appears.
    */
    public static final String MODULE_NAME = "Util";

    /** Returns the debug module of this library.
    */
    public static Debug debug () {
        // Debug.forModule returns one object per name, so all callers here share one mode and one
        // set of handlers.
        return Debug.forModule(MODULE_NAME);
    }

    /** Returns the process-wide configuration, the same object as
        <code>Config.cfg()</code>.
    */
    public static Config config () {
        return Config.cfg();
    }

    /** The base class of the properties used by the modules of this library.
    */
    public static class Property extends Config.Property {

        /**
         * The path is used as given, with no module prefix added. Debug.Property, by contrast,
         * prepends "Debug.".
         */
        protected Property (String path, String descr) {
            super(path, descr);
        }
    }

    /** This class provides only static members and is not to be instantiated.
    */
    private Util () {
    }
}
