/*
 * Lets the user shift a working date away from the live clock through a modal dialog with two
 * sliders. Only a millisecond offset, m_dateOffset, is stored, and getDate adds it to the current
 * time, so the chosen date moves forward with the clock. The date slider counts days from -124 to
 * 31 and the time slider counts 10-minute steps from -72 to 72, which is plus or minus 12 hours.
 * OK copies the slider offset into m_dateOffset, CANCEL leaves it alone, and RESET zeroes both the
 * offset and the sliders.
 */
package dfki.util.at4blow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeChooser implements ChangeListener, ActionListener {

	private JFrame m_parentFrame;
	private long m_dateOffset;
	private JDialog m_dialog;
	private JSlider m_dateSlider;
	private JSlider m_timeSlider;
	private JButton m_ok;
	private JButton m_reset;
	private JButton m_cancel;
	private JLabel m_timeLabel;
	private long m_chosenTime;
	private DateFormat m_dateFormat;
	
	TimeChooser(JFrame parent) {
		m_dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm (E)");
		
		m_parentFrame = parent;
		m_dateOffset = 0;
		initDialog();

		// JSlider starts at the midpoint of its range, here (-124+31)/2 = -46, so it is moved to
		// today. The label text this change produces is replaced once showChooseDialog sets
		// m_chosenTime.
		m_dateSlider.setValue(0);
	}
	
	private void initDialog() {
		m_dialog = new JDialog(m_parentFrame, "Choose Entry Time");

		m_dateSlider = new JSlider(-124, 31);
		m_dateSlider.setSnapToTicks(true);
		m_dateSlider.addChangeListener(this);
		
		JPanel dateSliderPane = new JPanel(new BorderLayout());
		dateSliderPane.add(new JLabel("Date: "), BorderLayout.WEST);
		dateSliderPane.add(m_dateSlider, BorderLayout.CENTER);

		// Each step is 10 minutes, so 72 steps is 12 hours in either direction.
		m_timeSlider = new JSlider(-72, 72);
		m_timeSlider.setSnapToTicks(true);
		m_timeSlider.addChangeListener(this);
		
		JPanel timeSliderPane = new JPanel(new BorderLayout());
		timeSliderPane.add(new JLabel("Time: "), BorderLayout.WEST);
		timeSliderPane.add(m_timeSlider, BorderLayout.CENTER);

		JPanel sliderPanel = new JPanel(new GridLayout(2, 1));
		sliderPanel.add(dateSliderPane);
		sliderPanel.add(timeSliderPane);
		sliderPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
	
		JPanel buttonPanel = new JPanel(new FlowLayout());
		m_ok = new JButton(" OK ");
		m_ok.addActionListener(this);
		m_cancel = new JButton("CANCEL");
		m_cancel.addActionListener(this);
		m_reset = new JButton("RESET");
		m_reset.setToolTipText("Resets the time sliders to the current time.");
		m_reset.addActionListener(this);
		buttonPanel.add(m_reset);
		buttonPanel.add(m_cancel);
		buttonPanel.add(m_ok);
		
		m_timeLabel = new JLabel(getDate().toString());
		
		JPanel lowerPanel = new JPanel(new BorderLayout());
		lowerPanel.add(m_timeLabel, BorderLayout.CENTER);
		lowerPanel.add(buttonPanel, BorderLayout.EAST);
				
		
		JPanel main = new JPanel(new BorderLayout());
		main.add(sliderPanel, BorderLayout.CENTER);
		main.add(lowerPanel, BorderLayout.SOUTH);

		m_dialog.getContentPane().add(main);
		
		m_dialog.setSize(478, 128);
		m_dialog.setLocationRelativeTo(m_parentFrame);
		m_dialog.setResizable(false);
	}
	
	Date getDate() {
		long actual = (new Date()).getTime();
		actual += m_dateOffset;
		return new Date(actual);
	}
	
	/**
	 * Stores the difference from now so later getDate calls follow the clock; a date one day ahead
	 * gives 86,400,000. The sliders are not moved, so a later OK replaces this offset with the
	 * slider value.
	 */
	void setDate(Date date) {
		m_dateOffset = date.getTime() - new Date().getTime();
	}

	/**
	 * m_chosenTime is fixed once per opening, so moving a slider previews an offset from that
	 * moment and not from a clock that keeps moving.
	 */
	int showChooseDialog() {
		// The label previews the sliders' offset from the current clock, as OK will set it.
		m_chosenTime = new Date().getTime();
		m_timeLabel.setText(m_dateFormat.format(new Date(m_chosenTime + getTicks())));
		m_dialog.setModal(true);
		m_dialog.show();
		return 0;
	}
	
	private long getTicks() {
		// 3600L makes the day term long arithmetic, and the time term is at most 72*600*1000 =
		// 43,200,000, which fits in an int. Date -1 with time 3 gives -86,400,000 + 1,800,000 =
		// -84,600,000 ms.
		return (m_dateSlider.getValue() * 3600L * 24 * 1000) + (m_timeSlider.getValue() * 600 * 1000);
	}
	
	public void stateChanged(ChangeEvent e) {
		m_timeLabel.setText(m_dateFormat.format(new Date(m_chosenTime + getTicks())));
	}
	
	public void actionPerformed(ActionEvent e) {
		Object button = e.getSource();
		
		if(button == m_ok) {
			// Saves only the offset, not an absolute time, so getDate keeps following the clock
			// after the dialog closes.
			m_dateOffset = getTicks();
			m_dialog.dispose();
		}
		else if(button == m_cancel){
			m_dialog.dispose();
		}
		else if(button == m_reset) {
			// The label is set explicitly because setValue(0) on a slider already at 0 fires no
			// change event, so stateChanged would not refresh it.
			m_dateOffset = 0;
			m_chosenTime = new Date().getTime();
			m_timeSlider.setValue(0);
			m_dateSlider.setValue(0);
			m_timeLabel.setText(m_dateFormat.format(new Date(m_chosenTime + getTicks())));
		}
	}
}
