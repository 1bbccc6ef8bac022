/*
 * Pairs one cluster node with one indicator plus a checked flag that starts true; node and
 * indicator are fixed at construction, and only the flag can change afterwards.
 */
package cl.cgs.kpicluster.uicore.report.plot;

import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

public class KpiClusterPlotBean {
    
    private boolean checked;
    private KpiClusterNode node;
    private IIndicator kpi;
    
    public KpiClusterPlotBean(KpiClusterNode node, IIndicator kpi) {
        this.checked = true;
        this.node = node;
        this.kpi = kpi;
    }

    public KpiClusterNode getNode() {
        return node;
    }

    public IIndicator getKpi() {
        return kpi;
    }
    
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
