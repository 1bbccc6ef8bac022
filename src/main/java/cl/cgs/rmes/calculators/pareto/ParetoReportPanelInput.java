/*
 * Mutable holder for the settings of the detention Pareto reports. Only chain is fixed at
 * construction; every other field is null until its setter is called, and setters keep the
 * reference they are given. ParetoReportPanel reads chain, interval and pftToSelected, while
 * createPanel sets interval, pftToSelected and selectedSubsystems.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;
import java.util.Map;

/**
 * Entrada de los reportes de pareto de detenciones: cadena, intervalo, tipos de falla elegidos,
 * subsistemas elegidos y, para el pareto de activos totales (TEPP), la configuracion elegida y sus
 * datos calculados.
 */
public class ParetoReportPanelInput {

    /**
     * Final, so a different chain needs a new input. updateForm propagates from this chain's root
     * subsystem.
     */
    private final Chain chain;
    /**
     * Null until set, and updateForm propagates and computes over it, so set it before updating
     * the panel.
     */
    private IInterval interval;
    /**
     * Maps each Pareto failure type to whether it is selected; ParetoUtils turns this into the
     * FailureType set used by the calculation.
     */
    private Map<ParetoFailureType, Boolean> pftToSelected;
    /**
     * Stored by reference, so later changes to the list are seen through this input.
     */
    private List<Subsystem> selectedSubsystems;
    private Subsystem selectedTEPPConfiguration;
    private Map<Subsystem, ParetoChartData> teppData;

    public ParetoReportPanelInput(Chain chain) {
        this.chain = chain;
    }

    public Chain getChain() {
        return chain;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public Map<ParetoFailureType, Boolean> getPftToSelected() {
        return pftToSelected;
    }

    public void setPftToSelected(Map<ParetoFailureType, Boolean> pftToSelected) {
        this.pftToSelected = pftToSelected;
    }

    public List<Subsystem> getSelectedSubsystems() {
        return selectedSubsystems;
    }

    public void setSelectedSubsystems(List<Subsystem> selectedSubsystems) {
        this.selectedSubsystems = selectedSubsystems;
    }

    public Subsystem getSelectedTEPPConfiguration() {
        return selectedTEPPConfiguration;
    }

    public void setSelectedTEPPConfiguration(Subsystem selectedTEPPConfiguration) {
        this.selectedTEPPConfiguration = selectedTEPPConfiguration;
    }

    public Map<Subsystem, ParetoChartData> getTeppData() {
        return teppData;
    }

    public void setTeppData(Map<Subsystem, ParetoChartData> teppData) {
        this.teppData = teppData;
    }
}
