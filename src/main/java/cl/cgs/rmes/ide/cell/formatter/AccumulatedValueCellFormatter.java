/*
 * Formats an AccumulatedValue as text using the decimals and percentual settings inherited from
 * DoubleCellFormatter, and returns "-" for infinite values or for any failure.
 */
package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

/**
 * Formateador de celdas específico para Valores de la clase
 * {@link AccumulatedValue}
 *
 * @see AccumulatedValue
 */
public class AccumulatedValueCellFormatter extends DoubleCellFormatter {

	public AccumulatedValueCellFormatter(int decimals, boolean isPercentual) {
		super(decimals, isPercentual);
	}

	@Override
	public String format(Object value) {
		try {
			// A value that is not an AccumulatedValue throws ClassCastException here, and the
			// catch below turns it into "-".
			AccumulatedValue acValue = (AccumulatedValue) value;
			double doubleValue = acValue.getValue();
			String strValue;
			if ((doubleValue == Double.POSITIVE_INFINITY)
					|| (doubleValue == Double.NEGATIVE_INFINITY)) {
				strValue = "-";
			} else if (percentual) {
				strValue = RmesNumberFormat.porcentualFormat(decimals,
						doubleValue);
			} else {
				strValue = RmesNumberFormat.format(decimals, doubleValue);
			}
			return strValue;
		} catch (Exception e) {
			e.printStackTrace();
			return "-";
		}

	}
}
