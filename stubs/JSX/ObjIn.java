/* Stand-in for the JSX library's ObjIn, which no registry serves: only what
   dfki.util.serialize.Serialize calls. The XML is read by XStream. */
package JSX;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.Serializable;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.security.TypeHierarchyPermission;

/** Reads objects written by <code>ObjOut</code> from a reader.
*/
public class ObjIn extends ObjectInputStream {

    private Reader mReader;

    public ObjIn (Reader reader) throws IOException {
        super();
        mReader = reader;
    }

    protected Object readObjectOverride () throws IOException, ClassNotFoundException {
        try {
            return xstream().fromXML(mReader);
        }
        catch (CannotResolveClassException e) {
            throw new ClassNotFoundException(e.getMessage(), e);
        }
        catch (XStreamException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void close () throws IOException {
        mReader.close();
    }

    /** An XStream that, like Java serialization, rebuilds serializable types only.
    */
    static XStream xstream () {
        XStream xstream = new XStream();
        xstream.addPermission(new TypeHierarchyPermission(Serializable.class));
        return xstream;
    }
}
