/*
 * Runs an LJOptimization over a three-parameter Weibull function built from 50 fixed sample times
 * and prints the best point and its value. All of the work happens in the constructor; main then
 * calls test, which does nothing more.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.fit.LJOptimization;
import cl.cgs.math.fit.Weibull3P_Simple_PI_Function;

public class Example1Test {

	private double[] data = { 702.0, 765.0, 785.0, 811.0, 835.0, 855.0, 896.0, 902.0, 905.0, 918.0, 919.0, 920.0,
			923.0, 929.0, 936.0, 938.0, 948.0, 950.0, 956.0, 958.0, 958.0, 970.0, 972.0, 978.0, 1009.0, 1009.0,
			1022.0, 1035.0, 1037.0, 1045.0, 1067.0, 1085.0, 1092.0, 1102.0, 1122.0, 1126.0, 1151.0, 1156.0, 1157.0,
			1157.0, 1162.0, 1170.0, 1195.0, 1195.0, 1196.0, 1217.0, 1237.0, 1311.0, 1333.0, 1340.0 };

	public Example1Test() {

		double t1 = data[0];
		Weibull3P_Simple_PI_Function function = new Weibull3P_Simple_PI_Function(data);
		// Starting point and search region scale from the first sample: with t1 = 702 the start is
		// {702, 2, 351} and the region is {351, 1, 175.5}.
		double[] initialX = { t1, 2, t1 * 0.5 };
		double[] initialRegion = { t1 * 0.5, 1, t1 * 0.5 * 0.5 }; // un medio de X
		LJOptimization lj = new LJOptimization(function, initialX, initialRegion);
		lj.setRegionFactors(0.95, 0.9, 0.000001);
		lj.setPasses(2, 22);
		lj.setIterations(21);
		lj.setRandomCount(100);

		lj.optimize();
		
		double[] bestX = lj.getBestX();
		double bestY = lj.getBestY();
		for (Double d : bestX) {

			System.out.println(d);
		}

		System.out.println(bestY);
	}

	public void test() {

	}

	public static void main(String[] args) {

		new Example1Test().test();
	}
}
