/*
 * Holds the whole state of the comparative report over several clusters: the clusters themselves,
 * the indicators for the availability charts, the user's text input, one include flag per
 * analysis, the PDF layout flags and the analyses built so far. The constructor fixes the
 * indicators and fills the report title and first subtitle. After that, callers write into the
 * include array returned by getIncludes and then call createModules, which rebuilds the map that
 * getModule reads. getModule returns null for any type that was not included, and for every type
 * before the first createModules call.
 */
package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Modelo del reporte comparativo de clusters: los clusters, los indicadores de disponibilidad, los
 * datos del usuario, qué análisis se incluyen, el formato del PDF y los análisis calculados.
 */
public class KpiClusterReportMultipleOutputModel {

    private final KpiClusterContext context;
    private final List<KpiClusterLosNode> losNodes;
    private final IIndicator[] kpis;
    private final KpiClusterReportMultipleInput input = new KpiClusterReportMultipleInput();
    /** Un indicador por análisis, en el orden de KpiClusterReportMultipleModuleType. */
    private final boolean[] includes;
    /**
     * An EnumMap iterates in enum declaration order. After createModules it holds an entry only
     * for the types whose include flag was true at that moment.
     */
    private final Map<KpiClusterReportMultipleModuleType, KpiClusterReportMultipleModule> modules =
            new EnumMap<KpiClusterReportMultipleModuleType, KpiClusterReportMultipleModule>(KpiClusterReportMultipleModuleType.class);
    /**
     * Layout defaults are vertical pages with logos and no template; they change only through the
     * setters.
     */
    private boolean vertical = true;
    private boolean logos = true;
    private boolean template = false;

    /**
     * Los gráficos de disponibilidad muestran los indicadores de desempeño seleccionados, o
     * disponibilidad y utilización efectiva si no hay ninguno.
     */
    public KpiClusterReportMultipleOutputModel(KpiClusterContext context, List<KpiClusterLosNode> losNodes) {
        this.context = context;
        this.losNodes = losNodes;
        KpiClusterKpis kck = KpiClusterKpis.getInstance();
        // The performance array serves only for the contains test. The result keeps the order of
        // the user's selection, not the order of the performance array.
        List<IIndicator> perf = Arrays.asList(kck.getPerfArray());
        List<IIndicator> selected = new ArrayList<IIndicator>();
        for (IIndicator kpi : context.getKpiManager().getSelectedKpis()) {
            if (perf.contains(kpi)) {
                selected.add(kpi);
            }
        }
        // If the selection has no performance indicator, for example only mean-time indicators are
        // selected, the list becomes exactly [availability, effective usage].
        if (selected.isEmpty()) {
            selected.add(kck.getAllKpis().get(kck.getAvailIndex()));
            selected.add(kck.getAllKpis().get(kck.getEffUsageIndex()));
        }
        this.kpis = selected.toArray(new IIndicator[0]);
        // There is one flag per enum constant, indexed by ordinal. All flags start true, so every
        // analysis is included until the user unchecks it.
        this.includes = new boolean[KpiClusterReportMultipleModuleType.values().length];
        for (int i = 0; i < includes.length; i++) {
            includes[i] = true;
        }
        input.setReportTitle(Keys.get("Conjunto_de_Flotas"));
        // The cluster names are joined with ", ", so clusters A, B and C give "A, B, C". An empty
        // list leaves the first subtitle empty.
        StringBuilder names = new StringBuilder();
        for (KpiClusterLosNode losNode : losNodes) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(losNode.getName());
        }
        input.setSubt1(names.toString());
    }

    public KpiClusterContext getContext() {
        return context;
    }

    public List<KpiClusterLosNode> getLosNodes() {
        return losNodes;
    }

    public IIndicator[] getKpis() {
        return kpis;
    }

    public KpiClusterReportMultipleInput getInput() {
        return input;
    }

    /**
     * The live array is returned, not a copy; writing into it changes what the next createModules
     * builds.
     */
    public boolean[] getIncludes() {
        return includes;
    }

    /**
     * Calcula de nuevo los análisis incluidos.
     */
    public void createModules(Window window) {
        // The map is cleared first so that a type unchecked since the last call no longer keeps
        // its old module.
        modules.clear();
        for (KpiClusterReportMultipleModuleType type : KpiClusterReportMultipleModuleType.values()) {
            if (includes[type.ordinal()]) {
                // A new module is built on every call; earlier results are never reused.
                modules.put(type, new KpiClusterReportMultipleModule(type, this, window));
            }
        }
    }

    public KpiClusterReportMultipleModule getModule(KpiClusterReportMultipleModuleType type) {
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
