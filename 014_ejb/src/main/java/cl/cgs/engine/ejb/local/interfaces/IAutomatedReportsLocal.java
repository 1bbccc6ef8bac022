/*
 * Local EJB contract for report jobs keyed by plant id. It covers requesting a historical report
 * with an email, a request name and an index, and listing stored EngineReports. It also covers
 * removing one report by id, switching automatic reports with a status flag, and a historical
 * variant that adds a comparison list plus a cluster metric and unit type. The three request-style
 * operations declare EngineRuntimeException; listing and removal do not.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IAutomatedReportsLocal {

    public void historicalReports(int idPlanta, String email, String nameRequest, int indice) throws EngineRuntimeException;

    public List<EngineReports> getReports(int idPlanta);

    public boolean removeReport(int id);

    public void automaticReports(int idPlanta, int indice, boolean status) throws EngineRuntimeException;
    // Genera el reporte historico con Cluster
     public void historicalReportsPlusCluster(int idPlanta, String email, String nameRequest, int indice, List<String> listComparate, KpiClusterMetricType metric, KpiClusterUnitType unit) throws EngineRuntimeException;
    
   
    

}
