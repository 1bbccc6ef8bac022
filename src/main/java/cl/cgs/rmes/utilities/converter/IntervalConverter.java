/*
 * Formats an IInterval as its start and end dates, each with its own SimpleDateFormat; a side
 * whose format is null is left out.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IntervalConverter extends AConverter {
	
	private SimpleDateFormat fromFormat;
	private SimpleDateFormat toFormat;

	public IntervalConverter(String fromPattern, String toPattern){
		// A null or empty pattern leaves that side's format null, so that side is left out of the
		// output.
		this.fromFormat = (fromPattern != null && !fromPattern.isEmpty()) ? new SimpleDateFormat(fromPattern) :null;
		this.toFormat = (toPattern != null && !toPattern.isEmpty()) ? new SimpleDateFormat(toPattern) : null;
	}

	public IntervalConverter(SimpleDateFormat fromFormat, SimpleDateFormat toFormat) {
		this.fromFormat = fromFormat;
		this.toFormat = toFormat;
	}

	public void setFromSdf(SimpleDateFormat from) {
		this.fromFormat = from;
	}
	
	public void setToSdf(SimpleDateFormat to) {
		this.toFormat = to;
	}
	
	public void set(SimpleDateFormat from, SimpleDateFormat to) {
		this.fromFormat = from;
		this.toFormat = to;
	}
	
	@Override
	public String format(Object value) {
		// Because it is declared on the raw AConverter type, format takes any Object and rejects
		// null or non-IInterval values with a RuntimeException.
		if (value == null) throw new RuntimeException("El objeto no debe ser nulo");
		if (!(value instanceof IInterval)) throw new RuntimeException("El objeto debe ser instancia de 'IInterval'");
		IInterval interval = (IInterval)value;
		
		// The ' - ' separator is added only when both formats exist; with one format, just that
		// side's text is returned, and with neither, an empty string.
		boolean addSeparator = true;
		String fromStr = "";
		if(this.fromFormat != null) {
			fromStr = this.fromFormat.format(interval.getFromAsDate());
		} else {
			addSeparator = false;
		}
		String toStr = "";
		if (this.toFormat != null) {
			toStr = this.toFormat.format(interval.getToAsDate());
		} else {
			addSeparator = false;
		}
		if (addSeparator)
			return fromStr + " - " + toStr;
		else 
			return fromStr + toStr;
	}

	@Override
	public Object parse(String str) throws ParseException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
