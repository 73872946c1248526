package dfki.util.io;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** This class provides helper methods for file names.
*/
public class Files {

    /** Returns the absolute form of the given file name; a relative
        name is taken against the working directory.
    */
    public static String getAbsoluteFilename (String fileName) {
        return new File(fileName).getAbsolutePath();
    }

    /** Returns the URL given, or the file URI of a file name; a relative
        name is taken against the working directory.
    */
    public static String getURI (String urlOrFileName) {
        try {
            return new URL(urlOrFileName).toString();
        }
        catch (MalformedURLException e) {
            // toURI gives an absolute, escaped file URI. For example, "a b.xml" under /work
            // becomes file:/work/a%20b.xml.
            return new File(urlOrFileName).toURI().toString();
        }
    }

    /** This class provides only static members and is not to be instantiated.
    */
    private Files () {
    }
}
