/*
 * Application-modal dialog for picking a time interval, with two date-time choosers preset to the
 * given interval's start and end. OK parses both dates, checks them with
 * IntervalUtilities.isValid, builds the result through IntervalFactory, sets ok and disposes the
 * dialog. A parse failure or an invalid pair shows a warning and leaves the dialog open. Close,
 * and the registered close key, clear ok and interval. Because showMe blocks until the dialog is
 * disposed, callers read isOk and getInterval after it returns.
 */
package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.actions.dialog.DialogCloseAction;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.ExitWindowAdapter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Permite elegir un intervalo.
 * 
 *
 */
public class RmesDialogIntervalChooser extends JDialog {

	private Dimension dimensionLabel;
	private RmesPanelDateTimeChooser chooserFrom;
	private RmesPanelDateTimeChooser chooserTo;
	private boolean ok;
	private IInterval interval;

	// /////////////////////////////////////////////
	// métodos y constructores de la clase
	// /////////////////////////////////////////////

	public RmesDialogIntervalChooser(Window window, IInterval intv) {
		this(window, intv, null);
	}

	/**
	 * @param dateFormatStr formato de las fechas, puede ser null.
	 */
	public RmesDialogIntervalChooser(Window window, IInterval intv,
			String dateFormatStr) {
		super(window, Keys.get("Intervalo"), Dialog.ModalityType.APPLICATION_MODAL);

		ok = false;
		interval = null;
		// A single size shared by both labels, so the From and To choosers start at the same
		// horizontal position.
		dimensionLabel = new Dimension(70, 19);

		setLayout(new BorderLayout());

		// panel from
		JLabel labelFrom = new JLabel(Keys.get("Desde"));
		labelFrom.setPreferredSize(dimensionLabel);
		chooserFrom = new RmesPanelDateTimeChooser(intv.getFromAsDate(),
				dateFormatStr);
		FLPanel panelFrom = new FLPanel(FLPanel.L).addComps(labelFrom, chooserFrom);
		// The maximum size stops the vertical BoxLayout from stretching each row to fill the
		// dialog's height.
		panelFrom.setMaximumSize(new Dimension(450, 35));

		// panel to
		JLabel labelTo = new JLabel(Keys.get("Hasta"));
		labelTo.setPreferredSize(dimensionLabel);
		chooserTo = new RmesPanelDateTimeChooser(intv.getToAsDate(),
				dateFormatStr);
		FLPanel panelTo = new FLPanel(FLPanel.L).addComps(labelTo, chooserTo);
		panelTo.setMaximumSize(new Dimension(450, 35));

		// from/to
		add(new BXPanel().addComps(panelFrom, panelTo), BorderLayout.CENTER);

		// ok/cancel
		JButton buttonOk = new JButton(Keys.get("Aceptar"));
		buttonOk.addActionListener(new OkListener());
		JButton buttonClose = new JButton(Keys.get("Cerrar"));
		// Both listeners run on every press: one closes the dialog, the other clears the result.
		buttonClose.addActionListener(new DialogCloseAction(this));
		buttonClose.addActionListener(new CloseListener());

		add(new FLPanel(FLPanel.R).addComps(buttonOk, buttonClose), BorderLayout.SOUTH);
		
		UtilitiesGUI.registerCloseKey(this, new CloseListener());
	}

	public void showMe() {
		setSize(500, 160);
		// A null reference component centres the dialog on the screen.
		setLocationRelativeTo(null);
		// Blocks here until dispose, because the dialog is application-modal.
		setVisible(true);
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * @return el intervalo seleccionado, o null si el usuario apretó cerrar.
	 */
	public IInterval getInterval() {
		return interval;
	}

	private class OkListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Either getDate can throw ParseException when the typed text does not match the
				// format; the catch below turns that into a warning.
				Date from = chooserFrom.getDate();
				Date to = chooserTo.getDate();

				if (IntervalUtilities.isValid(from, to)) {
					interval = IntervalFactory.create(from, to);
					ok = true;
					dispose();
				} else {
					// ok stays false and the dialog stays open, so the user can correct the dates.
					Utilities.showWarn(rootPane, Keys.Intervalo_incorrecto);
				}
			} catch (ParseException ex) {
				Utilities.showWarn(rootPane, Keys.Error_de_parseo);
			}
		}
	}

	private class CloseListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ok = false;
			interval = null;
		}
	}

	/**
	 * Demo entry point: builds the dialog on the event dispatch thread with the default interval
	 * and a day-month-year format.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				IInterval interval = Utilities.getDefaultInterval();
				RmesDialogIntervalChooser dialog = new RmesDialogIntervalChooser(
						null, interval, "dd-MM-yyyy");
				dialog.addWindowListener(new ExitWindowAdapter());
				dialog.showMe();
			}
		});
	}
}
