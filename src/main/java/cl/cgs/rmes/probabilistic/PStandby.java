/*
 * Models a standby pair in which child 0 is the main unit and child 1 the standby, so every method
 * reads children 0 and 1 and needs at least two children. Without repair it uses closed-form
 * exponential formulas built from the two children's lambdas. With repair it calls setValues once
 * to fill the inherited cold rates, steady-state probabilities and polynomial roots, then reads
 * those fields.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;

public class PStandby extends PMultipleMachine implements Reparaible {
	
	/* Por defecto, considerarlo como no-reparable.*/
	private MesReparaibleType reparaible;

	public PStandby(Subsystem ss){
		super(ss);
		reparaible = MesReparaibleType.No_Reparaible;
	}

	@Override
	public double getAuxiliarReliability(double t) {
		if (reparaible == MesReparaibleType.No_Reparaible) {
			PSubsystem main = getMain();
			PSubsystem stb = getStandby();
			// Distinct rates use Ra + λa/(λb−λa)·(Ra−Rb). Equal rates would divide by zero there,
			// so the equal-rate form R(t)·(1+λt) is used instead; λ 0.01 at t 100 gives R·2.
			if (main.getLambda() != stb.getLambda()) {
				double ra = Math.exp(-1 * main.getLambda() * t);
				double rb = Math.exp(-1 * stb.getLambda() * t);
				return ra + (main.getLambda()/(stb.getLambda() - main.getLambda())) * (ra - rb);
			} else {
				return main.getReliability(t) * (1 + (main.getLambda() * t));
			}
		}
		setValues();
		return getReparaibleReliability(t);
	}

	@Override
	public double getCompleteReliability(double t) {
		if (reparaible == MesReparaibleType.No_Reparaible) {
			PSubsystem main = getMain();
			PSubsystem stb = getStandby();
			if (main.getLambda() != stb.getLambda()) {
				double ra = Math.exp(-1 * main.getLambda() * t);
				double rb = Math.exp(-1 * stb.getLambda() * t);
				return ra + (main.getLambda()/(stb.getLambda() - main.getLambda())) * (ra - rb);
			} else {
				return main.getCompleteReliability(t) * (1 + (main.getLambda() * t));
			}
		}
		setValues();
		return getReparaibleReliability(t);
	}

	private PSubsystem getMain() {
		return children.get(0);
	}

	private PSubsystem getStandby() {
		return children.get(1);
	}

	@Override
	public double getRealMtbf() {
		if (reparaible == MesReparaibleType.No_Reparaible) {	
			PSubsystem main = children.get(0);
			PSubsystem stb = children.get(1);
			if (main.getLambda() != stb.getLambda()) {
				// Without repair the pair lasts the main's MTBF plus the standby's: λ 0.02 and
				// 0.04 give 50 + 25 = 75, and equal rates of 0.02 give 2/0.02 = 100.
				return (1D/main.getLambda() + 1D/stb.getLambda());
			} else {
				return 2D/main.getLambda();
			}
		}
		setValues();
		return (1-steadyStateProbability[nstates])*getRealMttr()/steadyStateProbability[nstates];
	}

	@Override
	public double getRealMttr() {
		if (reparaible == MesReparaibleType.No_Reparaible) {
			double ma = children.get(0).getMttr();
			double mb = children.get(1).getMttr();
			// Reports the smaller of the two child MTTRs.
			return  ma < mb ? ma : mb;
		}
		setValues();
		double den = mu*nstates;
		return den>0 ? 1/den : 0;
	}

	@Override
	public double getRealMtti() {
		double ma = children.get(0).getMtti();
		double mb = children.get(1).getMtti();
		return ma < mb ? ma : mb;
	}
	
	/**
	 * Combines the two rates as their product over their sum: 0.02 and 0.03 give 0.0006/0.05 =
	 * 0.012. When both rates are zero it returns 0.
	 */
	public double getLambda() {
		PSubsystem main = children.get(0);
		PSubsystem stb = children.get(1);
		double den = (main.getLambda() + stb.getLambda());
		if (den != 0) {
			return (main.getLambda() * stb.getLambda()) / den;
		} else {
			return 0;
		}
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.STANDBY;
	}

	@Override
	public int getMinToWork() {
		// A standby pair needs only one working child.
		return 1;
	}

	@Override
	public MesReparaibleType getReparaible() {
		return reparaible;
	}

	@Override
	public void setReparaible(MesReparaibleType reparaible) {
		this.reparaible = reparaible;
	}

	
	/**
	 * Always uses the cold model. The body runs only while setted is false, so later calls reuse
	 * the fields already filled.
	 */
	private void setValues(){
		if (!setted){
			setColdFailureAndRepairRates();
			setColdsteadyStateProbability();
			setRootsOfPolynomial();
			setted = true;
		}
	}

}
