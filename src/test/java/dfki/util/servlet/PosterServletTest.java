/*
 * Runs PosterServlet in an embedded Jetty server and talks to it over HTTP. A POST stores the form
 * under a fresh temporary directory and answers with a key on its first line. A GET whose whole
 * query is that key returns the stored form as an HTML page, and only once. The tests also check
 * the refusals for bad keys and for oversized bodies, and that no stored files remain.
 */
package dfki.util.servlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import junit.framework.TestCase;

public class PosterServletTest extends TestCase {

    private Server mServer;
    private String mURL;
    private File mPosters;

    protected void setUp () throws Exception {
        // A temporary file reserves a unique name, which is then turned into a directory.
        mPosters = File.createTempFile("posters", "");
        mPosters.delete();
        mPosters.mkdir();
        // The instance initializer sets posterTempDir before the servlet is registered, so stored
        // forms land in the test's own directory.
        PosterServlet servlet = new PosterServlet() {
            {
                posterTempDir = mPosters.getPath();
            }
        };
        // Port 0 lets the system pick a free port; the real one is read from the connector once
        // the server has started.
        mServer = new Server(0);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(servlet), "/poster");
        mServer.setHandler(context);
        mServer.start();
        mURL = "http://localhost:" + ((ServerConnector) mServer.getConnectors()[0]).getLocalPort() + "/poster";
    }

    protected void tearDown () throws Exception {
        mServer.stop();
    }

    private String request (String query, String body) throws Exception {
        // The query is appended as given, and a null query sends none. A body makes the request a
        // POST of form-encoded data.
        HttpURLConnection c = (HttpURLConnection) new URL(mURL + (query == null ? "" : "?" + query)).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("ISO-8859-1"));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            result.write(buffer, 0, n);
        }
        // CRLF is turned into LF so that the assertions can match plain \n.
        return result.toString("ISO-8859-1").replaceAll("\r\n", "\n");
    }

    public void testPostedFormIsReturnedOnceAsPage () throws Exception {
        // The key is the first line of the POST answer, and it may be negative.
        String key = request(null, "name=Ann+%3CA%3E&color=red&color=blue").split("\n")[0];
        assertTrue(key, key.matches("-?\\d+"));
        String page = request(key, null);
        assertTrue(page, page.indexOf("<h1>POST contents:</h1><hr>") > 0);
        // A repeated field lists its values on separate lines.
        assertTrue(page, page.indexOf("color =\n\tred\n\tblue\n") > 0);
        // The form value "Ann <A>" arrives decoded and is HTML-escaped on the page.
        assertTrue(page, page.indexOf("name =\tAnn &lt;A&gt;\n") > 0);
        assertTrue(page, page.indexOf("Content-Type = application/x-www-form-urlencoded") > 0);
        // A second fetch with the same key finds no data file, and the directory is left empty.
        assertTrue(request(key, null).indexOf("Unable to find data file") > 0);
        assertEquals(0, mPosters.list().length);
    }

    public void testErrorAnswers () throws Exception {
        assertTrue(request(null, null).indexOf("Invalid or missing output file key!") > 0);
        // A path-like key is refused.
        assertTrue(request("../secret", null).indexOf("Invalid or missing output file key!") > 0);
        StringBuffer big = new StringBuffer();
        // Each append adds 13 characters, and the loop stops once the body exceeds 100 * 1024 =
        // 102400 characters.
        while (big.length() <= 100 * 1024) {
            big.append("a=0123456789&");
        }
        // An oversized POST gets the key nil and stores nothing.
        assertEquals("nil\nExceeded POST data length limit. Go away punk!\n", request(null, big.toString()));
        assertEquals(0, mPosters.list().length);
    }
}
