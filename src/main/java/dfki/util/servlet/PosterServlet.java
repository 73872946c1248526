package dfki.util.servlet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
 * A POST stores the request headers and body as an HTML file under a random numeric key, and the
 * key is returned as plain text. A GET whose whole query string is that key returns the file once,
 * then deletes it.
 */
public class PosterServlet extends HttpServlet {

    /**
     * Relative path, resolved against the process working directory.
     */
    protected String posterTempDir = "posters";
    protected String posterTempExt = ".html";
    /**
     * 100 * 1024 = 102400 bytes of declared POST body.
     */
    protected int postContentLimit = 100 * 1024;
    /**
     * 1 * 1024 = 1024 bytes of declared GET body. The query string carrying the key is not
     * counted.
     */
    protected int getContentLimit = 1 * 1024;
    protected Random randomizer = null;
    
    public void init (ServletConfig config)
    {
        // Create an object to generate UIDs for us
        randomizer = new SecureRandom();
        // Files left over from earlier runs are deleted at startup, so keys issued before a
        // restart no longer resolve.
        clearTempDir();
    }

    // Handle POSTs, the data is to be saved as a file and the key to the file is
    // returned as the sole contents of the POST response
    protected void doPost (HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
    {
        resp.setContentType("text/plain");
        
        // getContentLength() returns -1 when the length is unknown. Such a request passes this
        // check, and its body is then skipped by the "> 0" test below.
        if (postContentLimit < req.getContentLength()) {
            sendPostFailure(resp, "Exceeded POST data length limit. Go away punk!");
            return;
        }
        
        // Get a string to serve as the key to the data file
        String fileName = new Long(randomizer.nextLong()).toString();
                
        // open the output file
        File   file = null;
        PrintWriter output = null;
        try {
            // The key is a signed decimal long and may start with '-'. For example, nextLong()
            // returning -42 gives "posters/-42.html" with '/' as separator.
            file = new File(posterTempDir + File.separator + fileName + posterTempExt);
        }
        catch (Exception e) {
            sendPostFailure(resp, "Unable to build output file path!");
            return;
        }
        try {
            // FileWriter replaces an existing file with the same name. It fails with an
            // IOException when the posters directory does not exist.
            output  =
                new PrintWriter(
                             new BufferedWriter(
                             new FileWriter(file)));
        }
        catch (IOException e) {
            sendPostFailure(resp, "Unable to open output file!");
            return;
        }
        
        // write out the standard HTML prelims
        output.println("<html>");
        output.print("<head><title>Poster Servlet Generated Output");
        output.println("</title></head>");
        output.println("<body>");

        // print out the CGI headers of the POST
        // traverse the headers and write them out
        
        String headerName = null;
        Enumeration headers = req.getHeaderNames();
        if(headers.hasMoreElements()) {
            output.println("<h1>CGI headers:</h1><hr>");
            output.println("<ul>");
            
            while (headers.hasMoreElements()) {
                headerName = (String)headers.nextElement();
                output.print("<li><b>");
                // Header names and values come from the client and end up in HTML that doGet
                // serves later, so both are escaped.
                output.print(escapeHtml(headerName));
                output.print(" = ");
                output.print(escapeHtml(req.getHeader(headerName)));
                output.println("</b></li><br>");
            }
            output.println("</ul><hr><br>");
    }
        
        // print out the POST data itself
        if (req.getContentLength()> 0 ) {
            // open the stream to read from
            String line = null;
            BufferedReader in = 
                new BufferedReader(
                    new InputStreamReader(req.getInputStream()));

            output.println("<h1>POST contents:</h1><hr>");
            
            // Each line is parsed as a query string via HttpUtils.
            // A poorly formed line makes parseQueryString throw an
            // IllegalArgumentException; such a line is then printed verbatim.

            output.println("<p><pre>");
            
            try {
                while ((line = in.readLine()) != null) {
                    try {
                        // Decodes '+' and %xx escapes and maps each key to a String[]. For
                        // example, "a=1&a=2" gives a -> {"1", "2"}.
                        Hashtable data = HttpUtils.parseQueryString(line);
                        
                        // get an enum to iterate through the
                        // names of all the post parameters
                        String keyName = null;
                        Enumeration keys = data.keys();
                        
                        while (keys.hasMoreElements()) {
                        String[] values = null;
                        
                            // grab the key name and find its values
                            keyName = (String)keys.nextElement();
                            output.print(escapeHtml(keyName));
                            values = (String[])data.get(keyName);
                            
                            // now, print all the values for that key
                            output.print(" =");
                            // With several values, they start on a new line, each indented by a
                            // tab. A single value stays on the key's line after " =\t".
                            if (1 < values.length)
                                output.println("");
                            for (int i = 0; i < values.length; i++) {
                                output.print("\t");
                                output.println(escapeHtml(values[i]));
                            }
                        }
                        output.println();
                    }
                    catch (IllegalArgumentException e) {
                        // it was not a well formed key/value POST
                        // so just print it out
                        output.print(escapeHtml(line));
                    }
                }
            }
            catch (IOException e) {
                // A read failure is recorded inside the output. The partial file is still kept and
                // its key still returned.
                output.println("\n</pre><br><p><b>");
                output.println("Unable to read entire POST contents!");
                output.println("</b></p><br><pre>\n");
            }
            
            output.println("</pre></p><hr>");
        }
		  
        // close off the filed output HTML file
        output.println("</body></html>");
       
        // Clean up and close the output file
        output.flush();
        // The file must be complete and closed before the key is sent, since a client may GET it
        // as soon as it has the key.
        output.close();
        
        // print the ID string to the response stream
        ServletOutputStream out = resp.getOutputStream();
        // The key is always the first response line. sendPostFailure writes "nil" in that
        // position, so clients decide success by reading the first line.
        out.println(fileName);

        out.println("That is the magic value to return as a URL parameter in a showDocument() call to\nget the data generated by this POST call.");
    }
    
    
    // Handle GETs, the key that comes in is the name of the file to return
    // then the file is deleted afterwards
    protected void doGet (HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
    {
        resp.setContentType("text/html");
        
        if (getContentLimit < req.getContentLength()) {
            sendGetFailure(resp, "Exceeded GET data length limit. Go away punk!");
            return;
        }
        
        // Use the token coming in as the key
        String fileName = req.getQueryString();

        // a key containing path separators could point outside the temp dir
        if (fileName == null || fileName.equals("")
            || fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0
            || fileName.indexOf(File.separatorChar) >= 0) {
            // An absent or empty query string is rejected here, before any path is built.
            sendGetFailure(resp, "Invalid or missing output file key!<br>You must first POST to this servlet to get generate a response file & key");
            return;
        }

        // open output file
        File   file = null;
        BufferedReader input = null;
        try {
            // Same path pattern as in doPost, so the query string must be exactly the number
            // returned by the POST.
            file = new File(posterTempDir + File.separator + fileName + posterTempExt);
        }
        catch (Exception e) {
            sendGetFailure(resp, "Unable to get data file. Please start over!");
            return;
        }
        try {
            input =
                new BufferedReader(
                new FileReader(file));
        }
        catch (FileNotFoundException e) {
            sendGetFailure(resp, "Unable to find data file. Please start over!");
            return;
        }
        
        // open output stream
        ServletOutputStream out = resp.getOutputStream();
        
        // stream the file out to them
        String line = null;
        try {
            while ((line = input.readLine()) != null) {
				out.println(line);
			}
        }
		catch (IOException e) {
            out.println("\n<br><p><b>");
            out.println("Unable to read entire data file contents!");
            out.println("</b></p><br>\n");
        }
        finally {
            // close up the input file
            input.close();
        }
        
        // delete the file, ignore errors
        try {
            // Deleting after serving makes each key usable once. This also runs after a caught
            // read error, so a partly streamed file is removed as well.
            file.delete();
        }
        catch (SecurityException de) {
				; // its okay
        }
    }
 

    // encode text for inclusion in the generated HTML output
    private static String escapeHtml (String s)
    {
        // Null passes through unchanged. req.getHeader can return null, and PrintWriter.print then
        // writes "null".
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                // Both quote characters are escaped, so the result also stays intact inside an
                // attribute value.
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // send a reason for a failure to complete a POST
    private void sendPostFailure (HttpServletResponse resp, String reason)
    throws IOException
    {
        ServletOutputStream out = resp.getOutputStream();
        // "nil" on the first line is the failure marker, written where a key would otherwise be.
        out.println("nil");
        out.println(reason);
    }
    

    // send a reason for the failure
    private void sendGetFailure (HttpServletResponse resp, String reason)
    throws IOException
    {
        ServletOutputStream out = resp.getOutputStream();
        
        // Send HTML headers
        out.println("<html>");
        out.print("<head><title>Poster Servlet Output Error");
        out.println("</title></head><body><br><p><b>");
        out.println(reason);
        out.println("</b></p><br></body></html>");
    }
    

    // clear out and delete the files in the poster temp dir
    private void clearTempDir()
    {
        // grab the file list
        File tempDir = null;
        try {
            tempDir = new File(posterTempDir);
        }
        catch (Exception e) {
            return;
        }
        // A missing directory is left alone. doPost then fails to open its files until the
        // directory is created.
        if (!tempDir.isDirectory())
            return;
        
        String[] fileNameList = null;
        try {
            fileNameList = tempDir.list();
        }
        catch (SecurityException se) {
            se.printStackTrace();
            return;
        }
        
        // delete them
        File curFile = null;
        String path = tempDir.getPath();
        for (int i = 0; i < fileNameList.length; i++) {
            curFile = new File(path, fileNameList[i]);
            // should perms prevent file from deleting, don't worry
            try {
                // Every entry is removed, not only files ending in posterTempExt. File.delete
                // removes a subdirectory only when it is empty.
                curFile.delete();
            }
            catch (SecurityException e) {
            // just go on to the next one
            }
        }
    }
}
