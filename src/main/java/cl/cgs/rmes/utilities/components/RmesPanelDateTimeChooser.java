package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Selector de fecha (y hora, si el formato la tiene) con calendario desplegable.
 */
public class RmesPanelDateTimeChooser extends JPanel {

	private final JDateChooser chooser;

	/**
	 * Selector con la fecha actual
	 *
	 * @param dateFormatStr
	 *            formato de la fecha; null usa el formato de fecha y hora de RMES
	 */
	public RmesPanelDateTimeChooser(String dateFormatStr) {
		this(new Date(), dateFormatStr);
	}

	/**
	 * @param date
	 *            fecha inicial
	 * @param dateFormatStr
	 *            formato de la fecha; null usa el formato de fecha y hora de RMES
	 */
	public RmesPanelDateTimeChooser(Date date, String dateFormatStr) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// A null format falls back to the RMES date and time pattern, so the field also shows the
		// time.
		String pattern = dateFormatStr != null ? dateFormatStr : DateFormatRmes.fullStringFormatA;
		chooser = new JDateChooser(date, pattern);
		// A fixed preferred size, kept by FlowLayout, leaves room for a full date and time.
		chooser.setPreferredSize(new Dimension(180, 22));
		add(chooser);
	}

	/**
	 * La fecha elegida
	 *
	 * @throws ParseException
	 *             si el campo no tiene una fecha valida
	 */
	public Date getDate() throws ParseException {
		Date date = chooser.getDate();
		// A null date, meaning nothing was chosen or the text could not be read, is reported as a
		// ParseException at offset 0 and is never returned.
		if (date == null) {
			throw new ParseException(Keys.Fecha_con_formato_desconocido, 0);
		}
		return date;
	}

	public void setDate(Date date) {
		chooser.setDate(date);
	}
}
