package cl.cgs.histrmesdata.plugin;

import cl.cgs.histrmesdata.main.HRMDDataManager;
import cl.cgs.histrmesdata.main.HRMDPersistent;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.garvonix.odb.core.ODBException;

/**
 * Datos del plugin de datos historicos que se guardan en el subsistema raiz de la planta: la
 * conexion al almacen de RMESdata.
 */
public class HRMDData implements PluginData {

    private HRMDPersistent persistence;

    public HRMDPersistent getData() {
        return persistence;
    }

    public void setData(HRMDPersistent persistent) {
        this.persistence = persistent;
    }

    /**
     * A subsystem clone carries no plugin data.
     */
    public PluginData clone(Subsystem subsystem) {
        return null;
    }

    /**
     * Throws when no data were set or loaded, and a serializer ODBException is rethrown unchecked.
     * It uses whatever class loader the shared HRMDDataManager holds at call time.
     */
    public String serialize() {
        if (this.persistence == null) {
            throw new RuntimeException("HRMDPersistent es nulo");
        }
        try {
            return PluginXmlSerializer.serialize(this.persistence, HRMDDataManager.getInstance().getClassLoader());
        } catch (ODBException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The XML must hold an HRMDPersistent, or the cast throws ClassCastException. On any failure
     * the previous data stay in place.
     */
    public void deserialize(String xml) {
        try {
            Object object = PluginXmlSerializer.deserialize(xml, HRMDDataManager.getInstance().getClassLoader());
            this.persistence = (HRMDPersistent) object;
        } catch (ODBException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Datos por defecto: sin conexion configurada.
     */
    public static HRMDData loadDefault() {
        HRMDData pluginData = new HRMDData();
        pluginData.setData(new HRMDPersistent());
        return pluginData;
    }
}
