/*
 * Lets the user pick a value from 0 to count-1 for a TimeType, either by clicking a grid of
 * numbered buttons or by using a spinner below them. The spinner holds the selection, and getValue
 * reads it. Each button click writes its number into the spinner, and the grid places ring buttons
 * on each row. main shows a panel for seconds.
 */
package cl.cgs.rmes.ide.periods.timeSelector;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class TimePanel extends JPanel {

	private TimeType type;
	/**
	 * Initial spinner value. It must lie between 0 and count-1, or the SpinnerNumberModel
	 * constructor throws IllegalArgumentException.
	 */
	private int selectedValue;
	private NumberButton[] buttons;
	private JSpinner spinner;

	public TimePanel(TimeType type) {
		this(type, 0);
	}

	public TimePanel(TimeType type, int selectedValue) {
		this.type = type;
		this.selectedValue = selectedValue;
		initValues();

	}

	private void initValues() {

		setLayout(new GridBagLayout());

		int count = type.getCount();
		int ring = type.getRing();
		buttons = new NumberButton[count];
		GridBagConstraints constraints = new GridBagConstraints();
		Dimension prsize = new Dimension(20, 20);
		for (int i = 0; i < count; i++) {
			buttons[i] = new NumberButton(i);

			buttons[i].setMargin(new Insets(0, 0, 0, 0));
			buttons[i].setMaximumSize(prsize);
			buttons[i].setMinimumSize(prsize);
			buttons[i].setPreferredSize(prsize);
			// The listener reads the spinner field when a click happens, not when the listener is
			// created. The spinner is assigned later in this method, before any click can occur.
			buttons[i].addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					NumberButton button = (NumberButton) e.getSource();
					spinner.setValue(button.getValue());
				}
			});

			// Buttons are placed row by row. For SEC (count 60, ring 10), button 37 goes to column
			// 37 % 10 = 7 and row 3. The division through double and then the cast truncates just
			// as integer division would for these non-negative values.
			constraints.gridx = i % ring;
			constraints.gridy = (int) ((double) i / (double) ring);
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.0D;
			constraints.weighty = 1.0D;
			constraints.fill = GridBagConstraints.BOTH;
			add(buttons[i], constraints);
		}

		spinner = new JSpinner(new SpinnerNumberModel(selectedValue, 0,
				count - 1, 1));
		constraints.gridx = 0;
		// The spinner goes on the row after the buttons. That row is 60 / 10 = 6 for MIN and SEC,
		// and 24 / 6 = 4 for HOUR.
		constraints.gridy = (int) ((double) count / (double) ring);
		// The spinner spans ten grid columns, which is the ring width of MIN and SEC.
		constraints.gridwidth = 10;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		add(spinner, constraints);

		setBorder(new TitledBorder(type.getTitle()));

	}

	public int getValue() {
		// The model was built from int values, so the spinner returns an Integer and this cast
		// holds.
		return (Integer) spinner.getValue();
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				// create frame
				JFrame frame = new JFrame();
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				// add panel
				Container contentPane = frame.getContentPane();
				contentPane.setLayout(new FlowLayout());
				contentPane.add(new TimePanel(TimeType.SEC));

				frame.setSize(800, 600);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}

}
