/*
 * Splits a parent subsystem's shareable fail cost among its children in proportion to each child's
 * inoperativity weighted by its impact, and stores a new FCData for each child in the shared
 * ssToFailCost map. The parent's FCData must already be in that map and every child needs an
 * FCMetricData entry, so parents have to be visited before their children.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.List;
import java.util.Map;

public class FCVisitor implements IMesNodeSafeVisitor<Subsystem> {
  Map<Subsystem, FCMetricData> ssToFailCostMetric;
  Map<Subsystem, FCDataInterface> ssToFailCost;
  double chainFc;

  public FCVisitor(Map<Subsystem, FCMetricData> ssToAvail, Map<Subsystem, FCDataInterface> ssToFc, double chainFc) {
    this.ssToFailCostMetric = ssToAvail;
    this.ssToFailCost = ssToFc;
    this.chainFc = chainFc;
  }

  public void visit(Subsystem ssParent) {
    MesNodeType ssType = ssParent.getMesNodeType();
    FCData fcParent = (FCData) ssToFailCost.get(ssParent);

    if (!ssType.equals(MesNodeType.EQUIPMENT)) {
      List<Subsystem> ssList = ssParent.getChilds();
      double realInoperImpSum = 0;

      for (Subsystem child : ssList) {
        realInoperImpSum += ssToFailCostMetric.get(child).getInoper() * child.getImpact();
      }

      double costToShare = fcParent.getToShare();

      for (Subsystem child : ssList) {
        FCMetricData metricData = ssToFailCostMetric.get(child);
        double realInoperImp = metricData.getInoper() * child.getImpact();
        double simpleInoperImp = metricData.getInoperSimple() * child.getImpact();

        // Example: with toShare 100 and children weighted 0.2 and 0.05, the rates are 0.8 and 0.2,
        // giving global 80 and 20; if all weights are zero, every child gets 0.
        double realInoperImpRate = (realInoperImpSum != 0) ? realInoperImp / realInoperImpSum : 0;
        double global = costToShare * realInoperImpRate;
        // The child's global amount is scaled by simple over real inoperativity: a child with
        // inoper 0.2 and simple 0.1 keeps 40 of its 80.
        double share = (realInoperImp != 0) ? simpleInoperImp / realInoperImp * global : 0;
        // Incidence is global as a fraction of chainFc, and is zero when chainFc is not positive.
        double incidence = (chainFc > 0) ? global / chainFc : 0;

        ssToFailCost.put(child, new FCData(global, share, realInoperImpRate, incidence, metricData));
      }
    }
  }
}
