package dfki.util.rdfs;

import java.util.Map;
import java.util.TreeMap;

/**
 * Static access point for RDFS vocabulary URIs. One URIs object is cached per namespace string for
 * the life of the class.
 */
public class RDFS {

    /** This is the URI of the default RDFS name space, as it is
        defined in the (W3C proposed) RDFS specification document.
    */
    public static final String DEFAULT_NAMESPACE =
        "http://www.w3.org/TR/1999/PR-rdf-schema-19990303#";
  
      /** This class facilitates access to all standard RDFS URIs,
        for a certain RDFS name space.
        Objects of this class can ONLY be obtained via the static methods
        provided by <code>RDFS</code> for getting an <code>RDFS.URIs</code>
        object, and once obtained, this object remains valid for the life
        of the application and may be used freely.
        They are created exactly once for each RDFS name space
        for which they are needed.
    */
    // NOTE: The only place in the implementation where the
    // constructor is called is in the getURIs(String) method.
    // That's why it evaluates the parameter and avoids creating
    // the URIs object if there already is one for the given
    // namespaces. The only way to obtain out of this class
    // an URIs object for a given RDFS namespace is via a
    // call to the getURIs(String) method of the RDFS package
    // class. (The getURIs() method provided there for RDFS
    // without a namespace just calls getURIs(String) with
    // DEFAULT_NAMESPACE.)
    public static class URIs {


        /** This constructor defines all the RDFS elements URIs,
            for the given RDFS namespace.

            It has private visibility so that it is called
            only from the <code>RDFS.getURIs(String)</code> class method.

        */
        private URIs (String namespace)
        {
            // Must come before the createURI calls, because createURI reads mNamespace. Left null,
            // new StringBuffer(null) would throw NullPointerException.
            mNamespace = namespace;
            mContainer    = createURI("Container");
            mConstraintResource = createURI("ConstraintResource");
            mLiteral      = createURI("Literal");
            mDomain       = createURI("domain");
            mRange        = createURI("range");
            mSeeAlso      = createURI("seeAlso");
            mProperty     = createURI("Property");
            mIsDefinedBy  = createURI("isDefinedBy");
            mLabel        = createURI("label");
            mSubPropertyOf= createURI("subPropertyOf");
            mContainerMembershipProperty = createURI("ContainerMembershipProperty");
            mSubClassOf   = createURI("subClassOf");
            mComment      = createURI("comment");
            mConstraintProperty = createURI("ConstraintProperty");
            mClass        = createURI("Class");
            mResource     = createURI("Resource");
        }


        /** Returns the RDFS namespace.
        */
        public String namespace()
        {
            return mNamespace;
        }


        /** Returns the URI of the special class whose instances represent
            literals.
        */
        public String literal()
        {
            return mLiteral;
        }


        /** Returns the URI of the property that links a property
           to the class of resources that may be its subject.
        */
        public String domain()
        {
            return mDomain;
        }


        /** Returns the URI of the property that links a property
            to the class of resources that may be its value.
        */
        public String range()
        {
            return mRange;
        }


        /** Returns the URI of the property that links a class to another class
            that is a superset of the first.
        */
        public String subClassOf()
        {
            return mSubClassOf;
        }

        
        /** Returns the URI of the special class whose instances
            are the classes in RDFS.
        */
        public String _class()
        {
            return mClass;
        }


        private String createURI (String name)
        {
            // Plain concatenation with no separator, so the namespace must end with its own
            // delimiter. The default namespace ends in '#', so "domain" becomes
            // "...PR-rdf-schema-19990303#domain".
            return new StringBuffer(mNamespace).append(name).toString();
        }


        // URIs for all the RDFS elements
        private String mNamespace;
        private String mContainer;
        private String mConstraintResource;
        private String mLiteral;
        private String mDomain;
        private String mRange;
        private String mSeeAlso;
        private String mProperty;
        private String mIsDefinedBy;
        private String mLabel;
        private String mSubPropertyOf;
        private String mContainerMembershipProperty;
        private String mSubClassOf;
        private String mComment;
        private String mConstraintProperty;
        private String mClass;
        private String mResource;

    }


    /** Returns a URIs object for the default RDFS namespace.
        If such an object has been obtained here before, it is simply
        returned again (instead of creating another one).
    */
    public static URIs getURIs ()
    {
        return getURIs(DEFAULT_NAMESPACE);
    }


    /** Returns a URIs object for a specified RDFS namespace.
        If such an object has been obtained here before, it is simply
        returned again (instead of creating another one).
        
        @param namespace
                    The namespace whose RDFS URIs are supposed to be returned.
                    If <code>null</code> is given, it is replaced by
                    the default RDFS namespace.
    */
    public static URIs getURIs (String namespace)
    {
        // Null is mapped to the default before the lookup, for two reasons. TreeMap with natural
        // ordering throws NullPointerException on a null key. Also, getURIs() and getURIs(null)
        // then share one cached object.
        if (namespace == null) {
            namespace = DEFAULT_NAMESPACE;
        }
        // Keys are compared as exact strings, so two namespaces that differ by a single trailing
        // character get separate URIs objects.
        URIs u = (URIs) mURIs.get(namespace);
        if (u == null) {
            // The private constructor is only reached here, so at most one object is stored per
            // namespace key.
            u = new URIs(namespace);
            mURIs.put(namespace, u);
        }
        return u;
    }


    /**
     * Cache keyed by namespace string. Entries are never removed, so every URIs object handed out
     * stays reachable.
     */
    private static Map mURIs = new TreeMap();

}
