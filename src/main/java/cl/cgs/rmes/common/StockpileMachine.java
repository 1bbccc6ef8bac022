/*
 * A composite subsystem reported as a STOCKPILE node with two children: one is picked as up by
 * upSubsystemIndex and the other is returned as down. It also holds in and out stream values, an
 * initial and a maximum quantity, a current quantity qinst and a list of StockpilePoint values.
 * That list grows through addPoint and is emptied by clearPoints. persist, restore and clone carry
 * the index and the four numeric settings, while qinst and the points are held in memory only.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.utilities.StockpilePoint;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;

public class StockpileMachine extends MultipleMachine implements Stockpile {
    static final long serialVersionUID = 1L;
    private int upSubsystemIndex = 0;
    /**
     * These are the values a new machine starts with; restore sets each to 0 instead when its
     * attribute is missing.
     */
    private double inStream = 2000;
    private double outStream = 1000;
    private double q0 = 10000;
    private double qMax = 20000;
    /**
     * Current quantity, changed only through setQInst.
     */
    private double qinst;
    private List<StockpilePoint> stockpilePoints = new ArrayList<StockpilePoint>();

    public StockpileMachine() {

    }

    public StockpileMachine(String name) {
        this(name, name);
    }

    public StockpileMachine(String name, String nick) {
        super(name, nick);
    }

    public int getUpSubsystemIndex() {
        return upSubsystemIndex;
    }

    public void setUpSubsystemIndex(int upSubsystemIndex) {
        this.upSubsystemIndex = upSubsystemIndex;
    }

    public double getQInst() {
        return qinst;
    }

    public void setQInst(double qinst) {
        this.qinst = qinst;
    }

    public double getQ0() {
        return q0;
    }

    public void setQ0(double q0) {
        this.q0 = q0;
    }

    public double getQMax() {
        return qMax;
    }

    public void setQMax(double qMax) {
        this.qMax = qMax;
    }

    /**
     * Both getters return the same inStream value, which setInStream replaces.
     */
    public double getInStreamManual() {
        return inStream;
    }

    public double getInStream() {
        return inStream;
    }

    public void setInStream(double inStreamManual) {
        this.inStream = inStreamManual;
    }

    public double getOutStream() {
        return outStream;
    }

    public void setOutStream(double outStreamManual) {
        this.outStream = outStreamManual;
    }

    public Subsystem getUp() {
        return this.subsystems.get(upSubsystemIndex);
    }

    /**
     * Picks index 0 when up is 1 and index 1 for any other up index, so it assumes exactly two
     * children: up 0 gives down 1, and up 1 gives down 0.
     */
    public Subsystem getDown() {
        return this.subsystems.get((upSubsystemIndex == 1) ? 0 : 1);
    }

    /**
     * indexOf yields -1 when s is not a child, after which getUp throws IndexOutOfBoundsException.
     */
    public void setUp(Subsystem s) {
        this.upSubsystemIndex = this.subsystems.indexOf(s);
    }

    public boolean canDelete(int n) {
        return false;
    }

    public MesNodeType getMesNodeType() {
        return MesNodeType.STOCKPILE;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = super.persist(ctx);
        e.setAttribute("upSubsystemIndex", this.upSubsystemIndex);
        e.setAttribute("q0", this.q0);
        e.setAttribute("qMax", this.qMax);
        e.setAttribute("inStream", this.inStream);
        e.setAttribute("outStream", this.outStream);
        return e;
    }

    public String getDescriptorName() {
        return "StockpileMachine";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        super.restore(e, ctx);
        this.upSubsystemIndex = e.getAttributeAsInt("upSubsystemIndex", 0);
        this.q0 = e.getAttributeAsDouble("q0", 0);
        this.qMax = e.getAttributeAsDouble("qMax", 0);
        this.inStream = e.getAttributeAsDouble("inStream", 0);
        this.outStream = e.getAttributeAsDouble("outStream", 0);
    }

    /**
     * Copies the index and the four settings explicitly onto the object returned by the parent
     * clone; qinst and the point list are not handled here.
     */
    public Object clone() throws CloneNotSupportedException {
        StockpileMachine cloned = (StockpileMachine) super.clone();
        cloned.upSubsystemIndex = this.upSubsystemIndex;
        cloned.q0 = this.q0;
        cloned.qMax = this.qMax;
        cloned.inStream = this.inStream;
        cloned.outStream = this.outStream;
        return cloned;
    }

    /**
     * @see cl.cgs.rmes.historicCore.interfacesRf.Stockpile#clearPoints()
     */
    public void clearPoints() {
        this.stockpilePoints.clear();
    }

    /**
     * @see cl.cgs.rmes.historicCore.interfacesRf.Stockpile#addPoint(cl.cgs.rmes.utilities.StockpilePoint)
     */
    public void addPoint(StockpilePoint stockpilePoint) {
        this.stockpilePoints.add(stockpilePoint);
    }
    /**
     * @see cl.cgs.rmes.historicCore.interfacesRf.Stockpile#getStockpilePoints()
     */
    public List<StockpilePoint> getStockpilePoints() {
        // Returns the live list, so changes made by the caller alter this machine's points.
        return this.stockpilePoints;
    }

}
