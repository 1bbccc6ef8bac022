/*
 * Macro event that builds its MC and MP weight from failures. Each addFail call adds the cut's
 * duration in hours times each unit's impact to the MC or MP total, then moves the end to that
 * cut's end. The start is set separately through setFrom, and the event counts as empty until that
 * happens.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;

import java.util.List;

public class EpmMacroEventAlg2 implements EpmMacroEvent {

	/**
	 * Integer.MIN_VALUE marks a bound that has not been set yet; isEmpty checks only from.
	 */
	private int from = Integer.MIN_VALUE;
	private int to = Integer.MIN_VALUE;
	private double mcEqDur = 0;
	private double mpEqDur = 0;
    private String failureModeId;


    @Override
	public int getFrom() {
		return from;
	}
	@Override
	public int getTo() {
		return to;
	}

	public boolean isEmpty() {
		return from == Integer.MIN_VALUE;
	}
	
	@Override
	public boolean isMc() {
		return (mcEqDur > 0);
	}

	/**
	 * MC takes precedence, so an event with any MC weight is never MP even if it also has MP
	 * weight.
	 */
	@Override
	public boolean isMp() {
		if (mcEqDur > 0) {
			return false;
		}
		return (mpEqDur > 0);
	}

	// ============================================
	// Input
	// ==============================================
	public void setFrom(int from) {
		this.from = from;
	}

	public void addFail(RmesFailureComposite fail, IInterval cut) {
		List<RmesFailureUnit> units = fail.getUnits();
		// A unit whose type is both MC and MP adds to both totals. For example, a 2-hour cut with
		// impact 0.5 adds 1.0 hour.
		for (RmesFailureUnit unit : units) {
			if (unit.getType().isMc()) {
				this.mcEqDur += cut.getDurInHours() * unit.getImpact();
			}
			if (unit.getType().isMp()) {
				this.mpEqDur += cut.getDurInHours() * unit.getImpact();
			}
		}
		// The end is overwritten rather than maximised, so it always equals the end of the last
		// cut passed in.
		this.to = cut.getTo();
	}

    @Override
    public String getFailureModeId() {
        return failureModeId;
    }

    public void setFailureModeId(String failureModeId) {
        this.failureModeId = failureModeId;
    }
}
