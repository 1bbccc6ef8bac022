/*
 * Holds the inputs for drawing a Pareto chart: the selected subsystems, their computed ParetoData,
 * a date range, a set of TupleType and a subtitle. The two full constructors store these values
 * and derive the subtitle from the selection. Callers run validate() before charting so that
 * missing results, an empty selection or a bad range surface as a ParetoException. The setters
 * replace single fields and never recompute the subtitle.
 */
package cl.cgs.rmes.utilities.chart.ui.pareto;

import cl.cgs.rmes.calculators.pareto.ParetoData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UIChartDataParetoChartData {

    private List<Subsystem> ssList;
    private Map<Subsystem, ParetoData> ssToPareto;
    private Date from;
    private Date to;
    private Set<TupleType> tty;
    /**
     * Stays empty when the no-argument constructor is used.
     */
    private String subtitle = "";

    public UIChartDataParetoChartData() {
    }

    public UIChartDataParetoChartData(List<Subsystem> ssList, Map<Subsystem, ParetoData> ssToPareto, IInterval interval, Set<TupleType> tty) {
        // Unpacks the interval into Dates, so interval must not be null.
        this(ssList, ssToPareto, interval.getFromAsDate(), interval.getToAsDate(), tty);
    }

    public UIChartDataParetoChartData(List<Subsystem> ssList, Map<Subsystem, ParetoData> ssToPareto, Date from, Date to, Set<TupleType> tty) {
        this.ssList = ssList;
        this.ssToPareto = ssToPareto;
        this.from = from;
        this.to = to;
        this.tty = tty;
        // Exactly one subsystem gives its name; any other count, including zero, gives the
        // localized multi-selection text. A null ssList throws NullPointerException here.
        this.subtitle = ssList.size() == 1 ? ssList.get(0).getName() : Utilities.getString("Seleccion_de_multiples_equipos");
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }

    public void setSsList(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

    public Map<Subsystem, ParetoData> getSsToPareto() {
        return ssToPareto;
    }

    public void setSsToPareto(Map<Subsystem, ParetoData> ssToPareto) {
        this.ssToPareto = ssToPareto;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    /**
     * Checks run in a fixed order: missing results first, then an empty or null selection, then
     * null dates, then order. An empty results map passes. The range must be strictly increasing:
     * from and to at the same millisecond fail with "Inicio >= Fin".
     */
    public void validate() throws ParetoException {
        if (ssToPareto == null) {
            throw new ParetoException(Keys.get("Debe_realizar_calculos_antes_de_graficar"));
        }
        if (ssList != null && !ssList.isEmpty()) {
            if (from != null && to != null) {
                if (from.getTime() >= to.getTime()) {
                    throw new ParetoException(Keys.get("Intervalo_incorrecto") + ": " + Keys.get("Inicio") + " >= " + Keys.get("Fin"));
                }
            } else {
                throw new ParetoException(Keys.get("Intervalo_incorrecto") + ": " + Keys.get("Inicio_y_Fin_no_deben_ser_nulos"));
            }
        } else {
            throw new ParetoException(Keys.get("Debe_seleccionar_al_menos_un_equipo"));
        }
    }

    public Set<TupleType> getTty() {
        return tty;
    }

    public void setTty(Set<TupleType> tty) {
        this.tty = tty;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
