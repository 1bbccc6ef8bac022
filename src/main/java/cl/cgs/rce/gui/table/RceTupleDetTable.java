package cl.cgs.rce.gui.table;

import cl.cgs.rce.gui.db.ExtraFieldsMap;
import cl.cgs.rce.gui.models.RceTableDetentionModel;
import cl.cgs.rce.plugin.RceData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.transporters.RmesUtilSapTuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Arma la tabla de detenciones de los equipos en el intervalo del reporte. Con detenciones de SAP
 * se usan esas; si no, las de los equipos. La OT y el plan de acción guardados en la planta (por
 * fecha de inicio de la detención) reemplazan la OT de la detención.
 */
public class RceTupleDetTable {

    /** Inicio de cada fila, llave con que se guardan su OT y su plan de acción. */
    private final List<Integer> fromArray = new ArrayList<Integer>();

    public RceTableDetentionModel getTableModel(Chain chain, List<Subsystem> ssList, ISsPropagator propagator,
            IIntervalCutter intervalCutter, List<RmesUtilSapTuple> sapTuples) {
        IInterval interval = intervalCutter.getFullInterval();
        List<Tuple> tuples = new ArrayList<Tuple>();
        // SAP detentions, when present, fully replace the equipment's own tuples and are not
        // filtered by the interval.
        if (sapTuples != null && !sapTuples.isEmpty()) {
            for (RmesUtilSapTuple sapTuple : sapTuples) {
                tuples.add(sapTuple.getTuple());
            }
        } else {
            for (Subsystem ss : ssList) {
                List<Tuple> ssTuples = ss.getTuples();
                if (ssTuples == null) {
                    continue;
                }
                for (Tuple tuple : ssTuples) {
                    // The overlap test uses strict bounds, so a tuple that only touches the
                    // interval at an endpoint is left out.
                    if (tuple.getFrom() < interval.getTo() && tuple.getTo() > interval.getFrom()) {
                        tuples.add(tuple);
                    }
                }
            }
        }
        // Rows are ordered by start time. fromArray is filled in this same order, so model row i
        // matches fromArray entry i.
        Collections.sort(tuples, new Comparator<Tuple>() {
            @Override
            public int compare(Tuple o1, Tuple o2) {
                return Integer.compare(o1.getFrom(), o2.getFrom());
            }
        });

        Map<Integer, ExtraFieldsMap> saved = null;
        // Saved values live on the root subsystem under the plugin key. Without them, each row
        // takes the tuple's own OT and an empty plan.
        if (chain.getRootSubsystem().getPluginData("mes.rce") instanceof RceData) {
            RceData rceData = (RceData) chain.getRootSubsystem().getPluginData("mes.rce");
            if (rceData.getData() != null) {
                saved = rceData.getData().getObjPersistent();
            }
        }
        List<String> ots = new ArrayList<String>();
        List<String> plans = new ArrayList<String>();
        fromArray.clear();
        for (Tuple tuple : tuples) {
            fromArray.add(tuple.getFrom());
            // Saved data is keyed only by start time, so two detentions starting at the same
            // moment get the same OT and plan.
            ExtraFieldsMap extra = saved != null ? saved.get(tuple.getFrom()) : null;
            String ot = tuple.getOrder();
            // A saved OT takes precedence over the tuple's order. When neither exists, the cell
            // gets an empty string.
            ots.add(extra != null && extra.getOt() != null ? extra.getOt() : (ot != null ? ot : ""));
            plans.add(extra != null && extra.getPlanAccion() != null ? extra.getPlanAccion() : "");
        }
        return new RceTableDetentionModel(tuples, ots, plans);
    }

    public List<Integer> getFromArray() {
        return fromArray;
    }
}
