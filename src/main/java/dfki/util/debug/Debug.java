package dfki.util.debug;

import dfki.util.config.Config;
import dfki.util.debug.remote.DebugChannelController;
import dfki.util.debug.test.ScrollableTextPaneTest;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Debug output of one module. A module's <code>Debug</code> object is
    obtained via <code>Debug.forModule(name)</code>; its mode says which
    kinds of output are shown (see <code>Debug.Mode</code>).

    All output goes through the installed <code>MessageHandlerFactory</code>:
    by default each line is printed, with its module and kind, to the
    standard streams; <code>openLocalDebugConsole()</code> shows it in a
    window, and <code>publishToChannel()</code> sends it through the remote
    debug channel.
*/
public class Debug {

    /** The debug modes. A mode is a bit set of the kinds of output shown:
        1 errors, 2 warnings, 4 messages and internal messages,
        8 entering and leaving. So <code>NORMAL</code> is 7,
        <code>TRACE</code> 15, and 9 shows errors and entering/leaving only.
    */
    public static class Mode {
        public static final int NODEBUG = 0;
        public static final int ERROR   = 1;
        public static final int NORMAL  = 7;
        public static final int TRACE   = 15;
    }

    /**
     * These bits are private, so modes combining them are given as plain numbers, e.g. 3 for
     * errors and warnings.
     */
    private static final int WARNINGS = 2;
    private static final int MESSAGES = 4;
    private static final int ENTER_LEAVE = 8;


    /** The properties of the debug module.
    */
    public static class Property extends Config.Property {

        private Property (String path, String descr) {
            // The prefix gives paths such as Debug.StackTraceLength, which is the name to use with
            // -DDebug.StackTraceLength=5.
            super("Debug." + path, descr);
        }

        public static final Property STACK_TRACE_LENGTH =
            new Property("StackTraceLength",
                         "Number of stack frames printed for an error or warning with a Throwable");
    }


    /** Takes the lines of one module and kind of output.
    */
    public interface MessageHandler {
        void println (String text);
        void flush ();
        boolean isAvailable ();
    }

    /** Creates the message handlers of each module and kind of output.
    */
    public interface MessageHandlerFactory {
        MessageHandler createErrorHandlerFor (String moduleName);
        MessageHandler createWarningHandlerFor (String moduleName);
        MessageHandler createInformativeHandlerFor (String moduleName);
        MessageHandler createInternalHandler ();
        void deactivateModule (String moduleName);
        void deactivate ();
        boolean isAvailable ();
    }


    /** The default factory: each line goes with its module and kind to
        the standard streams, errors and warnings to standard error.
    */
    private static class StreamMessageHandlerFactory implements MessageHandlerFactory {

        /**
         * The stream is chosen anew on each call, so a later System.setOut or System.setErr still
         * takes effect.
         */
        private static class Handler implements MessageHandler {
            private String mPrefix;
            private boolean mToErr;

            Handler (String prefix, boolean toErr) {
                mPrefix = prefix;
                mToErr = toErr;
            }

            public void println (String text) {
                (mToErr ? System.err : System.out).println(mPrefix + text);
            }

            public void flush () {
                (mToErr ? System.err : System.out).flush();
            }

            public boolean isAvailable () {
                return true;
            }
        }

        public MessageHandler createErrorHandlerFor (String moduleName) {
            return new Handler("[" + moduleName + "] ERROR: ", true);
        }

        public MessageHandler createWarningHandlerFor (String moduleName) {
            return new Handler("[" + moduleName + "] WARNING: ", true);
        }

        public MessageHandler createInformativeHandlerFor (String moduleName) {
            return new Handler("[" + moduleName + "] ", false);
        }

        public MessageHandler createInternalHandler () {
            return new Handler("INTERNAL: ", false);
        }

        /**
         * Stream handlers hold nothing to release, so deactivation does nothing.
         */
        public void deactivateModule (String moduleName) {
        }

        public void deactivate () {
        }

        public boolean isAvailable () {
            return true;
        }
    }


    /** A window showing every module's output in a tab of its own,
        coloured by kind: errors red, warnings orange, messages black and
        internal messages, in a tab of their own, blue.
        Its size is taken from the properties WIDTH and HEIGHT.
    */
    public static class Console implements MessageHandlerFactory {

        public static class Property extends Config.Property {

            private Property (String path, String descr) {
                // The resulting paths are Debug.Console.Width and Debug.Console.Height.
                super("Debug.Console." + path, descr);
            }

            public static final Property WIDTH =
                new Property("Width", "Width of the debug console window");

            public static final Property HEIGHT =
                new Property("Height", "Height of the debug console window");
        }

        static final String INTERNAL_TAB = "internal";

        private JFrame mFrame;
        private ScrollableTextPaneTest.TabbedPane mTabbedPane;

