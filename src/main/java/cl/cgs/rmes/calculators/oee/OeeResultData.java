/*
 * Holds the computed OEE losses for one subsystem: one OeeLossData per entry of OeeContext.TYPES,
 * a total time, the raw tuple loss array and grouped loss sums. setTupleLoss derives the groups
 * from the array, counting an entry only when the settings' isUse flag for its type is on, so the
 * settings must be set first. The sums are computed once at that call, so later changes to the
 * settings or the array do not update them.
 */
package cl.cgs.rmes.calculators.oee;

public class OeeResultData {

    private OeeSubsystemSettings fmmodel;
    private OeeLossData[] lossDataArray;

    private double totalTime = 0;
    private double[] tupleloss;
    private double pppLoss;
    private double posibleLoss;
    private double disponibleLoss;
    private double cpLoss;
    private double rendimientoLoss;
    private double efectiveLoss;
    private double calidadLoss;

    public OeeResultData() {
        // Every slot is filled, so the array holds no null entries unless replaced through
        // setLossDataArray.
        int n = OeeContext.TYPES.length;
        lossDataArray = new OeeLossData[n];
        for (int i = 0; i < n; i++) {
            lossDataArray[i] = new OeeLossData();
        }
    }

    /**
     * Same as setFmmodel.
     */
    public void setOeeFailureModeModel(OeeSubsystemSettings fmmodel) {
        this.setFmmodel(fmmodel);
    }

    /**
     * tupleLoss needs at least 11 entries and is kept by reference. Example: with only DCE and OD
     * in use, tuple[0] = 2 and tuple[9] = 3 give posibleLoss = 5.
     */
    public void setTupleLoss(double[] tupleLoss) {

        tupleloss = tupleLoss;

        pppLoss = (getFmmodel().isUse(OeeTupleType.PPP.getIndex())) ? tupleloss[1] : 0;

        posibleLoss = ((getFmmodel().isUse(OeeTupleType.DCE.getIndex())) ? tupleloss[0] : 0)
                + ((getFmmodel().isUse(OeeTupleType.DDL.getIndex())) ? tupleloss[2] : 0)
                + ((getFmmodel().isUse(OeeTupleType.OD.getIndex())) ? tupleloss[9] : 0)
                + ((getFmmodel().isUse(OeeTupleType.ODNP.getIndex())) ? tupleloss[10] : 0);

        efectiveLoss = ((getFmmodel().isUse(OeeTupleType.DO.getIndex())) ? tupleloss[5] : 0)
                + ((getFmmodel().isUse(OeeTupleType.DONP.getIndex())) ? tupleloss[6] : 0)
                + ((getFmmodel().isUse(OeeTupleType.CP.getIndex())) ? tupleloss[7] : 0);

        disponibleLoss = ((getFmmodel().isUse(OeeTupleType.MP.getIndex())) ? tupleloss[3] : 0)
                + ((getFmmodel().isUse(OeeTupleType.MC.getIndex())) ? tupleloss[4] : 0)
                + ((getFmmodel().isUse(OeeTupleType.MPO.getIndex())) ? tupleloss[8] : 0);

        // cpLoss repeats the CP share that is also part of efectiveLoss.
        cpLoss = (getFmmodel().isUse(OeeTupleType.CP.getIndex())) ? tupleloss[7] : 0;

        // performance and quality losses come from the configured ratios, not from the tuple array
        rendimientoLoss = (getFmmodel().isUse(11)) ? 1d - getFmmodel().getPerformance() : 0;
        // With flag 12 on, a quality of 0.95 gives calidadLoss = 0.05.
        calidadLoss = (getFmmodel().isUse(12)) ? 1d - getFmmodel().getQuality() : 0;
    }

    public double getCalidadLoss() {
        return calidadLoss;
    }

    /**
     * Returns 0 until setTupleLoss has run.
     */
    public double getTupleLoss(int param) {
        if (tupleloss != null) {
            return tupleloss[param];
        }
        return 0;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public OeeLossData[] getLossDataArray() {
        return lossDataArray;
    }

    public void setLossDataArray(OeeLossData[] lossDataArray) {
        this.lossDataArray = lossDataArray;
    }

    public double getPppLoss() {
        return pppLoss;
    }

    public double getPosibleLoss() {
        return posibleLoss;
    }

    public double getDisponibleLoss() {
        return disponibleLoss;
    }

    public double getCpLoss() {
        return cpLoss;
    }

    public double getRendimientoLoss() {
        return rendimientoLoss;
    }

    public OeeSubsystemSettings getFmmodel() {
        return fmmodel;
    }

    public void setFmmodel(OeeSubsystemSettings fmmodel) {
        this.fmmodel = fmmodel;
    }

    public double getEfectiveLoss() {
        return efectiveLoss;
    }
    
    
}
