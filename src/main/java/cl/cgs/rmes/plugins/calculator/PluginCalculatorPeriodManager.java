package cl.cgs.rmes.plugins.calculator;

/**
 * Cubre la función tabular sobre por la información establecida
 * en {@link PluginCalculatorPeriodData}. Puede almacenar información de indicadores períodicos.
 *
 */
public class PluginCalculatorPeriodManager {
	// información para períodos.
	private PluginPeriodValue [] array;
	
	/**
	 * m is the number of indicators; one slot per indicator index.
	 */
	public PluginCalculatorPeriodManager(int m) {
		array = new PluginPeriodValue [m];
	}
	
	/**
	 * Overwrites any value already in that slot.
	 */
	public void put (int piIndex, PluginPeriodValue ppvIndex) {
		array [piIndex] = ppvIndex;
	}
	
	public PluginPeriodValue get (int piIndex) {
		return array [piIndex];
	}

	/**
	 * Touches every slot, so none may still be null.
	 */
	public void updateAverage() {
		for (PluginPeriodValue ppv:array) {
			ppv.updateAverage();
		}
	}
	
	public void updateRegression() {
		for (PluginPeriodValue ppv:array) {
			ppv.updateRegression();
		}
	}

}
