/*
 * Macro event whose MC and MP classification comes from the per-type counts it inherits from
 * MacroEvent, which are fed through processFail. The start is fixed at construction and the end is
 * set later with setTo. Any MC count makes the event MC and rules out MP.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.MacroEvent;

public class EpmMacroEventImpl extends MacroEvent implements EpmMacroEvent {

    private int from;
	private int to;
	private String failureModeId;

	public EpmMacroEventImpl(int beginDate) {
		this.from = beginDate;
	}
	
	public void setTo(int endDate) {
		this.to = endDate;
	}

	// ============================================
	// Interface
	// ==============================================
	@Override
	public int getFrom() {
        return from;
	}
	@Override
	public int getTo() {
		return to;
	}
	@Override
	public boolean isMc() {
		return (getMacroEventCountMc() > 0);
	}

	@Override
	public boolean isMp() {
		// This is the same precedence rule as in the other event types: an event with MC counts is
		// never MP, whatever its MP count is.
		if (getMacroEventCountMc() > 0) {
			return false;
		}
		return (getMacroEventCount(FailureType.MP.ordinal()) > 0);
	}

    @Override
    public String getFailureModeId() {
        return failureModeId;
    }

    public void setFailureModeId(String failureModeId) {
        this.failureModeId = failureModeId;
    }
}
