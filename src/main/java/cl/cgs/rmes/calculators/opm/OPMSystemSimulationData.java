/*
 * Bundles one subsystem's simulated results: a list of tuples and four continuous distributions,
 * all kept exactly as passed to the constructor and never replaced. The two expectation getters
 * compute their values by delegating to the mtboa and mttoa distributions, while every other
 * getter hands back the stored reference itself.
 */
package cl.cgs.rmes.calculators.opm;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;

/**
 * This class contains Arraylist of Tuples, and MTBO(a), MTTO(a), Tbf, TTR
 * continuous distributions simulated distributions.
 */
public class OPMSystemSimulationData {

    private final ArrayList<Tuple> tuples;
    private final IContinuousDistribution mtboa;
    private final IContinuousDistribution mttoa;
    private final IContinuousDistribution tbf;
    private final IContinuousDistribution ttr;

    public OPMSystemSimulationData(ArrayList<Tuple> tuples,
            IContinuousDistribution mtboa,
            IContinuousDistribution mttoa,
            IContinuousDistribution tbf, IContinuousDistribution ttr) {
        this.tuples = tuples;
        this.mtboa = mtboa;
        this.mttoa = mttoa;
        this.tbf = tbf;
        this.ttr = ttr;
    }

    /**
     * The value is computed by the distribution at call time, so a null mtboa given at
     * construction only fails here, not when the object is built.
     */
    public double getMtboaExpectation() {
        return mtboa.getExpectation();
    }

    public double getMttoaExpectation() {
        return mttoa.getExpectation();
    }

    public IContinuousDistribution getTbf() {
        return this.tbf;
    }

    public IContinuousDistribution getTtr() {
        return this.ttr;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it is seen by every other
     * holder of this object.
     */
    public ArrayList<Tuple> getTuples() {
        return tuples;
    }

    public IContinuousDistribution getMtboa() {
        return mtboa;
    }

    public IContinuousDistribution getMttoa() {
        return mttoa;
    }
}
