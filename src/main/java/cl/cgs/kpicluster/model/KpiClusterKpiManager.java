package cl.cgs.kpicluster.model;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Administrador de indicadores clave para la hoja de Cluster de datos. Aquí se elije cuáles se usarán.
 */
public final class KpiClusterKpiManager {

    /** Lista de indicadores seleccionados. */
    private List<IIndicator> selectedKpis;

    /** Se cargan los indicadores por defecto. */
    public KpiClusterKpiManager() {
        // Copies the default list, so changes to the selection do not touch KpiClusterKpis'
        // defaults.
        selectedKpis = new ArrayList<IIndicator>(KpiClusterKpis.getInstance().getDefaultKpis());
    }

    /**
     * Metodo get de <code> selectedKpis </code>
     *
     * @return List<IIndicator> selectedKpis
     */
    public List<IIndicator> getSelectedKpis() {
        return selectedKpis;
    }

    /**
     * Metodo set de <code> selectedKpis </code>
     */
    public void setSelectedKpis(final List<IIndicator> selectedKpis) {
        // Stores the given list as is; contains then fails with NullPointerException if it is
        // null.
        this.selectedKpis = selectedKpis;
    }

    /**
     * Retorna si el indicador esta presente en la lista de los seleccionados.
     */
    public boolean contains(final IIndicator kpi) {
        return selectedKpis.contains(kpi);
    }
}
