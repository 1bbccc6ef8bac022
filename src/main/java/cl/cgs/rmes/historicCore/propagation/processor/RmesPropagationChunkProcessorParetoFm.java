package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.calculators.pareto.ParetoFmDataRf;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.utilities.UtilitiesTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Procesador Pareto Fm.
 *
 *
 */
public class RmesPropagationChunkProcessorParetoFm implements RmesPropagationChunkProcessor {

    /**
     * Chain.
     */
    private final Chain chain;
    /**
     * Tipos.
     */
    private final Set<String> types;
    /**
     * Data.
     */
    private final Map<Subsystem, ParetoFmDataRf> mapSsToData;

    /**
     * Constructor.
     *
     * @param chain Chain.
     */
    public RmesPropagationChunkProcessorParetoFm(final Chain chain) {
        // A null type set disables the type filter, so units of every type are accumulated.
        this(chain, null);
    }

    /**
     * Constructor.
     *
     * @param chain Chain.
     * @param isMf Indica si se procesan los tipos Mc o los tipos no Mc.
     */
    public RmesPropagationChunkProcessorParetoFm(final Chain chain, final boolean isMf) {
        this.chain = chain;
        this.mapSsToData = new HashMap<>();

        if (isMf) {
            this.types = UtilitiesTypes.getMcTypes();
        } else {
            this.types = UtilitiesTypes.getNotMcTypes();
        }

    }

    /**
     * Constructor.
     *
     * @param chain Chain.
     * @param types Tipos.
     */
    public RmesPropagationChunkProcessorParetoFm(final Chain chain, final Set<String> types) {
        this.chain = chain;
        this.mapSsToData = new HashMap<>();
        this.types = types;
    }

    @Override
    public void processChunk(final IMesNode node, final RmesPropagationData data, final IInterval interval) {
        List<RmesFailureComposite> failures = data.getFailures();
        for (RmesFailureComposite fail : failures) {
            List<RmesFailureUnit> units = fail.getUnits();
            for (RmesFailureUnit unit : units) {
                if (types == null) {
                    processByType(fail, unit);
                } else {
                    // Here the type is matched through UtilitiesTypes.getTypeStr, not the enum
                    // name, so the type set must use that string form.
                    if (types.contains(UtilitiesTypes.getTypeStr(unit.getType()))) {
                        processByType(fail, unit);
                    }
                }
            }
        }
    }

    /**
     * Procesar la información para calcular el Pareto por tipo.
     *
     * @param fail Información de la falla obtenida.
     * @param unit Unidad de falla propagada.
     */
    private void processByType(final RmesFailureComposite fail, final RmesFailureUnit unit) {
        Subsystem orNode = (Subsystem) unit.getNode();

        // Data is kept separately for each subsystem that a unit propagated to, not for the chunk
        // node.
        if (!mapSsToData.containsKey(orNode)) {
            mapSsToData.put(orNode, new ParetoFmDataRf(orNode));
        }
        ParetoFmDataRf pd = mapSsToData.get(orNode);
        // Equivalent hours are the failure hours times the unit impact.
        double durEq = unit.getImpact() * fail.getDurInHours();
        String fmid = unit.getTuple().getFailureModeId();
        FailureModeRf fm;
        if (fmid.equals("varios")) {
            fm = new FailureModeRf("varios", "varios");
        } else {
            // The lookup is scoped to the subsystem; the call may return null, and it is passed on
            // unchanged.
            fm = chain.getSimocaManager().getFailureMode(fmid, orNode);
        }
        pd.accumulate(unit.getType(), fm, durEq);
    }

    /**
     * Obtener la información por Subsistema.
     *
     * @return Map con la información por Subsistema.
     */
    public Map<Subsystem, ParetoFmDataRf> getSsToParetoData() {
        return mapSsToData;
    }

}
