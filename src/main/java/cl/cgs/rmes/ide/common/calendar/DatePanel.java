package cl.cgs.rmes.ide.common.calendar;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel para elegir una fecha con su hora: un selector de dia y un campo de hora (HH:mm:ss). Cada
 * cambio de la fecha se avisa con la propiedad "DATE".
 */
@SuppressWarnings("serial")
public class DatePanel extends JPanel {

	public static final String DATE = "DATE";
	private static final String DEFAULT_PATTERN = "dd-MM-yyyy";

	private JDateChooser chooserDate;
	private JSpinner spinnerTime;
	/**
	 * Set while setDate writes both components, so the events they fire are muted and listeners
	 * get one notification per setDate.
	 */
	private boolean updating = false;

	public DatePanel(Date date) {
		this(date, false, "", DEFAULT_PATTERN);
	}

	/**
	 * @param date fecha inicial
	 * @param showTitle si el panel lleva un borde con el titulo
	 * @param title titulo del borde
	 * @param datePattern formato (SimpleDateFormat) con que se muestra el dia
	 */
	public DatePanel(Date date, boolean showTitle, String title, String datePattern) {
		initComponents(datePattern);
		if (showTitle) {
			setBorder(BorderFactory.createTitledBorder(title));
		}
		setDate(date);
	}

	private void initComponents(String datePattern) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		// Starts on today only until the constructor's setDate replaces it.
		chooserDate = new JDateChooser(new Date(), datePattern);
		chooserDate.setPreferredSize(new Dimension(160, 20));
		spinnerTime = new JSpinner(new SpinnerDateModel());
		spinnerTime.setEditor(new JSpinner.DateEditor(spinnerTime, "HH:mm:ss"));
		spinnerTime.setPreferredSize(new Dimension(80, 20));
		add(chooserDate);
		add(spinnerTime);

		chooserDate.addPropertyChangeListener("date", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				fireDateChanged();
			}
		});
		spinnerTime.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				fireDateChanged();
			}
		});
	}

	private void fireDateChanged() {
		if (!updating) {
			// The old value is passed as null, so listeners are notified even when the date did
			// not change.
			firePropertyChange(DATE, null, getDate());
		}
	}

	/**
	 * @return la fecha elegida con la hora del campo de hora (sin milisegundos)
	 */
	public Date getDate() {
		Date day = chooserDate.getDate();
		Date time = (Date) spinnerTime.getValue();
		// With no day chosen the result is null, whatever the time field holds.
		if (day == null) {
			return null;
		}
		Calendar cDay = Calendar.getInstance();
		cDay.setTime(day);
		Calendar cTime = Calendar.getInstance();
		cTime.setTime(time);
		cDay.set(Calendar.HOUR_OF_DAY, cTime.get(Calendar.HOUR_OF_DAY));
		cDay.set(Calendar.MINUTE, cTime.get(Calendar.MINUTE));
		cDay.set(Calendar.SECOND, cTime.get(Calendar.SECOND));
		cDay.set(Calendar.MILLISECOND, 0);
		return cDay.getTime();
	}

	public void setDate(Date date) {
		// A null date shows the current date and time instead of an empty field.
		Date value = (date == null) ? new Date() : date;
		updating = true;
		try {
			chooserDate.setDate(value);
			// The spinner gets the full date, but getDate reads back only its hour, minute and
			// second.
			spinnerTime.setValue(value);
		} finally {
			// Reset in finally so that a failing setter does not leave every later change muted.
			updating = false;
		}
		// One notification after both fields hold the new value.
		fireDateChanged();
	}

	/**
	 * Pone un borde con el titulo.
	 */
	public void setTitle(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * @return el selector del dia
	 */
	public JDateChooser getDateChooser() {
		return chooserDate;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		chooserDate.setEnabled(enabled);
		spinnerTime.setEnabled(enabled);
	}
}
