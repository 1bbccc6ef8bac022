/*
 * Sums, per subsystem, the equivalent failure hours of each failure type so a Pareto chart can be
 * built, receiving propagation data one chunk at a time. Only chunks for the selected TEPP
 * configuration node count; inside them, each failure unit on a selected subsystem whose composite
 * type maps to a selected Pareto failure type adds its duration times impact to that subsystem's
 * total and to its entry for the unit's type. Totals build up in one map across all calls and are
 * read through getTeppData once processing ends.
 */
package cl.cgs.rmes.calculators.pareto.totalassets;

import cl.cgs.rmes.calculators.pareto.ParetoChartData;
import cl.cgs.rmes.calculators.pareto.ParetoFailureType;
import cl.cgs.rmes.calculators.pareto.ParetoReportPanelInput;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TotalAssetsParetoProcessor implements RmesPropagationChunkProcessor{

    /**
     * Entries are created on the first unit that passes both filters; nothing here clears the map,
     * so totals add up over every chunk given to this instance.
     */
    private final Map<Subsystem,ParetoChartData> teppToType;
    private final ParetoReportPanelInput input;

    
    public TotalAssetsParetoProcessor(ParetoReportPanelInput input) {
        this.input = input;
        teppToType = new HashMap<Subsystem,ParetoChartData>();
    }
    
    @Override
    public void processChunk(IMesNode node, RmesPropagationData chunkData, IInterval chunkIntv) {
        // El nodo es TEPP ??
        if(!node.equals(input.getSelectedTEPPConfiguration()))
            return;
        List<RmesFailureComposite> listFailures = chunkData.getFailures();
        for (Iterator<RmesFailureComposite> it = listFailures.iterator(); it.hasNext();) {
            RmesFailureComposite failureComposite = it.next();
            for (Iterator<RmesFailureUnit> it1 = failureComposite.getUnits().iterator(); it1.hasNext();) {
                RmesFailureUnit unit = it1.next();
                // Assumes every unit's node is a Subsystem; any other node type throws
                // ClassCastException.
                Subsystem ssFailure = (Subsystem)unit.getNode();
                // La sub-falla se produjo en un subsistema seleccionado?
                if(!input.getSelectedSubsystems().contains(ssFailure))
                    continue;
                // Es un tipo de Falla para el pareto ??
                if(!input.getPftToSelected().keySet().contains(ParetoFailureType.get(failureComposite.getType().getTupleType())))
                    continue;
                // Equivalent hours: a 3-hour failure with unit impact 0.5 adds 1.5 hours.
                double durEq = failureComposite.getDurInHours()*unit.getImpact();
                ParetoChartData data = teppToType.get(ssFailure)!= null ? teppToType.get(ssFailure) : new ParetoChartData(ssFailure);
                // The per-type key is the unit's own type name, while the filter above uses the
                // composite's type.
                double typeActual = data.getTypeValue(unit.getType().name());
                data.setSumTotal(data.getSumTotal()+durEq);
                data.putTypeValue(unit.getType().name(), (typeActual + durEq));
                // Putting the entry back is what stores a newly created one; for an existing entry
                // it is the same object.
                teppToType.put(ssFailure,data);        
            }
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Subsystem, ParetoChartData> getTeppData() {
        return teppToType;
    }
}
