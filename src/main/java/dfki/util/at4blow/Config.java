/*
 * Holds the user settings and per-field recent-entry lists, loading them from an XML file in the
 * constructor and writing them back with saveConfig. The constructor first seeds an empty list for
 * each field and the current directory for each type, so a missing, unreadable or partly filled
 * file still leaves usable defaults. parseConfig and parseRecent fill these structures from the
 * file. recentlySent and getRecentlySent then update and cycle the lists while the program runs.
 * saveConfig writes the same structures in the layout the parsers read.
 */
package dfki.util.at4blow;

import dfki.util.xml.XML;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Config {
  static final String VERSION = "0.9a";
  static final String PARSER = "dfki.util.xml.XercesDOMImpl";
  /**
   * Upper bound on the length of each recent list, enforced by recentlySent.
   */
  static final int RECENTSIZE = 10;

  /**
   * Element names shared by the parsers and saveConfig, so changing one changes both the written
   * and the accepted layout.
   */
  static final String TAG_MAIN = "AT4BloW";
  static final String TAG_CONFIG = "config";
  static final String TAG_USER = "user";
  static final String TAG_DIRECTORIES= "directories";
  static final String TAG_LOCATION = "location";
  static final String TAG_SIZE = "size";
  static final String TAG_X = "X";
  static final String TAG_Y = "Y";
  static final String TAG_RECENT = "recent";
  
  /**
   * Defaults stay in force whenever the file lacks the matching element.
   */
  String userName = "";
  Point lastPosition = new Point(100,100);
  Dimension lastSize = new Dimension(400,300);
  DateFormat dateFormat = new SimpleDateFormat();
  
  private String m_configFile;
  /**
   * Maps each field name to a LinkedList of its recent texts, newest first.
   */
  private Hashtable m_recentTable = new Hashtable();
  /**
   * Maps each type name to its storage directory; parseConfig accepts only keys seeded in the
   * constructor, and DataBackend reads this table directly.
   */
  Hashtable m_directories = new Hashtable();

  private String[] FIELDS = new String[]{
      "ACHIEVEMENTS", "PROBLEMS", "GOAL", "MISC"};
  private String[] TYPES = new String[]{
      "PRIVATE", "GROUP", "EXECUTIVE"};

  public Config(String configFile) {
    m_configFile = configFile;

    // Seeding happens before the existence check, so every field and type has an entry even when
    // no file exists.
    for(int i=0;i<getFields().length;i++){
      LinkedList list = new LinkedList();
      m_recentTable.put(getFields()[i], list);
    }

    for(int i=0;i<getTypes().length;i++){
      m_directories.put(getTypes()[i],".");
    }

    if(!new File(configFile).exists())
      return;

    try{
      Document config = XML.dom(PARSER)
          .readFromURI(configFile);
      
      // Only the first AT4BloW element is used; a document without one keeps all defaults.
      NodeList l_main = config.getElementsByTagName(TAG_MAIN);
      if(l_main.getLength() == 0)
        return;      
      Element e_main = (Element)l_main.item(0);
      
      // A missing section makes getFirstElement return null, and both parsers then return at once,
      // so either section may be absent.
      parseConfig(getFirstElement(e_main, TAG_CONFIG));
      parseRecent(getFirstElement(e_main, TAG_RECENT));

    }catch(SAXException e){
      System.err.println(
          "Parsing config file "+configFile+" failed.");
      e.printStackTrace();
    }catch(IOException e){
      System.err.println(
          "Config file "+configFile+" not accessible");
      e.printStackTrace();
    }catch(XML.DOM.Exception e){
      e.printStackTrace();
    }
  }
  
  public String getDirectory(String type) {
    // Unknown types fall back to the current directory.
    if(m_directories.containsKey(type))
      return (String)m_directories.get(type);
    return ".";
  }
  
  public void setDirectory(String type, String directory) {
    m_directories.put(type, directory);
  }
  
  private void parseConfig(Element root) {
    if(root == null)
      return;
    Element e = getFirstElement(root, TAG_USER);
    if(e!=null)
      userName = XML.DOM.getText(e);
    
    e = getFirstElement(root, TAG_LOCATION);
    if(e!=null){
      Element x = getFirstElement(e, TAG_X);
      Element y = getFirstElement(e, TAG_Y);
      // The number is read as the value of the first child node, so the X or Y element must hold
      // its digits as its first child.
      if(x!=null)
        lastPosition.x = Integer.parseInt(x.getFirstChild().getNodeValue());
      if(y!=null)
        lastPosition.y = Integer.parseInt(y.getFirstChild().getNodeValue());
    }
    
    e = getFirstElement(root,TAG_SIZE);
    if(e!=null){
      Element x = getFirstElement(e, TAG_X);
      Element y = getFirstElement(e, TAG_Y);
      if(x!=null)
        lastSize.width = Integer.parseInt(x.getFirstChild().getNodeValue());
      if(y!=null)
        lastSize.height = Integer.parseInt(y.getFirstChild().getNodeValue());
    }
    
    e = getFirstElement(root, TAG_DIRECTORIES);
    if(e!=null){
      // Child nodes include whitespace text nodes; their names never match a type, so they are
      // skipped along with unknown tags.
      NodeList list = e.getChildNodes();
      for(int i=0; i<list.getLength(); i++){
        Node node = list.item(i);
        if(m_directories.containsKey(node.getNodeName()))
          m_directories.put(node.getNodeName(), XML.DOM.getText(node));
      }
    }    
  }
  
  /**
   * Entries keep the saved order, so a list saved newest-first is read back newest-first.
   */
  private void parseRecent(Element root) {
    if(root == null)
      return;
    // Each child named after a known field adds one entry; other names, including text nodes, are
    // ignored.
    NodeList list = root.getChildNodes();
    for(int i=0; i<list.getLength(); i++){
      Node node = list.item(i);
      String name = node.getNodeName();
      String text = XML.DOM.getText(node);
      if(m_recentTable.containsKey(name))
        ((LinkedList)m_recentTable.get(name)).addLast(text);
    }
  }

  void recentlySent(String type, String data) {
    if(data==null || data.equals(""))
      return;
    if(m_recentTable.containsKey(type)){
      LinkedList list = (LinkedList)m_recentTable.get(type);
      // A text already in the list is neither duplicated nor moved; a new text goes to the front,
      // so with ten entries an eleventh new one briefly makes eleven before the tail is removed.
      if(list.contains(data))
        return;
      list.addFirst(data);
      // The oldest entry is dropped once the list holds more than RECENTSIZE.
      if(list.size()>RECENTSIZE)
        list.removeLast();
    }
  }

  /**
   * Returns the front entry and rotates it to the back, so repeated calls cycle through the list:
   * [a, b, c] yields a and leaves [b, c, a]. It returns null for an unknown type or an empty list.
   */
  String getRecentlySent(String type) {
    if(m_recentTable.containsKey(type)){
      LinkedList list = (LinkedList)m_recentTable.get(type);
      if(list.isEmpty())
        return null;
      String text = (String)list.removeFirst(); 
      list.addLast(text);        
      return text;     
    }
    return null;
  }

  String[] getFields() {
    return FIELDS;
  }

  String[] getTypes() {
    return TYPES;
  }
  
  /**
   * Builds a fresh document in the layout the constructor parses and overwrites the config file;
   * parser and I/O errors propagate to the caller.
   */
  void saveConfig() throws XML.DOM.Exception, SAXException, IOException {
    Document doc = XML.dom(PARSER).newDocument();
    Element main = doc.createElement(TAG_MAIN);
    doc.appendChild(main);
    Element config = Report.attach(doc, main, TAG_CONFIG, null);
    Report.attach(doc, config, TAG_USER, userName);
    Element loc = Report.attach(doc, config, TAG_LOCATION, null);
    Report.attach(doc, loc, TAG_X, Integer.toString(lastPosition.x));
    Report.attach(doc, loc, TAG_Y, Integer.toString(lastPosition.y));
    
    Element size = Report.attach(doc, config, TAG_SIZE, null);
    Report.attach(doc, size, TAG_X, Integer.toString(lastSize.width));
    Report.attach(doc, size, TAG_Y, Integer.toString(lastSize.height));
    
    Element directories = Report.attach(doc, config, TAG_DIRECTORIES, null);
    Iterator keys = m_directories.keySet().iterator();
    while(keys.hasNext()){
      String key = (String)keys.next();
      // Directory paths and recent texts are stored as CDATA, so markup characters in them need no
      // escaping.
      CDATASection data = doc.createCDATASection((String)m_directories.get(key));
      Report.attach(doc, directories, key, null)
          .appendChild(data);
    }

    Element recent = Report.attach(doc, main, TAG_RECENT, null);
    // Hashtable key order is unspecified, so fields may be written in any order, but each list is
    // written front to back, newest first.
    Iterator fieldNames = m_recentTable.keySet().iterator();
    while(fieldNames.hasNext()){
      String key = (String)fieldNames.next();
      LinkedList list = (LinkedList)m_recentTable.get(key);
      Iterator entries = list.iterator();
      while(entries.hasNext()){
        CDATASection data = doc.createCDATASection((String)entries.next());
        Report.attach(doc, recent, key, null)
        .appendChild(data);        
      }
    }
    
    FileOutputStream out = new FileOutputStream(m_configFile);
    // The stream is closed even if printing fails.
    try {
      XML.DOM.print(doc, out);
    } finally {
      out.close();
    }
  }
  
  /**
   * Returns the first descendant with the tag in document order, or null when the parent is null
   * or no such element exists; getElementsByTagName searches the whole subtree, not only direct
   * children.
   */
  private static Element getFirstElement(Element e, String tag) {
    if(e==null)
      return null;
    NodeList list = e.getElementsByTagName(tag);
    if(list.getLength()==0)
      return null;
    Node node = list.item(0);
    if(node instanceof Element)
      return (Element)node;
    return null;
  }
}
