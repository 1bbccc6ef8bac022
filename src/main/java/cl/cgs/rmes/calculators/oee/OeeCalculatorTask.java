/*
 * Wraps a prepared OeeCalculator as an indeterminate task whose run() performs the calculator's
 * full recursive calculation.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

public class OeeCalculatorTask extends IndeterminateMesTask {

	private final OeeCalculator calculator;

	public OeeCalculatorTask(OeeCalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public void run() {
		calculator.calculate();
	}
}
