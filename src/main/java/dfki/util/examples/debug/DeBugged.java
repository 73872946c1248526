/*
 * Shows how a module-bound debug object is used. DeBugged takes a module name, and
 * printSomeMessages sends each kind of message through debug(). main sets the stack trace length
 * and runs the same messages under several debug modes. It then opens a local console sized from
 * config and logs from a second module as well.
 */
package dfki.util.examples.debug;

import dfki.util.Util;
import dfki.util.config.Config;
import dfki.util.config.SystemPropertyReader;
import dfki.util.debug.AbstractDebugHolder;
import dfki.util.debug.Debug;

public class DeBugged extends AbstractDebugHolder
{
    public DeBugged (String moduleName)
    {
        super(moduleName);
    }

    public void printSomeMessages()
    {
        debug().message("a short message");
        debug().error("a brief error message");
        debug().error(new Exception());
        debug().warning("a little warning");
        debug().warning(this,"a little warning");
        // The Integer -2 is passed as the argument for the {0} placeholder in the pattern.
        debug().message("a short message \"{0}\" with pattern",new Integer(-2));
        debug().entering(this,"printShortMessages()");
        debug().leaving(this,"printShortMessages()");
        debug().entering(DeBugged.class,"printShortMessages()");
        debug().leaving(DeBugged.class,"printShortMessages()");
        debug().entering("printShortMessages()");
        debug().leaving("printShortMessages()");
    }

    /**
     * Must run before openLocalDebugConsole, as main does, so that the sizes are set when the
     * console opens.
     */
    public static void setConsoleProperties ()
    {
        Config cfg = Config.cfg();
        cfg.setPropertyValue(
            Debug.Console.Property.HEIGHT,
            "400"
        );
        cfg.setPropertyValue(
            Debug.Console.Property.WIDTH,
            "800"
        );
    }


    public static void main (String[] argv)
    throws Exception
    {
        // This is set first, before system properties are added as default settings and before any
        // message is logged.
        Util.config().setPropertyValue(Debug.Property.STACK_TRACE_LENGTH,"2");
        Util.config().addDefaultSettings(
            new SystemPropertyReader()
        );

        DeBugged d = new DeBugged("Module1");
        // Each setDebugMode call is followed by the same message run, so the output of each mode
        // can be compared.
        d.debug().setDebugMode(Debug.Mode.NORMAL);
        d.printSomeMessages();
        d.debug().setDebugMode(Debug.Mode.TRACE);
        d.printSomeMessages();
        d.debug().setDebugMode(Debug.Mode.ERROR);
        d.printSomeMessages();
        d.debug().setDebugMode(Debug.Mode.NORMAL);
        setConsoleProperties();
        Debug.openLocalDebugConsole();
        DeBugged d2 = new DeBugged("Module2");
        d.printSomeMessages();
        d2.printSomeMessages();
        System.out.println("disabling messages:");
        d.debug().setDebugMode(Debug.Mode.NODEBUG);
        d.printSomeMessages();
        d.debug().setDebugMode(9);
        d.printSomeMessages();
    }
}
