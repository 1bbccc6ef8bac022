/*
 * Builds, for a production chain, a map from equipment nickname to one production value per
 * requested interval. extractProduction loads persisted settings through RMDDataManager and takes
 * the PISystem source and the PLANTA_PRODUCCIONSERVICE configuration. It keeps the subsystems that
 * map to a service code, opens and tests the source, runs one extractor per equipment and
 * interval, and then closes the source. Missing persistence or source, a failed connection and any
 * exception all yield null rather than a partial map. extractProductionTEST returns the same shape
 * with synthetic numbers and uses no data source.
 */
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.production.service.PIKTPDRSEMonthServiceExtractor;
import cl.cgs.rmesdata.extract.stops.TestConnectionTask;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RMDMTDServerProductionService {

    private final static PluginLogger LOG = PluginServices.getLogger(RMDMTDServerProductionService.class);

    /**
     * Returns a single entry keyed by the root subsystem's nickname; only the number of intervals
     * is used, not their bounds.
     */
    public Map<String, Double[]> extractProductionTEST(List<IInterval> intervalos, Chain chain) {
        Map<String, Double[]> dataMap = new HashMap<>();

        Double[] producciones = new Double[intervalos.size()];
        Double baseValue = 34698.36328125;
        for (int i = 0; i < producciones.length; i++) {
            Random rnd = new Random();
            int sign = rnd.nextInt(2);
            // Three random digits form an offset from 0 to 999 (digits 4, 7, 2 give 472), and the
            // coin flip in sign adds it to or subtracts it from the base, so every value lies
            // within 999 of baseValue.
            int toAdd = rnd.nextInt(10) * 100 + rnd.nextInt(10) * 10 + rnd.nextInt(10);
            Double randValue = baseValue;
            if (sign == 0) {
                randValue = randValue + toAdd;
            } else {
                randValue = randValue - toAdd;
            }

            producciones[i] = randValue;
        }

        String name = chain.getRootSubsystem().getNickname();

        dataMap.put(name, producciones);

        return dataMap;
    }

    /**
     * Position i of each returned array holds the value for the i-th entry of intervalos, or -1.0
     * when the extractor returned nothing.
     */
    public Map<String, Double[]> extractProduction(List<IInterval> intervalos, Chain chain) {
        try {
            LOG.info("***Iniciando Extraccion de Produccion***");
            Map<String, Double[]> returnMap = new HashMap<>();

            //CONSTRUIR EXTRACTOR
            RMDDataManager rDataManager = RMDDataManager.getInstance(true);
            // init with the chain must come before getData, which supplies the sources and
            // configurations used below.
            rDataManager.init(chain);

            RMDPersistent persistence = rDataManager.getData();
            if (persistence == null) {
                LOG.error("RMDMTDServerProductionService: RMDPersistent es null!");
                LOG.info("RMDMTDServerProductionService: RMDPersistent es null!");
                return null;
            }

            Map<String, ISource> mapDataSource = persistence.getMapDataSource();
            ISource dataSource = mapDataSource.get("PISystem");
            if (dataSource == null) {
                LOG.error("RMDMTDServerProductionService: ISource (PISystem)es null!");
                LOG.info("RMDMTDServerProductionService: ISource (PISystem)es null!");
                return null;
            }

            Map<String, RMDConfiguration> pConfiguration = persistence.getConfigurations();
            // If this configuration is absent, conf.getSubsystems throws, and the outer catch
            // turns that into a null result.
            RMDConfiguration conf = pConfiguration.get("PLANTA_PRODUCCIONSERVICE");

            List<RMDSubsystem> rmdSSList = conf.getSubsystems();
            List<RMDSubsystem> taggedSSList = new ArrayList<>();
            // Only subsystems for which CodeMapping yields a non-empty service code are kept, and
            // the others get no entry in the result.
            for (RMDSubsystem rmdSS : rmdSSList) {
                //se trae el codigo del servicio
                String code = CodeMapping.findAndTranslateProductionServiceCode(rmdSSList, rmdSS.getNickname(), 0, 3);
                //si no hay, se continua
                if (code == null || code.equals("")) {
                    continue;
                }

                taggedSSList.add(rmdSS);
            }

            // An empty list is only logged. The source is still opened and tested, so the result
            // is an empty map rather than null.
            if (taggedSSList.isEmpty()) {
                LOG.info("No existen equipos configurados para produccion");
            }

            //se inicia la conexion, si hay
            try {
                dataSource.initConnection();
            } catch (Exception ex) {
                LOG.error("ERROR", ex);
                return null;
            }

            try {
                // When the test fails, null is returned, and the finally block still closes the
                // connection opened above.
                if (!testConnection("PISystem", mapDataSource)) {
                    return null;
                }

                //itero la lista de equipos con taggs
                for (RMDSubsystem rss : taggedSSList) {
                    //se prepara el arreglo del equipo
                    Double[] producciones = new Double[intervalos.size()];
                    //se inicializa con centinela
                    for (int i = 0; i < producciones.length; i++) {
                        producciones[i] = -1.0;
                    }
                    //se hace la iteracion por intervalos
                    int intervalIndex = 0;
                    List<RMDSubsystem> rSSList = new ArrayList<>();
                    rSSList.add(rss);
                    // A new extractor is built for every interval and asked for the raw value
                    // between that interval's dates. Two equipment and twelve intervals make 24
                    // extractions on the one open connection.
                    for (IInterval inter : intervalos) {
                        //construir extractor de datos
                        PIKTPDRSEMonthServiceExtractor extractor = new PIKTPDRSEMonthServiceExtractor(dataSource, rSSList);
                        //pedir extraccion de datos de produccion
                        extractor.extractData(inter.getFromAsDate(), inter.getToAsDate());
                        //se recibe un numero.         
                        Double data = extractor.getRawData();
                        //si se tiene data se agrega, sino edita centinela.
                        if (data != null) {
                            producciones[intervalIndex] = data;
                        } else {
                            producciones[intervalIndex] = -1.0;
                        }
                        //se aumenta el indice del intervalo
                        intervalIndex++;
                    }
                    //se une el equipo con el arreglo de datos
                    returnMap.put(rss.getNickname(), producciones);
                }
            } finally {
                // Runs whether the test and the extractions succeeded or not.
                dataSource.closeConnection();
            }

            LOG.info("Extraccion de datos finalizada");

            return returnMap;

        } catch (Exception ex) {
            // Exceptions that escape the steps above are logged at SEVERE through
            // java.util.logging instead of the plugin logger, and execution falls through to
            // return null.
            Logger.getLogger(RMDMTDServerProductionService.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        return null;

    }

    /**
     * Resets the source and runs the test task on the calling thread. It then reports the source's
     * own success flag, not a value from the task.
     */
    private boolean testConnection(final String dataSourceKey, Map<String, ISource> mapDataSource) {
        ISource dataSource = mapDataSource.get(dataSourceKey);

        dataSource.resetDataSource();
        TestConnectionTask task = new TestConnectionTask(dataSourceKey, dataSource);
        task.run();
        return dataSource.isSuccessfullyConnected();
    }
}
