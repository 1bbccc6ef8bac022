/*
 * Distributes a parent's failure cost among its children by the weight (1 − availability) ×
 * impact, where only FRACTION nodes use their own impact and every other node weighs 1.0.
 * Availability comes from a map whose values may be ISsMetric objects or plain Doubles. A lazily
 * created shared instance is reached through getInstance.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.util.List;
import java.util.Map;

public class FailCostCore {
  private static FailCostCore instance;

  private FailCostCore() {
  }

  public static FailCostCore getInstance() {
    if (instance == null) {
      instance = new FailCostCore();
    }
    return instance;
  }
  
  public void fillFailCostMap(Subsystem ssParent, double fcParent, Map<Subsystem, ?> ssToAvail, Map<Subsystem, Double> ssToFc) {
    MesNodeType ssType = ssParent.getMesNodeType();

    // Equipment nodes add nothing to the map.
    if (!ssType.equals(MesNodeType.EQUIPMENT)) {
      List<Subsystem> ssList = ssParent.getChilds();
      double sum = 0;

      // Children missing from ssToAvail add no weight and get no entry in ssToFc.
      for (Subsystem child : ssList) {
        if (ssToAvail.containsKey(child)) {
          double childAvail = getAvail(child, ssToAvail);
          double childImpact = getImpact(child);

          sum += ((1.0 - childAvail) * childImpact);
        }
      }

      double failureCost = fcParent;

      for (Subsystem child : ssList) {
        if (ssToAvail.containsKey(child)) {
          double childAvail = getAvail(child, ssToAvail);
          double childImpact = getImpact(child);
          // Example: a parent cost of 1000, child A with availability 0.9 (weight 0.1), and
          // FRACTION child B with availability 0.8 and impact 0.5 (weight 0.1) give a sum of 0.2,
          // so each child gets 500. A zero sum sets every listed child to 0.
          double factor = (sum != 0) ? ((1.0 - childAvail) * childImpact) / sum : 0;
          double childFailureCost = factor * failureCost;

          ssToFc.put(child, childFailureCost);
        }
      }
    }
  }
  
  /**
   * Throws IllegalArgumentException when the subsystem has no entry, or when its value is neither
   * an ISsMetric nor a Double.
   */
  public double getAvail(Subsystem ss, Map<Subsystem, ?> ssToAvail) {
    double avail = Double.NaN;
    Object availContainer = ssToAvail.get(ss);

    if (availContainer != null) {
      if (availContainer instanceof ISsMetric) {
        ISsMetric metric = (ISsMetric) availContainer;
        avail = metric.getAvailability();

      } else if (availContainer instanceof Double) {
        Double doubleObject = (Double) availContainer;
        avail = doubleObject;

      } else {
        throw new IllegalArgumentException("Contenedor de disponibilidad no reconocido: " + availContainer.getClass());
      }

    } else {
      throw new IllegalArgumentException("Contenedor nulo para subsistema: " + ss);
    }

    return avail;
  }
  
  private double getImpact(Subsystem ss) {
    double impact = Double.NaN;
    MesNodeType ssType = ss.getMesNodeType();
    if (ssType.equals(MesNodeType.FRACTION)) {
      impact = ss.getImpact();
    } else {
      impact = 1.0;
    }
    return impact;
  }
}
