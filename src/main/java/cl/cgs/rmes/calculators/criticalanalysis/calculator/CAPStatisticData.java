package cl.cgs.rmes.calculators.criticalanalysis.calculator;

/**
 * Clase que mantiene todos los valores obtenidos en la función conversión.
 *
 *
 */
public final class CAPStatisticData {

	/**
	 * consecuenciaEstadistica directa.
	 */
	private double consecuenceDirect;
	/**
	 * consecuenciaEstadistica global.
	 */
	private double consecuence;
	/**
	 * disponibilidad global
	 */
	private double avail;

	/**
	 * Constructor que carga los valores por defecto.
	 *
	 */
	public CAPStatisticData() {
		// The no-arg constructor sets consequence 1, direct consequence 1 and availability 0.5.
		loadDefaults();
	}

	/**
	 * Método para crear el CAPImpacto con sólo la consecuenciaEstadistica directa. Se
	 * utiliza en consecuenciaEstadistica directa.
	 *
	 * @param consecuenceDirect consecuenciaEstadistica directa
	 */
	public CAPStatisticData(double consecuenceDirect) {
		// Only the direct consequence is set here; consecuence and avail keep Java's default of 0,
		// not the values from loadDefaults.
		this.consecuenceDirect = consecuenceDirect;
	}

	/**
	 * Obtiene la consecuenciaEstadistica directa para el subsistema calculado.
	 *
	 * @return la consecuenciaEstadistica directa.
	 */
	public double getImpactDirect() {
		return consecuenceDirect;
	}

	/**
	 * Establece la consecuenciaEstadistica directa del subsistema.
	 *
	 * @param consecuenceDirect La consecuenciaEstadistica directa para ser asignada
	 */
	public void setImpactDirect(double consecuenceDirect) {
		this.consecuenceDirect = consecuenceDirect;
	}

	/**
	 * Obtiene la consecuenciaEstadistica global para el subsistema.
	 *
	 * @return consecuenciaEstadistica global.
	 */
	public double getImpact() {
		return consecuence;
	}

	/**
	 * Establece la consecuenciaEstadistica global del subsistema.
	 *
	 * @param consecuence consecuenciaEstadistica global.
	 */
	public void setImpact(double consecuence) {
		this.consecuence = consecuence;
	}

	/**
	 * Obtiene la disponibilidad para el subsistema.
	 *
	 * @return la disponibilidad.
	 */
	public double getAvail() {
		return avail;
	}

	/**
	 * Establece la disponibilidad para el subsistema.
	 *
	 * @param avail
	 */
	public void setAvail(double avail) {
		this.avail = avail;
	}

	/**
	 * Obtiene la indisponibilidad para este subsitema.
	 *
	 * @return la indisponibilidad calculada.
	 */
	public double getUnavail() {
		// Unavailability is the complement of avail; with the default 0.5 it is 0.5.
		return (1 - avail);
	}

	/**
	 * Obtiene la criticidad para el subsistema.
	 *
	 * @return la criticidad calculada.
	 */
	public double getCritical() {
		// Criticality is unavailability times global consequence. For example, avail 0.9 and
		// impact 0.5 give 0.05.
		return getUnavail() * getImpact();
	}

	/**
	 * Establece los atributos en sus valores por defecto.
	 *
	 */
	public void loadDefaults() {
		// loadDefaults also overwrites values set earlier, so calling it resets any data already
		// stored.
		consecuence = 1;
		consecuenceDirect = 1;
		avail = 0.5;

	}
}
