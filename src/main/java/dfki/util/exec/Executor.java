/*
 * Runs an external command, given as one string or as an argument array with an optional
 * environment, and reports whether it succeeded. execute starts the process and drains its
 * standard output and error on two StreamGobbler threads, which copy each line with a prefix to an
 * optional PrintStream. It then waits for the process and both threads, and returns true only when
 * the exit value is zero.
 */
package dfki.util.exec;

import dfki.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class Executor {
    private String mToExecute;
    private String[] mToExecuteArr;
    private String[] mEnvironment;

    public static class  StreamGobbler extends Thread {
	private String       mType;
	private InputStream  mInputStream;
	private PrintStream  mOutputStream;
    
	public StreamGobbler (InputStream is, String type) {
	    this(is, type, null);
	}

	public StreamGobbler (InputStream is, String type, PrintStream ps) {
	    mType = type;
	    mInputStream = is;
	    mOutputStream = ps;
	}
 
	public void run () {
	    try {
		InputStreamReader isr = new InputStreamReader(mInputStream);
		BufferedReader br = new BufferedReader(isr);
       
		String line = null;
		// Lines are read to the end even when no output stream is set, so the child process never
		// stalls on a full pipe.
		while ( (line = br.readLine()) != null) {
		    if (mOutputStream != null) {
			mOutputStream.println(new StringBuffer(String.valueOf(mType)).append(line).toString());
			mOutputStream.flush();
		    }
		}
		br.close();
	    } catch (IOException e) {
		Util.debug().warning(e);
	    }
	}
    } 
 
    // constructor for String based executions using 'Runtime.getRuntime().exec(String, String[])'
    public Executor (String toExecute) {
	this(toExecute, null);
    }

    public Executor (String toExecute, String[] env) {
	mToExecute = toExecute;
	mToExecuteArr = null;
	mEnvironment = env;
    }

    // constructor for call array based executions using 'Runtime.getRuntime().exec(String[], String[])'
    public Executor (String[] execArr, String[] env) {
	mToExecute = null;
	mToExecuteArr = execArr;
	mEnvironment = env;
    }
     
    public boolean execute (PrintStream ps) {
	boolean ok = true;
	Runtime runtime = Runtime.getRuntime ();

	// An empty or missing command counts as success without starting a process.
	if ((mToExecute == null || mToExecute.length() == 0) &&
	    (mToExecuteArr == null || mToExecuteArr.length == 0)) {
	    // nothing to do
	    return true;
	}

	try {
	    Process p = null;
	    // The single-string form wins whenever it is set.
	    if (mToExecute != null) {
		p = runtime.exec(mToExecute, mEnvironment);
	    } else {
		p = runtime.exec(mToExecuteArr, mEnvironment);
	    }
	    StreamGobbler outGobbler = new StreamGobbler(p.getInputStream(), "> ",    ps);
	    StreamGobbler errGobbler = new StreamGobbler(p.getErrorStream(), "Error: ", ps);
	    outGobbler.start();
	    errGobbler.start();
	    p.waitFor();
	    // Joining after waitFor ensures every line has been printed before the result is returned.
	    outGobbler.join();
	    errGobbler.join();
	    p.getOutputStream().close();
	    ok = p.exitValue() == 0;
	} catch (Exception e) {
	    ok = false;
	    if (ps != null)
		ps.println(e);
	} finally {
	    // Runs for both a thrown exception and a nonzero exit code.
	    if (!ok && ps != null) {
		ps.println("execution not successful !");
	    }
	}
	return ok;
    }
}
