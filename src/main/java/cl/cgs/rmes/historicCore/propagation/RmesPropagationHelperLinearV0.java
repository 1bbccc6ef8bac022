/*
 * Picks the failure a linear node keeps from its candidates by sorting them with a
 * FailureComparatorLinear, which is configured once with the ODC flag from the propagation
 * configuration.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorLinear;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.List;

public class RmesPropagationHelperLinearV0 implements RmesPropagationHelperLinear {

  private final FailureComparatorLinear comparatorLinear;

  public RmesPropagationHelperLinearV0() {
    this(Configuration.getInstance());
  }

  public RmesPropagationHelperLinearV0(Configuration conf) {
    comparatorLinear = new FailureComparatorLinear();
    comparatorLinear.setOdcActive(conf.getConfigurationPropagation().isOdcActive());
  }

  @Override
  public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node) {
    // A single candidate skips sorting; otherwise the caller's list is reordered in place and its
    // first element is returned, so the list must be non-empty.
    if (fails.size() == 1) {
      return fails.get(0);
    }

    comparatorLinear.setNode(node);
    Collections.sort(fails, comparatorLinear);
    return fails.get(0);
  }

}
