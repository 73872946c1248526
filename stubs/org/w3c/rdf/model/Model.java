/* Stand-in for the org.w3c.rdf API, which no registry serves: only what
   the project's RDF code calls. */
package org.w3c.rdf.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A set of statements, kept in the order they were added. A model is a
    resource too: its URI names it from its content.
*/
public class Model extends Resource {

    private List mStatements = new ArrayList();

    public Model () {
        super(null);
    }

    public void add (Statement s) {
        mStatements.add(s);
    }

    public int size () {
        return mStatements.size();
    }

    public Collection statements () {
        return Collections.unmodifiableList(mStatements);
    }

    /** A URI made from a digest of the statements, the same for models of equal content.
    */
    public String getURI () {
        List lines = new ArrayList();
        Iterator i = mStatements.iterator();
        while (i.hasNext()) {
            Statement s = (Statement) i.next();
            lines.add(s.subject().getURI() + " " + s.predicate().getURI() + " " +
                      (s.object() instanceof Literal ? "\"" + s.object().getLabel() + "\"" : s.object().getLabel()));
        }
        Collections.sort(lines);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            Iterator l = lines.iterator();
            while (l.hasNext()) {
                digest.update((l.next() + "\n").getBytes("UTF-8"));
            }
            StringBuffer uri = new StringBuffer("urn:rdf-model:");
            byte[] bytes = digest.digest();
            for (int b = 0; b < bytes.length; b++) {
                uri.append(Integer.toHexString((bytes[b] & 0xff) | 0x100).substring(1));
            }
            return uri.toString();
        }
        catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.toString());
        }
        catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
