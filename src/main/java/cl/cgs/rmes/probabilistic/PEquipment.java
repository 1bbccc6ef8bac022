/*
 * Models a single equipment as a leaf of the probabilistic tree. Its distribution and its MTBF,
 * MTTR, MTTI, operation time and cost factor are pushed in through the package-private setters.
 * The calculate steps then derive the reliability bound tf, availability, MTTI availability and
 * maintenance cost from those values. Reliability queries go through a PEquipmentRealRFunction
 * bound to this node, which reads the distribution at call time, so setDistribution may come after
 * construction.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.properties.Configuration;

/**
 * Equipment in Probabilistic Model is the leaf that represents the equipment in the RBD
 */
public class PEquipment extends PSubsystem {

    /**
     * Null unless setDistribution is called; the reliability function then falls back to an
     * exponential curve.
     */
    private ARmesDistribution dist;
    private PEquipmentRealRFunction reliabilityFunction;
    /**
     * Cost per intervention, multiplied by the yearly number of failure-repair cycles in
     * calculateMaintenanceCost.
     */
    private double cr;

    public PEquipment(Subsystem ss) {
        super(ss);
        reliabilityFunction = new PEquipmentRealRFunction(this);
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isEquipment() {
        return true;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }
    
    public ARmesDistribution getDistribution(){
        return dist;
    }
    
    void setDistribution(ARmesDistribution dist){
        this.dist = dist;
    }

    @Override
    public void addChild(PSubsystem pss) {
        // Always throws, since an equipment has no children.
        throw new RuntimeException("No es posible agregar nodos a un equipo");
    }

    void setMtbf(double mtbf){
        this.mtbf = mtbf;
    }
    
    void setMttr(double mttr){
        this.mttr = mttr;
    }
    
    void setMtti(double mtti){
        this.mtti = mtti;
    }
    
    void setOperationTime(double ot){
        this.ot = ot;
    }
    
    void setCr(double cr){
        this.cr = cr;
    }
    
    @Override
    public void calculate() {
        // The steps for mtbf, mttr, operation time and MTTI availability are empty here, so those
        // values stay as set. Any Throwable is printed and swallowed, so a failure in one step
        // leaves the later indicators with their previous values.
        try{
            calculateRFunction();
            calculateMtbf();
            calculateOperationTime();
            calculateMttr();
            calculateMtti();
            calculateAvailability();
            calculateMttiAvailability();
            calculateMaintenanceCost();            
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }

    @Override
    void calculateRFunction() {
        tf = RInvFunction.calculateTf(reliabilityFunction);
    }
    
    public PEquipmentRealRFunction getReliabilityFunction(){
        return reliabilityFunction;
    }

    @Override
    void calculateMtbf() {}

    @Override
    void calculateMttr() {}

    @Override
    void calculateOperationTime() {}

    @Override
    void calculateMtti() {
        // Sets mttiAvailability rather than mtti; with both values zero the equipment counts as
        // fully available.
        if(mtbf == 0 && mtti == 0) {
            mttiAvailability = 1.0;
        }else {
            mttiAvailability = (mtbf + mtti) > 0 ? mtbf / (mtbf + mtti) : 0.0;
        }
    }
    
    @Override
    void calculateAvailability() {
        // Example: mtbf 90 and mttr 10 give 0.9; both zero give 1.0.
        if (mtbf == 0 && mttr == 0){
            availability = 1.0;
        }else {
            availability = (mtbf + mttr) > 0 ? mtbf / (mtbf + mttr) : 0.0;
        }
    }

    @Override
    void calculateMttiAvailability() {}    
    
    @Override
    void calculateMaintenanceCost() {
        double hoa = Configuration.getInstance().getAnnualOpHours();
        double denominador = mtbf + mttr;
        // Yearly failure-repair cycles times the cost per cycle, e.g. 8760 / (90 + 10) * 50 =
        // 4380; the result is zero when the cycle length is not positive.
        maintenanceCost = denominador > 0 ? hoa / denominador * cr : 0.0;
    }
    
    @Override
    public double getReliability(double t) {
        return reliabilityFunction.getValueAt(t);
    }

    @Override
    public double getCompleteReliability(double t) {
        return reliabilityFunction.getValueAt(t);
    }

    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.EQUIPMENT;
    }

    @Override
    public int getMinToWork() {
        return 0;
    }

    @Override
    public double getLambda(double t) {
        return getDistribution().getLambda(t);
    }
    
}
