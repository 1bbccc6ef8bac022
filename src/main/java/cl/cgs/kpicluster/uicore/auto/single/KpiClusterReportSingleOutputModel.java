/*
 * Holds the state of one cluster's automatic report: the cluster node, its indicators, the user's
 * input, a flag per analysis, the PDF layout flags and the analyses built from them. The
 * constructor marks every analysis as included and fills in the title and first subtitle.
 * createModules has to run after the flags and input are final, because each module is given this
 * model and getModule returns null for any type the last call did not build.
 */
package cl.cgs.kpicluster.uicore.auto.single;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.awt.Window;
import java.util.EnumMap;
import java.util.Map;

/**
 * Modelo del reporte automático de un cluster: el cluster, los indicadores de disponibilidad, los
 * datos del usuario, qué análisis se incluyen, el formato del PDF y los análisis calculados.
 */
public class KpiClusterReportSingleOutputModel {

    private final KpiClusterContext context;
    private final KpiClusterLosNode losNode;
    private final IIndicator[] kpis;
    /**
     * Created here and never replaced, so callers edit the same input object through getInput.
     */
    private final KpiClusterReportSingleInput input = new KpiClusterReportSingleInput();
    /** Un indicador por análisis, en el orden de KpiClusterReportSingleModuleType. */
    private final boolean[] includes;
    /**
     * The EnumMap keys follow the enum declaration order, so iterating it gives the analyses in
     * the order createModules builds them.
     */
    private final Map<KpiClusterReportSingleModuleType, KpiClusterReportSingleModule> modules =
            new EnumMap<KpiClusterReportSingleModuleType, KpiClusterReportSingleModule>(KpiClusterReportSingleModuleType.class);
    private boolean vertical = true;
    private boolean logos = true;
    private boolean template = false;

    public KpiClusterReportSingleOutputModel(KpiClusterContext context, KpiClusterLosNode losNode, IIndicator[] kpis) {
        this.context = context;
        this.losNode = losNode;
        this.kpis = kpis;
        // Sized to the number of analysis types and indexed by ordinal. Adding an enum constant
        // grows the array, but reordering the constants changes which flag belongs to which
        // analysis.
        this.includes = new boolean[KpiClusterReportSingleModuleType.values().length];
        for (int i = 0; i < includes.length; i++) {
            includes[i] = true;
        }
        // The title comes from Keys under KPI_Cluster, and the first subtitle is the cluster's
        // name.
        input.setReportTitle(cl.cgs.rmes.utilities.Keys.get("KPI_Cluster"));
        input.setSubt1(losNode.getName());
    }

    public KpiClusterContext getContext() {
        return context;
    }

    public KpiClusterLosNode getLosNode() {
        return losNode;
    }

    public IIndicator[] getKpis() {
        return kpis;
    }

    public KpiClusterReportSingleInput getInput() {
        return input;
    }

    /**
     * Returns the array itself, so callers change inclusion by writing into it. The change only
     * takes effect on the next createModules call.
     */
    public boolean[] getIncludes() {
        return includes;
    }

    /**
     * Calcula de nuevo los análisis incluidos con los datos actuales del usuario.
     */
    public void createModules(Window window) {
        // Clearing first means an analysis switched off since the last call has no module, and
        // getModule returns null for it.
        modules.clear();
        for (KpiClusterReportSingleModuleType type : KpiClusterReportSingleModuleType.values()) {
            if (includes[type.ordinal()]) {
                // Each module receives this model and the window, so it reads the cluster,
                // indicators and input from here when it is built.
                modules.put(type, new KpiClusterReportSingleModule(type, this, window));
            }
        }
    }

    public KpiClusterReportSingleModule getModule(KpiClusterReportSingleModuleType type) {
        return modules.get(type);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean hasLogos() {
        return logos;
    }

    public void setLogos(boolean logos) {
        this.logos = logos;
    }

    public boolean hasTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }
}
