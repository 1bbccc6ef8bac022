package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.metricRf.DefaultMetricSupport;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Corresponde a la implementación del procesador de propagaciones para
 *  Soporte de Métricas.
 *
 *
 */
public class RmesPropagationChunkProcessorMetricSupport implements RmesPropagationChunkProcessor {

    /**
     * The analysis window; failures are clipped to it, and per-node state is reset from its start.
     */
    private IInterval interval;
    /**
     * Configuración de Rmes.
     */
    private Configuration conf;
    /**
     * Soporte de métrica.
     */
    private Map<IMesNode, DefaultMetricSupport> mapMetricSupport;
        /**
     * Fecha anterior.
     */
    private Map<IMesNode, Integer> mapPrevDate;

    /**
     * Constructor por Omisión.
     *
     * @param interval Intervalo.
     */
    public RmesPropagationChunkProcessorMetricSupport(final IInterval interval) {
        this(interval, Configuration.getInstance());
    }

    /**
     * Constructor.
     *
     * @param interval Intervalo.
     * @param conf Configuración del sistema.
     */
    public RmesPropagationChunkProcessorMetricSupport(final IInterval interval, final Configuration conf) {
        this.interval = interval;
        this.conf = conf;

        this.mapMetricSupport = new HashMap<>();
        this.mapPrevDate = new HashMap<>();
    }


    @Override
    public void processChunk(final IMesNode chunkNode, final RmesPropagationData chunkData, final IInterval chunkIntv) {

        // --- metrica
        DefaultMetricSupport dms = mapMetricSupport.get(chunkNode);
        if (dms == null) {
            // Each node gets its own metric support, created on first sight and seeded with the
            // analysis interval.
            dms = new DefaultMetricSupport(conf.getConfigurationMetric());
            dms.addInterval(interval);
            mapMetricSupport.put(chunkNode, dms);
        }
        if (mapPrevDate.get(chunkNode) == null) {
            // Before a node's first chunk, the previous end is the start of the interval.
            int prevDate = interval.getFrom();
            mapPrevDate.put(chunkNode, prevDate);
        }
        List<RmesFailureComposite> failures = chunkData.getFailures();
        for (RmesFailureComposite fail : failures) {
            // A gap between the previous failure end and this start closes the current macro
            // event; failures that touch or overlap extend it.
            if (mapPrevDate.get(chunkNode) < fail.getFrom()) {
                dms.getMacroEventAccumulator().process(dms.getMacroEvent());
                dms.getMacroEvent().reset();
            }
            IInterval cut = IntervalUtilities.cut(
                    fail.getFrom(), fail.getTo(), interval.getFrom(), interval.getTo());
            if (cut != null) {
                // La falla está dentro del intervalo.
                dms.getMacroEvent().processFail(fail, cut);
            } else if (fail.getFrom() >= interval.getTo()) {
                // Me pase del intervalo, no es necesario seguir.
                break;
            }
            // The previous end is updated even for failures outside the interval, so gap detection
            // follows the raw timeline.
            mapPrevDate.put(chunkNode, fail.getTo());
        }

        // The open macro event is flushed at the end of each chunk, so one event never spans two
        // chunks of the same node.
        if (dms.getMacroEvent().getTotalDurInHours() > 0) {
            // El ultimo macro evento es independiente del siguiente.
            dms.getMacroEventAccumulator().process(dms.getMacroEvent());
            // Nuevo macro evento.
            dms.getMacroEvent().reset();
            // Calculo
            dms.calculate();
        }
    }

    /**
     * Obtener el intervalo.
     *
     * @return Intervalo dado en la instanciación de la clase.
     */
    public IInterval getInterval() {
        return interval;
    }


    /**
     * Obtener el almacen de metricas.
     * @return Map con la información por nodo.
     */
    public Map<IMesNode, DefaultMetricSupport> getMap() {
        return mapMetricSupport;
    }

}
