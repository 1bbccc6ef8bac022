package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

/**
 * Formateador de celdas específico para MTBF de la clase
 * {@link AccumulatedValue}. Muestra "-" para el valor -1 y para los infinitos.
 *
 * @see AccumulatedValue
 */
public class AccumulatedValueMtbfCellFormatter extends DoubleCellFormatter {

	/**
	 * Package-private: only code in this package can create this formatter.
	 */
	AccumulatedValueMtbfCellFormatter(int decimals, boolean percentual) {
		super(decimals, percentual);
	}

	@Override
	public String format(Object value) {
		try {
			AccumulatedValue acValue = (AccumulatedValue) value;
			double doubleValue = acValue.getValue();
			String strValue;

			// El mtbf de la lista de valores fue -1
			if(doubleValue == -1.0) {
				strValue = "-";
			}
			else if((doubleValue == Double.POSITIVE_INFINITY)||(doubleValue == Double.NEGATIVE_INFINITY)) {
				strValue = "-";
			} else if (percentual) {
				strValue = RmesNumberFormat.porcentualFormat(decimals,doubleValue);
			} else {
				strValue = RmesNumberFormat.format(decimals, doubleValue);
			}
			return strValue;
		} catch (Exception e) {
			// Null or wrong-typed input lands here and always yields "-".
			e.printStackTrace();
			return "-";
		}

	}
}
