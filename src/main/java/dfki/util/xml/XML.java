package dfki.util.xml;

import dfki.util.Util;
import dfki.util.config.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** This class provides XML access within this utility library.
    The parsers and the DOM implementation to use are set via
    configurable properties (see the Setup class).
    The defaults are set upon initialization of this class.

    The entry point for retrieving a DOM implementation is XML.dom().
*/
public class XML {

    /** The name of this module; currently this value is always "XML".
	*/
    public static String MODULE_NAME = "XML";

    static {
    
        // This makes sure that the Property class gets initialized
        // upon initialization of this class, before the defaults are set.
        
        try {
            // Property.class.getName() alone does not initialize Property. The forName call does,
            // so the Property constants exist before setDefaults uses them.
            Class.forName(Property.class.getName());
        }
        catch (Exception e) {
            Util.debug().error(e);
        }
        // Runs once, when XML is initialized. System properties changed later take effect only if
        // setDefaults is called again.
        Setup.setDefaults();
    }
    
    /**     This class provides for setting up the module. 
      */
    public static class Setup {
    
        /** This is the name of the system property that specifies
            the class to use as SAX parser.
            Note that this is the official name, as specified (de facto)
            by SAX, not the one (with a different value) used inside this
            library, for accessing the same thing via the Util config utility.
          */
        public static final String SAX_PARSER_PROPERTY =
            "org.xml.sax.parser";

        /** This is the name of the system property that specifies
            the class to use as SAX2 parser.
            Note that this is the official name, as specified (de facto)
            by SAX, not the one (with a different value) used inside this
            library, for accessing the same thing via the Util config utility.
          */
        public static final String SAX2_PARSER_PROPERTY =
            "org.xml.sax.driver";

        
        public static class Exception extends java.lang.Exception {
        
            public Exception (String msg) {
                super(msg);
            }
        
        }


        /** This method returns a list of properties that are used
            by the XML module, for its configuration by the Util module.
            
            The following is a list of these properties,
            and some short remarks about their semantics:
            <dl>
                <dt><code>XML.SaxParserClassName</code>
                <dd>Name of the Java class implementing the SAX (version 1) parser.
                Its default value is taken from the Java system
                property <code>org.xml.sax.parser</code>, or else is
                <code>org.apache.xerces.parsers.SAXParser</code>.
                <dt><code>XML.DOMImplClassName</code>
                <dd>Classname of the DOM implementation wrapper class to use,
                i.e. the name of the class of this package that uses
                the actual DOM implementation.
                Install the DOM implementation class via the
                Setup.setDOMImplClassName method.
            </dl>
        */
        public static Property[] allProperties () { return Property.ALL_PROPERTIES; }
        
        
        public static void setDefaults () {
            // Standard SAX system properties take precedence over the built-in names. They are
            // registered as default values, not as set values.
            String saxParserName = (String) System.getProperties().get(SAX_PARSER_PROPERTY);
            String sax2ParserName= (String) System.getProperties().get(SAX2_PARSER_PROPERTY);

            if (saxParserName == null) {
                saxParserName = DEFAULT_SAX_PARSER_NAME;
            }
            if (sax2ParserName == null) {
                sax2ParserName = DEFAULT_SAX2_PARSER_NAME;
            }
            Util.config().setDefaultPropertyValue(Property.SAX_PARSER_CLASSNAME,
                                                  saxParserName);
            Util.config().setDefaultPropertyValue(Property.SAX2_PARSER_CLASSNAME,
                                                  sax2ParserName);
            try {
                String domImplClassName = Util.config().getPropertyValue(Property.DOM_IMPL_CLASSNAME);
                // The DOM implementation gets a default only when no value is configured yet,
                // while the two SAX names are always given defaults.
                if (domImplClassName == null) {
                    Util.config().fillInDefaultPropertyValue(Property.DOM_IMPL_CLASSNAME,
                                                             DEFAULT_DOM_IMPL_CLASS_NAME);
                }
            }
            catch (Config.Exception e) {
                // Logged rather than rethrown, because this also runs from the static initializer,
                // where a checked exception cannot propagate.
                Util.debug().error(e);
            }
        }


