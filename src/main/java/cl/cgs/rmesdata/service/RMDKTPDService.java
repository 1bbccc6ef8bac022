/*
 * Returns one value per historic interval for a single subsystem, read from the PI data source
 * through PIKTPDServiceExtractor. serve reads intervals, subsystem and chain from params and loads
 * persisted data through the shared data manager. It finds the matching subsystem in the
 * PLANTA_PRODUCCIONSERVICE configuration, opens and tests the PI connection, then extracts each
 * interval in order. The result maps the subsystem nickname to a Double array aligned with the
 * intervals. Null means loading, connecting or testing failed, or an exception was logged.
 */
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.production.service.PIKTPDServiceExtractor;
import cl.cgs.rmesdata.extract.stops.TestConnectionTask;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RMDKTPDService {
    
    public Map<String, Object> serve(Map<String, Object> params) 
    {
        try {
            List<HistoricPeriodData> intervalos = (List<HistoricPeriodData>) params.get("intervals");
            Subsystem ss = (Subsystem) params.get("subsystem");
            Chain chain = (Chain)params.get("chain");
            

            String equipo = ss.getNickname();

            // One slot per interval, each starting at -1.0, the value kept for any interval
            // without data; an empty interval list gives an empty array.
            Double[] ktpds = new Double[intervalos.size()];

            for(int i=0; i<ktpds.length;i++)
                ktpds[i] = -1.0;

            Map<String, Object> returnMap = new HashMap<String, Object>();

            //get data
            RMDDataManager rDataManager = RMDDataManager.getInstance(true);
            rDataManager.init(chain);
            RMDPersistent persistence = rDataManager.getData();

            if(persistence == null)
                return null;

            Map<String,ISource> mapDataSource =  persistence.getMapDataSource();

            //get PI
            ISource dataSource = mapDataSource.get("PISystem");

            //get configuration
            Map<String, RMDConfiguration> pConfiguration = persistence.getConfigurations();

            RMDConfiguration conf = pConfiguration.get("PLANTA_PRODUCCIONSERVICE");
            List<RMDSubsystem> rSSList = conf.getSubsystems();
            List<RMDSubsystem> rSSList2 = new ArrayList<RMDSubsystem>();

            // Matches by nickname and keeps only the first configured subsystem that matches.
            for(RMDSubsystem rss : rSSList)
            {
                if(rss.getNickname().equals(ss.getNickname()))
                {
                    rSSList2.add(rss);
                    break;
                }
            }

            // When the subsystem is not configured, no connection is opened and every slot stays
            // -1.0, e.g. three intervals give {nickname: [-1.0, -1.0, -1.0]}.
            if(rSSList2.isEmpty())
            {
                returnMap.put(equipo, ktpds);
                return returnMap;
            }


            try
            {
                dataSource.initConnection();
            }
            catch(Exception ex)
            {
                return null;
            } 
            

            if(!testConnection("PISystem",mapDataSource))
                return null;

            //foreach interval

            int intervalIndex  = 0;
            for(HistoricPeriodData inter : intervalos)
            {

                // A new extractor is built for each interval over the single matched subsystem; a
                // null raw value leaves -1.0 in that slot.
                PIKTPDServiceExtractor extractor = new PIKTPDServiceExtractor(dataSource, rSSList2);
                extractor.extractData(inter.getFrom(),inter.getTo());
                
                Double data = extractor.getRawData();
                if(data != null)
                    ktpds[intervalIndex] = data;
                else
                    ktpds[intervalIndex] = -1.0;
                
                intervalIndex++;
            }

            returnMap.put(equipo, ktpds);
            
            dataSource.closeConnection();
            return returnMap;
            
        }
        catch(Exception ex)
        {
            Logger.getLogger(RMDKTPDService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Resets the source, runs a TestConnectionTask on it through Utilities.runIndeterminateTask
     * with no parent component, then reports the source's own connected flag. A key absent from
     * the map makes get return null, so the reset call throws.
     */
    private boolean testConnection(String dataSourceKey, Map<String,ISource> mapDataSource)
    {
        ISource dataSource = mapDataSource.get(dataSourceKey);
        dataSource.resetDataSource();
        TestConnectionTask task = new TestConnectionTask(dataSourceKey, dataSource);
        Utilities.runIndeterminateTask(null, task);
        return dataSource.isSuccessfullyConnected();
    }
}
