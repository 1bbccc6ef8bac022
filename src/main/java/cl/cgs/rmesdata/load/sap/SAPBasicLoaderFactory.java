package cl.cgs.rmesdata.load.sap;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.List;
import java.util.Map;

/**
 * Factory de cargadores de detenciones a SAP segun la fuente.
 */
public class SAPBasicLoaderFactory {

    /**
     * The SAP source writes through its web services in the StandAlone and Server connection
     * modes, with the SAP fields of the configuration (position 6); in any other mode it writes
     * to the SAP database, and the simulated SAP (position 9) always does.
     */
    public static ISAPLoader create(ISource source, Map<String, List<IRMDStop>> stopMap, RMDConfiguration configuration) {
        // The connection mode is read from the SAP properties even when the source is the
        // simulated SAP, so it only changes the result on the SAPWSSource branch.
        String mode = RMDPropertiesManager.getValue(ISource.CODE_SAP, RMDPropertiesManager.CONNECTION_MODE);
        if (source instanceof SAPWSSource) {
            if (Keys.StandAlone.equals(mode) || Keys.Server.equals(mode)) {
                return new SAPBasicLoader(source, stopMap, configuration.getFieldSources().get(ISource.CODE_SAP));
            }
            return new SAPSQLBasicLoader(source, stopMap, configuration.getFieldSources().get(ISource.CODE_SAP));
        }
        // Every source that is not a SAPWSSource gets the SQL loader; that loader only builds its
        // query when the source is an AJDBCSource.
        return new SAPSQLBasicLoader(source, stopMap, configuration.getFieldSources().get(ISource.CODE_SIMSAP));
    }
}
