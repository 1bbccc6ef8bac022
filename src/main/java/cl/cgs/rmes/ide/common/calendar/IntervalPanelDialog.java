/*
 * Shows an IntervalPanel without its popup menu in an application-modal dialog with Accept and
 * Close buttons. Callers run showMe, which blocks until the dialog is disposed, then read isOk and
 * getInterval. Accept stores the validated interval and sets ok only when
 * IntervalPanel.getInterval succeeds; otherwise a warning appears and the dialog stays open.
 * Close, or the window's own close control, leaves ok false and interval null.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class IntervalPanelDialog extends JDialog {
	/**
	 * This is the parent for validation warnings and may be null.
	 */
	private Window window;
	private IInterval source;
	private IntervalPanel panelInterval;
	
	private boolean ok = false;
	private IInterval interval = null;
	private JButton buttonClose;
	private JButton buttonOk;
	private JPanel panelButtons;
	private JPanel panelCenter;

	/**
	 * Creates new form IntervalPanelDialog
	 */
	public IntervalPanelDialog(final Window window, final IInterval source) {
		super(window, Keys.Intervalo, Dialog.ModalityType.APPLICATION_MODAL);
		
		this.window = window;
		this.source = source;
		
		initComponents();
		initI18NResources();
		initValues();
	}
	
	private void initI18NResources() {
		buttonOk.setText(Keys.Aceptar);
		buttonClose.setText(Keys.Cerrar);
	}
	
	private void initValues() {
		// Passing false means no popup menu is installed on the embedded panel.
		panelInterval = new IntervalPanel(source, false);
		panelInterval.setMaximumSize(new Dimension(500, 100));
		
		panelCenter.add(panelInterval);
	}
	
	public boolean isOk() {
		return ok;
	}
	
	public IInterval getInterval() {
		return interval;
	}

	/**
	 * The fixed 600x200 size replaces the size chosen by pack, and a null reference centres the
	 * dialog on the screen.
	 */
	public void showMe() {
		setSize(600, 200);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private void initComponents() {
		panelCenter = new JPanel();
		panelButtons = new JPanel();
		buttonOk = new JButton();
		buttonClose = new JButton();

		// Closing from the title bar skips both button handlers, so ok and interval keep their
		// initial false and null values.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.PAGE_AXIS));
		getContentPane().add(panelCenter, BorderLayout.CENTER);

		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonOk.setText("<Aceptar>");
		buttonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonOkActionPerformed(evt);
			}
		});
		panelButtons.add(buttonOk);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtons.add(buttonClose);

		getContentPane().add(panelButtons, BorderLayout.SOUTH);

		pack();
	}

	/**
	 * ok is set and the dialog disposed only after getInterval returns. A CalendarException leaves
	 * both fields unchanged and the dialog open for another try.
	 */
	private void buttonOkActionPerformed(ActionEvent evt) {
		try {
			interval = panelInterval.getInterval();
			
			ok = true;
			
			dispose();
		}
		catch(CalendarException ex) {
			Utilities.showWarn(window, ex.getMessage());
		}
	}

	private void buttonCloseActionPerformed(ActionEvent evt) {
		interval = null;
		ok = false;
		
		dispose();
	}

	/**
	 * Opens the dialog by itself on the event thread with the interval from
	 * IntervalFactory.create(0, 0), and exits the JVM when the window is closing.
	 */
	public static void main(String args[]) {
		Utilities.loadLookAndFeel();

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				IntervalPanelDialog dialog = new IntervalPanelDialog(null, IntervalFactory.create(0, 0));
				
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				
				dialog.showMe();
			}
		});
	}
}
