/*
 * Shared propagation constants: impact tolerances, long bounds from 1 to Integer.MAX_VALUE, a
 * limit text and small integer codes.
 */
package cl.cgs.rmes.historicCore.propagationRf;

public interface PropagationConstants {

	double ZERO_IMPACT = 1e-4;
	double DIFF_IMP_TOLERANCE = 1e-5;
	
	long ALG_MAX_LONG = Integer.MAX_VALUE;
	long ALG_MIN_LONG = 1;
	
	String ALG_LIMIT_STRG = "68 [a], 15 [d], 3 [h], 14[m], 7 [s]";
	
	int IC = 2;
	
	int PRODUCTION = 0;
	int OPERATION = 1;		
	
}
