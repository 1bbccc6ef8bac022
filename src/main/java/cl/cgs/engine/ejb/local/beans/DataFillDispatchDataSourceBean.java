/*
 * Datafill data source whose initConnection loads the chain of plant id 0 through the repository
 * bean and passes it to a plugin configuration service. Its testConnection returns false without
 * any check.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IDatafillDataSource;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class DataFillDispatchDataSourceBean implements IDatafillDataSource {

    private final static transient ILogger LOG = new LoggerWrapper(DataFillDispatchDataSourceBean.class);

    @EJB
    IRepositorioLocal irepositorio;

    @Override
    public boolean initConnection(String host, String port) throws Exception {
        // The result is true whenever the method returns, so failures show up only as exceptions
        // from the repository or plugin call.
        boolean isAvailable = true;
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(0);
        Map<String, Object> request = PluginServicesUtils.createMap("chain", chain);
        PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_configuracion", request);
        return isAvailable;
    }

    @Override
    public boolean testConnection() {
        boolean isAvailable = false;
        return isAvailable;
    }

}
