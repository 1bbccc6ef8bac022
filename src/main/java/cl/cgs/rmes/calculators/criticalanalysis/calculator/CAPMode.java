package cl.cgs.rmes.calculators.criticalanalysis.calculator;

/**
 * Modos de disponibilidad que maneja la función.
 *
 *
 */
public enum CAPMode {

	/**
	 * The constant order gives ordinal() and values(); reordering changes both.
	 */
	AVAILABILITY,
	GENETIC;
}
