package cl.cgs.production.model.manager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Thin client for the "mes.rmesdata" plugin services. Each method sends a request map and reads
 * the reply entry keyed by the subsystem nickname.
 */
public class ProductionServiceProvider {

    private static final PluginLogger LOGGER
            = PluginServices.getLogger(ProductionServiceProvider.class);

    /**
     * Este metodo nos conecta al servicio de configuracion de Rmes Data, y
     * realiza el connect con el plugin "mes.rmesdata"
     *
     * @throws PluginException
     */
    public void StartRmesDataConf(Chain chain) throws PluginException {
        LOGGER.info("ProductionServiceProvider: Conectando con RMES DATA - Key: mes.rmesdata "
                + "Servicio: srv_rmes_data_configuracion...");
        // The configuration service receives only the chain under the key "chain".
        Map<String, Object> request = PluginServicesUtils.createMap("chain", chain);
        PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_configuracion", request);
    }

    /**
     * Conexion al servicio para obtener los datos de Produccion
     *
     * @param ss
     * @param chain
     * @param periods
     * @return List<Double[]> datos de produccion del subsistema, o null si no
     * hay respuesta
     * @throws PluginException
     */
    public List<Double[]> getBoxPlots(Subsystem ss, Chain chain,
            List<HistoricPeriodData> periods) throws PluginException {

        Map<String, Object> request = PluginServicesUtils.createMap(
                "subsystem", ss,
                "intervals", periods,"chain",chain);

        // A null response means no answer from the service and is passed on as null. That is kept
        // distinct from an answer that has no entry for this subsystem.
        Map<String, Object> response = PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_production", request);

        if (response == null) {
            return null;
        }
        // The unchecked cast trusts the service to store a List of Double arrays under the
        // subsystem nickname.
        List<Double[]> lists = (List<Double[]>) response.get(ss.getNickname());
        // A missing entry becomes an empty list, so callers only need to handle null when there
        // was no response at all.
        return lists != null ? lists : new ArrayList<>();
    }

    /**
     * Conexion al servicio para obtener un conjunto de datos KTPD
     *
     * @param ss
     * @param chain
     * @param periods
     * @return
     * @throws PluginException
     */
    public Double[] getKtpdBars(Subsystem ss, Chain chain, List<HistoricPeriodData> periods) throws PluginException {
        LOGGER.info("Llamando al servicio srv_rmes_data_KTPD");
        Map<String, Object> request = PluginServicesUtils.createMap(
                "subsystem", ss,
                "intervals", periods,
                "chain", chain);
        Map<String, Object> response = PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_KTPD", request);
        if (response == null) {
            LOGGER.info("ProductionServiceProvider.getKtpdBars() response null");
            return null;
        }
        // Unlike getBoxPlots, a missing nickname entry is returned as null, the same as a null
        // response.
        Double[] prodArray = (Double[]) response.get(ss.getNickname());
        // The label reads getKtpdWeek although this method is getKtpdBars.
        LOGGER.info("ProductionServiceProvider.getKtpdWeek() data: " + Arrays.toString(prodArray));
        return prodArray;
    }

    /**
     * Conexion al servicio para obtener un dato KTPD
     *
     * @param ss
     * @param chain
     * @param intervalo
     * @return
     * @throws PluginException
     */
    public Double getKtpdWeek(Subsystem ss, Chain chain, HistoricPeriodData intervalo) throws PluginException {
        LOGGER.info("Llamando al servicio srv_rmes_data_KTPDRSE_Week");
        // This request uses the key "intervalo" with a single period, while the other services
        // take "intervals" with a list.
        Map<String, Object> request = PluginServicesUtils.createMap(
                "subsystem", ss,
                "intervalo", intervalo,
                "chain", chain);
        Map<String, Object> response = PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_KTPDRSE_Week", request);
        if (response == null) {
            LOGGER.info("ProductionServiceProvider.getKtpdWeek() response null");
            return null;
        }
        // A missing nickname entry is returned as null, the same as a null response.
        Double value = (Double) response.get(ss.getNickname());
        LOGGER.info("ProductionServiceProvider.getKtpdWeek() data: " + value);
        return value;
    }

    /**
     * Conexion al servicio para obtener un conjunto de datos KTPD
     *
     * @param ss
     * @param chain
     * @param periods
     * @return
     * @throws PluginException
     */
    public Double[] getKtpdMonth(Subsystem ss, Chain chain, List<HistoricPeriodData> periods) throws PluginException {
        LOGGER.info("Llamando al servicio srv_rmes_data_KTPDRSE_Month");
        Map<String, Object> request = PluginServicesUtils.createMap(
                "subsystem", ss,
                "intervals", periods,
                "chain", chain);
        Map<String, Object> response = PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_KTPDRSE_Month", request);
        if (response == null) {
            LOGGER.info("ProductionServiceProvider.getKtpdMonth() response null");
            return null;
        }
        // A missing nickname entry gives null here as well. Arrays.toString prints "null" in that
        // case instead of throwing.
        Double[] prodArray = (Double[]) response.get(ss.getNickname());
        LOGGER.info("ProductionServiceProvider.getKtpdMonth() data: " + Arrays.toString(prodArray));
        return prodArray;
    }
}
