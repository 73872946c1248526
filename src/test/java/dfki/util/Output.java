/*
 * Test helper. of runs a job with System.out and System.err redirected into byte buffers, and
 * returns their text together with any exception the job threw. file writes a temporary input
 * file.
 */
package dfki.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

/** Runs a job and returns what it printed to standard output and standard error;
    makes the files that jobs read.
*/
public class Output {

    public interface Job {
        void run () throws Exception;
    }

    public String out;
    public String err;
    public Exception thrown;

    public static Output of (Job job) {
        Output o = new Output();
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        // The old streams are restored in finally, so a failing job cannot leave later tests
        // printing into this capture; an Error still propagates, after the restore.
        try {
            job.run();
        }
        catch (Exception e) {
            o.thrown = e;
        }
        finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        // Read only after the restore, and decoded with the platform's default charset.
        o.out = out.toString();
        o.err = err.toString();
        return o;
    }

    /** A temporary file holding the content.
    */
    public static File file (String content) throws IOException {
        File f = File.createTempFile("test", ".tmp");
        // Removed when the JVM exits, not at the end of the test.
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(content);
        w.close();
        return f;
    }
}
