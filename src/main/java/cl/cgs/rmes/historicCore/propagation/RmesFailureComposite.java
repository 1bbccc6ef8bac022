/*
 * Groups the failure units that share one time span [from, to] into a single failure, as built by
 * the importer and by RmesPropagationData. Its type is the highest-priority type among the added
 * units, kept current by addUnit. Impact is the sum of the unit impacts and the origin date is the
 * earliest unit tuple start, both computed on each call. reduceImpact rescales the units in place
 * so their sum drops to a lower target. Durations are to minus from, read as seconds, and the
 * IFailure operations that throw UnsupportedOperationException cannot be used on a composite.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureTypeComparatorPriorityDefault;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RmesFailureComposite implements IFailure {

  /**
   * A single shared instance with a 0-0 span and no units, so isEmpty is true; any addUnit or
   * setter called on it changes it for every holder.
   */
  public final static RmesFailureComposite EMPTY = new RmesFailureComposite(0, 0);
  private int from;
  private int to;
  /**
   * Null until the first unit is added; toString reads its name, so it needs at least one unit.
   */
  private FailureType type;
  /**
   * Keeps insertion order, which getElementAt and getUnits expose as is.
   */
  private List<RmesFailureUnit> units;

  public RmesFailureComposite(IInterval intv) {
    this(intv.getFrom(), intv.getTo());
  }

  public RmesFailureComposite(int from, int to) {
    this.from = from;
    this.to = to;

    type = null;

    units = new ArrayList<RmesFailureUnit>();

  }

  @Override
  public int getFrom() {
    return from;
  }

  @Override
  public int getTo() {
    return to;
  }

  @Override
  public void setFrom(int from) {
    this.from = from;
  }

  @Override
  public void setTo(int to) {
    this.to = to;
  }

  /**
   * Every unit is appended, duplicates included. A new type replaces the current one only when the
   * priority comparator ranks it strictly lower, so on a tie the type added first stays.
   */
  public void addUnit(RmesFailureUnit tuple) {
    units.add(tuple);
    FailureType ft = tuple.getType();



    if (type == null) {
      type = ft;
    } else {
      type = FailureTypeComparatorPriorityDefault.getInstance().compare(ft, type) < 0 ? ft : type;
    }

  }

  /**
   * Null or empty lists are ignored; each element goes through addUnit so the type stays
   * consistent.
   */
  public void addUnits(List<RmesFailureUnit> units) {
    if (units == null || units.isEmpty()) {
      return;
    }
    for (RmesFailureUnit unit : units) {
      addUnit(unit);
    }
  }
  /*
   * Agrega las unidades de otro composite (no el composite mismo)
   */

  public void addUnits(RmesFailureComposite composite) {
    if (composite == null || composite.isEmpty()) {
      return;
    }
    for (RmesFailureUnit unit : composite.getUnits()) {
      addUnit(unit);
    }
  }

  /**
   * Returns the live internal list rather than a copy; adding through it skips the type update
   * done by addUnit.
   */
  public List<RmesFailureUnit> getUnits() {
    return units;
  }

  /**
   * Sums the unit impacts on every call, giving 0 with no units; units of 2.5 and 1.5 give 4.0.
   */
  @Override
  public double getImpact() {
    double sum = 0;
    Iterator<RmesFailureUnit> iterator = units.iterator();
    while (iterator.hasNext()) {
      RmesFailureUnit next = iterator.next();

      sum += next.getImpact();
    }
    return sum;
  }
  /**
   * Retorna la menor fecha de origen de las unidades, o Integer.MIN_VALUE si no hay unidades.
   */
