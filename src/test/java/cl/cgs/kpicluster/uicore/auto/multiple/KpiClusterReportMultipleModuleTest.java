/*
 * Builds a mean-times module over an empty interval list and no LOS nodes, then checks which of
 * its view's four chart slots hold a chart. The context is built with a null argument, and its
 * calculator data holds nothing but the empty interval list.
 */
package cl.cgs.kpicluster.uicore.auto.multiple;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.ArrayList;

import org.junit.Test;

public class KpiClusterReportMultipleModuleTest {

    /** By default MTBF and MTTR are selected and MTBS and MTTS are not. */
    @Test
    public void chartsOnlyTheSelectedMeanTimes() {
        KpiClusterContext context = new KpiClusterContext(null);
        KpiClusterCalculatorData data = new KpiClusterCalculatorData();
        data.setIntervalList(new ArrayList<IInterval>());
        context.setData(data);
        KpiClusterReportMultipleOutputModel model = new KpiClusterReportMultipleOutputModel(context,
                new ArrayList<KpiClusterLosNode>());
        KpiClusterReportMultipleModulePanelAbstract view = new KpiClusterReportMultipleModule(
                KpiClusterReportMultipleModuleType.MEAN_TIMES, model, null).getView();
        // The first two slots hold charts and the last two are null, matching the two mean times
        // selected by default and the two that are not.
        assertNotNull(view.getChart(0));
        assertNotNull(view.getChart(1));
        assertNull(view.getChart(2));
        assertNull(view.getChart(3));
    }
}
