/*
 * Reads and writes an HRConfigManager for a chain through StorageLoaderAbstract, under directory
 * "hrconfigmanager" with prefix "data", and allows only HRPersistent among the stored classes.
 * loadManager never returns null. A stored manager is resynced with restore(chain). A missing
 * manager or a StorageManagerException gives a fresh manager built by init(chain).
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.storage.StorageLoaderAbstract;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashSet;

public class HRConfigManagerLoader extends StorageLoaderAbstract {
    private String dir = "hrconfigmanager";
    private String prefix = "data";

    public HRConfigManagerLoader() {
    }

    public String getDir() {
        return dir;
    }

    public String getPrefix() {
        return prefix;
    }

    public ODBPersistent createDefault() {
        // Supplies no default object; loadManager builds a fresh manager itself when nothing is
        // loaded.
        return null;
    }

    public HashSet<Class> getAllowedClasses() {
        HashSet<Class> classes = new HashSet<Class>();
        // Only the HRPersistent marker interface is listed, so persisted types must implement it.
        classes.add(HRPersistent.class);
        return classes;
    }

    /**
     * Carga el manager, o lo crea sino existe
     * @param chain
     * @return
     */
    public HRConfigManager loadManager(Chain chain){
        HRConfigManager manager = null;
        try {
            manager = (HRConfigManager) load(chain);
            if(manager != null){
                // Drops containers whose subsystem nickname no longer exists in the chain before
                // the manager is returned.
                manager.restore(chain);
                return manager;
            }else{
                //En este caso, creo un manager inicial
                manager = new HRConfigManager();
                manager.init(chain);
            }
        } catch(StorageManagerException ex) {
            // A storage failure is handled the same way as a missing manager.
            manager = new HRConfigManager();
            manager.init(chain);
        }
        return manager;
    }

    /**
     * Salva el manager indicado
     * @param chain
     * @param manager
     */
    public void saveManager(Chain chain, HRConfigManager manager){
        try {
            save(chain, manager);
        } catch(StorageManagerException ex) {
            // The exception is only printed, so callers cannot tell whether the save succeeded.
            ex.printStackTrace();
        }
    }
}