@Override
  public int getOrDate() {
    // Linear scan keeping the smallest tuple start, so units starting at 500 and 300 give 300.
    int size = units.size();
    if (size > 0) {
      Iterator<RmesFailureUnit> iterator = units.iterator();
      RmesFailureUnit next = iterator.next();
      int orDate = next.getOrDate();
      while (iterator.hasNext()) {
        next = iterator.next();
        int unitOrDate = next.getOrDate();
        orDate = Math.min(orDate, unitOrDate);
      }
      return orDate;
    } else {
      return Integer.MIN_VALUE;
    }
  }

  /**
   * Scales each unit by its share of actualImpact, taken as the units' current sum, so proportions
   * hold and the new sum is newImpact; units 2 and 6 with actual 8 and new 4 become 1 and 3. A
   * newImpact that isPositiveAndNonZero rejects sets every unit to zero, and one above
   * actualImpact throws.
   */
  public void reduceImpact(double newImpact, double actualImpact) {

    if (isPositiveAndNonZero(newImpact)) {
      if (newImpact <= actualImpact) {
        // Values within 0.00001 count as equal and leave the units untouched; reaching the loop
        // implies actualImpact is at least newImpact, which exceeds 0.0001, so the divisor is
        // never zero.
        if (Math.abs(newImpact - actualImpact) > 0.00001) {
          for (RmesFailureUnit unit : units) {
            double rate = unit.getImpact() / actualImpact;
            double imp = newImpact * rate;
            unit.setImpact(imp);
          }
        } else {
          //mismo impacto, no hago nada
        }
      } else {
        String msg = "Se intenta reducir el impacto pero el nuevo valor es mayor que el actual. \n"
                + "Nuevo: " + newImpact + ", Actual: " + actualImpact;
        throw new RuntimeException(msg);
      }
    } else {
      for (RmesFailureUnit unit : units) {
        unit.setImpact(0);
      }
    }

  }

  /**
   * True only clearly above 0.0001: 0.0001 and 0.000105 give false, while 0.0002 gives true.
   */
  private boolean isPositiveAndNonZero(double impact) {
    final double ZERO = 0.0001;
    final double EPS = 0.00001;
    return (impact > ZERO) && (Math.abs(impact - ZERO) > EPS);
  }

  @Override
  public FailureType getType() {
    return type;
  }

  @Override
  public RmesFailureComposite cut(IInterval interval) {
    RmesFailureComposite cf = new RmesFailureComposite(interval);
    Iterator<RmesFailureUnit> iterator = getUnits().iterator();
    while (iterator.hasNext()) {
      RmesFailureUnit unit = iterator.next();
      RmesFailureUnit dunit = unit.duplicate();
      cf.addUnit(dunit);
    }
    return cf;
  }

  public boolean isEmpty() {
    return units.isEmpty();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints start, end, duration in hours, impact and the first four letters of the type, then
    // one indented line per unit.
    sb.append(DateFormatRmes.getInstance().format(RmesDateManager.toDate(from))).append(" | ");
    sb.append(DateFormatRmes.getInstance().format(RmesDateManager.toDate(to))).append(" | ");
    sb.append(RmesNumberFormat.format(2, DurationUtil.getSecsToHours(to - from))).append(" | ");
    sb.append(RmesNumberFormat.format(4, getImpact())).append(" | ");
    char[] ftName = new char[4];
    System.arraycopy(type.name().toCharArray(), 0, ftName, 0, type.name().length());
    sb.append(ftName, 0, 4).append("\n");
    for (RmesFailureUnit unit : units) {
      sb.append("  ").append(unit).append("\n");
    }
    return sb.toString();
  }

  @Override
  public double getDurInHours() {
    return DurationUtil.secsToHours(to - from);
  }

  /**
   * Seconds between to and from; getDurInHours converts the same difference.
   */
  @Override
  public int getDurInSecs() {
    return to - from;
  }

  @Override
  public boolean isComposite() {
    return true;
  }

  @Override
  public int getElementCount() {
    return units.size();
  }

  @Override
  public IFailure getElementAt(int i) {
    return units.get(i);
  }

  /**
   * A composite has no single origin node or failure mode, so these return null; the units hold
   * them.
   */
  @Override
  public IMesNode getNodeOrigin() {
    return null;
  }

  @Override
  public String getFailureMode() {
    return null;
  }

  @Override
  public Date getFromAsDate() {
    return RmesDateManager.toDate(from);
  }

  @Override
  public Date getToAsDate() {
    return RmesDateManager.toDate(to);
  }

  /**
   * These IFailure operations throw UnsupportedOperationException on a composite.
   */
  @Override
  public IFailure duplicate() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IFailure clone(IMesNode source) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void setImpact(double impact) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public int getImpactInt() {
    throw new UnsupportedOperationException("Not supported yet.");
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
}
