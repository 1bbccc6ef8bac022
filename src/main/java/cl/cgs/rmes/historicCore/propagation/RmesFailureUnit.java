/*
 * Records one node's contribution to a composite failure: the node, the tuple it came from and an
 * impact that can change. It has no interval of its own, so getFrom and getTo return
 * Integer.MIN_VALUE, durations are zero and cut returns null. Its type and origin date are read
 * from the tuple on each call. Composites read getImpact, getType and getOrDate and rescale units
 * through setImpact.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.Date;

public class RmesFailureUnit implements IFailureUnit {

  private final IMesNode node;
  private final IMesData tuple;
  /**
   * Node and tuple are fixed at construction, and this is the only field that changes afterwards.
   */
  private double impact;

  public RmesFailureUnit(IMesNode node, IMesData tuple, double impact) {
    this.node = node;
    this.tuple = tuple;
    this.impact = impact;
  }

  public IMesNode getNode() {
    return node;
  }

  @Override
  public double getImpact() {
    return impact;
  }

  @Override
  public FailureType getType() {
    // Recomputed from the tuple type on every call rather than stored, which is why setType is not
    // supported.
    return FailureType.get(tuple.getMesTupleType());
  }

  @Override
  public void setImpact(double impact) {
    this.impact = impact;
  }

  public IMesData getTuple() {
    return tuple;
  }

  @Override
  public int getOrDate() {
    // The tuple start; composites take the minimum of these as their origin date.
    return tuple.getFrom();
  }

  @Override
  public String toString() {
    String typeName = tuple.getMesTupleType().name();
    // Pads the type name with spaces to four characters, so a two-letter name prints followed by
    // two spaces.
    char[] ftName = new char[]{' ', ' ', ' ', ' '};
    System.arraycopy(typeName.toCharArray(), 0, ftName, 0, typeName.length());
    StringBuilder sb = new StringBuilder();
    sb.append(node.getNickname()).append(" | ");
    sb.append(ftName, 0, 4).append(" | ");
    sb.append(impact).append(" | ");
    sb.append(tuple.getFailureModeId());
    return sb.toString();
  }

  /**
   * The new unit shares the node and tuple references and copies impact, so scaling the
   * duplicate's impact leaves this unit unchanged.
   */
  @Override
  public RmesFailureUnit duplicate() {
    return new RmesFailureUnit(node, tuple, impact);
  }

  @Override
  public int getFrom() {
    // Integer.MIN_VALUE here marks that the unit has no interval of its own.
    return Integer.MIN_VALUE;
  }

  @Override
  public int getTo() {
    return Integer.MIN_VALUE;
  }

  @Override
  public int getDurInSecs() {
    return 0;
  }

  @Override
  public double getDurInHours() {
    return 0;
  }

  @Override
  public boolean isComposite() {
    return false;
  }

  @Override
  public IMesNode getNodeOrigin() {
    return this.node;
  }

  @Override
  public String getFailureMode() {
    return this.tuple.getFailureModeId();
  }

  @Override
  public IFailure cut(IInterval cut) {
    //RmesFailureUnit funciona como una falla sin intervalo propio, por lo que no se corta
    return null;
  }

  @Override
  public void setFrom(int from) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void setTo(int to) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public int getElementCount() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IFailure getElementAt(int i) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IFailure clone(IMesNode source) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public int getImpactInt() {
    // Impact in millionths, truncated toward zero: 0.1234567 gives 123456.
    return (int) (getImpact() * 1e6);
  }

  @Override
  public void setImpactInt(int impactInt) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IFailure split(int relToCut) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IMesNode getNodeClon() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void print(String indent) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String toPrint(String indent) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void scaleFailures(double rate) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Date getFromAsDate() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Date getToAsDate() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void setType(FailureType type) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void setOrDate(int date) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
