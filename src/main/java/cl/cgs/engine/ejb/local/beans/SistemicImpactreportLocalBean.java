/*
 * Computes and stores a systemic impact report for one subsystem over an interval. persistData
 * runs a propagation from the selected node and reads two result maps from it. It writes one
 * report-type record for the processor with the DT id and one for the FM id, each followed by its
 * data rows. Last, it writes a report record that ties both types to the subsystem, the chain, the
 * interval and the automatic flag. Subsystem entities are resolved by nickname through the
 * calculator cache. printProcessor only logs a result map at debug level.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.util.CGSUtilEnumSirp;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SistemicImpactReport;
import cl.cgs.engine.jpa.SistemicImpactReportData;
import cl.cgs.engine.jpa.SistemicImpactReportProcessor;
import cl.cgs.engine.jpa.SistemicImpactReportType;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.main.hidden.impactreportpropagation.ImpactReportData;
import cl.cgs.rmes.main.hidden.impactreportpropagation.ImpactReportPropagateAndProcess;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;

@Stateless
@LocalBean
public class SistemicImpactreportLocalBean {

    //vars
    private final static transient ILogger LOG = new LoggerWrapper(SistemicImpactreportLocalBean.class);

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Propagation must run before the two maps are read, because both come from the same processor
     * object afterwards. Each type record is persisted before its data rows, which refer to it.
     * The final report refers to both types, so it is written last.
     */
    public void persistData(CalculatorCache calculatorCache, IMesNode selectedSubsystem, Chains chains, IInterval interval, List<IInterval> intervalList, Map<MesTupleType, Boolean> mttToSelected, boolean automatic) throws RmesPropagationException {
        //misc vars
        IInterval fullInterval = interval;
        Subsystems subsystemJpa;
        SistemicImpactReportType sistemicImpactReportType;
        SistemicImpactReportType sistemicImpactReportTypeFM;
        SistemicImpactReportProcessor sistemicImpactReportProcessorType;
        SistemicImpactReportProcessor sistemicImpactReportProcessorFM;

        ImpactReportPropagateAndProcess reportPropagateAndProcess = new ImpactReportPropagateAndProcess();
        reportPropagateAndProcess.propagateProcessors(selectedSubsystem, fullInterval, intervalList, mttToSelected);
        Map<IMesNode, ImpactReportData> processorTypesData = reportPropagateAndProcess.getProcessorTypesData();
        Map<IMesNode, ImpactReportData> processorFmData = reportPropagateAndProcess.getProcessorFmData();

        sistemicImpactReportType = new SistemicImpactReportType();
        sistemicImpactReportType.setSirtCreationDate(new Date());
        // The processor row is fetched by the DT constant's id and linked to the first type
        // record; the second record does the same with FM.
        sistemicImpactReportProcessorType = fcRmesEngineJpaControllerLocal.findSistemicImpactReportProcessorById(CGSUtilEnumSirp.DT.getId());
        sistemicImpactReportType.setSirtSirpId(sistemicImpactReportProcessorType);
        fcRmesEngineJpaControllerLocal.persist(sistemicImpactReportType);
        persistSistemicImpactReportData(calculatorCache, sistemicImpactReportType, processorTypesData);

        sistemicImpactReportTypeFM = new SistemicImpactReportType();
        sistemicImpactReportTypeFM.setSirtCreationDate(new Date());
        sistemicImpactReportProcessorFM = fcRmesEngineJpaControllerLocal.findSistemicImpactReportProcessorById(CGSUtilEnumSirp.FM.getId());
        sistemicImpactReportTypeFM.setSirtSirpId(sistemicImpactReportProcessorFM);
        fcRmesEngineJpaControllerLocal.persist(sistemicImpactReportTypeFM);
        //**FLUSH CLEAR
        Session session = em.unwrap(Session.class);
        session.flush();
        session.clear();
        persistSistemicImpactReportData(calculatorCache, sistemicImpactReportTypeFM, processorFmData); //save sistemicImpactReportTypeFMData

        SistemicImpactReport sistemicImpactReport = new SistemicImpactReport();
        sistemicImpactReport.setSirSirtIdType(sistemicImpactReportType);
        sistemicImpactReport.setSirSirtIdFm(sistemicImpactReportTypeFM);
        sistemicImpactReport.setSirAutomatic(automatic);
        sistemicImpactReport.setSirCreationDate(new Date());
        // The stored period is the main interval's start and end; intervalList only feeds the
        // propagation.
        sistemicImpactReport.setSirFrom(interval.getFromAsDate());
        sistemicImpactReport.setSirTo(interval.getToAsDate());
        subsystemJpa = calculatorCache.getSubsystemByNick(selectedSubsystem.getNickname());
        sistemicImpactReport.setSirIdSubsystem(subsystemJpa);
        sistemicImpactReport.setSirIdChain(chains);
        fcRmesEngineJpaControllerLocal.persist(sistemicImpactReport);

    }

    /**
     * Creates one data row for each key of every node's value map. Each row holds the key, its
     * value, the given report type, the node's subsystem and a month-data string. All rows go to
     * the controller in a single batch call at the end, so an empty map leads to an empty batch.
     */
    private void persistSistemicImpactReportData(CalculatorCache calculatorCache, SistemicImpactReportType sirdSirtId, Map<IMesNode, ImpactReportData> processorData) {
        List<SistemicImpactReportData> sistemicImpactReportDataList = new ArrayList<SistemicImpactReportData>();
        //SIRD PERSIST
        for (Map.Entry<IMesNode, ImpactReportData> processorEntry : processorData.entrySet()) {
            //sird vars
            ImpactReportData processorTypeReportData = processorEntry.getValue();
            //Get all monthValues inside data in processorEntry
            Map<String, Map<IInterval, Double>> intervalMonthMap = processorEntry.getValue().getIntervalMonthMap();
            Map<String, Double> processorTypeMap = processorTypeReportData.getMap();
            // iterate inside map
            for (Map.Entry<String, Double> entry : processorTypeMap.entrySet()) {
                String key = entry.getKey();
                Double value = entry.getValue();
                // When the node has month values for this key, each interval adds
                // "from;to;value|", with dates in DateFormatRmes format A. Example: two months
                // with values 1.5 and 2.0 give "f1;t1;1.5|f2;t2;2.0" once the last pipe is
                // removed. Entries follow the month map's key iteration order. A missing key
                // leaves the string empty.
                Map<IInterval, Double> intervalMonthMapDouble = intervalMonthMap.get(key);
                String intervalsMonthData = ""; // intervals info
                if (intervalMonthMapDouble != null) {
                    Set<IInterval> keySetMonthValues = intervalMonthMapDouble.keySet();
                    for (IInterval month : keySetMonthValues) {
                        Double intervalValue = intervalMonthMapDouble.get(month);
                        Date fromAsDate = month.getFromAsDate();
                        String fromAsString = DateFormatRmes.getInstance().formatOnlyDateFormatA(fromAsDate);
                        Date toAsDate = month.getToAsDate();
                        String toAsString = DateFormatRmes.getInstance().formatOnlyDateFormatA(toAsDate);
                        intervalsMonthData += fromAsString + ";" + toAsString + ";" + intervalValue + "|";
                    }
                    //delete last pipe
                    int lenght = intervalsMonthData.length();
                    if (lenght > 0) {
                        intervalsMonthData = intervalsMonthData.substring(0, lenght - 1);
                    }
                }
                // The subsystem is taken from the node stored in the report data, not from the map
                // key.
                String nickName = processorTypeReportData.getNode().getNickname();
                SistemicImpactReportData sistemicImpactReportData = new SistemicImpactReportData();
                sistemicImpactReportData.setSirdKey(key);
                sistemicImpactReportData.setSirdValue(value);
                sistemicImpactReportData.setSirdSirtId(sirdSirtId);
                sistemicImpactReportData.setSirdMonthData(intervalsMonthData);
                //set subsystem
                Subsystems sirdSubsystemsSubsystemId = calculatorCache.getSubsystemByNick(nickName);
                sistemicImpactReportData.setSirdSubsystemsSubsystemId(sirdSubsystemsSubsystemId);
                sistemicImpactReportDataList.add(sistemicImpactReportData);
            }
        }
        fcRmesEngineJpaControllerLocal.persistSistemicImpactReportDataBatch(sistemicImpactReportDataList);
    }

//////// -- methods for debugging ----
    private void printProcessor(Map<IMesNode, ImpactReportData> processorData) {
        for (Map.Entry<IMesNode, ImpactReportData> processorEntry : processorData.entrySet()) {
            IMesNode node = processorEntry.getKey();
            LOG.debug("Name from imesnode: " + node.getName());
            ImpactReportData processorTypeReportData = processorEntry.getValue();
            LOG.debug("Node name from ImpactReportData: " + processorTypeReportData.getNode().getName());
            Map<String, Double> processorTypeMap = processorTypeReportData.getMap();
            // iterate inside map
            for (Map.Entry<String, Double> entry : processorTypeMap.entrySet()) {
                String key = entry.getKey();
                Double value = entry.getValue();
                LOG.debug("KEY: " + key);
                LOG.debug("Value: " + value);
            }

        }
    }
//////// -- methods for debugging ----

}
