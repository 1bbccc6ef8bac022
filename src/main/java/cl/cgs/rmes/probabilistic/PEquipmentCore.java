/*
 * Builds and precomputes a PEquipment from an Equipment, taking either the imported historic data
 * with its fitted distribution or the user-entered values, then exposes reliability, MTBF, MTTR,
 * maintenance cost and the reliability bound.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.distributions.RmesExponential;

public class PEquipmentCore {

    private PEquipment peq;
    private PEquipmentRealRFunction rFuntion;

    public PEquipmentCore(Equipment eq) {
        IHistoricData hd = eq.getImportedData();
        peq = new PEquipment(eq);
        if (eq.isImportedDataSelected()) {
            peq.setDistribution(hd.getDistribution());
            peq.setMtbf(hd.getMtbf());
            peq.setMttr(hd.getMttr());
            peq.setMtti(hd.getMtti());
            peq.setOperationTime(hd.getOperationTime());
            peq.setCr(hd.getCR());
        } else {
            double mtbf = eq.getUserMtbf();
            // User values assume an exponential law with rate 1/MTBF, e.g. MTBF 200 gives lambda
            // 0.005.
            double lambda = 1.0 / mtbf;
            peq.setDistribution(new RmesExponential(lambda));
            peq.setMtbf(eq.getUserMtbf());
            peq.setMttr(eq.getUserMttr());
            peq.setMtti(eq.getUserMtti());
            peq.setOperationTime(eq.getUserOperationTime());
            peq.setCr(eq.getUserMaintenanceCost());
        }
        
        // Runs after all values are set, because tf, availability and cost read them; calculate()
        // is not called, so only these four steps fill indicators.
        rFuntion = new PEquipmentRealRFunction(peq);
        peq.calculateRFunction();
        peq.calculateMtti();
        peq.calculateAvailability();
        peq.calculateMaintenanceCost();
    }

    public double getReliability(double t) {
        return rFuntion.getValueAt(t);
    }
    
    public double getMtbf(){
        return peq.getMtbf();
    }
    
    public double getMaintenanceCost(){
        return peq.getMaintenanceCost();
    }
    
    public double getMttr(){
        return peq.getMttr();
    }
    
    /**
     * Returns the tf set by calculateRFunction in the constructor.
     */
    public double getReliabilityUpperBound(){
        return peq.getTf();
    }
    
    public IFunction getRFunction(){
        return rFuntion;
    }

}
