package dfki.util.config;

/** The base class of objects that read their settings from a configuration.
*/
public class ConfigHolder {

    /**
     * This stays null until setConfig is called; it does not default to Config.cfg().
     */
    private Config mConfig;

    public void setConfig (Config c) {
        mConfig = c;
    }

    public Config config () {
        return mConfig;
    }
}
