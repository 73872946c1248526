package dfki.util.config;

import dfki.util.xml.XML;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads settings from an XML file. Below the root element, the names of
    nested elements make up a property's path, and an element without child
    elements holds its value; a multi-valued property repeats its element:
    <pre>
    &lt;config&gt;
      &lt;Module&gt;&lt;App&gt;
        &lt;SetupFiles&gt;a.xml&lt;/SetupFiles&gt;
        &lt;SetupFiles&gt;b.xml&lt;/SetupFiles&gt;
      &lt;/App&gt;&lt;/Module&gt;
    &lt;/config&gt;
    </pre>
    sets <code>Module.App.SetupFiles</code> to the two values.
*/
public class XMLConfigReader implements ConfigReader {

    private String mFileName;

    public XMLConfigReader (String fileName) {
        mFileName = fileName;
    }

    public Map read () throws Exception {
        Document doc;
        try {
            // Any failure while reading or parsing becomes a ConfigReader.Exception that names the
            // file.
            doc = XML.dom().readFromURI(mFileName);
        }
        catch (java.lang.Exception e) {
            throw new Exception("cannot read settings from '" + mFileName + "': " + e);
        }
        if (doc == null) {
            throw new Exception("no settings in '" + mFileName + "'");
        }
        Map settings = new HashMap();
        // The root element's name is not part of any path, which is why the path starts as null.
        read(doc.getDocumentElement(), null, settings);
        return settings;
    }

    private void read (Element element, String path, Map settings) {
        boolean hasChildElements = false;
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                hasChildElements = true;
                String name = child.getNodeName();
                // Only element children count. Text, comments and whitespace between elements are
                // skipped.
                read((Element) child, path == null ? name : path + "." + name, settings);
            }
        }
        // An element with child elements holds no value of its own, even if it has text beside
        // them. The root never holds a value, so an empty root element gives an empty map.
        if (! hasChildElements && path != null) {
            // Leaves with the same path append in document order, e.g. two SetupFiles elements
            // give a list of two values.
            List values = (List) settings.get(path);
            if (values == null) {
                values = new LinkedList();
                settings.put(path, values);
            }
            values.add(XML.DOM.getText(element));
        }
    }
}
