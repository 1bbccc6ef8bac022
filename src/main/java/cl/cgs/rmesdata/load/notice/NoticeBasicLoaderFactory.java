package cl.cgs.rmesdata.load.notice;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.util.List;
import java.util.Map;

/**
 * Factory de cargadores de avisos segun la fuente SAP.
 */
public class NoticeBasicLoaderFactory {

    /**
     * The SAP source writes through its web services in the StandAlone and Server connection
     * modes; in any other mode, and for the simulated SAP, the notices are written to the SAP
     * database tables.
     */
    public static INoticeLoader create(ISource source, Map<String, List<IRMDNotice>> noticeMap, List<Integer> importedIndexes) {
        // The mode is read from the SAP configuration whatever the type of the source.
        String mode = RMDPropertiesManager.getValue(ISource.CODE_SAP, RMDPropertiesManager.CONNECTION_MODE);
        // Comparing from the Keys constants makes a null mode fall through to the SQL loader
        // instead of throwing. Both conditions must hold, so a web-service source in any other
        // mode also gets the SQL loader.
        if (source instanceof SAPWSSource && (Keys.StandAlone.equals(mode) || Keys.Server.equals(mode))) {
            return new NoticeBasicWSLoader(source, noticeMap, importedIndexes);
        }
        return new NoticeBasicSQLoader(source, noticeMap, importedIndexes);
    }
}
