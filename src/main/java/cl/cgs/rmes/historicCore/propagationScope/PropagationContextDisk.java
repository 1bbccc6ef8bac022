/*
 * Keeps propagation results per node in two in-memory maps, production for option 0 and operation
 * for any other option, and also writes each stored fail list to an on-disk store under temp/000.
 * The constructor wipes that directory and opens one writer per store, putCache fills both memory
 * and disk, and getData reads back from disk by node nickname. Index files are written only when
 * close runs, so getData can find a node only after close; before that the reader fails and
 * getData returns null.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.util.TupleFilterDurationTolerance;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.properties.Configuration;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class PropagationContextDisk implements PropagationContext {

    private final Configuration conf;
    private final TupleFilterDurationTolerance filter;
    private IInterval interval;
    //caches
    private HashMmapOutput dbProd;
    private HashMmapOutput dbOper;
    /**
     * The memory caches are keyed by node object, while the disk stores are keyed by the node's
     * nickname, so two nodes sharing a nickname keep separate cache entries but only the last one
     * written on disk.
     */
    private final Map<IMesNode, PropagationData> cacheProductionData = new HashMap<IMesNode, PropagationData>();
    private final Map<IMesNode, PropagationData> cacheOperationData = new HashMap<IMesNode, PropagationData>();

    public PropagationContextDisk(Configuration conf) {
        this.conf = conf;
        this.filter = new TupleFilterDurationTolerance(conf);
        
        // Deleting first means each new context starts with empty stores; getData reads from this
        // same relative path.
        File dir = new File("temp/000");
        if(dir.exists()){
            try {
                FileUtils.deleteDirectory(dir);
            } catch (IOException e){
                throw new RuntimeException("Excepcion inesperada", e);
            }
        }
        dir.mkdir();
    
        dbProd = new HashMmapOutput(dir, "production");
        dbOper = new HashMmapOutput(dir, "operation");
    }

    @Override
    public Configuration getConfiguration() {
        return conf;
    }

    @Override
    public IInterval getInterval() {
        return interval;
    }

    @Override
    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    // ************* Generacion de cache ****************************************
        
    @Override
    public PropagationData getCache(IMesNode node, int option) {
        // For example, option 1 with duration tolerance off returns the production entry, not the
        // operation one.
        if (option == 0) {
            return cacheProductionData.get(node);
        }   
        if (isDurationToleranceActive()) {
            return cacheOperationData.get(node);
        } else {
            return cacheProductionData.get(node);
        }
    }

    @Override
    public void putCache(IMesNode node, int option, PropagationData data) {
        // Where data is stored depends only on option, not on the tolerance flag that getCache and
        // getData use to pick a store.
        if(option==0){
            cacheProductionData.put(node, data);
            dbProd.put(node.getNickname(), data.getFailList());
        }else{
            cacheOperationData.put(node, data);
            dbOper.put(node.getNickname(), data.getFailList());
        }
    }
    
    @Override
    public PropagationData removeCache(IMesNode node, int option) {
        // Only the memory entry is removed; the record written to disk stays and getData can still
        // return it.
        if (option == 0) {
            return cacheProductionData.remove(node);
        } else {
            return cacheOperationData.remove(node);
        }
    }

    
    //************* Getters segun configuracion de procesador *******************
    @Override
    public TupleFilter getTupleFilter() {
        return filter;
    }

    @Override
    public boolean isDurationToleranceActive() {
        return conf.getConfigurationPropagation().isDurationToleranceActived();
    }

    @Override
    public boolean isOdcActive() {
        return conf.getConfigurationPropagation().isOdcActive();
    }

    @Override
    public FractionProcessorType getFractionProcessorType() {
        return conf.getConfigurationPropagation().getFractionProcessorType();
    }

    @Override
    public boolean isReserveActive() {
        return conf.getConfigurationPropagation().isReserveActive();
    }

    @Override
    public void close() {
        // Closing the writers stores the .idx and .key files that HashMmapInput needs to open
        // either store.
        dbOper.close();
        dbProd.close();

        System.out.println("cacheProductionData.size(): " + cacheProductionData.size());
    }

    @Override
    public PropagationData getData(IMesNode node, int option) {
        File dir = new File("temp/000");
        // Uses the same store choice as getCache.
        if(option==0 || !isDurationToleranceActive()){
            try{
                // A new reader is opened on each call; a nickname missing from the store gives an
                // empty fail list, while an IOException gives null.
                HashMmapInput input = new HashMmapInput(dir, "production");            
                List<IFailure> fails = input.get(node.getNickname());
                PropagationData pd = new PropagationData();
                pd.setFailures(fails);
                
                input.close();
                return pd;
            }catch(IOException ex){
                System.err.println(ex.getClass().getSimpleName() +": "+ ex.getMessage());                
                return null;
            }
                
        }else{
            try{
                // Prints only for this one nickname and does not change the result.
                if(node.getNickname().equals("C441-2-1")){
                    System.out.println("here");
                }
                HashMmapInput input = new HashMmapInput(dir, "operation");
                List<IFailure> fails = input.get(node.getNickname());
                PropagationData pd = new PropagationData();
                pd.setFailures(fails);
                
                input.close();
                return pd;
            }catch(IOException ex){
                System.err.println(ex.getClass().getSimpleName() +": "+ ex.getMessage());                
                return null;
            }
            
        }
    }
    
    
}
