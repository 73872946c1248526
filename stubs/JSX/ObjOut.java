/* Stand-in for the JSX library's ObjOut, which no registry serves: only what
   dfki.util.serialize.Serialize calls. The XML is written by XStream. */
package JSX;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Writer;

import com.thoughtworks.xstream.XStreamException;

/** Writes objects as XML text to a writer.
*/
public class ObjOut extends ObjectOutputStream {

    private Writer mWriter;
    private boolean mAutoFlush;

    /** @param autoFlush Whether the writer is flushed after each object.
    */
    public ObjOut (Writer writer, boolean autoFlush) throws IOException {
        super();
        mWriter = writer;
        mAutoFlush = autoFlush;
    }

    protected void writeObjectOverride (Object o) throws IOException {
        try {
            ObjIn.xstream().toXML(o, mWriter);
        }
        catch (XStreamException e) {
            throw new IOException(e.getMessage(), e);
        }
        if (mAutoFlush) {
            mWriter.flush();
        }
    }

    public void flush () throws IOException {
        mWriter.flush();
    }

    /** Flushes the writer and leaves it open.
    */
    public void close () throws IOException {
        flush();
    }
}
