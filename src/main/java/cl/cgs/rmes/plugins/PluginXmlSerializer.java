package cl.cgs.rmes.plugins;

import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;
import cl.garvonix.odb.xml.ODBXMLPlatform;

/**
 * ODB XML helpers that resolve plugin classes through the plugin's own class loader.
 */
public class PluginXmlSerializer 
{
    /**
     * Like ODBXMLPlatform.persistXmlString
     * but allowing the persistor to use the plugin's classloader.
     * @param persistent
     * @param pluginClassLoader
     * @return
     * @throws ODBException 
     */
    public static String serialize ( ODBPersistent persistent, ClassLoader pluginClassLoader) throws ODBException
    {
        // A new platform is created on each call, so no state carries over between calls.
        ODBXMLPlatform persPlat = new ODBXMLPlatform(pluginClassLoader);
        return persPlat.persistXmlString(persistent);
    }
    /**
     * Like ODBXMLPlatform.restoreXmlString
     * but allowing the persistor to use the plugin's classloader.
     * @param xmlString
     * @param pluginClassLoader
     * @return
     * @throws ODBException 
     */
    public static ODBPersistent deserialize (String xmlString, ClassLoader pluginClassLoader) throws ODBException
    {
        // Uses the loader that can see the plugin's classes when the stored XML is read back.
        ODBXMLPlatform restPlat = new ODBXMLPlatform(pluginClassLoader);
        return restPlat.restoreXmlString (xmlString);
    }
}
