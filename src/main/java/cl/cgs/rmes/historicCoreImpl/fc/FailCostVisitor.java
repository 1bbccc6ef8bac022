/*
 * Propagates failure cost down a chain during a pre-order walk. The constructor prices the root
 * from the chain's availability over the given hours. Each visit then splits a node's stored cost
 * among its children through FailCostCore, filling the same map that later visits read.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

class FailCostVisitor implements ISubsystemVisitor {

  private static transient Logger logger = Logger.getLogger(FailCostVisitor.class);

  //Estos pueden ser metric o números, dependiendo de en qué lugar del código se los llame.
  private Map<Subsystem, ? extends Object> ssToAvailContainer;
  private Map<Subsystem, Double> ssToFailCost;
  private FailCostCore fcCore = FailCostCore.getInstance();

  FailCostVisitor(Chain chain, Map<Subsystem, ? extends Object> ssToAvailCont, double hoursToAnalize) {
    ssToFailCost = new HashMap();
    Subsystem ssRoot = chain.getRootSubsystem();
    this.ssToAvailContainer = ssToAvailCont;
    // The root must be in the availability map, or getAvail throws.
    double chainAvail = fcCore.getAvail(ssRoot, ssToAvailContainer);
    double rootFailCost = chain.getChainFailureCost(chainAvail, hoursToAnalize);
    ssToFailCost.put(ssRoot, new Double(rootFailCost));
  }

  @Override
  public void visit(Subsystem ss) {
    // Nodes with no stored cost, such as children left out of the availability map, are skipped,
    // and so their descendants never receive a cost.
    if (ssToFailCost.get(ss) != null) {
      double fc = ssToFailCost.get(ss);
      fcCore.fillFailCostMap(ss, fc, ssToAvailContainer, ssToFailCost);
    }
  }

  public Map<Subsystem, Double> getSsToFailCost() {
    return ssToFailCost;
  }
}
