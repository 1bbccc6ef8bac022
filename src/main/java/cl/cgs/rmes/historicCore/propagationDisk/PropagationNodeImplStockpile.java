/*
 * Extends the propagation node with a stockpile model: inflow and outflow rates, initial, maximum
 * and instantaneous quantities, and a list of stockpile points. An index picks which of the first
 * two children is upstream, and the other becomes downstream. persist and restore add these values
 * on top of the base node attributes.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.utilities.StockpilePoint;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;

public class PropagationNodeImplStockpile extends PropagationNodeImpl implements Stockpile{

	static final long serialVersionUID = 1L;
	
	//Indice del hijo que apunta hacia arriba
	private int upSubsystemIndex = 0;
	
	/**
	 * These field defaults only apply to newly built nodes; restore falls back to 0 instead when
	 * an attribute is absent.
	 */
	private double inStream = 2000;
	private double outStream = 1000;
	
	private double q0  = 10000;
	private double qMax  = 20000;
	
	private double qinst;
	
	//lista de puntos del pila
	private List<StockpilePoint> stockpilePoints = new ArrayList<>();
	
	public PropagationNodeImplStockpile(IMesNode node) {
		super(node);
	}

	@Override
	public int getUpSubsystemIndex() {
		return upSubsystemIndex;
	}

	@Override
	public void setUpSubsystemIndex(int upSubsystemIndex) {
		this.upSubsystemIndex = upSubsystemIndex;
	}
	
	@Override
	public double getQInst() {
		return qinst;
	}
	
	@Override
	public void setQInst(double qinst) {
		this.qinst = qinst;
	}

	@Override
	public double getQ0() {
		return q0;
	}
	
	@Override
	public void setQ0(double q0) {
		this.q0 = q0;
	}

	@Override
	public double getQMax() {
		return qMax;
	}
	
	@Override
	public void setQMax(double qMax) {
		this.qMax = qMax;
	}


	public double getInStreamManual() {
		return inStream;
	}

	@Override
	public double getInStream() {
		return inStream;
	}

	@Override
	public void setInStream(double inStreamManual) {
		this.inStream = inStreamManual;
	}

	@Override
	public double getOutStream() {
		return  outStream;
	}

	@Override
	public void setOutStream(double outStreamManual) {
		this.outStream = outStreamManual;
	}
	
	public void setUp(Subsystem s){
		 // indexOf returns -1 when s is not among the children, and getUp then fails with an
		 // out-of-range index.
		 upSubsystemIndex = getChilds().indexOf(s);
	}

	@Override
	public void clearPoints() {
		stockpilePoints.clear();
	}

	@Override
	public void addPoint(StockpilePoint stockpilePoint) {
		stockpilePoints.add(stockpilePoint);
	}

	@Override
	public List<StockpilePoint> getStockpilePoints() {
		return stockpilePoints;
	}

	@Override
	public IMesNode getUp() {
		return getChildAt(upSubsystemIndex);
	}
	
	@Override
	public IMesNode getDown() {
		// Assumes exactly two children: index 0 gives child 1 and index 1 gives child 0, while any
		// other index gives an out-of-range position.
		return getChildAt(1-upSubsystemIndex);
	}
	
	@Override
	public String getDescriptorName() {
		return PropagationNodeImplStockpile.class.getName();
	}
	
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = super.persist(ctx);
		e.setAttribute("upSubsystemIndex", upSubsystemIndex);
		e.setAttribute("inStream", inStream);
		e.setAttribute("outStream", outStream);
		e.setAttribute("q0", q0);
		e.setAttribute("qMax", qMax);
		e.setAttribute("qinst", qinst);
		
		// Points are stored as a references group, and restore reads them back into a fresh list,
		// dropping any points held before.
		e.addReferencesGroup("stockpilePoints", "", stockpilePoints, ctx);
		
		return e;
	}
	
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		super.restore(e, ctx);
		upSubsystemIndex = e.getAttributeAsInt("upSubsystemIndex", 0);
		inStream = e.getAttributeAsDouble("inStream", 0);
		outStream = e.getAttributeAsDouble("outStream", 0);
		q0 = e.getAttributeAsDouble("q0", 0);
		qMax = e.getAttributeAsDouble("qMax", 0);
		qinst = e.getAttributeAsDouble("qinst",0);
		stockpilePoints = new ArrayList<>();
		e.getReferencesGroup("stockpilePoints", stockpilePoints, ctx);
		
	}

}
