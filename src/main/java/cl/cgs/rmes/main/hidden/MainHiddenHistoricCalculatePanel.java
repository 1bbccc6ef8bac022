/*
 * Row of controls for entering a from/to date interval by hand. The date choosers and the update
 * button stay disabled until the Manual box is ticked. The button then reports the interval to
 * listeners as a CALCULATE property change, and the box reports its state as MANUAL_ACTIVE.
 * Callers push an interval in with setSelectedInterval and then show it with updateForm.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.RmesPanelDateTimeChooser;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainHiddenHistoricCalculatePanel extends JPanel {

	public static final String CALCULATE = "calculate";
	public static final String MANUAL_ACTIVE = "manual.active";

	private RmesPanelDateTimeChooser chooserFrom;
	private RmesPanelDateTimeChooser chooserTo;
	private JButton buttonUpdate;
	private JCheckBox checkManual;
	private IInterval selectedInterval;

	/**
	 * initComponents runs first so the FlowLayout is in place before initValues adds the
	 * components.
	 */
	public MainHiddenHistoricCalculatePanel() {
		initComponents();
		initValues();
	}

	private void initValues() {
		chooserFrom = new RmesPanelDateTimeChooser("dd-MM-yyyy");
		UtilitiesGUI.recursiveEnabled(chooserFrom, false);

		chooserTo = new RmesPanelDateTimeChooser("dd-MM-yyyy");
		UtilitiesGUI.recursiveEnabled(chooserTo, false);

		buttonUpdate = new JButton("Actualizar");
		buttonUpdate.setEnabled(false);
		buttonUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A valid range fires CALCULATE with the new interval. An invalid range or an
				// unparsable date fires it with null, so listeners receive null in both cases.
				try {
					Date from = chooserFrom.getDate();
					Date to = chooserTo.getDate();
					if (IntervalUtilities.isValid(from, to)) {
						IInterval interval = IntervalFactory.create(from, to);
						firePropertyChange(CALCULATE, null, interval);
					} else {
						firePropertyChange(CALCULATE, null, null);
					}
				} catch (ParseException ex) {
					firePropertyChange(CALCULATE, null, null);
				}
			}
		});

		checkManual = new JCheckBox("Manual");
		checkManual.setSelected(false);
		checkManual.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonUpdate.setEnabled(checkManual.isSelected());
				UtilitiesGUI.recursiveEnabled(chooserFrom, checkManual.isSelected());
				UtilitiesGUI.recursiveEnabled(chooserTo, checkManual.isSelected());
				// The old value passed is the ActionEvent rather than the previous state, and the
				// new value is the Boolean selection.
				firePropertyChange(MANUAL_ACTIVE, e, checkManual.isSelected());
			}
		});

		add(new JLabel("Desde"));
		add(chooserFrom);
		add(new JLabel("Hasta"));
		add(chooserTo);
		add(buttonUpdate);
		add(checkManual);
	}

	public boolean isManualActive() {
		return checkManual.isSelected();
	}

	public void setSelectedInterval(IInterval selectedInterval) {
		this.selectedInterval = selectedInterval;
	}

	/**
	 * Does nothing until an interval has been set, and it only fills the two choosers.
	 */
	public void updateForm() {
		if (selectedInterval == null) {
			return;
		}

		chooserFrom.setDate(selectedInterval.getFromAsDate());
		chooserTo.setDate(selectedInterval.getToAsDate());
	}

	private void initComponents() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
	}

}
