/*
 * Computes the probability that at least k of n independent units work, using a closed form for k
 * 1 and a dynamic-programming recurrence otherwise.
 */
package cl.cgs.rmes.probabilisticCore.core;

public class Rushdi {
	
	public static double rushdi (double[] ssR , int k) {
		
		if (k == 1) {
			
			double p = 1;
			for (int i = 0; i < ssR.length ; i ++){
				p *= (1-ssR[i]);
			}
			return 1 - p;
			
		} else	{
			return rushdiGeneral (ssR,k);
		}
	}
	
	/**
	 * After pass i, array[j] holds the probability that at least i+1 of the first j+1 units work.
	 * actualOldValue keeps the previous pass's value before it is overwritten. Needs 1 ≤ k ≤ n.
	 */
	private static double rushdiGeneral (double[] ssR,int k) {
		
		int n = ssR.length;
		double [] array = new double [n];
		
		array[0] = ssR[0];
		for (int j = 1;j < n;j++){
			array[j] = ssR[j] + (1-ssR[j])*array[j - 1]; 
		}
		
		double actualOldValue;
		int j;
		
		for (int i = 1; i < k; i++){
			
			actualOldValue = array[i];
			array[i] = ssR[i] * array[i - 1];
			
			for(j = i + 1; j < n; j++){
				double upperOldValue = actualOldValue;
				actualOldValue = array[j];
				array[j] = ssR[j] * upperOldValue + (1 - ssR[j]) * array[j-1]; 
			}
		}
		
		return array[n - 1];
	}
}
