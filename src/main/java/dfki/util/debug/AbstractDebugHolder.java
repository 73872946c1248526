package dfki.util.debug;

/** The base class of objects that write debug output under a module name.
*/
public abstract class AbstractDebugHolder {

    private Debug mDebug;

    protected AbstractDebugHolder (String moduleName) {
        // The Debug object is looked up once, at construction. Holders of the same module share it
        // and its mode.
        mDebug = Debug.forModule(moduleName);
    }

    /** Returns the debug object of this holder's module.
    */
    public Debug debug () {
        return mDebug;
    }
}
