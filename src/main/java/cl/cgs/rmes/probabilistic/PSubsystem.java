/*
 * Abstract node of the probabilistic tree. It holds a Subsystem's name and nickname, its children
 * and parent, and the computed figures: MTBF, MTTR, MTTI, availability, operation time and cost.
 * Subclasses fill those fields through the package-private calculate methods, and the getters only
 * return stored values, so they read zero until calculation has run. The preOrden and postOrden
 * walks let a visitor reach every node.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public abstract class PSubsystem implements IMesNode{
	
    protected String name;
    protected String nick;

    protected Subsystem subsystem;
    
    /**
     * Children are kept in insertion order. addChild also sets each child's parent, so adding
     * straight to this list, which getChilds exposes, leaves the parent unset.
     */
    protected List<PSubsystem> children;
    protected PSubsystem parent;
    
	protected double impact;
	
	/**
	 * Time window bounds: the constructor sets t0 to 0, while tf is left for subclasses to set.
	 */
	protected double t0;
	protected double tf;
	
	protected double mtbf;
	protected double mttr;
	protected double mtti;
	
	protected double availability;
	protected double mttiAvailability;
	
	/**
	 * Total Operation Time
	 */
	protected double ot;
	
	protected double maintenanceCost;
	
	public abstract boolean isEquipment();
	public abstract double getReliability(double time);
	public abstract double getCompleteReliability(double time);
	abstract void calculate();
	abstract void calculateRFunction();
	abstract void calculateMtbf();
	abstract void calculateOperationTime();
	abstract void calculateMttr();
	abstract void calculateMtti();
	abstract void calculateAvailability();
	abstract void calculateMttiAvailability();
	abstract void calculateMaintenanceCost();

	
	/**
	 * Reads the name and nickname once here; they are not refreshed from the Subsystem afterwards.
	 */
	public PSubsystem(Subsystem ss){
		this.subsystem = ss;
		this.name = subsystem.getName();
		this.nick = subsystem.getNickname();
		this.children = new ArrayList<PSubsystem>();
		this.t0 = 0D;
	}

	@Override
	public PSubsystem getChildAt(int childIndex) {
		return children.get(childIndex);
	}

	public Subsystem getSubsystem(){
		return subsystem;
	}
	
	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public PSubsystem getParent() {
		return parent;
	}

	@Override
	public int getIndex(TreeNode node) {
		return  children.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public Enumeration children() {
		return Collections.enumeration(children);
	}
	
	public void addChild(PSubsystem pss) {
		children.add(pss);
		pss.setParent(this);
	}
	
	@Override
	public void preOrden(IMesNodeVisitor visitor) {
		visitor.visit(this);
		for (PSubsystem pss:children) pss.preOrden(visitor);
	}
	
	@Override
	public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
		visitor.visit(this);
		for (PSubsystem pss:children) pss.preOrdenSafe(visitor);
	}

	@Override
	public void postOrden(IMesNodeVisitor visitor) {
		// Visits the children before the node itself, which is the order needed when a parent's
		// figures are computed from its children's.
		for (PSubsystem pss:children) pss.postOrden(visitor);
		visitor.visit(this);
	}

	@Override
	public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
		for (PSubsystem pss:children) pss.postOrdenSafe(visitor);
		visitor.visit(this);
	}

	@Override
	public List<? extends IMesData> getTuples() {
		// Returns null here, not an empty list.
		return null;
	}

	@Override
	public List<PSubsystem> getChilds() {
		return children;
	}

	@Override
	public double getImpact() {
		return impact;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getNickname() {
		return nick;
	}

	public void setParent(PSubsystem parent) {
		this.parent = parent;
	}
	
	public double getMtbf(){
		return mtbf;
	}
	
	public double getMttr(){
		return mttr;
	}
	
	public double getLambda(){
		// Constant-rate lambda taken from the stored MTBF; an MTBF of 0 yields Infinity under
		// double division.
		return 1/mtbf;
	}
	
	public double getLambda(double t){
		double prec = 0.01D;
		// Approximates the hazard rate as the drop in ln R over a 0.01 step: R 0.9 at t and 0.8991
		// at t+0.01 give about 0.1.
		return (Math.log(getReliability(t)) - Math.log(getReliability(t + prec))) / prec;
	}

	void setImpact(double impact){
		this.impact = impact;
	}
	
	public double getT0() {
		return t0;
	}
	
	public double getTf() {
		return tf;
	}

	public double getAvailability() {
		return availability;
	}

	public double getMtti() {
		return mtti;
	}

	public double getMttiAvailability() {
		return mttiAvailability;
	}

	public double getOperationTime() {
		return ot;
	}
		
	public double getMaintenanceCost() {
		return maintenanceCost;
	}
	
	public double getReliability() {
		// Evaluates reliability at the total operation time ot.
		return getReliability(ot);
	}
	
	public double getCompleteReliability() {
		return getCompleteReliability(ot);
	}
	
	double getAnnualProduction(double chainProductivity) {
		// Production is productivity times the configured annual operating hours times
		// availability, e.g. 100 × 8000 × 0.9 = 720000.
		double aoh = Configuration.getInstance().getAnnualOpHours();
		return chainProductivity*aoh*availability;
	}
	
	public String toString() {
		return name;
	}
}
