/*
 * Storage loader for the OEE context. It supplies the "oee" directory and file prefix, a default
 * EffectivenessContextData built from its Configuration, and the set of classes it declares
 * allowed. loadData and saveData wrap the inherited load and save: a StorageManagerException
 * becomes default data on load, or a printed stack trace on save.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.calculators.oee.OeeFailureMode;
import cl.cgs.rmes.calculators.oee.OeeFailureModeCatalog;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.StorageLoaderAbstract;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashSet;

public class EffectivenessContextDataLoader extends StorageLoaderAbstract{
     
    private static final String DIR = "oee";
    private static final String PREFIX = "oee";    

    /**
     * Used by createDefault, so defaults follow this loader's configuration rather than always the
     * global instance.
     */
    private Configuration conf;

    public EffectivenessContextDataLoader() {
        this(Configuration.getInstance());
    }

    public EffectivenessContextDataLoader(Configuration conf) {
        this.conf = conf;
    }

    @Override
    public String getDir() {
        return DIR;
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }
    
    @Override
    public ODBPersistent createDefault() {        
        return new EffectivenessContextData(conf);
    }

    @Override
    public HashSet<Class> getAllowedClasses() {
        HashSet<Class> set = new HashSet<Class>();
        set.add(EffectivenessPersistent.class);
        set.add(IInterval.class);
        set.add(OeeFailureModeCatalog.class);
        set.add(OeeFailureMode.class);
        return set;
    }
    
    public EffectivenessContextData loadData(final Chain chain)   {
        try {
            return (EffectivenessContextData) load(chain);
        } catch (StorageManagerException ex) {
            // On a storage error, the caller gets fresh default data instead of an exception.
            return (EffectivenessContextData) createDefault();
        }
    }
    
    public void saveData(final Chain chain, final EffectivenessContextData data) {
        try {
            save(chain, data);
        } catch (StorageManagerException ex) {
            // The failure is only printed; the caller is not told that the save failed.
            ex.printStackTrace();
        }
    }
}
