/*
 * Contract for the node visitor that drives a propagation: it holds the chunk processors and the
 * tuple filter, and it takes the helpers and the current chunk interval. RmesPropagationReckoning
 * registers processors, sets the filter, and after propagating reads getProcessors by position.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;

import java.util.List;

public interface RmesPropagationVisitor extends IMesNodeSafeVisitor {

    public void setChunkInterval(IInterval chunkInterval);
    
    public void clearCache();
    
    
    public void addProcessors(RmesPropagationChunkProcessor... processors);
    
    public void addProcessors(List<RmesPropagationChunkProcessor> processors);
    
    /**
     * RmesPropagationReckoning pairs entries of this list by position.
     */
    public List<RmesPropagationChunkProcessor> getProcessors();
 
    public void setTupleFilter(TupleFilter filter);
    
    public void setLinearHelper(RmesPropagationHelperLinear helper);

    public void setRedundantHelper(RmesPropagationHelperRedundant helper);
    
    public void setDataImporterHelper(RmesPropagationHelperDataImporter helper);

    
    public RmesPropagationHelperStockpile getStockpileHelper();
}
