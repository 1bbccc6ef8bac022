package cl.cgs.rmes.calculators.maintenance;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Costo de mantenimiento historico: el costo registrado en las tuplas de cada subsistema, en la
 * parte de cada tupla que cae dentro del intervalo (una tupla con la mitad de su duracion dentro
 * aporta la mitad de su costo).
 */
public final class MaintenanceCostCalculator {

    private MaintenanceCostCalculator() {
    }

    /**
     * Costo de las tuplas propias del subsistema (sin sus hijos).
     */
    public static MaintenanceCostData calculateSingle(Subsystem ss, IInterval interval) {
        MaintenanceCostData data = new MaintenanceCostData();
        List<Tuple> tuples = ss.getTuples();
        if (tuples == null) {
            return data;
        }
        for (Tuple tuple : tuples) {
            // Zero-cost tuples are skipped so they add no type entry holding 0.
            if (tuple.getCost() == 0) {
                continue;
            }
            IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(),
                    interval.getFromAsDate(), interval.getToAsDate());
            // A null cut is treated as no overlap with the interval.
            if (cut == null) {
                continue;
            }
            int dur = tuple.getDurInSecs();
            // Cost is prorated by overlapping seconds. A 3600 s tuple costing 100 with 900 s
            // inside adds 25, and a zero-length tuple that cuts adds its full cost.
            double rate = dur > 0 ? (double) cut.getDurInSecs() / dur : 1.0;
            data.add(getType(tuple.getTupleType()), tuple.getCost() * rate);
        }
        return data;
    }

    /**
     * Costo de cada subsistema de la cadena: el propio mas el de todos sus descendientes.
     */
    public static Map<Subsystem, MaintenanceCostData> calculate(Chain chain, final IInterval interval) {
        final Map<Subsystem, MaintenanceCostData> ssToCost = new HashMap<>();
        // Post-order visits children before their parent, so each child's total is already in the
        // map when the parent adds it.
        chain.getRootSubsystem().postOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                MaintenanceCostData data = calculateSingle(ss, interval);
                for (Subsystem child : ss.getChilds()) {
                    // acum ignores null, so a child missing from the map adds nothing.
                    data.acum(ssToCost.get(child));
                }
                ssToCost.put(ss, data);
            }
        });
        return ssToCost;
    }

    private static String getType(TupleType tt) {
        // All corrective subtypes share the "MC" key, and other types use their enum name.
        return tt.isMc() ? "MC" : tt.name();
    }
}
