/*
 * Describes a failure on a node: a from-to span held as ints with Date views, its type, impact and
 * failure mode, and its origin node and cloned node. Children are read through getElementCount and
 * getElementAt, with isComposite telling composites apart. cut, split, duplicate and clone each
 * return an IFailure.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.Date;

public interface IFailure {
	public static final int IMPACT_INT_LIMIT = 1000000;
	public int getOrDate() ;
	public int getFrom();
	public int getTo();
	public double getImpact();
    public int getDurInSecs();
    public double getDurInHours();
	public FailureType getType();
	public boolean isComposite();
	public IFailure cut (IInterval interval);
	public int getElementCount();
	public IFailure getElementAt(int position);
	public IMesNode getNodeOrigin();
	public String getFailureMode();
	public IFailure duplicate();
	public IFailure clone(IMesNode nodeClone);
	public void setImpact(double impact);
	public int getImpactInt();
	public void setImpactInt(int impact);
	public void setFrom(int from);
	public void setTo(int to);
	public IFailure split(int splitPoint);
	public IMesNode getNodeClon();
	public void print(String indent);
	public String toPrint(String indent);
	public void scaleFailures(double factor);
    
	public Date getFromAsDate();
	public Date getToAsDate();
	

	
}
