/*
 * Builds SPRISK reliability and failure-cost reports once a day for every plant that has a report
 * configuration, and stores them per subsystem. The timer method loads each plant's chain and asks
 * the SpRisk bean for three reports covering the last 6, 12 and 24 months up to one shared end
 * date. Only after all three are computed does it hand each JSON result to persistReport.
 * persistReport pairs the two arrays of a report by position, upserts one data row per subsystem
 * nick and window length, then stamps the plant's report info with the start time and elapsed
 * seconds.
 */
package cl.cgs.engine.ejb.sprisk.ejb;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.sprisk.interfaces.ISpRisk;
import cl.cgs.engine.ejb.util.CGSUtilDate;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SpriskReportData;
import cl.cgs.engine.jpa.SpriskReportInfo;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

@LocalBean
@Stateless
public class SpriskKpiScheduler {
   
    
  @EJB CGSUtilDate utilDate;
   @EJB ConfigurationServerBean configurationServerBean;
   @EJB
    private IRepositorioLocal irepositorio;
   @EJB FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;
   @EJB ISpRisk spriskBean;
    
    /**
     * Log entries are written under the FCWebServiceBean category, not under this class.
     */
    private final static transient ILogger LOG = new LoggerWrapper (FCWebServiceBean.class);

    public void test()
    {
        LOG.debug("Testing SpriskKpiScheduler");
    }
    
    //cada día a la 01:10
    @Schedule(minute = "10", hour = "1", persistent = false)
    public void createReport() {
        
        LOG.info ("Generando reporte SPRISK: " + new Date().toString() );
        List<SpriskReportInfo> spriskReportConfigurationFindAll = rmesEngineJpaControllerLocal.spriskReportInfoFindAll();
        
        for(SpriskReportInfo reportConfiguration : spriskReportConfigurationFindAll ){
            
            int idPlanta = reportConfiguration.getIdPlanta();
            // Taken before the chain is loaded, so the elapsed time stored later also covers
            // loading and report computation.
            Date generationDate = new Date();
            
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
            
            Date to = utilDate.getToday(0,0,0);

            Date from6 = utilDate.getDateXMonthsFromDate(to, -6);
            Date from12 = utilDate.getDateXMonthsFromDate(to, -12);
            Date from24 = utilDate.getDateXMonthsFromDate(to, -24);
            
            // All three windows are computed before any is stored, so a propagation or calculator
            // failure on any window leaves that plant's stored rows untouched and the loop goes on
            // with the next plant. A RuntimeException from persistReport is not caught here and
            // ends the whole run.
            try {
                String report6 = this.createReport(chain, from6, to);
                String report12 = this.createReport(chain, from12, to);
                String report24 = this.createReport(chain, from24, to);
                
                // The last argument is the window length in months and becomes the frecuency key
                // of the stored rows.
                this.persistReport(idPlanta, generationDate, report6, 6);
                this.persistReport(idPlanta, generationDate, report12, 12);
                this.persistReport(idPlanta, generationDate, report24, 24);
                
                
            } catch (RmesPropagationException ex) {
               LOG.error(ex);
            } catch (FCCalculatorException ex) {
            LOG.error(ex);
            }
        }

    }
    
    private String createReport(Chain chain, Date from, Date to) throws RmesPropagationException, FCCalculatorException {
        Subsystem rootSubsystem = chain.getRootSubsystem();
        List<Subsystem> childrenAll = rootSubsystem.getChildrenAll();

        // The interval runs from the chosen start date to the shared end date, e.g. to minus 12
        // months for the 12-month report.
        IInterval interval = IntervalFactory.create(from, to);
        
        // Every descendant of the root subsystem is passed, so the report carries one entry per
        // subsystem.
        return spriskBean.getOnDemandReliabilityAndFailureCost(configurationServerBean.getConfiguration(), chain, interval, childrenAll);
    }

    // persistir reporte 
    private void persistReport(int idPlanta, Date generationDate, String jsonReport, int frecuency) {
        try {
            JSONParser parser = new JSONParser();
            JSONObject jsonObject = new JSONObject();
            jsonObject = (JSONObject) parser.parse(jsonReport);
            
            JSONArray reliabilityDataArray = (JSONArray) jsonObject.get("reliabilityData");
            JSONArray failureCostDataArray = (JSONArray) jsonObject.get("failureCostData");
            
            // Entries are matched by index, so differing lengths would misalign subsystems. The
            // check runs before any row is written, so a failing window stores nothing.
            if(reliabilityDataArray.size() != failureCostDataArray.size()){
                LOG.error("Los arreglos de datos no pueden ser de diferente tama\u00f1o");
                throw new RuntimeException();
            }
            
            Iterator iteratorReliabilityData = reliabilityDataArray.iterator();
            Iterator iteratorFailureCostData = failureCostDataArray.iterator();
            
            Chains chains = rmesEngineJpaControllerLocal.chainsFind(idPlanta);

            while(iteratorReliabilityData.hasNext()){
                
                JSONObject reliabilityData = new JSONObject();
                JSONObject failureCostData = new JSONObject();
                JSONObject spriskData = new JSONObject();
                
                reliabilityData = (JSONObject)iteratorReliabilityData.next();
                failureCostData = (JSONObject)iteratorFailureCostData.next();
                // The nick from the reliability entry drives both lookups, and the failure-cost
                // entry at the same index is stored with it.
                String nick = (String)reliabilityData.get("nick");
               
                spriskData.put("reliabilityData", reliabilityData);
                spriskData.put("failureCostData", failureCostData);
                
                // Reuses the existing row for the same plant, nick and window length so a rerun
                // updates it. When none exists, a new row is created with plant and frecuency set
                // once.
                SpriskReportData spriskReportData = rmesEngineJpaControllerLocal.SpRiskReportDataFindByIdPlanta(idPlanta,nick,frecuency);
                if(spriskReportData == null){
                    spriskReportData = new SpriskReportData();
                    spriskReportData.setIdPlanta(idPlanta);
                    spriskReportData.setFrecuency(frecuency);
                }
                spriskReportData.setNick(nick);
                Subsystems subsystems = rmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains,nick);
                spriskReportData.setIdSubsystem(subsystems.getIdSubsystem());
                
                spriskReportData.setData(spriskData.toJSONString());
               
                rmesEngineJpaControllerLocal.persist(spriskReportData);
                }
            
            Date now = new Date();
            // Called once per window, so the info row is rewritten three times per plant and the
            // 24-month call leaves the final values.
            SpriskReportInfo spriskReportInfo = rmesEngineJpaControllerLocal.spriskReportInfoFindByIdPlanta(idPlanta);

            spriskReportInfo.setGenerationDate(generationDate);
            // Integer division truncates to whole seconds before conversion, e.g. a start at
            // 01:10:00.000 and now at 01:12:30.900 gives 150900 ms and 150.0.
            Long timeElapsed = (now.getTime() - generationDate.getTime())/1000l;
            spriskReportInfo.setGenerationTime(timeElapsed.doubleValue());
            
            rmesEngineJpaControllerLocal.persist(spriskReportInfo);

            
        } catch (ParseException ex) {
            // A malformed report is only logged, so neither its data rows nor the info timestamps
            // change for that window.
            LOG.error(ex);

        }
    }

}
