package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.ReporteRAC;
import cl.cgs.engine.json.ReporteRAP;
import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Servicios para calcular informe de desempeño historico
 *
 */
@Local
public interface IAutomatedReportsLocal {

    /**
     * Envia el correo electronico con los informes configurados
     *
     * @param idPlanta
     * @param start
     * @param end
     * @param destination
     * @param idIntervaloRp
     * @throws EngineRuntimeException Problemas de generacion del reporte
     */
    public void automatedPortalReports(int idPlanta, java.util.Date start,
        java.util.Date end,
        String destination, int idIntervaloRp) throws EngineRuntimeException;

    /**
     * Builds the accumulated reports of the given type for the record identified by idRp.
     */
    public void acumulativeReports(String reportType, int idRp) throws EngineRuntimeException;

    /**
     * Runs every historic report for the plant and sends the result to the given destination.
     */
    public void hictoricAllReports(int idPlanta,
            String reportName,
            String destination) throws EngineRuntimeException;

    /**
     * Runs hictoricAllReports for the plant and, over the same period, the KPI cluster report of the
     * named lists of subsystems with the given strategy. The historic part always builds its day, week
     * and month series, so level (3 from the cluster bean) selects nothing more.
     */
    public void historicalReportsPlusCluster(int idPlanta, String from, String to, int level,
            List<String> clusterLists, KpiClusterMetricType clusterMetricType, KpiClusterUnitType clusterUnitType)
            throws EngineRuntimeException;

    /**
     * Returns the RAC report built from the given parameters; generation failures surface as
     * EngineRuntimeException.
     */
    public ReporteRAC calculateRAC(RacParameters params)
        throws EngineRuntimeException;

    public ReporteRAP calculateRAP(RapParameters params)
        throws EngineRuntimeException;

    /**
     * Adds one indicator to a named historic report for the selected day only, instead of a whole
     * date range.
     */
    public void hictoricAddIndicatorToReport(int idPlanta,
                                             String reportName,
                                             String reportType,
                                             java.util.Date selectedDay,
                                             String destination)
    throws EngineRuntimeException;

    public List<EngineReports> getReports(int idChain);

    public boolean removeReport(int idReport);
}