        public static void setSAXParserClassName (String parserClassName) {
            Util.config().setPropertyValue(Property.SAX_PARSER_CLASSNAME,
                                           parserClassName);
            // The standard SAX system property is kept in step with the config value, so code that
            // reads org.xml.sax.parser directly sees the same class.
            System.getProperties().put(SAX_PARSER_PROPERTY, parserClassName);
        }


        public static void setSAX2ParserClassName (String parserClassName) {
            Util.config().setPropertyValue(Property.SAX2_PARSER_CLASSNAME,
                                           parserClassName);
            System.getProperties().put(SAX2_PARSER_PROPERTY, parserClassName);
        }


        public static void setDOMImplClassName (String implClassName)
        throws DOM.Exception {
            Util.config().setPropertyValue(Property.DOM_IMPL_CLASSNAME,
                                           implClassName);
            // The name is stored before instantiation, so it stays configured even if this throws.
            // The created object is discarded, so the call only checks that the class loads and is
            // a DOM.
            DOM.instantiateDOMImpl(implClassName);
        }


        public static final String DEFAULT_SAX_PARSER_NAME
            = "org.apache.xerces.parsers.SAXParser";
        /**
         * SAX1 and SAX2 default to the same parser class.
         */
        public static final String DEFAULT_SAX2_PARSER_NAME
            = "org.apache.xerces.parsers.SAXParser";

        
        public static final String DEFAULT_DOM_IMPL_CLASS_NAME
            = "dfki.util.xml.XercesDOMImpl";


        /** This method returns some info about this utility package.
            
            @return A string, currently always empty.
        */
        public static String info ()
        {
            return "";
        }

    }


    /** This class is the SAX interface of the XML module.
    */
    public static class SAX {
    
        /** This class constitutes a default error handler,
            for processing SAX exceptions.
            To this end, it simply debugs any parser errors that occur,
            and rethrows the corresponding <code>SAXParseException</code>.
        */

        public static class DefaultErrorHandler implements ErrorHandler {

        	public void error (SAXParseException exception)
            throws SAXException
            {
                Util.debug().error(exception);
        		// Rethrowing stops the parse on errors and fatal errors, while warnings below are
        		// only logged.
        		throw exception;
        	}

        	public void fatalError (SAXParseException exception)
            throws SAXException
            {
                Util.debug().error(exception);
        		throw exception;
        	}

        	public void warning (SAXParseException exception)
            throws SAXException
            {
                Util.debug().message(exception.getMessage());
        	}

        }

    }


    /** This abstract class is the DOM interface of the XML module.
        Sub-classes wrap an actual DOM implementation and provide
        reading and creating of documents; this class provides
        generic helper methods for creating, printing and reading
        text from DOM objects.
        
        An object of the configured implementation class is obtained
        via <code>XML.dom()</code>.
    */

    public abstract static class DOM {

        /**
         * Implementations supply parsing and document creation. Everything else in DOM is static
         * and shared by all implementations.
         */
        public abstract Document readFrom (Reader reader) throws SAXException, IOException;

        public abstract Document readFromURI (String uri) throws SAXException, IOException;
        
        public abstract Document readFromString (String s) throws SAXException, IOException;
        
        
        public abstract Document newDocument ();


        /** This method creates a new DOM text element.
            This is a convenience method commonly used when creating
            DOM objects.
            It is applied to two input strings, for the text element's
            name and the text string.
            
            @param doc The document for which you want to create the element.
            @param name The name of the element to create.
            @param text The text string to supply as contents of the element.
            
            @return The newly created DOM element, of the form
            
            <blockquote>
            <code>
            &lt;name&gt;content&lt;/name&gt;
            </code>
            </blockquote>
        */

        public static Element createTextElement (Document doc, String name, String text) {
            // The text is stored unescaped. The serializer escapes markup characters when the
            // document is printed.
            Element  elt = doc.createElement(name);
            Text     tnd = doc.createTextNode(text);
            
            elt.appendChild(tnd);
            return elt;        
        }

