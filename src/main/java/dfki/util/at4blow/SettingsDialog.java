/*
 * Holds a modal preferences dialog for the user name and one directory per type configured in
 * Config. initDialog builds a text field for each type and stores it in m_directoryFields under
 * the type name, with a Browse button whose action command "BROWSE_" plus the type routes back to
 * that field. OK writes the name and directories into Config only after checkValues passes. CANCEL
 * reloads every field from Config, so the reused dialog shows the stored values next time. Both
 * dispose the dialog, which ends the modal show.
 */
package dfki.util.at4blow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class SettingsDialog implements ActionListener
{
	private static final String[] periods = 
		{"today", "yesterday", "this week", "last week",
	    										 "this month", "last month"};
	
	private JFrame m_parentFrame;
	private JDialog m_dialog;
	private Config m_config;
	private JButton m_ok;
	private JButton m_cancel;
	private JFileChooser m_chooser;
	private JTextField m_userchooser;
	/**
	 * Maps each type name to its directory field and is filled by createDirectoryPanel.
	 * actionPerformed and checkValues depend on there being an entry for every configured type.
	 */
	private Hashtable m_directoryFields;
	
	SettingsDialog(JFrame parent, Config config) {
		m_parentFrame = parent;
		m_config = config;
		initDialog();
	}
	
	private void initDialog() {
		m_dialog = new JDialog(m_parentFrame, "Preferences");
		
		m_directoryFields = new Hashtable();
		m_dialog.getContentPane().setLayout(new BorderLayout());
		m_dialog.setLocationRelativeTo(m_parentFrame);
		
		JPanel uc = new JPanel(new FlowLayout());
		m_userchooser = new JTextField();
		m_userchooser.setText(m_config.userName);
		m_userchooser.setColumns(15);
		m_userchooser.setHorizontalAlignment(SwingConstants.CENTER);
		uc.add(new JLabel("I'm user "));
		uc.add(m_userchooser);
		uc.add(new JLabel(" and I'd like to use these dirs:"));
		
		// Two grid rows per type: a label, then the field with its Browse button.
		JPanel dirs = new JPanel(new GridLayout(m_config.getTypes().length*2, 1));
		for(int i = 0; i < m_config.getTypes().length; i++) {
			JLabel label = new JLabel(new StringBuffer(m_config.getTypes()[i]).append(":").toString());
			label.setHorizontalAlignment(SwingConstants.LEFT);
			dirs.add(label);
			dirs.add(createDirectoryPanel(m_config.getTypes()[i]));
		}
		
		dirs.setBorder(new BevelBorder(BevelBorder.RAISED));
		
		JPanel buttons = new JPanel(new FlowLayout());
		m_ok = new JButton(" OK ");
		m_ok.addActionListener(this);
		m_cancel = new JButton("CANCEL");
		m_cancel.addActionListener(this);
		buttons.add(m_cancel);
		buttons.add(m_ok);
		
		JPanel spacer = new JPanel();
		spacer.setMinimumSize(new Dimension(20,20));
		JPanel spacer2 = new JPanel();
		spacer2.setMinimumSize(new Dimension(20,20));
		
		m_dialog.getContentPane().add(spacer, BorderLayout.EAST);
		m_dialog.getContentPane().add(spacer2, BorderLayout.WEST);
		m_dialog.getContentPane().add(uc, BorderLayout.NORTH);
		m_dialog.getContentPane().add(dirs, BorderLayout.CENTER);
		m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);

		// pack has to come first, since before layout getSize on the text field returns zero; the
		// minimum width then becomes the packed width plus 100.
		m_dialog.pack();
		Dimension dim = m_userchooser.getSize();
		dim.width += 100;
		m_userchooser.setMinimumSize(dim);
		
		// The width is fixed at 450 and the height is trimmed to 90% of the packed height, so a
		// packed height of 300 gives 270.
		Dimension size = m_dialog.getSize();
		size.width = 450;
		size.height = (int) (size.height * 0.9);
		m_dialog.setSize(size);
		
		m_dialog.setResizable(false);
	}
	
	private JPanel createDirectoryPanel(String name) {
		JPanel dirPanel = new JPanel(new BorderLayout());
		
		JTextField field = new JTextField(m_config.getDirectory(name));
		m_directoryFields.put(name, field);
		dirPanel.add(field, BorderLayout.CENTER);
		
		JButton browse = new JButton("Browse");
		browse.setActionCommand(new StringBuffer("BROWSE_").append(name).toString());
		browse.addActionListener(this);
		dirPanel.add(browse, BorderLayout.EAST);
		
		return dirPanel;
	}
	
	void showSettingsDialog() {
		m_dialog.setModal(true);
		m_dialog.show();
	}
	
	public void actionPerformed(ActionEvent e) {
		Object button = e.getSource();
		
		// Browse commands are tested before the button identities; the OK and CANCEL commands, "
		// OK " and "CANCEL", never start with "BROWSE". The substring skips "BROWSE_", so
		// "BROWSE_X" yields type "X".
		if(e.getActionCommand().startsWith("BROWSE")) {
		 	String type = e.getActionCommand().substring("BROWSE".length()+1);
		 	String dir = ((JTextField)m_directoryFields.get(type)).getText();

		 	// The chooser is created lazily once and reused, and allows only directories.
		 	if(m_chooser == null) {
				m_chooser = new JFileChooser();
				m_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		 	}
		 	m_chooser.setDialogTitle(
			new StringBuffer("AT4BloW Config - Choose ")
				.append(type)
				.append(" Directory.")
				.toString());
		 	// Starts at the parent of the current path so that folder shows up as an entry; a bare
		 	// name has no parent, and JFileChooser treats null as the user's default directory.
		 	m_chooser.setCurrentDirectory(new File(dir).getParentFile());
		 	int status = m_chooser.showDialog(m_dialog, "Select Folder");
		 	// Only an approved choice changes the field; Config is untouched until OK.
		 	if(status == JFileChooser.APPROVE_OPTION) {
		 		String chosen = m_chooser.getSelectedFile().toString();
		 		((JTextField)m_directoryFields.get(type)).setText(chosen);
		 	}
		}
		else if(button == m_ok) {
			// If validation fails the dialog stays open and the edits are kept.
			if(!checkValues()) return;
			
			m_config.userName = m_userchooser.getText();
			
			for(int i = 0; i < m_config.getTypes().length; i++) {
				String key = m_config.getTypes()[i];
				String value = ((JTextField)m_directoryFields.get(key)).getText();
				m_config.setDirectory(key, value);
			}
			
			m_dialog.dispose();
		}
		else if(button == m_cancel){
			
			m_userchooser.setText(m_config.userName);
			
			for(int i = 0; i < m_config.getTypes().length; i++) {
				String key = m_config.getTypes()[i];
				String value = m_config.getDirectory(key);
				((JTextField)m_directoryFields.get(key)).setText(value);
			}
			
			m_dialog.dispose();
		}
		else System.err.println(new StringBuffer("Action not handled: ").append(e.getActionCommand()).toString());
	}

	/**
	 * Rejects an empty user name, then checks each directory with File.exists, so a path to a
	 * plain file also passes. The first failure shows an error and stops; since Hashtable order is
	 * undefined, which invalid entry is reported first is not fixed.
	 */
	private boolean checkValues() {
		if(m_userchooser.getText().equals("")) {
			JOptionPane
				.showMessageDialog(m_dialog, "User name not set!", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		for(Iterator i = m_directoryFields.keySet().iterator(); i.hasNext(); ) {
			String key = (String)i.next();
			String dir = ((JTextField)m_directoryFields.get(key)).getText();
			File f = new File(dir);
			if(!f.exists()) {
				JOptionPane.showMessageDialog(m_dialog, 
						new StringBuffer("Directory ").append(dir)
							.append(" for type ").append(key).append(" invalid!")
							.toString(),
						"Error",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
}
