/*
 * Exercises the work report backend and its dialogs against a fresh temporary directory. Reports
 * are sent into per-week folders as numbered XML files and read back through Report.parse and
 * getWeekReports. Config keeps the user name, directories, window geometry and recently sent texts
 * across a save and reload. setUp turns a temp file name into a directory and points both the
 * PRIVATE directory and config.xml there. Two tests drive the Swing time chooser, showing it from
 * a second thread and clicking its OK button on the event thread.
 */
package dfki.util.at4blow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class At4blowTest extends TestCase {

    /**
     * Milliseconds per day, 86,400,000, used to move dates back by whole days.
     */
    static final long DAY = 24 * 3600 * 1000L;

    private File mDir;
    private DataBackend mBackend;

    protected void setUp () throws Exception {
        // createTempFile gives a unique name; deleting that file and making a directory of the
        // same name gives each test an empty folder of its own.
        mDir = File.createTempFile("at4blow", "");
        mDir.delete();
        mDir.mkdir();
        mBackend = new DataBackend();
        mBackend.m_config = new Config(new File(mDir, "config.xml").getPath());
        mBackend.m_config.userName = "ann";
        mBackend.m_config.setDirectory("PRIVATE", mDir.getPath());
    }

    /**
     * Builds the four text fields a report carries; empty strings stand for fields left blank.
     */
    private static Hashtable fields (String achievements, String goal) {
        Hashtable data = new Hashtable();
        data.put("ACHIEVEMENTS", achievements);
        data.put("PROBLEMS", "");
        data.put("GOAL", goal);
        data.put("MISC", "");
        return data;
    }

    private File weekDir (Date date) {
        // Week of year plus the two-digit week-based year: the folder under which a report of that
        // date is expected to be written.
        return new File(mDir, new SimpleDateFormat("'KW'ww_YY").format(date));
    }

    public void testSendWritesNumberedReportFiles () throws Exception {
        Date now = new Date();
        assertNull(mBackend.send("PRIVATE", new Report("ann", now, fields("tests f\u00fcr J\u00fcrgen", ""))));
        assertNull(mBackend.send("PRIVATE", new Report("ann", now, fields("", "docs"))));
        String name = new SimpleDateFormat("'workreport_'MM'-'dd").format(now);
        // Two reports of the same day get the suffixes #0 and #1, so the second send does not
        // overwrite the first.
        File first = new File(weekDir(now), name + "_#0.xml");
        assertTrue(new File(weekDir(now), name + "_#1.xml").exists());
        Report report = (Report) Report.parse(first).iterator().next();
        assertEquals("ann", report.user);
        // Dividing by 60000 compares whole minutes, since the stored date is only expected to keep
        // minute precision; for example, 12:03:01 and 12:03:59 give the same quotient.
        assertEquals(now.getTime() / 60000, report.date.getTime() / 60000);
        // Only the non-empty field survives the round trip; the blank ones are not expected back.
        assertEquals("{ACHIEVEMENTS=tests f\u00fcr J\u00fcrgen}", report.data.toString());
        // The report file must no longer be held open once it has been sent and parsed.
        assertFalse(isOpen(first));
    }

    /** Whether this process still holds the file open: Linux lists the open files in /proc/self/fd. */
    private static boolean isOpen (File f) throws IOException {
        // Each entry is a symbolic link to a file the process holds open, which relies on Linux.
        // Comparing against the canonical path avoids mismatches caused by relative paths or
        // links. A descriptor closed between listing and reading its link throws, and is skipped.
        File[] fds = new File("/proc/self/fd").listFiles();
        for (int i = 0; i < fds.length; i++) {
            try {
                if (java.nio.file.Files.readSymbolicLink(fds[i].toPath()).equals(f.getCanonicalFile().toPath())) {
                    return true;
                }
            }
            catch (IOException closedMeanwhile) {
            }
        }
        return false;
    }

    public void testSendRefusesEmptyReportsAndMissingUser () {
        // A report whose fields are all blank is refused with a message, and so is a send without
        // a user name.
        assertEquals("Nothing to send!", mBackend.send("PRIVATE", new Report("ann", new Date(), fields("", ""))));
        mBackend.m_config.userName = "";
        assertEquals("Set User Name First!", mBackend.send("PRIVATE", new Report("", new Date(), fields("x", ""))));
        // The directory is still empty, so neither refused send wrote a week folder or a config
        // file.
        assertEquals(0, mDir.list().length);
    }

    public void testRecentTextsAreRecalledNewestFirst () {
        Config config = mBackend.getConfig();
        for (int i = 0; i < 12; i++) {
            // Twelve texts are stored; the recall loop below gets ten of them, 11 down to 2, so
            // the two oldest were dropped.
            config.recentlySent("GOAL", "goal " + i);
        }
        for (int i = 11; i >= 2; i--) {
            assertEquals("goal " + i, config.getRecentlySent("GOAL"));
        }
        // at most RECENTSIZE texts are kept, so the recall starts over
        assertEquals("goal 11", config.getRecentlySent("GOAL"));
    }

    public void testConfigIsRestoredAfterRestart () throws Exception {
        Config config = mBackend.getConfig();
        config.recentlySent("MISC", "\u00e4lter");
        config.recentlySent("MISC", "newer");
        config.lastSize = new java.awt.Dimension(500, 420);
        config.lastPosition = new java.awt.Point(30, 40);
        // Writes config.xml in mDir, which a new Config built on the same path reads back below.
        config.saveConfig();

        Config restarted = new Config(new File(mDir, "config.xml").getPath());
        assertEquals("ann", restarted.userName);
        assertEquals(mDir.getPath(), restarted.getDirectory("PRIVATE"));
        // A directory that was never set falls back to ".".
        assertEquals(".", restarted.getDirectory("GROUP"));
        assertEquals(new java.awt.Dimension(500, 420), restarted.lastSize);
        assertEquals(new java.awt.Point(30, 40), restarted.lastPosition);
        // After the restart, recall still gives the newest text first, and non-ASCII text keeps
        // its characters.
        assertEquals("newer", restarted.getRecentlySent("MISC"));
        assertEquals("\u00e4lter", restarted.getRecentlySent("MISC"));

        // closed with an empty user name, as when the first settings dialog is cancelled
        restarted.userName = "";
        restarted.saveConfig();
        assertEquals("", new Config(new File(mDir, "config.xml").getPath()).userName);
    }

    public void testReportCarriesTheChosenTime () throws Exception {
        // Null parent: the chooser gets no owner window.
        TimeChooser chooser = new TimeChooser(null);
        Date twoDaysBack = new Date(System.currentTimeMillis() - 2 * DAY);
        chooser.setDate(twoDaysBack);
        // The report is dated by the chooser, two days back, and getWeekReports finds it by that
        // date rather than by today.
        assertNull(mBackend.send("PRIVATE", new Report("ann", chooser.getDate(), fields("then", ""))));
        Collection reports = mBackend.getWeekReports(twoDaysBack, "PRIVATE");
        assertEquals(1, reports.size());
        assertEquals(twoDaysBack.getTime() / 60000, ((Report) reports.iterator().next()).date.getTime() / 60000);
    }

    public void testChooserPreviewsWhatOKSets () throws Exception {
        final TimeChooser chooser = new TimeChooser(null);
        chooser.setDate(new Date(System.currentTimeMillis() - DAY));
        Thread dialog = new Thread() {
            public void run () {
                // The dialog blocks until it is closed, so it is shown from its own thread while
                // the test looks for it.
                chooser.showChooseDialog();
            }
        };
        dialog.start();
        JDialog window = null;
        // Polls every 100 ms, for up to about ten seconds, until a showing dialog with the
        // chooser's title appears.
        for (int i = 0; i < 100 && window == null; i++) {
            Thread.sleep(100);
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                if (windows[w].isShowing() && windows[w] instanceof JDialog
                    && "Choose Entry Time".equals(((JDialog) windows[w]).getTitle())) {
                    window = (JDialog) windows[w];
                }
            }
        }
        assertNotNull(window);
        final Component[] parts = {null, null};
        find(window.getContentPane(), parts);
        // The click runs on the event dispatch thread, where Swing components are meant to be
        // used.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run () {
                ((JButton) parts[1]).doClick();
            }
        });
        dialog.join(5000);
        // The label is parsed with the pattern it is expected to show. After OK, the chooser's
        // date must lie within two minutes of that preview, which allows for minute precision.
        Date preview = new SimpleDateFormat("dd.MM.yy HH:mm (E)").parse(((JLabel) parts[0]).getText());
        assertTrue(Math.abs(preview.getTime() - chooser.getDate().getTime()) < 2 * 60000);
    }

    /** Finds the time label and the OK button of the chooser. */
    private static void find (Container c, Component[] parts) {
        // Depth-first over the component tree: a label whose text starts like "dd.dd.dd " is taken
        // as the time preview, and a button labelled " OK ", spaces included, as the OK button.
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component part = c.getComponent(i);
            if (part instanceof JLabel && ((JLabel) part).getText().matches("\\d\\d\\.\\d\\d\\.\\d\\d .*")) {
                parts[0] = part;
            }
            else if (part instanceof JButton && ((JButton) part).getText().equals(" OK ")) {
                parts[1] = part;
            }
            else if (part instanceof Container) {
                find((Container) part, parts);
            }
        }
    }

    public void testReportDialogSelectsTheUsersReportsOfThePeriod () throws Exception {
        Date now = new Date();
        Date weekBack = new Date(now.getTime() - 7 * DAY);
        // All three reports go to PRIVATE; two are dated now and one seven days back, so they fall
        // into different weeks.
        mBackend.send("PRIVATE", new Report("ann", now, fields("this week's work", "")));
        // a second report of the same minute is listed too
        mBackend.send("PRIVATE", new Report("ann", now, fields("", "this week's goal")));
        mBackend.send("PRIVATE", new Report("ann", weekBack, fields("last week's work", "")));
        ReportDialog dialog = new ReportDialog(null, mBackend.getConfig(), mBackend);
        Vector types = new Vector();
        types.add("PRIVATE");
        // The current week and the current day both select the two reports dated now; last week
        // selects only the older one.
        Collection reports = dialog.selectReports("this week", types);
        assertEquals(2, reports.size());
        assertEquals(2, dialog.selectReports("the day", types).size());
        reports = dialog.selectReports("last week", types);
        assertEquals(1, reports.size());
        assertEquals("last week's work", ((Report) reports.iterator().next()).data.get("ACHIEVEMENTS"));
    }
}
