/*
 * Matches imported action-plan rows to subsystems as a subsystem visitor walks them, comparing
 * each subsystem's nickname with the row's nickname. A matched row's plan is cloned, bound to the
 * subsystem, renamed if the manager already has that name, and added to the subsystem's critical
 * failure object. Added rows are removed from the shared row list, so afterwards it holds only
 * rows that were not added. getListAsignedSubsystems reports each subsystem that received a plan,
 * once each.
 */
package cl.cgs.critialfailuremode.main.export;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureObject;
import cl.cgs.critialfailuremode.main.table.models.CfmApImportRow;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.ArrayList;
import java.util.List;

public class CfmAutomaticImportVisitor implements ISubsystemVisitor {

	private List<CfmApImportRow> listRows = new ArrayList<>();
	private final CriticalFailureManager manager;
	private final List<Subsystem> listSsAsgined = new ArrayList<>();

	public CfmAutomaticImportVisitor(List<CfmApImportRow> list,
			AcrGuiContext context) {
		// The caller's list is kept rather than copied, so rows removed in visit disappear from it
		// too.
		this.listRows = list;
		this.manager = context.getCfmManager();

	}

	@Override
	public void visit(Subsystem ss) {
		String nick = ss.getNickname();
		List<CfmApImportRow> rows = searchNick(nick);
		if (!rows.isEmpty()) {
			CriticalFailureObject cfmO = this.manager.getCriticalFailureObject(ss);
			for (CfmApImportRow row : rows) {
				CriticalFailureActionPlan actionPlan = row.getActionPlan();
				CriticalFailureActionPlan apCloned = actionPlan.getClone();
				apCloned.setSs(ss);
				String apNameCloned = apCloned.getName().trim();
				// A name already in use gets the smallest free suffix: if "Pump" and "Pump (1)"
				// exist, the clone becomes "Pump (2)".
				if (this.manager.containsActionPlan(apNameCloned)) {
					int apCopyNumber = 1;
					while (this.manager.containsActionPlan(apNameCloned + " (" + apCopyNumber + ")")) {
						apCopyNumber++;
					}
					apCloned.setName(apNameCloned + " (" + apCopyNumber + ")");
				}
				// A plan the object already holds is skipped, and its row stays in listRows.
				if (!cfmO.containsActionPlan(apCloned)) {
					cfmO.addActionPlan(apCloned);
					this.manager.setManualFailureModes(ss, apCloned);
					// The loop walks the separate list built by searchNick, so removing from
					// listRows does not disturb it.
					this.listRows.remove(row);
					if(!this.listSsAsgined.contains(ss)){
						this.listSsAsgined.add(ss);						
					}
				}
			}
		}
	}

	private List<CfmApImportRow> searchNick(String nick) {
		List<CfmApImportRow> list = new ArrayList<>();
		for (CfmApImportRow row : this.listRows) {
			if (nick.equals(row.getSsNick())) {
				list.add(row);
			}
		}
		return list;
	}

	public List<Subsystem> getListAsignedSubsystems() {
		return this.listSsAsgined;
	}

}
