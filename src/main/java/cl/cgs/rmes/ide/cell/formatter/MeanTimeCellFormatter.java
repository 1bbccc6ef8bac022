package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.RmesNumberFormat;

/**
 * Formateador de celdas que contienen tiempos medios.
 * <br />
 * La diferencia con {@link DoubleCellFormatter} es que la clase formateadora
 * hija maneja el caso en que se pueda recibir valores {@code null} que se
 * interpreta como sin información por discontinuidad. Además, cuando el valor
 * no permite ser calculado (un tiempo o un porcentaje):
 * <list>
 * <li>{@link Double#NaN} Cuando no se puede realizar el cálculo
 * <li>{@link Double#POSITIVE_INFINITY} Cuando se trata de representar el infinito
 * <li>{@link Double#NEGATIVE_INFINITY} Cuando se trata de representar el -infinito
 * </list>
 * Siempre se debe mostrar el caracter {@code '-'}.
 * 
 * @see IDataCellFormatter
 */
public class MeanTimeCellFormatter extends DoubleCellFormatter {

	public MeanTimeCellFormatter(int decimals, boolean percentual) {
		super(decimals, percentual);
	}
	
	public MeanTimeCellFormatter(int decimals, boolean percentual, boolean showSymbolPercentual) {
		super(decimals, percentual, showSymbolPercentual);
	}

	@Override
	public String format(Object value) {
		try {
			String strValue;
			if(value==null) {
				strValue = "-";
			} else {
				// A non-Double (even an Integer) fails this cast and is caught below, showing "-".
				Double doubleValue = (Double) value;
				// Infinity and NaN both show "-", unlike the parent, which prints "+INF"/"-INF".
				if ((Double.isInfinite(doubleValue))
						|| (Double.isNaN(doubleValue))) {
					strValue = "-";
				} else {
					if (percentual) {
						if (showPerSymbol) {
							strValue = RmesNumberFormat.porcentualFormat(
									decimals, doubleValue);
						} else {
							strValue = RmesNumberFormat.format(decimals,
									doubleValue * 100d);
						}
					} else {
						strValue = RmesNumberFormat
								.format(decimals, doubleValue);
					}
				}
			}
			return strValue;
		} catch (Exception e) {
			e.printStackTrace();
			return "-";
		}

	}
}
