package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Subsystem;

import java.util.List;
import java.util.Map;

/**
 * Resultados de modos de falla de un LOS: los pareto de modo, síntoma y causa, y los equipos con
 * que se calcularon (todos y por subsistema del LOS).
 */
public class KpiClusterLosFmData {

    /**
     * taskEqList joins the lists in ssToEqList in the order of the LOS subsystems. Its size is the
     * equipment count that the details dialog shows for the whole LOS.
     */
    private List<Subsystem> taskEqList;
    private Map<Subsystem, List<Subsystem>> ssToEqList;
    private List<FmParetoData> fmList;
    private List<FmParetoData> symptomList;
    private List<FmParetoData> causeList;

    public List<Subsystem> getTaskEqList() {
        return taskEqList;
    }

    public void setTaskEqList(List<Subsystem> taskEqList) {
        this.taskEqList = taskEqList;
    }

    public Map<Subsystem, List<Subsystem>> getSsToEqList() {
        return ssToEqList;
    }

    public void setSsToEqList(Map<Subsystem, List<Subsystem>> ssToEqList) {
        this.ssToEqList = ssToEqList;
    }

    public List<FmParetoData> getFmList() {
        return fmList;
    }

    /**
     * Each list is stored as the reference given, so later changes to the passed list show through
     * the getter. Callers use this lower-case name.
     */
    public void setfmList(List<FmParetoData> fmList) {
        this.fmList = fmList;
    }

    public List<FmParetoData> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(List<FmParetoData> symptomList) {
        this.symptomList = symptomList;
    }

    public List<FmParetoData> getCauseList() {
        return causeList;
    }

    public void setCauseList(List<FmParetoData> causeList) {
        this.causeList = causeList;
    }
}
