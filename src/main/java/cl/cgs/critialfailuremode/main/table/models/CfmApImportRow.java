/*
 * Pairs an imported action plan with the subsystem nick it belongs to, making up one row of the
 * import table.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;

public class CfmApImportRow {
	
	private String ssNick;
	private CriticalFailureActionPlan actionPlan;
	
	public String getSsNick() {
		return ssNick;
	}

	public void setSsNick(String ssNick) {
		this.ssNick = ssNick;
	}

	public CriticalFailureActionPlan getActionPlan() {
		return actionPlan;
	}

	public void setActionPlan(CriticalFailureActionPlan actionPlan) {
		this.actionPlan = actionPlan;
	}
}
