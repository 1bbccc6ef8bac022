/*
 * Declares the local EJB contract for report work: running portal, accumulative and historic
 * report generation, computing RAC and RAP results from parameter objects, and listing or removing
 * a company's reports.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.ReporteRAC;
import cl.cgs.engine.json.ReporteRAP;
import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;
import cl.cgs.engine.transportadores.EngineReports;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Local view, so only callers in the same application reach it, without remote serialization.
 */
@Local
public interface IAutomatedReportsLocal {

    /**
     * Covers one company between startDate and endDate; failures surface as
     * EngineRuntimeException.
     */
    public void automatedPortalReports(int companyId, Date startDate,Date endDate, String reportLevel, int userId) throws EngineRuntimeException;

    public void acumulativeReports(String reportLevel, int userId) throws EngineRuntimeException;
    
    public void hictoricAllReports(int companyId, String reportLevel, String portal) throws EngineRuntimeException;

    public ReporteRAC calculateRAC(RacParameters parameters) throws EngineRuntimeException;

    public ReporteRAP calculateRAP(RapParameters paramenters) throws EngineRuntimeException;
    
    public void hictoricAddIndicatorToReport(int indicatorId, String division, String resultado, Date date, String esquema) throws EngineRuntimeException;
    
    /**
     * Declares no checked exception, unlike the generating methods.
     */
    public List<EngineReports> getReports(int companyId);
    
    public boolean removeReport(int reportId);
    
    public void acumulativeAllReportsCentinela(int userId) throws EngineRuntimeException;
}
