/*
 * Sends warnings, errors and messages from three modules to a debug channel shown in a console.
 * The channel is installed before the console opens on it, and publishing is switched on before
 * any message is sent. Closing the console exits the program.
 */
package dfki.util.examples.debug;

import dfki.util.debug.Debug;

public class DebugConsole
{
    public static void main (String[] argv)
    throws Exception
    {
        Debug.installDebugChannel();
        Debug.openDebugChannelConsole();
        Debug.getConsole().exitOnClose();
        Debug.publishToChannel();

        Debug.forModule("module4").warning(DebugConsole.class,"this is another warning");
        Debug.forModule("module4").error(DebugConsole.class,"another error message");
        Debug.forModule("module4").message(DebugConsole.class,"this is more information");
        Debug.forModule("module4").warning(DebugConsole.class,"this is another warning");
        Debug.forModule("module4").error(DebugConsole.class,"this is another warning");
        Debug.forModule("module1").error(DebugConsole.class,"error message");
        Debug.forModule("module1").warning(DebugConsole.class,"error message");
        Debug.forModule("module3").warning(DebugConsole.class,"this is a warning");
    }
}
