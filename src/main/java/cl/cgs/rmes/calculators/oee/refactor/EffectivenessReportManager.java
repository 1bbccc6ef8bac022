/*
 * Keeps the list of effectiveness reports plus two designated reports, OEE and FPN. The add
 * methods set a designated report and also append it to the list, whereas the set methods change
 * only the designated field. duplicate copies each listed report, and persistence writes and reads
 * back only the reports list.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;

public class EffectivenessReportManager implements EffectivenessPersistent{
  private EffectivenessReport reportOee;
  private EffectivenessReport reportFpn;
  private List<EffectivenessReport> reports;

  public EffectivenessReportManager() {
    reports = new ArrayList<EffectivenessReport>();
  }

  public EffectivenessReport getReportOee() {
    return reportOee;
  }

  /**
   * Appends as well, so calling it twice leaves both reports in the list.
   */
  public void addReportOee(EffectivenessReport reportOee) {
    this.reportOee = reportOee;
    this.reports.add(reportOee);
  }
  
  public void setReportOee(EffectivenessReport reportOee) {
    this.reportOee = reportOee;
  }

  public EffectivenessReport getReportFpn() {
    return reportFpn;
  }

  public void addReportFpn(EffectivenessReport reportFpn) {
    this.reportFpn = reportFpn;
    this.reports.add(reportFpn);
  }
  
  public void setReportFpn(EffectivenessReport reportFpn) {
    this.reportFpn = reportFpn;
  }


  public List<EffectivenessReport> getReports() {
    return reports;
  }

  public void addReport(EffectivenessReport report) {
    this.reports.add(report);
  }

  public List<String> getReportNames() {
    List<String> names = new ArrayList<String>();
    for (EffectivenessReport report : reports) {
      names.add(report.getName());
    }
    return names;
  }
  
  public EffectivenessReportManager duplicate(){
    EffectivenessReportManager duplicate = new EffectivenessReportManager();
    for (EffectivenessReport report : reports) {
      duplicate.reports.add(report.duplicate());
    }
    return duplicate;
  }

  /**
   * Swaps a report in place, keeping its position; if oldReport is not in the list, indexOf
   * returns -1 and set throws IndexOutOfBoundsException.
   */
  public void replace(EffectivenessReport oldReport, EffectivenessReport report) {
    int index = reports.indexOf(oldReport);
    reports.set(index, report);
  }

  public ODBElement persist(ODBContext ctx) throws ODBException {
    ODBElement e = ctx.createElement(getDescriptorName());
    e.addReferencesGroup("reports", "report", reports, ctx);
    return e;
  }

  @Override
  public String getDescriptorName() {
    return getClass().getSimpleName();
  }

  @Override
  public void restore(ODBElement e, ODBContext ctx) throws ODBException {
    // Allocated fresh because getReferencesGroup fills the list it is given.
    reports = new ArrayList<EffectivenessReport>();
    e.getReferencesGroup("reports", reports, ctx);
  }
  
  
}
