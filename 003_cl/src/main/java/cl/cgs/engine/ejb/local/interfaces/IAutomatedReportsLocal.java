/*
 * Local EJB contract for automated plant reports: running historic reports for a plant, listing
 * and removing reports, and accumulating one report over a period.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineReports;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IAutomatedReportsLocal {

    /**
     * The range bounds come in as the strings f and t rather than as Date values.
     */
    public void hictoricAllReports(int plantId, String f, String t, int timeInterval) throws EngineRuntimeException;

    public List<EngineReports> getReports(int plantId);

    public boolean removeReport(int reportId);

    public void acumulativeAllReportsCentinela(int reportId, int period, boolean toFixDate) throws EngineRuntimeException;
}
