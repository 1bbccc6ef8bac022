package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.utilities.StockpilePoint;

import java.util.List;

/**
 * A buffer between the upstream and downstream nodes, with flows, initial level Q0, capacity QMax
 * and current level QInst.
 */
public interface Stockpile {

   
    /*
     * Para indicar cual es el indice del subsistema al que le entrega flujo este
     * stockpile, donde 0 es el primero , 1 es el segundo, etc.
    */
	public int getUpSubsystemIndex();
	public void setUpSubsystemIndex(int upSubsystemIndex);
    
    public double getInStream();
    public void setInStream(double inStream);
    public double getOutStream();
    public void setOutStream(double outStream);
    public double getQ0();
    public void setQ0(double q0);
    public double getQMax();
    public void setQMax(double qmax);
    public double getQInst();
    public void setQInst(double qinst);
   
    /**
     * The point list is deprecated; clearPoints stays available.
     */
    @Deprecated
    public List<StockpilePoint> getStockpilePoints();
	
    public String getName();
    public String getNickname();
    
    @Deprecated
    public void addPoint (StockpilePoint p);    
    
    public IMesNode getUp();   
    public IMesNode getDown();
    
    public void clearPoints();
}
