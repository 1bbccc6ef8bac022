/*
 * Static helper that adds up a vector of Double values and returns the reciprocal: 0.01 and 0.04
 * give 20, and an empty vector gives infinity.
 */
package cl.cgs.rmes.common;

import java.util.Vector;

public abstract class MachineDataComputer {

    private MachineDataComputer() {
        
    }

    public static double computeLinearMtbf(Vector data) {
        double mtbf = 0;
        double n = data.size();
        for (int i = 0; i < n; i++) {
            mtbf = mtbf + ((Double) data.get(i)).doubleValue();
        }
        mtbf = 1 / mtbf;

        return mtbf;
    }
}
