/*
 * Counts, per historic interval, how many stops of one subsystem exist and how many are validated
 * or completed. The stops come from the configured warehouse source merged with those from the PI
 * source. serve loads persisted data through the shared data manager, finds the subsystem in the
 * PLANTA configuration, and opens and tests both connections. For each interval it then extracts
 * from both sources and cross-checks the lists. It returns three int arrays keyed totales,
 * validadas and completadas, aligned with the intervals. Null means a load, connection or test
 * failed, or an exception was logged.
 */
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.extract.stops.TestConnectionTask;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RMDQualityDataService {
    
    public Map<String, Object> serve(Map<String, Object> params) 
    {
        try {
            List<HistoricPeriodData> intervalos = (List<HistoricPeriodData>) params.get("intervals");
            Subsystem ss = (Subsystem) params.get("subsystem");
            Chain chain = (Chain)params.get("chain");

            int[] totales = new int[intervalos.size()];
            int[] validadas = new int[intervalos.size()];
            int[] completadas= new int[intervalos.size()];
            
            // Every slot starts at -1, which is what the caller gets back when the subsystem is
            // not configured.
            for(int i =0;i< intervalos.size();i++)
            {
                totales[i] = -1;
                validadas[i] = -1;
                completadas[i] = -1;
            }

            Map<String, Object> returnData = new HashMap<String, Object>();
            String equipo = ss.getNickname();
            
            //get data
            RMDDataManager rDataManager = RMDDataManager.getInstance(true);
            rDataManager.init(chain);
            RMDPersistent persistence = rDataManager.getData();

            if(persistence == null)
                return null;

            Map<String,ISource> mapDataSource =  persistence.getMapDataSource();

            //get warehouse
            String warehouse  = persistence.getDbmsWarehouse();
            ISource warehouseSource = mapDataSource.get(warehouse);

            //get PI
            ISource piSource = mapDataSource.get("PISystem");

            //get configuration
            Map<String, RMDConfiguration> pConfiguration = persistence.getConfigurations();

            RMDConfiguration conf = pConfiguration.get("PLANTA");
            List<RMDSubsystem> rSSList = conf.getSubsystems();
            List<RMDSubsystem> rSSList2 = new ArrayList<RMDSubsystem>();

            // Only the first subsystem whose nickname matches is kept.
            for(RMDSubsystem rss : rSSList)
            {
                if(rss.getNickname().equals(ss.getNickname()))
                {
                    rSSList2.add(rss);
                    break;
                }
            }

            if(rSSList2.isEmpty())
            {
                returnData.put("totales", totales);
                returnData.put("validadas", validadas);
                returnData.put("completadas", completadas);
                return returnData;
            }

            
            try
            {
                warehouseSource.initConnection();
            }
            catch(Exception ex)
            {
                return null;
            } 
 
            try
            {
                piSource.initConnection();
            }
            catch(Exception ex)
            {
                return null;
            }
                
            // Both tests must pass; because of the && operator, the PI test is skipped when the
            // warehouse test fails.
            if(
                    testConnection(warehouse,mapDataSource) &&
                    testConnection("PISystem",mapDataSource)  
                    )
            {
                // Both extractors are created once and reused for every interval, and their
                // results are read from getData by subsystem nickname.
                IStopExtractor warehouseExtractor = StopExtractorFactory.create(warehouseSource, conf);
                IStopExtractor piExtractor = StopExtractorFactory.create(piSource, conf);

                int intervalIndex = 0;
                for(HistoricPeriodData inter : intervalos)
                {
                  
                    List<IRMDStop> whStopData, piStopData;
                    
                    warehouseExtractor.extractData(inter.getFrom(),inter.getTo());
                    whStopData = warehouseExtractor.getData().get(equipo);

                    piExtractor.extractData(inter.getFrom(),inter.getTo());
                    piStopData = piExtractor.getData().get(equipo);
                    if(piStopData == null)
                        piStopData = new ArrayList<IRMDStop>();

                    // With warehouse stops, the two lists are merged and counted. Without them,
                    // the total is just the PI stop count and the other two counts are 0. Both
                    // branches advance intervalIndex, so the slots stay aligned with the
                    // intervals.
                    if(whStopData != null)
                    {
                        //cruzar
                        List<IRMDStop> finalData = crossCheckStops(whStopData, piStopData );
                        validadas[intervalIndex] = 0;
                        completadas[intervalIndex] = 0;
                        totales[intervalIndex] = finalData.size();

                        // totales counts every merged stop, but only active ones are classified:
                        // validated first, otherwise completed when a last modifier is set.
                        // Example: 5 stops, 1 inactive, 2 active validated, 1 active with a
                        // modifier and 1 active without give totales 5, validadas 2, completadas
                        // 1.
                        for(IRMDStop stop : finalData)
                        {
                            if(!stop.isActiva())
                                continue;
                            
                            if(stop.isValidada())
                                validadas[intervalIndex] += 1;
                            else if(stop.getUsuarioUltimaMod() != null)
                                completadas[intervalIndex] += 1;
                        }
                        intervalIndex++;
                    }
                    else
                    {
                        validadas[intervalIndex] = 0;
                        completadas[intervalIndex] = 0;
                        totales[intervalIndex] = piStopData.size();
                        intervalIndex++;
                    }
                }

                returnData.put("totales", totales);
                returnData.put("validadas", validadas);
                returnData.put("completadas", completadas);
                piSource.closeConnection();
                warehouseSource.closeConnection();
                return returnData;
            }
            else
                return null;
            
        }
        catch(Exception ex)
        {
            Logger.getLogger(RMDQualityDataService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Same check as in the KTPD service: reset the source, run a TestConnectionTask through
     * Utilities.runIndeterminateTask, then read the source's connected flag.
     */
    private boolean testConnection(String dataSourceKey, Map<String,ISource> mapDataSource)
    {
        ISource dataSource = mapDataSource.get(dataSourceKey);
        dataSource.resetDataSource();
        TestConnectionTask task = new TestConnectionTask(dataSourceKey, dataSource);
        Utilities.runIndeterminateTask(null, task);
        return dataSource.isSuccessfullyConnected();
    }

    /**
     * Returns all warehouse stops followed by each PI stop that equals none of them, using
     * IRMDStop.equals; e.g. warehouse [A, B] and PI [B, C] give [A, B, C]. PI stops are not
     * compared with each other, so duplicates among them are all added. The inner loop scans the
     * whole warehouse list even after a match.
     */
    private List<IRMDStop> crossCheckStops(List<IRMDStop> whStops, List<IRMDStop> piStops)
    {
        List<IRMDStop> checkedList = new ArrayList<IRMDStop>();
        checkedList.addAll(whStops);
        boolean found;

        for(IRMDStop piStop: piStops)
        {
            found = false;
            for(IRMDStop whStop : whStops)
            {
                if(whStop.equals(piStop))
                {
                    found = true;
                }
            }
            if(!found)
            {
                checkedList.add(piStop);
            }
        }
        return checkedList;
    }
}
