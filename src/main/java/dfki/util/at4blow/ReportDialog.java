/*
 * Builds a dialog that compiles a plain-text work report for the configured user from reports
 * fetched through DataBackend. The header offers a type combination and a period, and clicking the
 * date label opens a TimeChooser whose date anchors every period. Create runs createReport, which
 * turns the type choice into a list of types and calls selectReports to gather matching reports.
 * It then groups each report's data values under their field name, dropping duplicates, and writes
 * configured fields first and any extra keys after them. selectReports also sets m_period_string
 * and m_mailHeader, so it must run before the report text is written.
 */
package dfki.util.at4blow;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReportDialog implements ActionListener, MouseListener, ComponentListener
{
	/**
	 * Period labels offered in m_period; selectReports compares against these exact strings, so a
	 * label changed here but not there falls into its "not implemented" branch.
	 */
	private static final String[] DURATIONS = {
				"the day",
				"yesterday",
				"this week",
				"last week",
				"this month",
				"last month"
			};
	
	private static final DateFormat REPORTDATE = new SimpleDateFormat("EEEE',' dd'.'MM'.'yyyy");
	private static final DateFormat WEEKDATE = new SimpleDateFormat("'Kalenderwoche' ww");
	private static final DateFormat MONTHDATE = new SimpleDateFormat("MMMM yyyy");
	/**
	 * SimpleDateFormat reads "ww" as week of year and "YY" as the two-digit week year, so a week
	 * that crosses the new year is labelled with the year that owns that week.
	 */
	private static final DateFormat STDMAILHEADER = new SimpleDateFormat("'Wochenbericht KW' ww'/'YY");
	
	private JFrame m_parentFrame;
	private JDialog m_dialog;
	private Config m_config;
	private DataBackend m_dataBackend;
	/**
	 * Supplies the anchor date for every period; the dialog object is reused, so a date picked
	 * once stays in effect for later reports.
	 */
	private TimeChooser m_timeChooser = new TimeChooser(m_parentFrame);
	private JButton m_create;
	private JButton m_close;
	private JButton m_mail;
	private JTextArea m_textField;
	private Choice m_period;
	private Choice m_type;
	/**
	 * Set by selectReports and printed in the report header; if no branch there matches, it keeps
	 * its previous value, or null on the first run.
	 */
	private String m_period_string;
	private String m_mailHeader;
	private JLabel m_date_label;
	
	/**
	 * Starting size, and the floor that componentResized enforces.
	 */
	private Dimension m_minimalSize = new Dimension(450, 450);
		
	ReportDialog(JFrame parent, Config config, DataBackend dataBackend) {
		m_parentFrame = parent;
		m_config = config;
		m_dataBackend = dataBackend;
		initDialog();
	}
	
	private void initDialog() {
		m_dialog = new JDialog(m_parentFrame, new StringBuffer("WorkReport for user ").append(m_config.userName).toString());
		m_dialog.getContentPane().setLayout(new BorderLayout());
		m_dialog.setSize(m_minimalSize);
		m_dialog.setLocationRelativeTo(m_parentFrame);
		m_dialog.addComponentListener(this);

		JPanel header1 = new JPanel(new FlowLayout());
		m_create = new JButton("Create");
		m_create.addActionListener(this);
		// Must run before header1.add(m_type), because it is what creates m_type.
		createTypeChoice();
		m_date_label = new JLabel(REPORTDATE.format(m_timeChooser.getDate()));
		m_date_label.addMouseListener(this);
		m_period = new Choice();
		
		for(int i = 0; i < DURATIONS.length; i++)
			m_period.add(DURATIONS[i]);
		
		header1.add(m_create);
		// Container.add returns the component it was given, so the label itself goes into header1
		// and the temporary JPanel is discarded; the same holds on the lines below.
		header1.add(new JPanel().add(new JLabel(" a ")));
		header1.add(m_type);
		header1.add(new JPanel().add(new JLabel(" report for")));
		header1.add(m_period);
		
		JPanel header2 = new JPanel(new FlowLayout());
		header2.add(new JPanel().add(new JLabel("Date: ")));
		header2.add(new JPanel().add(m_date_label));
		
		JPanel header = new JPanel(new GridLayout(2, 1));
		header.add(header1);
		header.add(header2);
		
		m_textField = new JTextArea("Please use the \"Create\" button.");
		JScrollPane field = new JScrollPane(m_textField);
		
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		m_close = new JButton("CLOSE");
		m_close.addActionListener(this);
		m_mail = new JButton("EMail");
		m_mail.addActionListener(this);
		m_mail.setEnabled(false);
		buttons.add(m_mail);
		buttons.add(m_close);
		
		JPanel spacer = new JPanel();
		spacer.setMinimumSize(new Dimension(20,20));
		JPanel spacer2 = new JPanel();
		spacer2.setMinimumSize(new Dimension(20,20));
		
			
		m_dialog.getContentPane().add(header, BorderLayout.NORTH);
		m_dialog.getContentPane().add(field, BorderLayout.CENTER);
		m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		m_dialog.getContentPane().add(spacer, BorderLayout.EAST);
		m_dialog.getContentPane().add(spacer2, BorderLayout.WEST);
		// pack resizes to the preferred size and replaces the setSize above; componentResized then
		// pushes any width or height below m_minimalSize back up.
		m_dialog.pack();
	}
	
	private void createTypeChoice() {
		m_type = new Choice();
		m_type.add("COMPLETE");
		
		recursiveAddChoice(null, 0, m_config.getTypes(), 0);

	}
	
	/**
	 * Fills m_type with type combinations joined by " + ", each listed in config order; prefix is
	 * null only on the first call. With types {A,B,C}: the first call adds A, B and C; the call
	 * with "A" adds "A + B" and "A + C"; the call with "B" adds "B + C". Each call at count 1
	 * returns, so the full "A + B + C" never appears, and only COMPLETE stands for the full set.
	 */
	private void recursiveAddChoice(String prefix, int first, String[] types, int count) {
		if(prefix != null)
			prefix = prefix + " + ";
		else
			prefix = "";
			
		for(int i = first; i < types.length; i++)
			m_type.add(prefix + types[i]);
		
		// Stops once count reaches types.length-2; with fewer than two types this never matches
		// and recursion ends only because the loops run empty.
		if(count == types.length-2) return;
		for(int i = first; i < types.length; i++) {
			recursiveAddChoice(prefix + types[i], i + 1, types, count+1);
		}
	}
	
	private void createReport() {
		String period = m_period.getSelectedItem();
		String type = m_type.getSelectedItem();
		
		// check if chosen type was COMPLETE
		Vector types = new Vector();
		// Walks the configured types so the result keeps config order and holds only known names;
		// "A + C" splits on the escaped " + " into [A, C], and COMPLETE takes every type.
		for(int i = 0; i < m_config.getTypes().length; i++) {
			// The chosen item names its types joined with " + ".
			if(type.equals("COMPLETE"))
				types.add(m_config.getTypes()[i]);
			else if(Arrays.asList(type.split(" \\+ ")).contains(m_config.getTypes()[i]))
				types.add(m_config.getTypes()[i]);
		}
		
		//select Reports
		Collection reports = selectReports(period, types);
		
		//create intern data structure to sort the needed data
		Hashtable summary = new Hashtable();
		
		int longestLine = 0;
		// Every configured field is given an empty list up front, so it always gets a heading in
		// the report even when no report supplies a value.
		for(int i = 0; i < m_config.getFields().length; i++) {
			String field = m_config.getFields()[i];

			summary.put(field, new Vector());
			
			if(field.length() > longestLine) longestLine = field.length();
		}
		
		//process the report list
		for(Iterator i = reports.iterator(); i.hasNext(); ) {
			Report report = (Report)i.next();
			// Reports from other users are skipped, even though the backend returns them.
			if(!report.user.equals(m_config.userName)) continue;
			
			// add new bulletpoints to the list
			for(Iterator fields = report.data.keySet().iterator(); fields.hasNext(); ) {
				String key = (String)fields.next();
				String value = (String)report.data.get(key);
				
				// Keys that are not in the config get their own list here and are written after
				// the configured fields.
				if(! summary.containsKey(key)) summary.put(key, new Vector());
				
				Collection alreadyCollectedData = (Collection)summary.get(key);
				
				// Values that are equal are kept once, and the Vector preserves the order they
				// were first seen.
				if(! alreadyCollectedData.contains(value))
					alreadyCollectedData.add(value);
			}
		}
		
		// write the actual report
		StringBuffer report = new StringBuffer("\t ** Work Report **\n");
		report.append("\nPeriod\t: ").append(m_period_string);
		report.append("\nEmployee\t: ").append(m_config.userName).append("\n\n");

		//first write down the fields we expect to see
		for(int i = 0; i < m_config.getFields().length; i++) {
			// Configured fields are written in config order and then removed from summary, so the
			// next loop sees only extra keys; Hashtable gives those extras no defined order.
			writeDownField(report, m_config.getFields()[i], summary);
			summary.remove(m_config.getFields()[i]);
		}
		
		// write down remaining fields
		for(Iterator i = summary.keySet().iterator(); i.hasNext(); ) 
			writeDownField(report, (String)i.next(), summary);
		
		m_textField.setText(report.toString());
	}
	
	/**
	 * Writes the key, a line of key length plus 2 '=' characters (key "Tasks" gives 7), then one
	 * "* " line per value. The key must be in summary, because get would return null and
	 * iterator() would then throw.
	 */
	private void writeDownField(StringBuffer report, String key, Hashtable summary) {
		report.append("\n").append(key).append(":\n");
		for(int i = 0; i < key.length()+2; i++) {
			report.append('=');
		}
		report.append('\n');
		
		Collection values = (Collection)summary.get(key);
		for(Iterator vals = values.iterator(); vals.hasNext(); ) {
			report.append("* ").append(vals.next().toString()).append('\n');
		}
	}
	
	/**
	 * Gathers the reports for each type into one TreeSet, so Report must have a natural ordering
	 * and reports that compare equal are kept once. The period string and mail header are set
	 * again on every pass with the same value; an empty types vector returns an empty set and
	 * leaves both fields unchanged.
	 */
	public Collection selectReports(String period, Vector types) {
		TreeSet reports = new TreeSet();
		
		for(Iterator i = types.iterator(); i.hasNext(); ) {
			String type = (String)i.next();
			if(period.equals("this week")) {
				reports.addAll(
					m_dataBackend.getWeekReports(
						m_timeChooser.getDate(),
						type));
				m_period_string = WEEKDATE.format(m_timeChooser.getDate());
				m_mailHeader = STDMAILHEADER.format(m_timeChooser.getDate());
			}
			else if(period.equals("last week")) {
				// A week is 7*24*3600*1000 = 604,800,000 ms, which still fits in an int, so this
				// int arithmetic does not overflow.
				Date d = new Date(m_timeChooser.getDate().getTime() - (7 * 24 * 3600 * 1000));
				reports.addAll(
					m_dataBackend.getWeekReports(
						d,
						type));
				m_period_string = WEEKDATE.format(d);
				m_mailHeader = STDMAILHEADER.format(d);
			}
			else if(period.equals("the day")) {
				// There is no per-day query, so the whole week containing the date is fetched and
				// then narrowed with isSameDay.
				Collection myReports = 
					m_dataBackend.getWeekReports(
						m_timeChooser.getDate(),
						type);
				for(Iterator reps = myReports.iterator(); reps.hasNext(); ) {
					Report rep = (Report)reps.next();
					if(rep.isSameDay(m_timeChooser.getDate()))
						reports.add(rep);
				}
				
				m_period_string = REPORTDATE.format(m_timeChooser.getDate());
				m_mailHeader = new StringBuffer("Tagesbericht ").append(m_period_string).toString();
			}
			else if(period.equals("yesterday")) {
				// One day back is 86,400,000 ms from the chooser date, with the time of day kept.
				Date yesterday = new Date(m_timeChooser.getDate().getTime() - (24 * 3600 * 1000));
				Collection myReports = 
					m_dataBackend.getWeekReports(
						yesterday,
						type);
				for(Iterator reps = myReports.iterator(); reps.hasNext(); ) {
					Report rep = (Report)reps.next();
					if(rep.isSameDay(yesterday))
						reports.add(rep);
				}
				
				m_period_string = REPORTDATE.format(yesterday);
				m_mailHeader = new StringBuffer("Tagesbericht ").append(m_period_string).toString();
			}
			else if(period.equals("this month")) {
				// Collects weeks by stepping 7 days back until d leaves the month, then 7 days
				// forward from now the same way, and keeps only reports from now's month. From the
				// 15th this fetches the weeks of the 8th, the 1st and one date in the month
				// before, then the 22nd, the 29th and one date in the month after; the last week
				// fetched in each direction is the one that leaves the month.
				Date now = m_timeChooser.getDate();
				Date d = now;
				Collection myReports =
					m_dataBackend.getWeekReports(
						now,
						type);
				while(d.getMonth() == now.getMonth()) {
					d= new Date(d.getTime() - (7 * 24 * 3600 * 1000));
					myReports.addAll(m_dataBackend.getWeekReports(d, type));
				}
				d = now;
				while(d.getMonth() == now.getMonth()) {
					d= new Date(d.getTime() + (7 * 24 * 3600 * 1000));
					myReports.addAll(m_dataBackend.getWeekReports(d, type));
				}
				for(Iterator reps = myReports.iterator(); reps.hasNext(); ) {
					Report rep = (Report)reps.next();
					if(rep.date.getMonth() == now.getMonth())
						reports.add(rep);
				}
				m_period_string = MONTHDATE.format(now);
				m_mailHeader = new StringBuffer("Monatsbericht ").append(m_period_string).toString();
			}
			else if(period.equals("last month")) {
				// Steps back a week at a time until the date falls in the previous month. It
				// points the chooser there, reuses the "this month" branch, and then restores the
				// chooser, because getDate anchors every other period and the date label too.
				Date savedDate = m_timeChooser.getDate();
				Date d = savedDate;
				while(d.getMonth() == savedDate.getMonth()) {
					d = new Date(d.getTime() - (7 * 24 * 3600 * 1000));
				}
				
				m_timeChooser.setDate(d);
				reports.addAll(selectReports("this month", types));
				m_timeChooser.setDate(savedDate);
			}
			else 
				System.err.println(new StringBuffer("Period evaluation not implemented: ").append(period).toString());
		}
		
		return reports;
	}
	
	/**
	 * setModal must come before show; show then blocks the caller until CLOSE disposes the dialog.
	 */
	void showReportDialog() {
		m_textField.setText("Please use the \"Create\" button.");
		m_dialog.setModal(true);
		m_dialog.show();
	}
	
	public void actionPerformed(ActionEvent e) {
		Object button = e.getSource();
		
		// Dispatch compares event sources by identity with the buttons this class created.
		if(button == m_create)	createReport();
		else if(button == m_close)
			m_dialog.dispose();
		else if(button == m_mail) {
			try {
				Runtime.getRuntime().exec("mailto:contact@mail.example");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		else System.err.println(new StringBuffer("Action not handled: ").append(e.getActionCommand()).toString());
	}

	/**
	 * showChooseDialog is modal, so by the next line the chooser holds the date set by OK, or its
	 * unchanged date after CANCEL.
	 */
	public void mouseClicked(MouseEvent e) {
		if(e.getSource() == m_date_label) {
			m_timeChooser.showChooseDialog();
			m_date_label.setText(REPORTDATE.format(m_timeChooser.getDate()));
		}
	}
	
	public void mousePressed(MouseEvent e) {
	}
	
	public void mouseReleased(MouseEvent e) {
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Width and height are clamped separately: a resize to 300x600 becomes 450x600.
	 */
	public void componentResized(ComponentEvent e) {
		if(e.getSource() == m_dialog) {
			Dimension size = m_dialog.getSize();
			if(size.width < m_minimalSize.width) size.width = m_minimalSize.width;
			if(size.height < m_minimalSize.height) size.height = m_minimalSize.height;
			m_dialog.setSize(size);
		}
	}
	
	public void componentMoved(ComponentEvent e) {}

	public void componentShown(ComponentEvent e) {}

	public void componentHidden(ComponentEvent e) {}
}
