package cl.cgs.rmesdata.utilities.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Calcula el top de eventos de la planta: los eventos cargados en los equipos que mas horas
 * ocupan dentro del periodo.
 */
public class RMDTopCalculator {

    /**
     * @param interval periodo del calculo
     * @param root subsistema raiz; se recorren todos sus subsistemas
     * @param topX largo del top
     * @return los topX eventos de mas horas en el periodo, de mayor a menor
     */
    public List<RMDCalculatorCase> Calculate(final Interval interval, Subsystem root, int topX) {
        final List<RMDCalculatorCase> cases = new ArrayList<>();
        final Date start = interval.getFromAsDate();
        final Date end = interval.getToAsDate();
        // Pre-order visits every node under root, root included; only Subsystem nodes add cases.
        root.preOrden(new IMesNodeVisitor<IMesNode>() {
            @Override
            public void visit(IMesNode node) {
                if (!(node instanceof Subsystem)) {
                    return;
                }
                Subsystem ss = (Subsystem) node;
                List<Tuple> tuples = ss.getTuples();
                if (tuples == null) {
                    return;
                }
                for (Tuple tuple : tuples) {
                    Date from = tuple.getFromAsDate();
                    Date to = tuple.getToAsDate();
                    // Only the part of the event inside the period counts.
                    long inside = Math.min(to.getTime(), end.getTime()) - Math.max(from.getTime(), start.getTime());
                    // Example: period 08:00 to 16:00 and event 06:00 to 10:00 give 2 h inside. An
                    // event wholly outside gives zero or less and is dropped.
                    if (inside > 0) {
                        // Milliseconds to hours: 7,200,000 ms inside gives 2.0. The event's full
                        // from and to are kept.
                        cases.add(new RMDCalculatorCase(ss.getNickname(), from, to, inside / 3600000.0));
                    }
                }
            }
        });
        Collections.sort(cases, new Comparator<RMDCalculatorCase>() {
            @Override
            public int compare(RMDCalculatorCase c1, RMDCalculatorCase c2) {
                // Arguments are reversed to sort by hours, largest first. The sort is stable, so
                // ties keep their visit order.
                return Double.compare(c2.getHours(), c1.getHours());
            }
        });
        // A topX larger than the list returns every case. The copy detaches the result from the
        // sorted list.
        return new ArrayList<>(cases.subList(0, Math.min(topX, cases.size())));
    }
}
