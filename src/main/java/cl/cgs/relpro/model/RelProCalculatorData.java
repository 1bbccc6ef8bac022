/*
 * Holds the results of one report calculation as plain properties: the full interval, two systemic
 * pareto lists, the availability and usage beans, and per-subsystem indicator lists for the
 * critical-equipment and bad-actor annexes. The collections start empty and mutable, so a fresh
 * instance can be read before any setter runs. Setters replace the stored references without
 * copying.
 */
package cl.cgs.relpro.model;

import cl.cgs.relpro.ui.avail.RelProAvailUsageBean;
import cl.cgs.relpro.ui.optionalReports.RelProOptionalIndicatorsBean;
import cl.cgs.relpro.ui.pareto.RelProParetoSystemicReportData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resultado de {@link RelProCalculator}: intervalo, paretos sistémicos (todos los tipos y los de
 * consecuencia), disponibilidad por período y los indicadores de los anexos opcionales.
 */
public class RelProCalculatorData {

    /**
     * Stays null until set.
     */
    private IInterval fullInterval;
    private List<RelProParetoSystemicReportData> paretoSystemicDataList = new ArrayList<RelProParetoSystemicReportData>();
    private List<RelProParetoSystemicReportData> listParetoFMData = new ArrayList<RelProParetoSystemicReportData>();
    private List<RelProAvailUsageBean> relProAvailUsageBeans = new ArrayList<RelProAvailUsageBean>();
    /**
     * Maps each annex subsystem to its indicator rows; HashMap looks keys up through the
     * Subsystem's equals and hashCode.
     */
    private HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> dataCritEquip = new HashMap<Subsystem, List<RelProOptionalIndicatorsBean>>();
    private HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> dataBadActors = new HashMap<Subsystem, List<RelProOptionalIndicatorsBean>>();

    public IInterval getFullInterval() {
        return fullInterval;
    }

    public void setFullInterval(IInterval fullInterval) {
        this.fullInterval = fullInterval;
    }

    /**
     * Pareto sistémico de todas las fallas, ordenado por horas de mayor a menor.
     */
    public List<RelProParetoSystemicReportData> getParetoSystemicDataList() {
        return paretoSystemicDataList;
    }

    public void setParetoSystemicDataList(List<RelProParetoSystemicReportData> paretoSystemicDataList) {
        this.paretoSystemicDataList = paretoSystemicDataList;
    }

    /**
     * Pareto sistémico de las fallas de los tipos de consecuencia seleccionados.
     */
    public List<RelProParetoSystemicReportData> getListParetoFMData() {
        return listParetoFMData;
    }

    public void setListParetoFMData(List<RelProParetoSystemicReportData> listParetoFMData) {
        this.listParetoFMData = listParetoFMData;
    }

    public List<RelProAvailUsageBean> getRelProAvailUsageBeans() {
        return relProAvailUsageBeans;
    }

    public void setRelProAvailUsageBeans(List<RelProAvailUsageBean> relProAvailUsageBeans) {
        this.relProAvailUsageBeans = relProAvailUsageBeans;
    }

    /**
     * The live map is returned, so a caller's changes are seen by every other reader of this
     * object.
     */
    public HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> getDataCritEquip() {
        return dataCritEquip;
    }

    public void setDataCritEquip(HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> dataCritEquip) {
        this.dataCritEquip = dataCritEquip;
    }

    public HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> getDataBadActors() {
        return dataBadActors;
    }

    public void setDataBadActors(HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> dataBadActors) {
        this.dataBadActors = dataBadActors;
    }
}
