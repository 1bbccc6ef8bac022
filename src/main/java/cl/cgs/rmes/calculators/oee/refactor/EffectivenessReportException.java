/*
 * Checked exception raised by report validation, keeping a reference to the report that failed so
 * callers can identify it.
 */
package cl.cgs.rmes.calculators.oee.refactor;

public class EffectivenessReportException extends Exception{
  private EffectivenessReport report;

  public EffectivenessReportException(EffectivenessReport report, String message) {
    super(message);
    this.report = report;
  }

  public EffectivenessReportException(EffectivenessReport report, String message, Throwable cause) {
    super(message, cause);
    this.report = report;
  }

  public EffectivenessReport getReport() {
    return report;
  }
  
  
}
