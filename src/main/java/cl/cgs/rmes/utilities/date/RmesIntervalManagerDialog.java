/*
 * Modal dialog that lists preset date intervals, each computed once from today's midnight when the
 * dialog is built. The caller builds it and calls showMe, which blocks until the dialog is
 * disposed, then reads getSelectedInterval. Accepting by button or double click stores an interval
 * made from the selected option. Closing by button or by the registered close key resets it to
 * null.
 */
package cl.cgs.rmes.utilities.date;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Ofrece intervalos usuales, contados hacia atras desde hoy a las 00:00 (ultimo dia, semana, mes,
 * trimestre, semestre y anho; mes y anho en curso) para elegir uno.
 */
public class RmesIntervalManagerDialog extends JDialog {

	private final DefaultListModel<Option> listModel = new DefaultListModel<Option>();
	private final JList<Option> list = new JList<Option>(listModel);
	private IInterval selectedInterval;

	public RmesIntervalManagerDialog(Window parent) {
		super(parent, Keys.get("Intervalo"), Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Every "last" option ends at today 00:00, so today itself is left out. For example, run
		// on 15/03, the last week spans 08/03 00:00 to 15/03 00:00.
		Date today = DateUtilities.setHourMinutesSecondsMilisToZero(new Date());
		listModel.addElement(new Option(Keys.get("Ultimo_dia"), add(today, Calendar.DAY_OF_MONTH, -1), today));
		listModel.addElement(new Option(Keys.get("Ultima_semana"), add(today, Calendar.DAY_OF_MONTH, -7), today));
		// Calendar.add clamps the day to the shorter month: on 31/05 the last month starts on
		// 30/04.
		listModel.addElement(new Option(Keys.get("Ultimo_mes"), add(today, Calendar.MONTH, -1), today));
		listModel.addElement(new Option(Keys.get("Ultimo_trimestre"), add(today, Calendar.MONTH, -3), today));
		listModel.addElement(new Option(Keys.get("Ultimo_semestre"), add(today, Calendar.MONTH, -6), today));
		listModel.addElement(new Option(Keys.get("Ultimo_anho"), add(today, Calendar.YEAR, -1), today));
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		// cal still holds today at midnight, so day 1 gives the start of the month. Setting
		// day-of-year 1 afterwards gives 1 January of the same year.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date monthStart = cal.getTime();
		cal.set(Calendar.DAY_OF_YEAR, 1);
		Date yearStart = cal.getTime();
		// The current month and year end at tomorrow 00:00 so that today is included.
		Date tomorrow = add(today, Calendar.DAY_OF_MONTH, 1);
		listModel.addElement(new Option(Keys.get("Mes_actual"), monthStart, tomorrow));
		listModel.addElement(new Option(Keys.get("Anho_actual"), yearStart, tomorrow));

		setLayout(new BorderLayout());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first option starts selected, so accepting at once yields the last day.
		list.setSelectedIndex(0);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					accept();
				}
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);

		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton buttonOk = new JButton(Keys.Aceptar);
		buttonOk.addActionListener(e -> accept());
		JButton buttonClose = new JButton(Keys.Cerrar);
		buttonClose.addActionListener(e -> {
			selectedInterval = null;
			dispose();
		});
		panelButtons.add(buttonOk);
		panelButtons.add(buttonClose);
		add(panelButtons, BorderLayout.SOUTH);
		UtilitiesGUI.registerCloseKey(this, e -> {
			selectedInterval = null;
			dispose();
		});
	}

	/**
	 * Returns a new date shifted by amount units of the given Calendar field, leaving the argument
	 * unchanged.
	 */
	private static Date add(Date date, int field, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field, amount);
		return cal.getTime();
	}

	/**
	 * With nothing selected the dialog stays open and the stored interval is left as it was.
	 */
	private void accept() {
		Option option = list.getSelectedValue();
		if (option != null) {
			selectedInterval = IntervalFactory.create(option.from, option.to);
			dispose();
		}
	}

	public void showMe() {
		setSize(420, 320);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * El intervalo elegido, o null si se cerro sin elegir
	 */
	public IInterval getSelectedInterval() {
		return selectedInterval;
	}

	private static class Option {
		private final String name;
		private final Date from;
		private final Date to;

		Option(String name, Date from, Date to) {
			this.name = name;
			this.from = from;
			this.to = to;
		}

		@Override
		public String toString() {
			DateFormatRmes df = DateFormatRmes.getInstance();
			return name + "  (" + df.formatOnlyDateFormatB(from) + " - " + df.formatOnlyDateFormatB(to) + ")";
		}
	}
}
