/*
 * Base for the OEE calculate actions; calculate(showDialog) lets callers recalculate without
 * showing dialogs.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.utilities.SimpleAction;

public abstract class OeeCalculateActionAbstract extends SimpleAction {

	public OeeCalculateActionAbstract(String name) {
		super(name);
	}

	public abstract void calculate(boolean showDialog);
}
