/*
 * Parses a whole RDF/XML document into an in-memory model, then walks its statements twice. The
 * first pass makes one object per resource typed in the namespace. The second pass calls the put
 * methods, so a property may point to an object whose type statement comes later in the document.
 * Objects are made through Objects.instantiate and methods are found by reflection. Any failure to
 * find a class, make an object, find or call a method, or resolve a pointed-to resource ends the
 * import with RDF.Import.Exception.
 */
package dfki.util.rdf.import_5_7_01;

import dfki.util.rdf.RDF;
import dfki.util.reflect.Objects;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.rdf.model.Literal;
import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.RDFNode;
import org.w3c.rdf.model.Resource;
import org.w3c.rdf.model.Statement;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Imports objects from RDF: every resource whose rdf:type lies in the
    namespace becomes an instance of the class of that local name in the
    package, and each of its properties in the namespace is set by calling
    its public one-argument method put&lt;Name&gt; with the literal's text or
    the imported object the property points to.
*/
public class RDFImport {

    /**
     * Statements with this predicate pick out the resources to instantiate.
     */
    private static final String RDF_TYPE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";

    private String mNamespace;
    private String mPackageName;

    public RDFImport (String namespace, String packageName) {
        mNamespace = namespace;
        mPackageName = packageName;
    }

    /**
     * The reader is closed even when parsing or the import fails.
     */
    public Map importObjects (String fileName) throws RDF.Import.Exception, SAXException, IOException {
        Reader r = new FileReader(fileName);
        try {
            return importObjects(r);
        }
        finally {
            r.close();
        }
    }

    /** Returns a map from each imported resource to its object, in the order of the document.
    */
    public Map importObjects (Reader r) throws RDF.Import.Exception, SAXException, IOException {
        Model model = RDF.factory().createModel();
        RDF.factory().createParser().parse(new InputSource(r), model);

        // A LinkedHashMap keeps each resource at the place of its first typed statement; a
        // resource typed twice in the namespace keeps that place but holds the object of its last
        // such type.
        Map objects = new LinkedHashMap();
        Iterator i = model.statements().iterator();
        while (i.hasNext()) {
            Statement s = (Statement) i.next();
            if (s.predicate().getURI().equals(RDF_TYPE) && inNamespace(s.object())) {
                objects.put(s.subject(), instantiate(localName(s.object())));
            }
        }
        i = model.statements().iterator();
        while (i.hasNext()) {
            Statement s = (Statement) i.next();
            Object object = objects.get(s.subject());
            // Statements about resources that were not imported are skipped, as are predicates
            // outside the namespace, such as rdf:type unless it lies in the namespace.
            if (object != null && inNamespace(s.predicate())) {
                put(object, localName(s.predicate()), value(s.object(), objects));
            }
        }
        return objects;
    }

    private boolean inNamespace (RDFNode n) {
        // Literals never count, however their text begins; the test is a plain prefix match on the
        // label.
        return n instanceof Resource && n.getLabel().startsWith(mNamespace);
    }

    private String localName (RDFNode n) {
        return n.getLabel().substring(mNamespace.length());
    }

    private Object instantiate (String localName) throws RDF.Import.Exception {
        // With a null package the local name is used as the full class name; package p and name
        // Atom give p.Atom.
        String className = mPackageName == null ? localName : mPackageName + "." + localName;
        try {
            return Objects.instantiate(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class and any other failure to make the object are reported separately,
            // both as RDF.Import.Exception.
            throw new RDF.Import.Exception("no class " + className + " for type " + localName);
        }
        catch (java.lang.Exception e) {
            throw new RDF.Import.Exception("cannot instantiate " + className + ": " + e);
        }
    }

    private static Object value (RDFNode n, Map objects) throws RDF.Import.Exception {
        // A literal gives its text, so put methods for literal properties take a String; a
        // resource must already be an imported object, which the first pass ensures for every
        // typed one.
        if (n instanceof Literal) {
            return n.getLabel();
        }
        Object object = objects.get(n);
        if (object == null) {
            throw new RDF.Import.Exception("resource " + n + " is not an imported object");
        }
        return object;
    }

    /** Calls the object's public method put&lt;Name&gt; that takes the value.
    */
    private static void put (Object object, String property, Object value) throws RDF.Import.Exception {
        // Property rel gives putRel; only the first character is upper-cased.
        String name = "put" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = object.getClass().getMethods();
        // The first public method, inherited ones included, with that name and one parameter the
        // value fits is called; among several fitting overloads, the one chosen follows getMethods
        // order, which Java leaves unspecified.
        for (int m = 0; m < methods.length; m++) {
            Class[] parameters = methods[m].getParameterTypes();
            if (methods[m].getName().equals(name) && parameters.length == 1
                && parameters[0].isInstance(value)) {
                try {
                    methods[m].invoke(object, new Object[] {value});
                    return;
                }
                catch (IllegalAccessException e) {
                    throw new RDF.Import.Exception("cannot call " + name + ": " + e);
                }
                catch (InvocationTargetException e) {
                    // An exception thrown by the put method itself is reported with that exception
                    // as the cause.
                    throw new RDF.Import.Exception(name + " failed: " + e.getTargetException());
                }
            }
        }
        // Reached when no method fits; the message names the value's class to show which overload
        // was looked for.
        throw new RDF.Import.Exception("no method " + name + "(" + value.getClass().getName() +
                                       ") in " + object.getClass().getName());
    }
}
