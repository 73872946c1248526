/*
 * Runs a configurable application. main reads an optional -conf argument, merges the named XML
 * file into the shared Config, builds App with that Config and calls doWork. App holds the Config
 * through ConfigHolder, and all of its Property keys sit under the NAME prefix. Each kind of
 * failure ends the process with its own exit code.
 */
package dfki.util.examples.module;

import dfki.util.Strings;
import dfki.util.application.Option;
import dfki.util.application.OptionReader;
import dfki.util.config.Config;
import dfki.util.config.ConfigHolder;
import dfki.util.config.ConfigReader;
import dfki.util.config.XMLConfigReader;
import dfki.util.debug.Debug;
import dfki.util.io.Files;

public class App extends ConfigHolder
{
    public static String NAME = "Module.App";

    /**
     * Every key is NAME plus "." plus the path, so GEOMETRY becomes "Module.App.Geometry".
     */
    public static class Property extends Config.Property
    {
        private Property (String path, String descr)
        {
            super(NAME+"."+path,descr);
        }
        private Property (String path, String descr, boolean multival)
        {
            super(NAME+"."+path,descr,multival);
        }
        public static final Property GEOMETRY =
            new Property("Geometry","Geomerty settings for App");
        public static final Property COLOUR =
            new Property("Colour","Colour settings for App");
        /**
         * This is built with the multival constructor, and setup reads it with getPropertyValues
         * as an array.
         */
        public static final Property SETUP_FILES =
            new Property("SetupFiles","Files to setup the application",true);
    }

    /**
     * This is the id given to the -conf Option.
     */
    public static final int _CONFIG = 0;
    public App (Config c)
    {
        // setConfig must come before setup, because setup reads config().
        setConfig(c);
        setup();
    }

    private void setup ()
    {
        String[] filesToLoad = config().getPropertyValues(Property.SETUP_FILES);
        System.out.println("Files to Load: "+
                             Strings.from(filesToLoad));
    }

    public static Debug debug() {return Debug.forModule(NAME);}

    public void doWork ()
    {

    }

    public static final Option CONFIG =
        new Option(
            "-conf",_CONFIG,true,true,true,
            null
        );
    public static void main (String[] argv)
    {
        try
        {
            App app;
            String confFileName = null;

            debug().message(App.class,"reading command line arguments ...");
            OptionReader optionReader = new OptionReader(
                new Option[] {CONFIG}
            );
            optionReader.readArgs(argv);
            confFileName = optionReader.getOptionValue( CONFIG);
            Config cfg = Config.cfg();
            // Without -conf, the shared Config is used with no extra settings.
            if (confFileName != null)
            {
                debug().message("reading config settings contained in '"+confFileName+"'");
                confFileName = Files.getAbsoluteFilename(confFileName);
                cfg.addSettings(
                    new XMLConfigReader(confFileName)
                );
            }
            debug().message("starting application: "+App.class.getName());
            app = new App(cfg);
            app.doWork();
        }
        catch (OptionReader.Exception e)
        {
            // Option errors exit with 4, config reader errors with 1 and anything else with 3. The
            // specific handlers come before the general one, so each error keeps its own code.
            debug().error(e);
            System.exit(4);
        }
        catch (ConfigReader.Exception e)
        {
            debug().error(e.toString());
            System.exit(1);
        }
        catch (Exception e)
        {
            debug().error(e);
            System.exit(3);
        }
    }
}
