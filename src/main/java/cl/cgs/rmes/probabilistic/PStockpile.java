/*
 * Treats all children as a series chain. Reliability is the product of the child reliabilities,
 * MTBF is the inverse of the summed child lambdas, and MTTR and MTTI are lambda-weighted means.
 * upIndex is only stored here.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class PStockpile extends PMultipleMachine {

	private int upIndex;
	


	public PStockpile(Subsystem ss) {
		super(ss);
	}

	public void setUpIndex(int upIndex) {
		this.upIndex = upIndex;
	}

	@Override
	public double getAuxiliarReliability(double t) {
		double r = 1;
		for (PSubsystem pss:children) r *= pss.getReliability(t);
		return r;
	}

	@Override
	public double getCompleteReliability(double t) {
		double r = 1;
		for (PSubsystem pss:children) r *= pss.getCompleteReliability(t);
		return r;		
	}

	@Override
	public double getRealMtbf() {
		double realMtbf = 0;
		for (PSubsystem pss:children) {
			realMtbf += pss.getLambda();
		}
		// λ 0.01 and 0.04 sum to 0.05, giving an MTBF of 20; no children or all-zero rates give 0.
		return realMtbf > 0 ? 1D/realMtbf : 0;
	}

	@Override
	public double getRealMttr() {
		double sum = 0;
		double sumLambdas = 0;
		for (PSubsystem pss:children) {
			double lambdaChild = pss.getLambda();
			double mttrChild = pss.getMttr();
			// Children that fail more often weigh more: MTTR 2 at λ 0.01 and MTTR 5 at λ 0.04 give
			// (0.02+0.2)/0.05 = 4.4.
			sum += mttrChild*lambdaChild;
			sumLambdas += lambdaChild;
		}
		return sumLambdas > 0 ? sum/sumLambdas : 0;
	}
	
	@Override
	public double getRealMtti() {
		double sum = 0;
		double sumLambdas = 0;
		for (PSubsystem pss:children) {
			double lambdaChild = pss.getLambda();
			double mttiChild = pss.getMtti();
			sum += mttiChild*lambdaChild;
			sumLambdas += lambdaChild;
		}
		return sumLambdas > 0 ? sum/sumLambdas : 0;
	}
	
	@Override
	public MesNodeType getMesNodeType() {
		return MesNodeType.LINEAR;
	}

	@Override
	public int getMinToWork() {
		return 0;
	}
}
