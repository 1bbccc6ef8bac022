/*
 * Fits the double Weibull with a genetic algorithm over slightly wider bounds (b from 1.0, d up to
 * 1.0), then computes the expectation and calculateR. The implicit super() first runs the default
 * parameter constructor, so tf reflects those defaults, and varianza is not computed.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.fit.AcceleratedGeneticAlgorithm;
import cl.cgs.math.fit.MLEDoubleWeibullFunction;

import java.util.List;

public class RmesDoubleWeibullTest extends RmesDoubleWeibull
{

	int iteracionesC=0;
	int iteracionesD=0;
	int iteracionesB=0;
	public RmesDoubleWeibullTest(List<Double> times) throws ArithmeticException
	{
    	super.loadData(times);

		double mins[]= {0.0001,1.0,0.001,0.01};
		double max[]= {0.01,10.0,0.1,1.0};

    	MLEDoubleWeibullFunction func= new MLEDoubleWeibullFunction(times);

    	AcceleratedGeneticAlgorithm ga= new AcceleratedGeneticAlgorithm(func, mins, max);
    	double values[]= ga.run();
		// Takes fin from the last element, which is the maximum only if the times are sorted
		// ascending; an empty list throws here.
		fin= times.get(times.size()-1);
		a= values[0];
		b= values[1];
		c= values[2];
		d= values[3];

		calculateExpectation();
		calculateR(times);


	}
	 
}
