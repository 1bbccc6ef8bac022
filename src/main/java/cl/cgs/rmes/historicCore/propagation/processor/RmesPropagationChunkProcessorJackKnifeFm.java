package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableFailureMode;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.exceptions.SimocaNoCatalogException;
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
 * Procesador Jack Knife Fm.
 *
 *
 */
public class RmesPropagationChunkProcessorJackKnifeFm implements RmesPropagationChunkProcessor {

    /**
     * Map que almacena la información para realizar el análisis Jack Knife.
     */
    private final Map<JackKnifeComparable, DispData> failureModeToData;
    /**
     * Nodo Rmes.
     */
    private final Subsystem ss;
    /**
     * Tipos.
     */
    private final Set<String> types;
    /**
     * Manager Simoca.
     */
    private final SimocaManagerNew manager;
    /**
     * Lista de equipos considerados en el calculo.
     **/
    private List<Subsystem> listSelectedEqs;

    /**
     * Constructor.
     *
     * @param chain Cadena.
     */
    public RmesPropagationChunkProcessorJackKnifeFm(final Chain chain) {
        // Passing null as the type set makes processChunk accept failure units of every type, with
        // no filtering by type.
        this(chain.getSimocaManager(), chain.getRootSubsystem(), null);
    }

    /**
     * Constructor.
     *
     * @param chain Cadena.
     * @param onlyMc Indica si se procesa solo Mc.
     */
    public RmesPropagationChunkProcessorJackKnifeFm(final Chain chain, final boolean onlyMc) {
        this(chain.getSimocaManager(), chain.getRootSubsystem(), onlyMc ? UtilitiesTypes.getMcTypes() : UtilitiesTypes.getAllTypes());
    }

    /**
     * Constructor.
     *
     *
     * @param manager Manager de simoca.
     * @param ss Nodo RMES.
     * @param onlyMc Indica si se procesa solo Mc.
     */
    public RmesPropagationChunkProcessorJackKnifeFm(final SimocaManagerNew manager, final Subsystem ss, final boolean onlyMc) {
        this(manager,  ss, onlyMc ? UtilitiesTypes.getMcTypes() : UtilitiesTypes.getAllTypes());
    }

    /**
     * Constructor.
     *
     * @param manager Simoca Manager.
     * @param ss Nodo Rmes.
     * @param types Tipo de fallas.
     */
    public RmesPropagationChunkProcessorJackKnifeFm(final SimocaManagerNew manager, final Subsystem ss, final Set<String> types) {
        this.manager = manager;
        this.ss = ss;
        this.types = types;
        this.failureModeToData = new HashMap<>();

    }

    @Override
    public void processChunk(final IMesNode node, final RmesPropagationData data, final IInterval interval) {
        // Only chunks for the configured subsystem are counted; chunks for every other node are
        // ignored.
        if (!ss.equals(node)) {
            return;
        }

        if (types == null) {
            List<RmesFailureComposite> failures = data.getFailures();
            for (RmesFailureComposite fail : failures) {
                List<RmesFailureUnit> units = fail.getUnits();
                for (RmesFailureUnit unit : units) {
                    processByType(fail, unit);
                }
            }
        } else {
            List<RmesFailureComposite> failures = data.getFailures();
            for (RmesFailureComposite fail : failures) {
                List<RmesFailureUnit> units = fail.getUnits();
                for (RmesFailureUnit unit : units) {
                    // Filtering compares the enum constant name with the strings in the type set,
                    // so the set must hold FailureType names.
                    if (types.contains(unit.getType().name())) {
                        processByType(fail, unit);
                    }
                }
            }
        }

    }

    /**
     * Obtener la información por tipo se aplica el metodo de propagación
     * para obtener la información requerida para calcular disponibilidad y
     * confiabilidad.
     *
     * @param fail Información de la falla obtenida del arbol.
     * @param unit Unidad de falla propagada.
     */
    private void processByType(final RmesFailureComposite fail, final RmesFailureUnit unit) {
        Subsystem subsystem = (Subsystem) unit.getNode();
        // A null selection list means every equipment is counted; a non-null list, even an empty
        // one, limits counting to the equipment it contains.
        if (listSelectedEqs != null && !listSelectedEqs.contains(subsystem)) {
            return;
        }
        // The equivalent duration scales the failure hours by the unit impact, e.g. impact 0.5
        // over 4 hours gives 2 equivalent hours.
        double durEq = unit.getImpact() * fail.getDurInHours();
        String fmid = unit.getTuple().getFailureModeId();
        FailureModeRf fm;
        // "varios" gets a fresh FailureModeRf on every call and is never looked up in the manager,
        // so map grouping depends on how the comparable key defines equality.
        if (fmid.equals("varios")) {
            fm = new FailureModeRf("varios", "varios");
        } else {
            fm = manager.getFailureMode(fmid);
            if (fm == null) {
                // An id missing from the catalog is still counted, under a mode that uses the id
                // as its name, and it is registered on the subsystem; a catalog exception leaves
                // the count unaffected.
                fm = new FailureModeRf(fmid, fmid);
                try {
                    manager.addFailureModeToSs(fm, subsystem);
                } catch (SimocaNoCatalogException ex) {
                }
            }
        }

        // Accumulation depends on JackKnifeComparableFailureMode equality and hashing, so equal
        // modes must share one DispData entry.
        JackKnifeComparableFailureMode key = new JackKnifeComparableFailureMode(fm);
        DispData data = failureModeToData.get(key);
        if (data == null) {
            data = new DispData();
            failureModeToData.put(key, data);
        }
        data.acum(durEq);
    }

    /**
     * Obtener la información para el analisis Jack Knife.
     * @return Map que almacena la información para realizar el análisis Jack Knife.
     */
    public Map<JackKnifeComparable, DispData> getJkData() {
        // Returns the live map, so processing after this call still changes what the caller sees.
        return failureModeToData;
    }

    /**
     * Setear la lista de equipos considerados en el calculo.
     * @param list Lista de equipos considerados.
     */
    public void setListSelectedEqs(List<Subsystem> list) {
        this.listSelectedEqs = list;
    }

}