        /** This method creates a new DOM text element, whose text
            is in a CDATA section.
            
            This is a convenience method commonly used when creating
            DOM objects.
            It is applied to two input strings, for the text element's
            name and the text string.
            
            @param doc The document for which you want to create the element.
            @param name The name of the element to create.
            @param text The text string to supply as contents of the element.
            
            @return The newly created DOM element, of the form
            
            <blockquote>
            <code>
            &lt;name&gt;&lt;![CDATA[content]]&gt;&lt;/name&gt;
            </code>
            </blockquote>
        */

        public static Element createCDATAElement (Document doc, String name, String text) {
            Element  elt = doc.createElement(name);
            CDATASection  cds = doc.createCDATASection(text);
            
            elt.appendChild(cds);
            return elt;        
        }

        /** This method creates a new <code>OutputFormat</code> object,
            with indenting parameters for printing XML documents.
        */
        private static OutputFormat printFormat () {
            OutputFormat format =
                new OutputFormat("xml", "ISO-8859-1", true);
            // Indent of 4 spaces. setLineWidth(0) turns off line wrapping, and preserveSpace false
            // lets the serializer re-indent whitespace-only content.
            format.setIndenting(true);
            format.setIndent(4);
            format.setLineWidth(0);
            format.setLineSeparator("\n");
            format.setPreserveSpace(false);
            return format;
        }


        public static void print (Document doc, OutputStream os)
        throws SAXException, IOException {
            // The writer uses the ISO-8859-1 encoding that the format declares, so the bytes match
            // the encoding named in the XML declaration. It is flushed, not closed.
            print(doc, new OutputStreamWriter(os, printFormat().getEncoding()));
        }


        public static void print (Document doc, Writer writer)
        throws SAXException, IOException {
            // A null document writes nothing, so toString(null) returns an empty string.
            if (doc == null) {
                return;
            }
            OutputFormat format = printFormat();
            XMLSerializer s = new XMLSerializer(writer, format);
            s.serialize(doc);
            writer.flush();
        }


        public static void print (Document doc)
        throws SAXException, IOException {
            // The PrintWriter is flushed but never closed, which leaves System.out open. Here the
            // platform charset applies, not ISO-8859-1.
            print(doc, new PrintWriter(System.out));
        }


        public static String toString (Document doc) {
            try {
                StringWriter sw = new StringWriter();
                print(doc, sw);
                return sw.toString();
            }
            catch (java.lang.Exception e) {
                Util.debug().warning(e.toString());
                // Failures return null instead of throwing, so callers must check the result.
                return null;
            }
        }


        public static void print (Element elt, OutputStream os) throws SAXException, IOException {
            print(elt, new OutputStreamWriter(os, printFormat().getEncoding()));
        }


        public static void print (Element elt, Writer writer) throws SAXException, IOException {
            if (elt == null) {
                return;
            }
            OutputFormat format = printFormat();
            XMLSerializer s = new XMLSerializer(writer, format);
            s.serialize(elt);
            writer.flush();
        }


        public static void print (Element elt)
        throws SAXException, IOException {
            print(elt, new PrintWriter(System.out));
        }


        public static String toString (Element elt) {
            try {
                StringWriter sw = new StringWriter();
                print(elt, sw);
                return sw.toString();
            }
            catch (java.lang.Exception e) {
                Util.debug().warning(e.toString());
                return null;
            }
        }


        /** This method concatenates all the raw text of the given node
            and its descendant elements, and returns that.
            Naturally, any element names within the text are not contained
            in the result string.
            Each text piece is trimmed, and the pieces are concatenated
            without any separator.

            @param node The node to retrieve the text from.
            
            @return A string containing all the text of the given node,
                    or an empty string for <code>null</code>.
        */
        public static String getText (Node node) {
            if (node == null) {
                return "";
            }
            StringBuffer buffer = new StringBuffer();
            getText(node, buffer);
            return buffer.toString();
        }


