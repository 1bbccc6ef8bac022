package cl.cgs.rmesdata.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.garvonix.odb.core.ODBException;

/**
 * 
 * 
 * Objeto encargado de manejo generico de datos
 */
public class RMDData
        implements PluginData {

    private RMDPersistent persistence;

/**
 * 
 * Obtiene los datos
 * @return datos
 */
    public RMDPersistent getData(){
        return persistence;
    }

/**
 * 
 * Establece los datos
 * @param persistent datos
 */
    public void setData(RMDPersistent persistent) {
        this.persistence = persistent;
    }

/**
 * 
 * Clona data de subsistema
 * @param subsystem subsistema clonado
 * @return dato clonado
 */
    public PluginData clone(Subsystem subsystem) {
        // Always returns null, so a subsystem clone carries no plugin data.
        return null;
    }

/**
 * 
 * Serialización XML
 * @return XML serializado
 */
    public String serialize() {
        String xmlData = null;
        if (this.persistence != null) {
            try {
                // Serialized with the class loader held by RMDDataManager, so that manager must
                // have its class loader set first.
                xmlData = PluginXmlSerializer.serialize(this.persistence, RMDDataManager.getInstance().getClassLoader());
            } catch (ODBException ex) {
                throw new RuntimeException(ex);
            }
        } else {
            // Serializing with no data set throws instead of returning empty XML.
            throw new RuntimeException("RMDPersistent es nulo");
        }
        return xmlData;
    }

/**
 * 
 * Deserialización XML
 * @param xml 
 */
    public void deserialize(String xml) {
        try {
            ClassLoader classLoader = RMDDataManager.getInstance().getClassLoader();
            Object object = PluginXmlSerializer.deserialize(xml, classLoader);
            // Throws ClassCastException if the XML holds another root type.
            this.persistence = (RMDPersistent)object;
        } catch (ODBException ex) {
            throw new RuntimeException(ex);
        }
    }

/**
 * 
 * Manejador de dato
 * @return The data handler
 */
    public static RMDData loadDefault() {
        // Default data is an empty RMDPersistent, so serialize() will not hit the null branch.
        RMDData pluginData = new RMDData();
        RMDPersistent rDataPersistent = new RMDPersistent();
        pluginData.setData(rDataPersistent);
        return pluginData;
    }
}
