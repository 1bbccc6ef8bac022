/*
 * Formats Integer and Double cell values with a fixed number of decimals, optionally as
 * percentages, and parses edited text back into a number. format picks formatInt or formatDbl from
 * the runtime type. parse makes the same percentual and showPerSymbol choices in reverse, so a
 * fraction shown without the symbol is divided by 100 again. Subclasses read the protected fields
 * directly.
 */
package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.text.ParseException;

import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Formateador de celdas para datos {@link java.lang.Double} e
 * {@link java.lang.Integer}
 *
 */
public class DoubleCellFormatter extends ADataCellFormatter {

	private static final transient Logger log = Logger
			.getLogger(DoubleCellFormatter.class);

	/**
	 * decimals is passed to every RmesNumberFormat call; percentual marks the value as a fraction
	 * to show scaled; showPerSymbol switches to the percent helpers instead of scaling by hand.
	 */
	protected int decimals;
	protected boolean percentual;
	protected boolean showPerSymbol;

	/**
	 * Each constructor chains to the four-argument one, with right alignment and no percent symbol
	 * as defaults.
	 */
	public DoubleCellFormatter(int decimals, boolean percentual) {
		this(decimals, percentual, SwingConstants.RIGHT, false);
	}

	public DoubleCellFormatter(int decimals, boolean percentual, int alignment) {
		this(decimals, percentual, alignment, false);
	}

	public DoubleCellFormatter(int decimals, boolean percentual,
			boolean showPerSymbol) {
		this(decimals, percentual, SwingConstants.RIGHT, showPerSymbol);
	}

	public DoubleCellFormatter(int decimals, boolean percentual, int alignment,
			boolean showPerSymbol) {
		this.decimals = decimals;
		this.percentual = percentual;
		this.alignment = alignment;
		this.showPerSymbol = showPerSymbol;
	}

	public int getDecimals() {
		return decimals;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	public boolean isPercentual() {
		return percentual;
	}

	public void setPercentual(boolean percentual) {
		this.percentual = percentual;
	}

	@Override
	public String format(Object value) {
		if (value == null) {
			return "-";
		} else if (value instanceof Integer) {
			return formatInt((Integer) value);
		} else if (value instanceof Double) {
			return formatDbl((Double) value);
		} else {
			// Other Number types, such as Long or Float, are not formatted; they are logged and
			// shown as "-".
			log.error("No es posible formatear " + value
					+ ", no es ni Integer ni Double, Clase: "
					+ value.getClass().getSimpleName());
			return "-";
		}
	}

	private String formatDbl(double doubleValue) {
		// Infinities get signed labels, while NaN falls through to "-".
		if (Double.isInfinite(doubleValue)) {
			if (doubleValue > 0) {
				return "+INF";
			} else {
				return "-INF";
			}
		} else if(Double.isNaN(doubleValue)) {
			return "-";
		} else {
			if (percentual) {
				if(showPerSymbol) {
					return RmesNumberFormat.porcentualFormat(decimals, doubleValue);
				} else {
					// Without the symbol the fraction is scaled here, so 0.125 with one decimal is
					// formatted from 12.5.
					return RmesNumberFormat.format(decimals, doubleValue * 100d);
				}
			} else {
				return RmesNumberFormat.format(decimals, doubleValue);
			}
		}
	}

	private String formatInt(int intValue) {
		if (percentual) {
			// The scaling is int arithmetic and ignores showPerSymbol; inputs above about
			// 21,474,836 overflow before formatting.
			return RmesNumberFormat.format(decimals, intValue * 100);
		} else {
			return RmesNumberFormat.format(decimals, intValue);
		}
	}

	@Override
	public Object parse(String text) throws ParseException {
		if (percentual) {
			if(showPerSymbol) {
				return RmesNumberFormat.porcentualParse(decimals, text);
			} else {
				// This reverses the scaling by hand, so "12.5" parses back to 0.125.
				return RmesNumberFormat.parse(decimals, text) / 100d;
			}
		} else {
			return RmesNumberFormat.parse(decimals, text);
		}

	}
}
