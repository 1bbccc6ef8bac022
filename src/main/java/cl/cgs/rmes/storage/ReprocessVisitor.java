/*
 * For each visited subsystem, reruns the auto-intersection filter over its repository tuples,
 * stores the filtered list back under the subsystem's nickname, then has the imported data process
 * its tuples and set its distribution.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.AutoIntersectionFilter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;

import java.util.List;

public class ReprocessVisitor implements ISubsystemVisitor {

    @Override
    public void visit(Subsystem ss) {
        reprocess(ss);
    }
    
    private void reprocess(Subsystem ss){
        System.out.println("Reprocesando: "+ss.getName());
        IHistoricData hd = ss.getImportedData();
        IRepository repository = hd.getRepository();
        // A subsystem without a repository is only logged by name and left unchanged.
        if( repository != null ){                    
            List<Tuple> tuples = repository.getTuples(ss.getNickname());
            List<Tuple> fTuples = AutoIntersectionFilter.getInstance().applyFilter(tuples, true);
            repository.put(ss.getNickname(), fTuples);                            
            hd.processTuples();
            hd.setDistribution();
        }
    }

}
