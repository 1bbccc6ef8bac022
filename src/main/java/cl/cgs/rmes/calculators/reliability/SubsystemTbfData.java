/*
 * TbfData that also keeps an integer time point; SubsystemTbfListProcessor sets it to the start of
 * the closing failure or, for the final entry, the last failure end.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.imported.fitter.TbfData;

public class SubsystemTbfData extends TbfData {
    
    private final int from;

    public SubsystemTbfData(double tbfInHours, boolean mc, int from) {
        super(tbfInHours, mc);
        this.from = from;
    }
    
    public int getFrom() {
        return from;
    }
    
}
