/*
 * Mutable holder shared by the production screens: a fixed chain plus two date-to-value maps, a
 * calendar panel, a propagator, a suite flag and a selected effectiveness report. Every field
 * other than the chain stays null, or false, until its setter is called.
 */
package cl.cgs.production.ui;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;

import java.util.Date;
import java.util.Map;

public class ProductionContext {
  
  
  private Map<Date, Double> mapProducionMeta;
  private Map<Date, Double> mapProducionReal;
  private HistoricCalendarPanel calendarPanel;

  /**
   * The only final field; it is fixed at construction, and the PDF exporter reads its root
   * subsystem name for page titles.
   */
  private final Chain chain;
  private ISsPropagator propagator;

  /**
   * Starts false and changes only through setIsSuite.
   */
  private boolean isSuite = false;
  private EffectivenessReport selectedReportOEE;
  
  public ProductionContext(Chain chain) {
    this.chain = chain;
  }
  
  public Chain getChain() {
    return chain;
  }

  public Map<Date, Double> getMapProducionMeta() {
    return mapProducionMeta;
  }

  public void setMapProducionMeta(Map<Date, Double> mapProducionMeta) {
    this.mapProducionMeta = mapProducionMeta;
  }

  public Map<Date, Double> getMapProducionReal() {
    return mapProducionReal;
  }

  public void setMapProducionReal(Map<Date, Double> mapProducionReal) {
    this.mapProducionReal = mapProducionReal;
  }

  public HistoricCalendarPanel getCalendarPanel() {
    return calendarPanel;
  }

  public void setCalendarPanel(HistoricCalendarPanel calendarPanel) {
    this.calendarPanel = calendarPanel;
  }

  public ISsPropagator getPropagator() {
    return propagator;
  }

  public void setPropagator(ISsPropagator propagator) {
    this.propagator = propagator;
  }

  public boolean isSuite() {
    return isSuite;
  }

  public void setIsSuite(boolean isSuite) {
    this.isSuite = isSuite;
  }

  public EffectivenessReport getSelectedReportOEE() {
    return selectedReportOEE;
  }

  public void setSelectedReportOEE(EffectivenessReport selectedReportOEE) {
    this.selectedReportOEE = selectedReportOEE;
  }
  
}
