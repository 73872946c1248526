package dfki.util.io;

import java.io.File;

/** This class provides helper methods for file names.
*/
public class Files {

    /** Returns the absolute form of the given file name; a relative
        name is taken against the working directory.
    */
    public static String getAbsoluteFilename (String fileName) {
        return new File(fileName).getAbsolutePath();
    }

    /** This class provides only static members and is not to be instantiated.
    */
    private Files () {
    }
}
