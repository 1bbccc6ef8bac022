/*
 * Computes operativity for a subsystem and interval as operative time over possible time. Possible
 * time is the interval's hours minus the durations of the possible-time types, and operative time
 * also subtracts the durations of the operative types. Durations come from a per-FailureType
 * array, from a propagator's failures, or from an AMetricSupport. calculateAll applies the
 * propagator form to every node in pre-order.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.AMetricSupport;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OperativityCalculator {
  
  public double calculate(ISsPropagator propagator, Subsystem ss, IInterval interval, Set<String> possibleTimeTypes, Set<String> operativeTypes) {
    PropagationData data = propagator.getPropagationDataRate(ss);

    Iterator<IFailure> iterator = data.getFailures().iterator();

    FailureType[] values = FailureType.values();
    double[] durByType = new double[values.length];

    while (iterator.hasNext()) {
      IFailure fail = iterator.next();
      
      int elementCount = fail.getElementCount();
      // Each failure is read through its elements, and each element adds its hours times its
      // impact to the slot for its own type; for example, 4 h at impact 0.5 adds 2 h.
      for (int e = 0; e < elementCount; e++) {
        IFailure element = fail.getElementAt(e);
        FailureType type = element.getType();
        durByType[type.ordinal()] += element.getDurInHours() * element.getImpact();
      }
    }

    return calculate(durByType, interval, possibleTimeTypes, operativeTypes);
  }
  
  public double calculate(double[] times, IInterval interval, Configuration configuration) {
    Set<String> possibleTimeTypes = configuration.getPossibleTimeTypes();
    // The operative set is the result of Utilities.leftFilter over the possible-time types and the
    // configured availability types.
    Set<String> operativeTimeTypes = Utilities.leftFilter(possibleTimeTypes, configuration.getAvailabilityTypes());
    return calculate(times, interval, possibleTimeTypes, operativeTimeTypes);
  }
  
  public double calculate(double[] durByType, IInterval interval, Set<String> possibleTimeTypes, Set<String> operativeTypes) {
    double possibleTime = interval.getDurInHours();
    for (FailureType type : getFailureTypes(possibleTimeTypes)) {
      possibleTime -= durByType[type.ordinal()];
    }

    double operativeTime = possibleTime;
    for (FailureType type : getFailureTypes(operativeTypes)) {
      operativeTime -= durByType[type.ordinal()];
    }

    // Example: a 720 h interval with 20 h of possible-time types and 70 h of operative types gives
    // 700 and 630 h, so 0.9; a possible time of zero or less yields 0.
    double operativity = (possibleTime > 0) ? operativeTime / possibleTime : 0.0;
    
    return operativity;
  }
  
  /**
   * Same computation as the array form, but each type's equivalent hours are read from the support
   * object.
   */
  public double calculate(AMetricSupport support, IInterval interval, Set<String> possibleTimeTypes, Set<String> operativeTypes) {
    double possibleTime = interval.getDurInHours();
    for (FailureType type : getFailureTypes(possibleTimeTypes)) {
      support.getEqTime(type);
      possibleTime -= support.getEqTime(type);
    }

    double operativeTime = possibleTime;
    for (FailureType type : getFailureTypes(operativeTypes)) {
      operativeTime -= support.getEqTime(type);
    }

    double operativity = (possibleTime > 0) ? operativeTime / possibleTime : 0.0;
    
    return operativity;
  }  
  
  /**
   * Returns possible time, operative time and operativity, in that order, using the same rules as
   * calculate.
   */
  public double[] calculateKpis(double[] durByType, IInterval interval, Set<String> possibleTimeTypes, Set<String> operativeTypes) {
    double possibleTime = interval.getDurInHours();
    for (FailureType type : getFailureTypes(possibleTimeTypes)) {
      possibleTime -= durByType[type.ordinal()];
    }

    double operativeTime = possibleTime;
    for (FailureType type : getFailureTypes(operativeTypes)) {
      operativeTime -= durByType[type.ordinal()];
    }

    double operativity = (possibleTime > 0) ? operativeTime / possibleTime : 0.0;
    
    return new double[]{possibleTime, operativeTime, operativity};
  }

  /**
   * Maps type names to FailureType constants. The name MC expands to the run of constants at the
   * start of FailureType's order for which isMc is true, stopping at the first one that is not.
   * Any other name goes through valueOf, which throws IllegalArgumentException when no constant
   * matches.
   */
  private List<FailureType> getFailureTypes(Set<String> set) {
    List<FailureType> types = new ArrayList();
    FailureType[] fts = FailureType.values();

    for (String type : set) {
      if (type.equals("MC")) {
        for (FailureType ft : fts) {
          if (ft.isMc()) {
            types.add(ft);
          } else {
            break;
          }
        }
      } else {
        types.add(FailureType.valueOf(type));
      }
    }

    return types;
  }
  
  /**
   * Returns one entry for each subsystem reached by the pre-order walk, each computed on its own
   * from the propagator's data.
   */
  public Map<Subsystem, Double> calculateAll(ISsPropagator propagator, Subsystem ssRoot, IInterval interval, Set<String> possTypes, Set<String> operTypes) {
    final Map<Subsystem, Double> operMap = new HashMap();

    ssRoot.preOrden(new ISubsystemVisitor() {
      
      @Override
      public void visit(Subsystem ss) {
        operMap.put(ss, OperativityCalculator.this.calculate(propagator, ss, interval, possTypes, operTypes));
      }
    });

    return operMap;
  }
}
