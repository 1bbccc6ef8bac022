/*
 * Formats and parses Doubles through RmesNumberFormat, choosing between the plain and percentual
 * methods and whether a fixed decimal count is passed; the default constructor uses two decimals
 * and is not percentual.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.text.ParseException;

public class DoubleRmesConverter extends AConverter<Double> {
	/**
	 * A decimals value of -1 or lower means no count is passed, which leaves the choice to the
	 * RmesNumberFormat overloads that take none.
	 */
	public static final int UNDEFINED = -1;
	private int decimals;
	private boolean percentual;

	public DoubleRmesConverter() {
		this(2, false);
	}

	public DoubleRmesConverter(int decimals) {
		this(decimals, false);
	}

	public DoubleRmesConverter(int decimals, boolean percentual) {
		this.decimals = decimals;
		this.percentual = percentual;
	}

	public int getDecimals() {
		return decimals;
	}

	public boolean isPercentual() {
		return percentual;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	public void setPercentual(boolean percentual) {
		this.percentual = percentual;
	}

	@Override
	public String format(Double value) {
		if (value == null) {
			return getNullString();
		}
		// For example, decimals 3 with percentual true calls porcentualFormat(3, value), while
		// decimals -1 with percentual false calls format(value).
		if (decimals > UNDEFINED) {
			if (percentual) {
				return RmesNumberFormat.porcentualFormat(decimals, value);
			} else {
				return RmesNumberFormat.format(decimals, value);
			}
		} else {
			if (percentual) {
				return RmesNumberFormat.porcentualFormat(value);
			} else {
				return RmesNumberFormat.format(value);
			}

		}
	}

	@Override
	public Double parse(String str) throws ParseException {
		// This mirrors format's choice of branch, so text that format produced is read back with
		// the same decimals and mode.
		if (decimals > UNDEFINED) {
			if (percentual) {
				return RmesNumberFormat.porcentualParse(decimals, str);
			} else {
				return RmesNumberFormat.parse(decimals, str);
			}
		} else {
			if (percentual) {
				return RmesNumberFormat.porcentualParse(str);
			} else {
				return RmesNumberFormat.parse(str);
			}

		}
	}
}
