package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.List;

/**
 * Interfaz de estimadores de distribuciones desde datos.
 * <br />
 * @param <DATA> Tipo de datos necesarios para realizar la estimacion.
 */
public interface RmesEstimator<DATA> {
	
	/**
	 * Establece el monitor para verificar si se ha solicitado la interrupcion de la estimacion.
	 * @param monitor monitor de hilo.
	 */
	public void setMonitor(ThreadMonitor monitor);
	
	/**
	 * Realiza la estimacion desde la lista de datos.
	 * <br />
	 * @param data Datos de para estimar la distribucion.
	 */
	public void fit(List<DATA> data);
	
	/**
	 * Retorna la distribucion estimada.
	 * <br />
	 * @see IContinuousDistribution
	 */
	public IContinuousDistribution getDistribution();
	
}