        Console () {
            // The window opens visible as soon as it is built. Its size is read once; it is 600 by
            // 400 where a property is unset or unreadable.
            mFrame = new JFrame("Debug Console");
            mTabbedPane = new ScrollableTextPaneTest.TabbedPane();
            mFrame.getContentPane().add(mTabbedPane);
            mFrame.setSize(intValue(Property.WIDTH, 600), intValue(Property.HEIGHT, 400));
            // Closing disposes only the window, after which isAvailable returns false.
            mFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            mFrame.setVisible(true);
        }

        /** Makes closing the window end the program.
        */
        public void exitOnClose () {
            mFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }

        /** Writes the lines of one kind into the tab of one module,
            which is opened on the first line.
        */
        private class TabHandler implements MessageHandler {
            private String mTabName;
            private Color mColor;

            TabHandler (String tabName, Color color) {
                mTabName = tabName;
                mColor = color;
            }

            /**
             * Swing components are touched only on the event thread. println returns before the
             * line is shown, and lines keep their order because invokeLater runs tasks in order.
             */
            public void println (final String text) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run () {
                        ScrollableTextPaneTest.Tab tab = mTabbedPane.getTabForName(mTabName);
                        // Errors, warnings and messages of one module share its tab, told apart
                        // only by colour.
                        if (tab == null) {
                            tab = new ScrollableTextPaneTest.Tab(mTabName);
                            mTabbedPane.addTab(tab);
                        }
                        // The newline is added here because Debug.print has already split the text
                        // into lines.
                        tab.println(mColor, text + "\n");
                    }
                });
            }

            public void flush () {
            }

            public boolean isAvailable () {
                return Console.this.isAvailable();
            }
        }

        public MessageHandler createErrorHandlerFor (String moduleName) {
            return new TabHandler(moduleName, Color.red);
        }

        public MessageHandler createWarningHandlerFor (String moduleName) {
            return new TabHandler(moduleName, Color.orange);
        }

        public MessageHandler createInformativeHandlerFor (String moduleName) {
            return new TabHandler(moduleName, Color.black);
        }

        public MessageHandler createInternalHandler () {
            return new TabHandler(INTERNAL_TAB, Color.blue);
        }

        /** Closes the tab of the module.
        */
        public void deactivateModule (final String moduleName) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run () {
                    ScrollableTextPaneTest.Tab tab = mTabbedPane.getTabForName(moduleName);
                    // A tab is made only on the first line, so a module that printed nothing has
                    // no tab to close.
                    if (tab != null) {
                        tab.removeTab();
                    }
                }
            });
        }

        /** Closes the window.
        */
        public void deactivate () {
            // After dispose, handlers still queue lines; isAvailable is how callers learn the
            // window is gone.
            mFrame.dispose();
        }

        /** A console is available while its window is open.
        */
        public boolean isAvailable () {
            return mFrame.isDisplayable();
        }
    }


    /**
     * This maps a name to its Debug object. Entries are never removed, so a module keeps its mode
     * for the life of the process.
     */
    private static Map mModules = new HashMap();
    private static MessageHandlerFactory mFactory = new StreamMessageHandlerFactory();
    /**
     * This is made on the first internal message and reset whenever the factory changes.
     */
    private static MessageHandler mInternalHandler;
    private static Console mConsole;

    /** Returns the debug object of the named module, the same object on every call.
    */
    public static synchronized Debug forModule (String name) {
        Debug d = (Debug) mModules.get(name);
        if (d == null) {
            d = new Debug(name);
            mModules.put(name, d);
        }
        return d;
    }

    /** Replaces the factory that makes the message handlers of all modules.
    */
    public static synchronized void setMessageHandlerFactory (MessageHandlerFactory f) {
        // Handlers are dropped rather than remade, so each module asks the new factory on its next
        // output. The old factory is not deactivated.
        mFactory = f;
        mInternalHandler = null;
        Iterator i = mModules.values().iterator();
        while (i.hasNext()) {
            ((Debug) i.next()).mHandlers = null;
        }
    }

    /** Opens the console window in this process and routes the output of
        all modules into it.
    */
    public static synchronized void openLocalDebugConsole () {
        // Each call opens a new window. An earlier console stays open but receives no more output.
        mConsole = new Console();
        setMessageHandlerFactory(mConsole);
    }

    /** Returns the console window opened last, or <code>null</code>.
    */
    public static synchronized Console getConsole () {
        return mConsole;
    }

    /** Binds a debug channel in the RMI registry, unless one is bound already.
    */
    public static void installDebugChannel () throws Exception {
        new DebugChannelController().installChannel();
    }

    /** Opens the console window and subscribes it to the debug channel,
        so that it shows the output published there.
    */
    public static void openDebugChannelConsole () throws Exception {
        // The window is built outside the lock, and only the field is guarded. The factory is left
        // unchanged, so this process's own output keeps its earlier route.
        Console console = new Console();
        synchronized (Debug.class) {
            mConsole = console;
        }
        new DebugChannelController().registerChannelListener(console);
    }

    /** Sends the output of all modules of this process through the debug channel.
    */
    public static void publishToChannel () throws Exception {
        new DebugChannelController().publishToChannel();
    }


    private String mName;
    /**
     * Every module starts in NORMAL: errors, warnings and messages, without entering and leaving.
     */
    private int mMode = Mode.NORMAL;
    // error, warning and informative handler, made on first use
    private MessageHandler[] mHandlers;

    private Debug (String name) {
        mName = name;
    }

    /**
     * Any int is accepted; only bits 1, 2, 4 and 8 have an effect.
     */
    public void setDebugMode (int mode) {
        mMode = mode;
    }

    public void message (String text) {
        if (shows(MESSAGES)) {
            // Kind 2 selects the informative handler; see print.
            print(2, text);
        }
    }

    public void message (Object source, String text) {
        message(sourceName(source) + ": " + text);
    }

    /** Prints the pattern filled in with the argument by
        <code>java.text.MessageFormat</code>, e.g. "{0}".
    */
    public void message (String pattern, Object arg) {
        if (shows(MESSAGES)) {
            // MessageFormat treats single quotes as quoting, so a literal quote in the pattern
            // must be written as two.
            print(2, MessageFormat.format(pattern, new Object[] {arg}));
        }
    }

    public void warning (String text) {
        if (shows(WARNINGS)) {
            print(1, text);
        }
    }

    public void warning (Object source, String text) {
        warning(sourceName(source) + ": " + text);
    }

    public void warning (Throwable t) {
        if (shows(WARNINGS)) {
            // The trace is shown under the WARNINGS bit, with its frames cut to
            // STACK_TRACE_LENGTH.
            print(1, trace(t));
        }
    }

    public void error (String text) {
        if (shows(Mode.ERROR)) {
            print(0, text);
        }
    }

    public void error (Object source, String text) {
        error(sourceName(source) + ": " + text);
    }

    public void error (Throwable t) {
        if (shows(Mode.ERROR)) {
            print(0, trace(t));
        }
    }

    public void internal (String text) {
        // Internal output is gated by the MESSAGES bit. It goes to one handler shared by all
        // modules, with the module name as prefix.
        if (shows(MESSAGES)) {
            MessageHandler h;
            synchronized (Debug.class) {
                if (mInternalHandler == null) {
                    mInternalHandler = mFactory.createInternalHandler();
                }
                h = mInternalHandler;
            }
            // The handler is used outside the lock, so a slow handler does not hold up other
            // modules.
            h.println(mName + ": " + text);
            h.flush();
        }
    }

    public void entering (Object source, String method) {
        entering(sourceName(source) + "." + method);
    }

    public void leaving (Object source, String method) {
        leaving(sourceName(source) + "." + method);
    }

    public void entering (String method) {
        if (shows(ENTER_LEAVE)) {
            // Entering and leaving lines go to the informative handler, like messages.
            print(2, "entering " + method);
        }
    }

    public void leaving (String method) {
        if (shows(ENTER_LEAVE)) {
            print(2, "leaving " + method);
        }
    }


    private boolean shows (int kind) {
        // This is true when any bit of kind is set in the mode, e.g. mode 9 shows ERROR (1) and
        // ENTER_LEAVE (8) but not MESSAGES (4).
        return (mMode & kind) != 0;
    }

    /** Prints the text, line by line, to the handler of the kind:
        0 error, 1 warning, 2 informative.
    */
    private void print (int kind, String text) {
        MessageHandler h;
        synchronized (Debug.class) {
            // All three handlers are made together on the first output of any kind, from the
            // factory current at that moment.
            if (mHandlers == null) {
                mHandlers = new MessageHandler[] {
                    mFactory.createErrorHandlerFor(mName),
                    mFactory.createWarningHandlerFor(mName),
                    mFactory.createInformativeHandlerFor(mName)
                };
            }
            h = mHandlers[kind];
        }
        // The split is on "\n" only, so a "\r" from "\r\n" stays at the line end. Trailing empty
        // lines are dropped, while empty text prints one empty line.
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            h.println(lines[i]);
        }
        // The handler is flushed once per call, after all lines.
        h.flush();
    }

    /** The name of a class given as source, or of the class of an object.
    */
    private static String sourceName (Object source) {
        // source must not be null. A nested class keeps its binary name, e.g. a.B$C gives "B$C".
        Class c = source instanceof Class ? (Class) source : source.getClass();
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The number a property holds, or the default where it holds none or an unreadable one.
    */
    private static int intValue (Config.Property p, int defaultValue) {
        try {
            String value = Config.cfg().getPropertyValue(p);
            // Surrounding spaces are allowed. A value that is not a number, or a property holding
            // several values, falls back to the default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /** The throwable with as many stack frames as STACK_TRACE_LENGTH says, all where unset.
    */
    private static String trace (Throwable t) {
        // Integer.MAX_VALUE means no limit. Zero or a negative value prints only the throwable's
        // own line, and a cause's frames are never printed.
        int length = intValue(Property.STACK_TRACE_LENGTH, Integer.MAX_VALUE);
        StringBuffer buffer = new StringBuffer(t.toString());
        StackTraceElement[] frames = t.getStackTrace();
        for (int i = 0; i < frames.length && i < length; i++) {
            buffer.append("\n\tat ").append(frames[i]);
        }
        return buffer.toString();
    }
}
