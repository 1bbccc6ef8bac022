/*
 * Holds one CriticalFailureObject for a plugin and moves it between two stored forms: an XML
 * string built by PluginXmlSerializer with the class loader given to this instance, and an ODB
 * element that keeps the object as a reference under the key "data". The class loader has to be
 * set, through the constructor or setClassLoader, before serialize or deserialize is called. Both
 * string methods rethrow ODBException as an unchecked RuntimeException.
 */
package cl.cgs.critialfailuremode.plugin;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureObject;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class CriticalFailureModeData implements PluginData, ODBPersistent {

    private CriticalFailureObject data;
    private ClassLoader classLoader;

    public CriticalFailureModeData() {
    }

    public CriticalFailureModeData(ClassLoader loader) {
        this.classLoader = loader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public void setData(CriticalFailureObject data) {
        this.data = data;
    }

    public CriticalFailureObject getData() {
        return data;
    }

    @Override
    public String serialize() {
        // A null payload is refused with an exception rather than written out as an empty string,
        // so setData or deserialize must run first.
        if (data != null) {
            try {
                ClassLoader loader = this.classLoader;
                return PluginXmlSerializer.serialize(data, loader);
            } catch (ODBException ex) {
                throw new RuntimeException(ex);
            }
        }
        throw new RuntimeException("Manager nulo");
    }

    @Override
    public void deserialize(String s) {
        try {
            ClassLoader loader = this.classLoader;
            // Replaces the current payload outright, and the cast fails if the XML describes some
            // other type.
            data = (CriticalFailureObject) PluginXmlSerializer.deserialize(s, loader);
        } catch (ODBException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public PluginData clone(Subsystem cloned) {
        return null;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(getDescriptorName());
        // The key "data" must match the one read back in restore.
        element.setReference("data", data, ctx);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "CriticalFailureModeData";
    }

    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        data = (CriticalFailureObject) odbe.getReference("data", odbc, true);
    }
}
