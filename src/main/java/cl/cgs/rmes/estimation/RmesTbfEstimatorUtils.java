/*
 * Rejects a time-between-failures list before estimation: it must be non-null and non-empty, hold
 * at least five entries flagged isMc, and those entries' times must have a variance no lower than
 * MIN_VARIANCE; each failure throws RmesTbfEstimatorException with a translated message.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilitarios para la estimacion de distribuciones.
 */
public final class RmesTbfEstimatorUtils {
	
	private static final double MIN_VARIANCE = 0.00027777;
	
	private RmesTbfEstimatorUtils() {
		// NON-CALL
	}
	
	/**
	 * Realiza chequeo de sanidad.
	 * <br />
	 * @param tbfList Lista con los datos.
	 * @throws RmesTbfEstimatorException Datos no validos para estimacion.
	 */
	public static void check(List<TbfData> tbfList) throws RmesTbfEstimatorException {
		if(tbfList == null || tbfList.isEmpty()){
			throw new RmesTbfEstimatorException(Keys.get2("Sin datos para realizar la estimacion"));
		}
		
		int mcCount = 0;
		int n = tbfList.size();
		List<Double> times = new ArrayList<Double>();
		for(int i = 0; i < n; i++){
			TbfData tbf = tbfList.get(i);
			if(tbf.isMc()){
				mcCount++;
				times.add(tbf.getTbf());
			}
		}
		
		// Only isMc entries count, so a list with 4 such entries fails with "(4)" appended even if
		// it holds many other entries.
		if(mcCount < 5){
			throw new RmesTbfEstimatorException(
					Keys.get2("Pocos datos para realizar la estimacion") + " (" + Integer.toString(mcCount) + ")"); 
		}
		
		double variance = MathUtilities.variance(times);
		if(variance < MIN_VARIANCE){
			throw new RmesTbfEstimatorException(
					Keys.get2("Varianza demasiado baja para realizar estimacion") + " (" + RmesNumberFormat.format(4, variance) + ")");
		}		
	}
}
