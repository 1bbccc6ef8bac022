/*
 * Pairs the rate failure data with the mean-time failure data; both stay null until their setters
 * are called.
 */
package cl.cgs.rmes.historicCore.util;

public class PropagationDataContainer {
    private PropagationData pDataRate;
    private PropagationData pDataMt;

    public PropagationData getPropDataMt() {
        return pDataMt;
    }

    public void setPropDataMt(PropagationData pDataMt) {
        this.pDataMt = pDataMt;
    }

    public PropagationData getPropDataRate() {
        return pDataRate;
    }

    public void setPropDataRate(PropagationData pDataRate) {
        this.pDataRate = pDataRate;
    }
}
