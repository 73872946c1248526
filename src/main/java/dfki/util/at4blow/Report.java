/*
 * Holds one work report (user, date and a map of field names to text) and converts it to and from
 * XML through the project's XML helper. write builds a document whose root AT4BloW holds one
 * WorkReport element with User, Date and one element per non-empty field, then prints it to the
 * file. parse(File) reads every WorkReport under the first AT4BloW element into a TreeSet ordered
 * by compareTo, and parse(Element) turns each such element back into a Report. Both directions
 * format dates with the single REPORTDATE instance. Failures come back as returned messages, null
 * reports or empty collections, with details printed to standard error.
 */
package dfki.util.at4blow;

import dfki.util.xml.XML;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A report contains the information minimal needed to write an XML file
 * with its easily accessable contents
 **/
public class Report implements Comparable {
	static final String TAG_MAIN = "AT4BloW";
	static final String TAG_REPORT = "WorkReport";
	static final String TAG_USER = "User";
	static final String TAG_DATE = "Date";

	/**
	 * The no-argument SimpleDateFormat uses the default locale's short pattern, which drops
	 * seconds; write and parse share it so stored dates read back.
	 */
	static final DateFormat REPORTDATE = new SimpleDateFormat();

	/**
	 * Keys become XML element names on write and come back from element names on parse; values are
	 * the field texts.
	 */
	Hashtable data;

	Date date;

	String user;

	/**
	 * Leaves all fields null; parse(Element) fills them in.
	 */
	public Report() {
	}

	public Report(String user, Date date, Hashtable data) {
		this.user = user;
		this.data = data;
		this.date = date;
	}

	/** Checks whether this report's date falls on the same calendar day as the given date. */
	public boolean isSameDay(Date other) {
		if (date.getDate() != other.getDate())
			return false;
		if (date.getMonth() != other.getMonth())
			return false;
		if (date.getYear() != other.getYear())
			return false;
		return true;
	}

	/** @see java.lang.Comparable*/
	public int compareTo(Object o) {
		if (!(o instanceof Report)) {
			throw new ClassCastException("Can't compare!");
		}
		// Orders by date first; in a TreeSet, two reports that compare equal count as duplicates
		// and only one is kept.
		int byDate = date.compareTo(((Report) o).date);
		if (byDate != 0)
			return byDate;
		// Dates are kept to the minute, so reports of one minute are told apart by user and data.
		return (user + data).compareTo(((Report) o).user + ((Report) o).data);
	}

	/**
	 * Writes this report to the given file. Returns an error message,
	 * or null on success.
	 */
	public String write(File file) {
		// File.canWrite is false for a file that does not exist yet, so the target file must
		// already exist.
		if (!file.canWrite())
			return "Cannot write into file! Check permissions / directory settings";

		Document doc = null;
		try {
			doc = XML.dom(Config.PARSER).newDocument();
		} catch (XML.DOM.Exception e) {
			e.printStackTrace(System.err);
			return "Error while creating XML\n" + e.toString();
		}

		Element main = doc.createElement(TAG_MAIN);
		doc.appendChild(main);

		// A null value creates an empty container element for the child tags.
		Element report = attach(doc, main, TAG_REPORT, null);
		attach(doc, report, TAG_USER, user);
		attach(doc, report, TAG_DATE, REPORTDATE.format(date));

		Iterator i = data.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			String value = (String) data.get(key);
			// Null and empty fields are left out, so after a parse they are absent from the data
			// map.
			if (value != null && !value.equals("")) {
				attach(doc, report, key, value);
			}
		}

		try {
			FileWriter writer = new FileWriter(file);
			// The inner finally closes the writer even when printing throws, before the outer
			// handlers build the message.
			try {
				XML.DOM.print(doc, writer);
			} finally {
				writer.close();
			}
		} catch (SAXException e) {
			e.printStackTrace(System.err);
			return "Error while writing XML.\n" + e.toString();
		} catch (java.io.IOException e) {
			e.printStackTrace(System.err);
			return "Error while creating file.\n" + e.toString();
		}
		return null;
	}

	/** Reads all reports contained in the given file. */
	public static Collection parse(File file) {
		Collection reportsIncluded = new TreeSet();

		Document doc;
		try {
			doc = XML.dom(Config.PARSER).readFrom(new FileReader(file));
		} catch (Exception e) {
			System.err.println("Error while parsing file " + file.toString());
			return reportsIncluded;
		}

		// Only the first AT4BloW element is searched; any later ones are ignored.
		NodeList l_main = doc.getElementsByTagName(Report.TAG_MAIN);
		if (l_main.getLength() == 0) {
			System.err.println(
				"WARNING: cannot find tag "
					+ Report.TAG_MAIN
					+ " in file "
					+ file.toString()
					+ ". File ignored!");
			return reportsIncluded;
		}
		Element e_main = (Element) l_main.item(0);
		// getElementsByTagName matches at any depth below the root element, not just direct
		// children.
		NodeList reports = e_main.getElementsByTagName(Report.TAG_REPORT);
		if (reports.getLength() == 0) {
			System.err.println(
				"WARNING: cannot find tag "
					+ Report.TAG_REPORT
					+ " in file "
					+ file.toString()
					+ ". File ignored!");
			return reportsIncluded;
		}

		for (int repNo = 0; repNo < reports.getLength(); repNo++) {
			Report report = parse((Element) reports.item(repNo));
			// Invalid entries arrive as null and are skipped, and entries that compare equal
			// collapse into one.
			if (report != null)
				reportsIncluded.add(report);
		}
		return reportsIncluded;
	}

	public static Report parse(Element report) {
		Report newReport = new Report();

		// This check finds User and Date at any depth, but the loop below reads only direct
		// children.
		if ((report.getElementsByTagName(Report.TAG_USER).getLength() == 0)
			|| (report.getElementsByTagName(Report.TAG_DATE).getLength() == 0)) {
			System.err.println("Invalid USER/DATE entry.");
			return null;
		}
		newReport.data = new Hashtable();

		Node node = report.getFirstChild();
		while (node != null) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equals(Report.TAG_DATE)) {
					try {
						newReport.date = REPORTDATE.parse(XML.DOM.getText(node));
					} catch (java.text.ParseException e) {
						System.err.println("Invalid Date format. Entry ignored.");
						e.printStackTrace();
						return null;
					}
				} else if (node.getNodeName().equals(Report.TAG_USER)) {
					newReport.user = XML.DOM.getText(node);
				} else {
					// Every other child element becomes a data entry keyed by its tag; a repeated
					// tag overwrites the earlier value.
					newReport.data.put(node.getNodeName(), XML.DOM.getText(node));
				}
			}
			node = node.getNextSibling();
		}
		return newReport;
	}

	/**
	 * Creates a child element under father and adds a text node only for a non-null value.
	 */
	static Element attach(Document doc, Element father, String tag, String value) {
		Element newElement = doc.createElement(tag);
		father.appendChild(newElement);
		if (value != null) {
			newElement.appendChild(doc.createTextNode(value));
		}
		return newElement;
	}

	public String toString() {
		return "Report:\nUser:\t"
			+ user
			+ "\nDate:\t"
			+ date.toString()
			+ "\nData:\t"
			+ data.toString();
	}
}
