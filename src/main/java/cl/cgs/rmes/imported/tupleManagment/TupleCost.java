/*
 * Holds a dated cost tied to an order string and a nickname, sorts by date, and saves to and
 * restores from an ODB element under the descriptor "TupleCost". Equality needs all four fields to
 * match. Restoring fills any missing attribute with a default.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;

import org.apache.log4j.Logger;

public class TupleCost implements Comparable<TupleCost>, ODBPersistent {

  private static transient Logger logger = Logger.getLogger(TupleCost.class);

  public static final transient String TUPLE_COST_NOTICE = "#costo";

  private Date date;
  private double cost;
  private String order;
  private String nick;

  /**
   * Cost starts at 0 and order at "-1"; date and nick stay null until set or restored.
   */
  public TupleCost() {
    this.cost = 0;
    this.order = "-1";
  }

  public TupleCost(Date date, double cost, String order, String nick) {
    this.date = date;
    this.cost = cost;
    this.order = order;
    this.nick = nick;
  }

  /**
   * Cost is compared with ==, so NaN never equals itself here, unlike Double.compare in TCChecker.
   * With & every comparison runs, so the argument's date, order and nick must all be non-null.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof TupleCost)) {
      return false;
    } else {
      TupleCost tCost = (TupleCost) obj;
      boolean cond1 = tCost.getCost() == getCost();
      boolean cond2 = tCost.getDate().equals(getDate());
      boolean cond3 = tCost.getOrder().equals(getOrder());
      boolean cond4 = tCost.getNick().equals(getNick());
      return (cond1 & cond2 & cond3 & cond4);
    }
  }

  /**
   * The nickname is left out of the hash; objects that differ only by nick land in the same bucket
   * and are then told apart by equals.
   */
  @Override
  public int hashCode() {
    int hash = 5;
    hash = 97 * hash + (this.date != null ? this.date.hashCode() : 0);
    hash = 97 * hash + (int) (java.lang.Double.doubleToLongBits(this.cost) ^ (java.lang.Double.doubleToLongBits(this.cost) >>> 32));
    hash = 97 * hash + (this.order != null ? this.order.hashCode() : 0);
    return hash;
  }

  /**
   * Builds the copy with the constructor, without calling super.clone, so the Date object is
   * shared with the original.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    TupleCost clone = new TupleCost(date, cost, order, nick);
    return clone;
  }

  @Override
  public String toString() {
    return "\nFecha: " + this.date + " Costo: " + this.cost + " Orden: " + this.order + " nick: " + this.nick;
  }

  public String getOrder() {
    return order;
  }

  public double getCost() {
    return cost;
  }

  public Date getDate() {
    return date;
  }

  public String getNick() {
    return nick;
  }

  public void setNickTuple(String nick) {
    this.nick = nick;
  }

  public void setCost(double cost) {
    this.cost = cost;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  /**
   * Orders by date alone, so two records with the same date compare as 0 even when equals is
   * false; a null date on either side throws.
   */
  @Override
  public int compareTo(TupleCost o) {
    return getDate().compareTo(o.getDate());
  }

  @Override
  public ODBElement persist(ODBContext ctx) throws ODBException {
    ODBElement element = ctx.createElement(this.getDescriptorName());
    element.setAttribute("cost", this.cost);
    element.setAttribute("date", this.date);
    element.setAttribute("nick", this.nick);
    element.setAttribute("order", this.order);
    return element;
  }

  @Override
  public String getDescriptorName() {
    return "TupleCost";
  }

  @Override
  public void restore(ODBElement odbElement, ODBContext odbcontext) throws ODBException {
    this.cost = odbElement.getAttributeAsDouble("cost", 0.0);
    this.date = odbElement.getAttributeAsDate("date", new Date());
    this.nick = odbElement.getAttribute("nick", "");
    this.order = odbElement.getAttribute("order", this.order);
  }
}
