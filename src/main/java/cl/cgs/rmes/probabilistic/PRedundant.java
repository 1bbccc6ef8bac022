/*
 * Models a redundant group of child nodes that works while at least minToWork of them work, and
 * picks a reliability formula from its hot or cold configuration and its reparable flag. Hot
 * non-reparable groups pass the child reliabilities straight to Rushdi with minToWork. Every other
 * combination first calls setValues, which fills the inherited rates, steady-state probabilities
 * and polynomial roots, and then reads those fields. The reliability, MTBF and MTTR methods each
 * repeat the same branch test, so a change to one selection rule must be mirrored in the others.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.HotOrCold;
import cl.cgs.rmes.historicCore.interfacesRf.MesConfigurationType;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.probabilisticCore.core.Rushdi;

/**
 * Sistema redundante: requiere minToWork hijos en funcionamiento.
 */

public class PRedundant extends PMultipleMachine implements Reparaible, HotOrCold {
	
	/**
	 * Minimum number of working children; it stays 0 until setMinToWork is called and is passed as
	 * k to Rushdi.
	 */
	private int minToWork;
	
	/* Por defecto, considerarlo como no reparable.*/
	private MesReparaibleType reparaible;
	
	/* Por defecto, considerarlo como caliente*/
	private MesConfigurationType configuration;
	
	public PRedundant(Subsystem ss){
		super(ss);
		reparaible = MesReparaibleType.No_Reparaible;
		configuration = MesConfigurationType.HOT;
	}

	public void setMinToWork(int minToWork) {
		this.minToWork = minToWork;
	}
	
	/**
	 * Runs its body only while setted is false, so minToWork, configuration and reparaible must be
	 * set before the first calculation. Because && binds tighter than ||, the second branch covers
	 * cold non-reparable groups, or any group whose children's lambda reaches
	 * DistFitterMesData.DEFAULT_LAMBDA, and only fills rates. Hot reparable groups are tested
	 * first and always get the hot model; every other case gets the cold one.
	 */
	private void setValues(){
		if (!setted) {
			if (configuration == MesConfigurationType.HOT && reparaible == MesReparaibleType.Reparaible) {
				setFailureAndRepairRates();
				setsteadyStateProbability();
				setRootsOfPolynomial();
			} else if (configuration == MesConfigurationType.COLD && reparaible == MesReparaibleType.No_Reparaible
							|| this.getChildrenLambda() >= DistFitterMesData.DEFAULT_LAMBDA) {
				setFailureAndRepairRates();
			} else {
				setColdFailureAndRepairRates();
				setColdsteadyStateProbability();
				setRootsOfPolynomial();
			}
			setted = true;
		}
	}

	@Override
	public double getAuxiliarReliability(double t) {
		// The lambda test sends a group whose children reach the default lambda into the
		// non-reparable formulas even when it is marked reparable.
		if (reparaible == MesReparaibleType.No_Reparaible ||
				this.getChildrenLambda() >= DistFitterMesData.DEFAULT_LAMBDA) {
			if (configuration == MesConfigurationType.HOT) {
				double[] ssR = getChildrenReliability(t);
				double r = Rushdi.rushdi(ssR, getMinToWork());
				return r;
			}
			
			if (configuration == MesConfigurationType.COLD) {
				setValues();
				return getNoReparaibleReliability(t);
			}
		}
		
		if (reparaible == MesReparaibleType.Reparaible && configuration == MesConfigurationType.HOT) {
			setValues();			
			return getReparaibleReliability(t);
		}
		
		// Cold reparable groups end here and use the same reparable reliability as the hot case,
		// but with the cold rates that setValues chose.
		setValues();
		return getReparaibleReliability(t);
		
	}

	@Override
	public double getCompleteReliability(double t) {
		if (reparaible == MesReparaibleType.No_Reparaible ||
				this.getChildrenLambda() >= DistFitterMesData.DEFAULT_LAMBDA) {
			if (configuration == MesConfigurationType.HOT) {
				int k = getMinToWork();
				double[] ssR = getCompleteChildrenReliability(t);
				return Rushdi.rushdi(ssR,k);
			}
			
			if (configuration == MesConfigurationType.COLD) {
				setValues();
				return getNoReparaibleReliability(t);
			}
		}
		
		if (reparaible == MesReparaibleType.Reparaible && configuration == MesConfigurationType.HOT) {
			setValues();			
			return getReparaibleReliability(t);
		}
		
		setValues();
		return getReparaibleReliability(t);

	}
	
