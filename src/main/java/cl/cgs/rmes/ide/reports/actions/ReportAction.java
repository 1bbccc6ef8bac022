package cl.cgs.rmes.ide.reports.actions;

/**
 * Marker interface for report actions.
 */
public interface ReportAction {

}
