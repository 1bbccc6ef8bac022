/*
 * Holds the risk figures of one subsystem (annual failure cost, incidence and consequence) along
 * with its chart data and dispersion panel. Instances sort by consequence, highest first, and
 * print as the subsystem name with its cost.
 */
package cl.cgs.rmes.plugins.riskblock;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;

import org.jfree.chart.ChartPanel;

public class RiskBlock implements Comparable {

  public Subsystem subsystem;
  ///////////////////////////////////////////////////////////////////
  // Costo promedio anual de Falla
  public double failCost = 0;
  // Incidencia (%)
  public double incidencePercentual = 0;
  // Incidencia o Contribucion al riesgo (Frecuencia)
  private double incidence = 0;
  // Indice de exposicion al riesgo (Consecuencia)
  public double consecuence = 0;
  // datos graficos de frecuencia vs horas de falla
  public IUIChartData uiChartHours;
  // datos graficos de frecuencia vs recurrencia
  public IUIChartData uiChartCount;
  private ChartPanel panelDispersion;

  public Subsystem getSubsystem() {
    return subsystem;
  }

  public double getFailCost() {
    return failCost;
  }

  public double getIncidencePercentual() {
    return incidencePercentual;
  }

  public ChartPanel getPanelDispersion() {
    return panelDispersion;
  }

  public void setPanelDispersion(ChartPanel panelDispersion) {
    this.panelDispersion = panelDispersion;
  }

  public double getIncidence() {
    return incidence;
  }

  public void setIncidence(double incidence) {
    this.incidence = incidence;
  }

  public double getConsecuence() {
    return consecuence;
  }

  public void setConsecuence(double consecuence) {
    this.consecuence = consecuence;
  }

  @Override
  public String toString() {
    // The subsystem must be set before printing; with a null subsystem the name lookup below
    // throws NullPointerException.
    String fcStr = RmesNumberFormat.format(2, failCost);
    return subsystem.getName() + " ( " + fcStr +")";
  }

  @Override
  public int compareTo(Object o) {
    // The arguments to Double.compare are swapped so the order is descending: a block with
    // consequence 5 compared with one at 3 gives a negative value and sorts first. A non-RiskBlock
    // argument raises ClassCastException.
    RiskBlock rb = (RiskBlock) o;
    return Double.compare(rb.getConsecuence(), getConsecuence());
  }
}
