/*
 * Checks the Debug module's output: which message kinds each mode lets through, message patterns,
 * and the length of printed stack traces. It also runs the example programs that write modules
 * into the tabs of a console window. Output.of captures the standard output and error of a job.
 * Debug instances are kept per module name and shared, and settings such as STACK_TRACE_LENGTH go
 * through the global Util.config().
 */
package dfki.util.debug;

import dfki.util.Output;
import dfki.util.Util;
import dfki.util.debug.test.ScrollableTextPaneTest;
import dfki.util.examples.debug.DeBugged;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class DebugTest extends TestCase {

    /**
     * Sends one message of each kind under the given mode and returns standard output followed by
     * standard error.
     */
    private static String print (final Debug d, final int mode) {
        Output o = Output.of(new Output.Job() {
            public void run () {
                d.setDebugMode(mode);
                d.message("m");
                d.warning("w");
                d.error("e");
                d.internal("i");
                d.entering("x()");
            }
        });
        return o.out + o.err;
    }

    public void testModesSelectTheKindsShown () {
        Debug d = Debug.forModule("Modes");
        // forModule returns the same instance for the same name.
        assertSame(d, Debug.forModule("Modes"));
        // Under NORMAL, entering lines are not expected, while all other kinds appear.
        assertEquals("[Modes] m\nINTERNAL: Modes: i\n[Modes] WARNING: w\n[Modes] ERROR: e\n",
                     sorted(print(d, Debug.Mode.NORMAL)));
        assertTrue(print(d, Debug.Mode.TRACE).indexOf("[Modes] entering x()") >= 0);
        assertEquals("[Modes] ERROR: e\n", print(d, Debug.Mode.ERROR));
        // NODEBUG suppresses everything, errors included.
        assertEquals("", print(d, Debug.Mode.NODEBUG));
        // Mode 9 is expected to show entering and error lines, but not plain messages, warnings or
        // internal ones.
        assertEquals("[Modes] entering x()\n[Modes] ERROR: e\n", sorted(print(d, 9)));
    }

    /** Lines of both streams in a fixed order: standard output first. */
    private static String sorted (String s) {
        String[] lines = s.split("\n");
        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();
        // Lines containing ERROR or WARNING go after the rest, so the expected text does not
        // depend on how the lines are split between the two streams.
        for (int i = 0; i < lines.length; i++) {
            (lines[i].indexOf("ERROR") >= 0 || lines[i].indexOf("WARNING") >= 0 ? err : out)
                .append(lines[i]).append('\n');
        }
        return out.append(err).toString();
    }

    public void testPatternAndStackTraceLength () {
        // Two frames are printed, so the error line plus two frame lines makes three lines in all.
        Util.config().setPropertyValue(Debug.Property.STACK_TRACE_LENGTH, "2");
        Output o = Output.of(new Output.Job() {
            public void run () {
                Debug d = Debug.forModule("Pattern");
                // Under MessageFormat quoting, the single-quoted '{0}' stays literal while the
                // double-quoted one is replaced, giving the output checked below.
                d.message("value \"{0}\" and '{0}'", new Integer(-2));
                d.error(new Exception("boom"));
            }
        });
        assertEquals("[Pattern] value \"-2\" and {0}\n", o.out);
        String[] lines = o.err.split("\n");
        assertEquals("[Pattern] ERROR: java.lang.Exception: boom", lines[0]);
        assertEquals(3, lines.length);
    }

    public void testDeBuggedWritesModulesIntoTheirConsoleTabs () throws Exception {
        Output o = Output.of(new Output.Job() {
            public void run () throws Exception {
                DeBugged.main(new String[0]);
                // The empty task waits until events already queued by the example have run, so the
                // console frame exists before it is searched.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run () {
                    }
                });
            }
        });
        assertNull(o.thrown);
        // under NORMAL, TRACE and ERROR before the console opens
        assertEquals(2, o.out.split("\\[Module1\\] a short message\n").length - 1);
        // Counts entering and leaving lines together, using the same split trick.
        assertEquals(6, o.out.split("\\[Module1\\] entering").length - 1 + o.out.split("\\[Module1\\] leaving").length - 1);
        assertEquals(3, o.err.split("\\[Module1\\] ERROR: java.lang.Exception\n").length - 1);
        assertEquals(6, o.err.split("\tat ").length - 1);

        JFrame frame = frame("Debug Console");
        assertEquals(800, frame.getWidth());
        assertEquals(400, frame.getHeight());
        // The tab pane is the frame's first child.
        ScrollableTextPaneTest.TabbedPane tabs = (ScrollableTextPaneTest.TabbedPane) frame.getContentPane().getComponent(0);
        assertEquals(2, tabs.getTabCount());
        String module1 = text(tabs.getTabForName("Module1").createScrollPane());
        String module2 = text(tabs.getTabForName("Module2").createScrollPane());
        // Module1 printed once under NORMAL and once under mode 9 (errors, entering/leaving), nothing under NODEBUG
        assertEquals(2, module1.split("a brief error message").length - 1);
        assertEquals(2, module1.split("a little warning\n").length - 1);
        assertEquals(6, module1.split("entering|leaving").length - 1);
        assertEquals(1, module2.split("a short message \"-2\" with pattern").length - 1);
        frame.dispose();
    }

    /**
     * Depth-first search that returns the text of the first JTextPane, or null when the tree holds
     * none.
     */
    private static String text (java.awt.Container c) {
        if (c instanceof JTextPane) {
            return ((JTextPane) c).getText();
        }
        for (int i = 0; i < c.getComponentCount(); i++) {
            String t = text((java.awt.Container) c.getComponent(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public void testScrollableTextPaneTestOpensTwoTabs () throws Exception {
        ScrollableTextPaneTest.main(new String[0]);
        JFrame frame = frame("test scroll frame");
        java.awt.Container panel = (java.awt.Container) frame.getContentPane().getComponent(0);
        ScrollableTextPaneTest.TabbedPane tabs = (ScrollableTextPaneTest.TabbedPane) panel.getComponent(0);
        assertEquals("Tab1", tabs.getTitleAt(0));
        assertEquals("Tab2", tabs.getTitleAt(1));
        // The second tab holds a line of dashes somewhere after its start.
        assertTrue(text(tabs.getTabForName("Tab2").createScrollPane()).indexOf("-----") > 0);
        frame.dispose();
    }

    /**
     * Returns the visible frame with that title, or fails the test; fail throws, so the null is
     * never returned.
     */
    private static JFrame frame (String title) {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (title.equals(frames[i].getTitle()) && frames[i].isVisible()) {
                return (JFrame) frames[i];
            }
        }
        fail("no window " + title);
        return null;
    }
}
