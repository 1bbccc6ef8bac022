package cl.cgs.rmesdata.load.notice;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;

import java.util.List;
import java.util.Map;

/**
 * Cargador de avisos: escribe en SAP los avisos generados desde las detenciones.
 */
public interface INoticeLoader {

    public int getSourceCode();

    public ISource getSource();

    public void setSource(ISource source);

    /**
     * Notices are grouped in lists under a String key, and the SQL loader writes the notices of
     * every list, whatever the key.
     */
    public Map<String, List<IRMDNotice>> getData();

    public void setData(Map<String, List<IRMDNotice>> noticeMap);

    /**
     * Prepara la escritura; debe llamarse antes de loadData.
     */
    public void prepareData() throws Exception;

    /**
     * Escribe los avisos.
     *
     * @return {cantidad de avisos creados, mensaje con el detalle}
     */
    public Object[] loadData() throws Exception;
}
