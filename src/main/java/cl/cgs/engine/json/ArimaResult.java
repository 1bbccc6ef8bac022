/*
 * Holds two double arrays, fpredictPred and fpredictSe, which are set only through the
 * constructor; the getters return the same array objects, so callers can change their contents.
 */
package cl.cgs.engine.json;

public class ArimaResult {

	private double[] fpredictPred;
	private double[] fpredictSe;
	
	public double[] getFpredictPred() {
		return fpredictPred;
	}
	
	public double[] getFpredictSe() {
		return fpredictSe;
	}
		
	public ArimaResult(double[] fpredictPred, double[] fpredictSe) {
		this.fpredictPred = fpredictPred;
		this.fpredictSe = fpredictSe;
	}
	
	
	
}
