/*
 * Computes failure cost for the subsystems of a chain over the configured annual operating hours,
 * using a FailCostVisitor walked in pre-order from the root. getInstance lazily creates a shared
 * instance.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.properties.Configuration;

import java.util.Map;

public class ProbFailCostCalculator {
  private static ProbFailCostCalculator instance;

  public static ProbFailCostCalculator getInstance() {
    if (instance == null) {
      instance = new ProbFailCostCalculator();
    }
    return instance;
  }

  /**
   * Subsystems that receive no cost, such as those absent from ssToAvail, have no key in the
   * returned map.
   */
  public Map<Subsystem, Double> getAllProbFailCost(Chain chain, Map<Subsystem, Double> ssToAvail) {
    Subsystem ssRoot = chain.getRootSubsystem();
    double hours = Configuration.getInstance().getAnnualOpHours();
    FailCostVisitor fcVisitor = new FailCostVisitor(chain, ssToAvail, hours);
    ssRoot.preOrden(fcVisitor);
    return fcVisitor.getSsToFailCost();
  }
}
