/*
 * Runs the module example App in a separate JVM with the current classpath. It checks what App
 * prints and the exit status it ends with, for a config file, no arguments, an unknown option and
 * a missing file.
 */
package dfki.util.examples.module;

import dfki.util.Output;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import junit.framework.TestCase;

public class AppTest extends TestCase {

    /** Runs App in its own JVM, since it ends with System.exit; returns its exit status and output.
    */
    private static Object[] run (String[] args) throws Exception {
        String[] cmd = new String[4 + args.length];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = App.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // Error output is merged into standard output, so one reader gets all the text.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        StringBuffer out = new StringBuffer();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        // All output is read before waitFor, so the child cannot block on a full pipe.
        while ((line = r.readLine()) != null) {
            out.append(line).append('\n');
        }
        return new Object[] {new Integer(p.waitFor()), out.toString()};
    }

    public void testPrintsTheSetupFilesOfTheConfigFile () throws Exception {
        File f = Output.file("<config><Module><App><SetupFiles>a.xml</SetupFiles>" +
                             "<SetupFiles>b.xml</SetupFiles></App></Module></config>");
        Object[] result = run(new String[] {"-conf", f.getPath()});
        assertEquals(0, ((Integer) result[0]).intValue());
        // Repeated SetupFiles elements give a list in document order; without -conf the list is
        // empty.
        assertTrue((String) result[1], ((String) result[1]).indexOf("Files to Load: [a.xml, b.xml]") >= 0);

        result = run(new String[0]);
        assertEquals(0, ((Integer) result[0]).intValue());
        assertTrue((String) result[1], ((String) result[1]).indexOf("Files to Load: []") >= 0);
    }

    public void testExitStatuses () throws Exception {
        // An unknown option exits with 4, and a config file that cannot be read exits with 1.
        assertEquals(4, ((Integer) run(new String[] {"-nonsense"})[0]).intValue());
        assertEquals(1, ((Integer) run(new String[] {"-conf", "no-such-file.xml"})[0]).intValue());
    }
}
