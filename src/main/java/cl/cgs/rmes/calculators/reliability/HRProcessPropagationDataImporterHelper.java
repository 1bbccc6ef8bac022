/*
 * Imports into the propagation data the system detentions of the inherited node that overlap the
 * inherited interval and have a known FailureType. Each imported detention becomes an
 * RmesFailureComposite that spans only the overlap. A detention the inherited filter accepts is
 * imported with its own tuple. A rejected detention is imported as a DDL tuple with the same span
 * and impact.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationHelperDataImporterAbstract;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.List;

public class HRProcessPropagationDataImporterHelper extends RmesPropagationHelperDataImporterAbstract {

    /**
     * Importa las detenciones de sistema con tipo de falla dentro del
     * intervalo; las que el filtro rechaza se importan como DDL.
     */
    @Override
    public void processImportedData(RmesPropagationData data){
        
        List<? extends IMesData> tuples = node.getTuples();
        if(tuples == null || tuples.isEmpty()){
            return;
        }
        // Stops at the first tuple that starts after the interval ends. This assumes the tuples
        // are ordered by start time, because any tuples after that one are never examined.
        for(IMesData iit : tuples){
            if(iit.getFrom() > interval.getTo()){
                return;
            }
            if(iit.getSystemDetention()){
                IInterval cut = IntervalUtilities.cut(
                    interval.getFrom(),
                    interval.getTo(),
                    iit.getFrom(),
                    iit.getTo()
                );
                // A null cut means the tuple does not overlap the interval, so nothing is imported
                // for it.
                if(cut != null){
                    FailureType type = FailureType.get(iit.getMesTupleType());
                    if(type != null){
                        //Antes de importar la tupla la filtro
                        filter.setNode(node);
                        // The filter's node is set again for each tuple, just before accept is
                        // called.
                        if(filter.accept(iit)){
                            //Si el filtro la acepta se importa tal cual
                            RmesFailureComposite cf = new RmesFailureComposite(cut);
                            cf.addUnit(new RmesFailureUnit( node, iit, iit.getImpact() ));
                            data.add(cf);
                        }
                        else {
                            //Si el filtro la rechaza, se importa como DDL
                            RmesFailureComposite cf = new RmesFailureComposite(cut);
                            // The DDL replacement is built from the start time and the duration;
                            // for example, a tuple from 150 to 250 becomes Tuple(150, 100). The
                            // composite itself still spans only the cut.
                            Tuple tuple = new Tuple(iit.getFrom(), iit.getTo() - iit.getFrom());
                            tuple.setTupleType(TupleType.DDL);

                            cf.addUnit(new RmesFailureUnit( node, tuple, iit.getImpact() ));
                            data.add(cf);
                        }
                    }
                }
            }
        }
    }

}