        public static void getText (Node node, StringBuffer buffer) {
            // CDATASection is a Text subtype, so CDATA content is included. Comments, processing
            // instructions and a Document node itself contribute nothing.
            if (node instanceof Text) {
                // Each text node is trimmed on its own. For example, "<p>a <b>b</b> c</p>" yields
                // "abc", not "a b c".
                String text = node.getNodeValue().trim();
                if (! text.equals("")) {
                    buffer.append(text);
                }
            }
            else if (node instanceof Element) {
                NodeList children = node.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    getText(children.item(i), buffer);
                }
            }
        }


        /**
         * A document without a root element is mapped to null, so implementations can return null
         * instead of an empty document.
         */
        protected Document checked (Document d) {
            return
                d != null
                &&
                d.getDocumentElement() != null ?
                d :
                null;
        }
        
        
        /**
         * Inside DOM, "Exception" means DOM.Exception, which shadows java.lang.Exception.
         * Constructor and loader exceptions not caught below still propagate unchanged.
         */
        private static DOM instantiateDOMImpl (String domImplClassName)
        throws Exception  {
            DOM dom = null;
            try {
                // A loaded class that is not a DOM subclass fails the cast and is reported by the
                // ClassCastException branch.
                dom = (DOM) Class.forName(domImplClassName).newInstance();
            }
            catch (ClassNotFoundException e) {
                throw new Exception(DOM.class.getName() +
                                                       " implementation class '" +
                                                       domImplClassName +
                                                       "' cannot be loaded ");
            }
            catch (IllegalAccessException e)  {
                throw new Exception(DOM.class.getName() +
                                                       " implementation class '" +
                                                       domImplClassName +
                                                       "' does not have an accessible zero-argument constructor: " +
                                                       e.getMessage());
            }
            catch (InstantiationException e)  {
                throw new Exception(DOM.class.getName() +
                                                       " implementation class '" +
                                                       domImplClassName +
                                                       "' cannot be instantiated: " +
                                                       e.getMessage());
            }
            catch (ClassCastException e) {
                throw new Exception("Class '" + domImplClassName +
                                    "' does not extend "
                                    + DOM.class.getName());
            }
            return dom;
        }
        
        public static class Exception extends java.lang.Exception {
        
            public Exception (String msg) {
                super(msg);
            }
        
        }
    }


    /** This method returns a new DOM object, instantiated from the
        DOM implementation class configured via the
        <code>XML.DOMImplClassName</code> property.
    */
    public static DOM dom ()
    throws DOM.Exception {
        String clsName = null;
        try {
            clsName = Util.config().getPropertyValue(Property.DOM_IMPL_CLASSNAME);
        }
        catch(Config.Exception e) {
            // On a config error clsName stays null and is still passed on to dom(String).
            Util.debug().error(e);
        }
        return dom(clsName);
    }


    /** This method produces a DOM object from the DOM
        implementation class whose name is specified.
        
		@param domImplClassName     
			Name of the DOM implementation class.
	    
		@return The newly instantiated DOM object.
    */
    public static DOM dom (String domImplClassName)
    throws DOM.Exception  {
        // Every call creates a new instance; nothing is cached.
        return DOM.instantiateDOMImpl(domImplClassName);
    }


    /** This class provides only static members and is not to be instantiated.
    */
    private XML () {
    }


    /** This class contains the properties used by this module.
        @see XML.Setup#allProperties
      */
    public static class Property extends Util.Property {

        private Property (String path, String descr) {
            // Configuration names carry the module prefix, so "DOMImplClassName" becomes
            // "XML.DOMImplClassName".
            super(XML.MODULE_NAME + "." + path, descr);
        }


        public static final Property SAX_PARSER_CLASSNAME =
            new Property("SaxParserClassName",
                         "Classname of the SAX parser to be used");

        public static final Property SAX2_PARSER_CLASSNAME =
            new Property("Sax2ParserClassName",
                  "Classname of the SAX2 parser to be used");

        public static final Property DOM_IMPL_CLASSNAME =
            new Property("DOMImplClassName",
                         "Name of the class implementing the DOM stuff");


        /* The properties returned by Setup.allProperties().
        */
        protected static final Property[] ALL_PROPERTIES = {
            SAX_PARSER_CLASSNAME,
            DOM_IMPL_CLASSNAME
        };

    }
    
    
}