	/**
	 * Same shape as getChildrenReliability, but it asks each child, in children order, for its
	 * complete reliability.
	 */
	private double[] getCompleteChildrenReliability(double t) {
		double[] ssR = new double[getChildCount()];
		int i = 0;
		for (PSubsystem pss:children) ssR[i++] = pss.getCompleteReliability(t);
		return ssR;
	}

	@Override
	public double getRealMtbf() {
		if (reparaible == MesReparaibleType.No_Reparaible ||
				this.getChildrenLambda() >= DistFitterMesData.DEFAULT_LAMBDA) {
			if (configuration == MesConfigurationType.HOT) {
				int n = 100;
				// Integrates the estimated reliability function from 0 to tf with Simpson's rule
				// over 100 subintervals, because MTBF is the area under R(t).
				return MathUtilities.simpson(estimatedRFunction, 0, tf, n);
			}
			
			if (configuration == MesConfigurationType.COLD) {
				setValues();
				// Example: nstates 2, k 1 and lambda 0.01 give 2/0.01 = 200.
				return nstates/(k*getChildrenLambda());
			}
		}
		
		if (reparaible == MesReparaibleType.Reparaible && configuration == MesConfigurationType.HOT) {
			setValues();
			// Derives MTBF from the probability of the last state and the MTTR: with that
			// probability 0.1 and MTTR 5, the result is (0.9*5)/0.1 = 45.
			return (1-steadyStateProbability[nstates])*getRealMttr()/steadyStateProbability[nstates];
		}
		
		setValues();
		return (1-steadyStateProbability[nstates])*getRealMttr()/steadyStateProbability[nstates];
	}
	
	private double[] getChildrenReliability(double t) {
		double[] ssR = new double[getChildCount()];
		int i = 0;
		for (PSubsystem pss:children) ssR[i++] = pss.getReliability(t);
		return ssR;
	}

	@Override
	public double getRealMttr() {
		if (reparaible == MesReparaibleType.No_Reparaible ||
				this.getChildrenLambda() >= DistFitterMesData.DEFAULT_LAMBDA) {
			if (configuration == MesConfigurationType.HOT) {
				// The result is the plain mean of the children's MTTR; with no children n is 0 and
				// 0*(1/0) gives NaN.
				int n = getChildCount();
				double sum = 0;
				for (PSubsystem pss:children) sum+=pss.getMttr();
				return sum*(1D/n);
			}
			
			if (configuration == MesConfigurationType.COLD) {
				return getMinMttr();
			}
		}
		
		if (reparaible == MesReparaibleType.Reparaible && configuration == MesConfigurationType.HOT) {
			setValues();
			return 1/(mu*nstates);
		}
		
		setValues();
		// Returns 0 instead of dividing when the rate product is zero.
		double den = mu*nstates;
		return den>0 ? 1/den : 0;
	}

	@Override
	public double getRealMtti() {
		// Plain mean of the children's MTTI, or 0 when there are no children.
		int n = getChildCount();
		double sum = 0;
		for (PSubsystem pss : children) sum+=pss.getMtti();
		return n > 0 ? sum*(1D/n) : 0;
	}

	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.REDUNDANT;
	}

	@Override
	public int getMinToWork() {
		return minToWork;
	}

	/**
	 * Shows the name followed by the required working count, e.g. "Pumps (2)".
	 */
	public String toString() {
		return name+" ("+minToWork+")";
	}

	@Override
	public MesReparaibleType getReparaible() {
		return reparaible;
	}

	@Override
	public void setReparaible(MesReparaibleType reparaible) {
		this.reparaible = reparaible;		
	}

	@Override
	public MesConfigurationType getConfiguration() {
		return configuration;
	}

	@Override
	public void setConfiguration(MesConfigurationType configuration) {
		this.configuration = configuration;
	}

}
