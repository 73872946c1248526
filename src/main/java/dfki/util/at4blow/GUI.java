/*
 * Builds and runs the main window: a row of clickable type labels, one labelled text area per
 * backend field, and a bottom bar with report and settings icons, a clock label and SEND/CLEAR
 * buttons. The frame listens to its own components. Clicking a type label selects it,
 * double-clicking a text area refills it with the text last sent for that field, and clicking the
 * clock opens the time chooser. SEND packs the user name, the chosen date and every field's text
 * into a Report and hands it, with the selected type, to the backend. A timer task refreshes the
 * clock while the window is active. Closing the window stores its position and size in the config
 * before the backend writes back and exits.
 */
package dfki.util.at4blow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/** Main Gui, at4blow. */
public class GUI
	extends JFrame
	implements MouseListener, ActionListener, ComponentListener, WindowListener {

	/**
	 * Supplies the config, the type list and field names, and takes the finished reports in send.
	 */
	private DataBackend m_backend;

	private ReportDialog m_report;

	private JMenuBar m_menueBar;

	/**
	 * Maps each field name to its JTextArea; filled in initPanels and read by getContents and
	 * clearFields.
	 */
	private Hashtable m_text_areas = new Hashtable();

	private JButton m_button_send;

	private JButton m_button_clear;

	private JButton m_button_settings;

	private JButton m_button_workreport;

	/**
	 * The type labels in display order; setSelectedIndex finds the chosen one by identity, not by
	 * text.
	 */
	private Vector m_type_list;

	/**
	 * Text of the label currently drawn lowered; becomes the first type during construction and is
	 * passed to the backend on SEND.
	 */
	private String m_type_selected;

	private JLabel m_clock;

	/**
	 * Starting floor only: initPanels may raise the width and always replaces the height, and
	 * componentResized enforces the result.
	 */
	private Dimension m_minimalWindowSize = new Dimension(366, 100);

	private TimeChooser m_timeChooser;

	private Timer m_timer;

	/**
	 * The currently scheduled clock task, or null while the window is deactivated; the activation
	 * handlers use null as their flag.
	 */
	private TimerTask m_clockupdate;

	private SettingsDialog m_settings;

	/**
	 * Timer task that refreshes the clock label with the date chosen in the time chooser,
	 * formatted with the configured date format. The timer thread hands it on to the Swing
	 * event thread.
	 */
	private static class ClockUpdate extends TimerTask {
		final GUI gui;

		ClockUpdate(GUI gui) {
			this.gui = gui;
		}

		public void run() {
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(this);
				return;
			}
			if (gui.m_clock != null)
				gui.m_clock.setText(gui.m_backend.getConfig().dateFormat.format(gui.m_timeChooser.getDate()));
		}
	}

	/**
	 * initPanels must run before componentResized, because the minimal size is computed there; the
	 * stored size is then clamped before the listeners are added.
	 */
	GUI(DataBackend backend) {
		m_backend = backend;

		Config config = m_backend.getConfig();
		m_report = new ReportDialog(this, config, backend);

		m_timer = new Timer();
		m_timeChooser = new TimeChooser(this);
		m_settings = new SettingsDialog(this, config);
		initPanels();
		initMenue();
		setSize(config.lastSize);
		// Called directly because the component listener is not registered yet, so the stored
		// config size gets the same clamp a user resize would.
		componentResized(null);
		addComponentListener(this);
		addWindowListener(this);
		setLocation(config.lastPosition);

		m_clockupdate = new ClockUpdate(this);
		// First refresh runs at once, then every two seconds.
		m_timer.schedule(m_clockupdate, 0, 2 * 1000);

		// An empty user name opens the settings; updateTitle runs afterwards and reads
		// config.userName at that point.
		if (config.userName.equals(""))
			m_settings.showSettingsDialog();

		updateTitle(config);
	}

	public void updateTitle(Config config) {
		setTitle("At4Blow " + Config.VERSION + " - User " + config.userName);
	}

	/**
	 * Lowers the bevel of the label identical to o and raises all others, recording its text as
	 * the selected type; if o matches no label, all are raised and the previous selection text
	 * stays.
	 */
	private void setSelectedIndex(Object o) {
		Iterator it = m_type_list.iterator();
		while (it.hasNext()) {
			JLabel label = (JLabel) it.next();

			int type;
			if (label == o) {
				type = BevelBorder.LOWERED;
				m_type_selected = label.getText();
			} else
				type = BevelBorder.RAISED;
			label.setBorder(new BevelBorder(type));
		}
	}

	private void initMenue() {
		m_menueBar = new JMenuBar();

		JMenu mmain = new JMenu("Preferences");

		mmain.add(new JMenuItem("Change User"));
		mmain.add(new JMenuItem("Preferences"));

		m_menueBar.add(mmain);
	}

	/**
	 * Builds every panel, derives the minimal window size from the measured labels, and installs
	 * the panels in the content pane, replacing anything already there.
	 */
	private void initPanels() {
		JPanel pLeftButtons = new JPanel(new FlowLayout());
		m_button_settings =
			new JButton(new ImageIcon(getClass().getResource("resources/settings.gif")));
		m_button_settings.addActionListener(this);
		m_button_settings.setPreferredSize(new Dimension(26, 26));
		m_button_settings.setBackground(Color.BLACK);
		m_button_settings.setToolTipText("Settings");

		m_button_workreport =
			new JButton(new ImageIcon(getClass().getResource("resources/report.gif")));
		m_button_workreport.addActionListener(this);
		m_button_workreport.setPreferredSize(new Dimension(26, 26));
		m_button_workreport.setToolTipText("Create Workreport");
		m_button_workreport.setBackground(Color.BLACK);

		pLeftButtons.add(m_button_workreport);
		pLeftButtons.add(m_button_settings);

		JPanel pButtons = new JPanel();
		m_button_send = new JButton("SEND");
		m_button_send.addActionListener(this);
		m_button_clear = new JButton("CLEAR");
		m_button_clear.addActionListener(this);
		pButtons.add(m_button_send);
		pButtons.add(m_button_clear);

		JPanel pClock = new JPanel(new BorderLayout());
		m_clock = new JLabel();
		m_clock.setVerticalAlignment(SwingConstants.CENTER);
		m_clock.setHorizontalAlignment(SwingConstants.CENTER);
		m_clock.setToolTipText("click to change report time...");
		pClock.add(m_clock, BorderLayout.CENTER);
		m_clock.addMouseListener(this);

		JPanel pButtonPanel = new JPanel(new BorderLayout());
		pButtonPanel.add(pLeftButtons, BorderLayout.WEST);
		pButtonPanel.add(pClock, BorderLayout.CENTER);
		pButtonPanel.add(pButtons, BorderLayout.EAST);

		JPanel pSelectionPanel = new JPanel(new FlowLayout());

		// All type labels get one shared preferred size: the largest width and height found plus
		// 20 and 15, so a widest label of 60x16 makes each label 80x31.
		String[] types = m_backend.getTypeList();
		m_type_list = new Vector(types.length);

		Dimension prefDim = new Dimension(0, 0);

		for (int i = 0; i < types.length; i++) {
			JLabel label = new JLabel(types[i], SwingConstants.CENTER);

			label.addMouseListener(this);
			pSelectionPanel.add(label);
			m_type_list.add(label);

			Dimension actDim = label.getPreferredSize();
			if (prefDim.height < actDim.height)
				prefDim.height = actDim.height;
			if (prefDim.width < actDim.width)
				prefDim.width = actDim.width;
		}
		prefDim.width += 20;
		prefDim.height += 15;

		for (int i = 0; i < m_type_list.size(); i++)
			((JLabel) m_type_list.get(i)).setPreferredSize(prefDim);

		// The first type starts selected, so the backend must supply at least one type; an empty
		// Vector makes get(0) throw.
		setSelectedIndex(m_type_list.get(0));

		// Allows 10 pixels of gap per label plus a margin, e.g. four labels of width 80 need
		// (80+10)*4+10 = 370, which raises the floor from 366.
		int width = (prefDim.width + 10) * m_type_list.size() + 10;
		if (m_minimalWindowSize.width < width)
			m_minimalWindowSize.width = width;

		String[] fields = m_backend.getFields();
		JLabel labels[] = new JLabel[fields.length];

		Dimension descriptionSize = new Dimension(0, 0);
		for (int i = 0; i < labels.length; i++) {
			labels[i] = new JLabel(fields[i]);
			labels[i].setVerticalAlignment(SwingConstants.TOP);
			Dimension dim = labels[i].getPreferredSize();

			if (dim.width > descriptionSize.width)
				descriptionSize.width = dim.width;
			if (dim.height > descriptionSize.height)
				descriptionSize.height = dim.height;
		}
		// Widest field label plus 20 becomes the fixed width of the description column in every
		// row.
		descriptionSize.width += 20;

		// One grid row per field, so all text rows share the height equally.
		JPanel pTextPanel = new JPanel(new GridLayout(fields.length, 1));
		for (int field_no = 0; field_no < fields.length; field_no++) {
			JPanel pSingleTextPanel = new JPanel(new BorderLayout());
			JTextArea area = new JTextArea();
			area.setName(fields[field_no]);
			area.addMouseListener(this);
			// The field name is both the area's component name, used by mouseClicked to look up
			// recent text, and the key that getContents puts into the report data.
			m_text_areas.put(fields[field_no], area);

			JScrollPane spane = new JScrollPane(area);

			labels[field_no].setMinimumSize(descriptionSize);
			labels[field_no].setPreferredSize(descriptionSize);
			labels[field_no].setVerticalAlignment(SwingConstants.CENTER);
			labels[field_no].setHorizontalAlignment(SwingConstants.CENTER);
			pSingleTextPanel.add(labels[field_no], BorderLayout.WEST);
			pSingleTextPanel.add(spane);
			pSingleTextPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
			pTextPanel.add(pSingleTextPanel);
		}
		pTextPanel.setBorder(new BevelBorder(BevelBorder.RAISED));

		// The window must be at least three description columns wide and 110 plus 40 pixels per
		// field tall, e.g. three fields give a minimal height of 230.
		int bwidth = descriptionSize.width * 3;
		if (m_minimalWindowSize.width < bwidth)
			m_minimalWindowSize.width = bwidth;

		m_minimalWindowSize.height = 110 + fields.length * 40;

		getContentPane().removeAll();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pSelectionPanel, BorderLayout.NORTH);
		getContentPane().add(pTextPanel, BorderLayout.CENTER);
		getContentPane().add(pButtonPanel, BorderLayout.SOUTH);

		pack();
	}

	/**
	 * Snapshots field name to current text, empty strings included; Report.write leaves empty
	 * values out.
	 */
	private Hashtable getContents() {
		Hashtable t = new Hashtable(m_text_areas.size());
		Iterator keys = m_text_areas.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			JTextArea value = (JTextArea) m_text_areas.get(key);
			t.put(key, value.getText());
		}
		return t;
	}

	public void mouseClicked(MouseEvent e) {
		if ((e.getSource() instanceof JLabel) && (m_type_list.contains(e.getSource()))) {
			setSelectedIndex(e.getSource());
		} else if (e.getSource() instanceof JTextArea) {
			// Single clicks are ignored; only a double click restores text.
			if (e.getClickCount() < 2)
				return;

			String type = ((JTextArea) e.getSource()).getName();
			String text = m_backend.getConfig().getRecentlySent(type);

			// A null result means nothing is recorded for that field, and the area is left
			// unchanged.
			if (text != null)
				((JTextArea) e.getSource()).setText(text);
		} else if (e.getSource() == m_clock) {
			System.out.println(e.getClickCount());
			m_timeChooser.showChooseDialog();
		}
	}

	/** @see MouseListener */
	public void mousePressed(MouseEvent e) {
	}

	/** @see MouseListener */
	public void mouseReleased(MouseEvent e) {
	}

	/** @see MouseListener */
	public void mouseEntered(MouseEvent e) {
	}

	/** @see MouseListener */
	public void mouseExited(MouseEvent e) {
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == m_button_send) {
			System.out.println(m_button_send.getSize());

			String user = m_backend.getConfig().userName;
			Report report = new Report(user, m_timeChooser.getDate(), getContents());

			// The backend returns an error message or null; fields are cleared only on success, so
			// text from a failed send stays for another try.
			String error = m_backend.send(m_type_selected, report);
			if (error != null)
				JOptionPane.showMessageDialog(this, error, "Error", JOptionPane.ERROR_MESSAGE);
			else
				clearFields();
		} else if (source == m_button_clear) {
			clearFields();
		} else if (source == m_button_settings) {
			// The selected state is reset both before and after the dialog, leaving the icon
			// button unselected whatever happened while it was open.
			m_button_settings.setSelected(false);
			m_settings.showSettingsDialog();
			updateTitle(m_backend.getConfig());
			m_button_settings.setSelected(false);
		} else if (source == m_button_workreport) {
			m_button_workreport.setSelected(false);
			m_report.showReportDialog();
			m_button_workreport.setSelected(false);
		} else {
			System.out.println("NOT HANDLED: " + e.getActionCommand());
		}
	}

	private void clearFields() {
		Iterator i = m_text_areas.keySet().iterator();
		while (i.hasNext()) {
			JTextArea area = (JTextArea) m_text_areas.get(i.next());
			area.setText("");
		}
	}

	/**
	 * Grows the current size to the minimum in each dimension on its own, e.g. 300x500 against a
	 * minimum of 366x230 becomes 366x500; larger sizes are kept.
	 */
	public void componentResized(ComponentEvent e) {
		Dimension actSize = getSize();

		if (actSize.height < m_minimalWindowSize.height)
			actSize.height = m_minimalWindowSize.height;
		if (actSize.width < m_minimalWindowSize.width)
			actSize.width = m_minimalWindowSize.width;

		setSize(actSize);
	}

	/** @see ComponentListener */
	public void componentMoved(ComponentEvent e) {
	}

	/** @see ComponentListener */
	public void componentShown(ComponentEvent e) {
	}

	/** @see ComponentListener */
	public void componentHidden(ComponentEvent e) {
	}

	/** @see WindowListener */
	public void windowOpened(WindowEvent e) {
	}

	/** @see WindowListener */
	public void windowClosing(WindowEvent e) {
		System.out.println("ENDE");
		Config config = m_backend.getConfig();

		// Position and size go into the config before writeBackAndExit, which comes last because
		// it ends the program.
		config.lastPosition = getLocation();
		config.lastSize = getSize();

		m_backend.writeBackAndExit();
	}

	/** @see WindowListener */
	public void windowClosed(WindowEvent e) {
	}

	/** @see WindowListener */
	public void windowIconified(WindowEvent e) {
	}

	/** @see WindowListener */
	public void windowDeiconified(WindowEvent e) {
	}

	/** @see WindowListener */
	public void windowActivated(WindowEvent e) {
		// Schedules a fresh task only if none is running, refreshing every second.
		if (m_clockupdate == null && m_timer != null) {
			m_clockupdate = new ClockUpdate(this);
			m_timer.schedule(m_clockupdate, 0, 1 * 1000);
		}
	}

	/** @see WindowListener */
	public void windowDeactivated(WindowEvent e) {
		// The cancelled task is dropped, because java.util.Timer refuses to schedule a cancelled
		// task again; windowActivated builds a new one.
		if (m_clockupdate != null) {
			m_clockupdate.cancel();
			m_clockupdate = null;
		}
	}
}
