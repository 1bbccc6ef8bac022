/*
 * Orders TupleType values by the default priority rule of MesTupleTypeComparatorPriorityDefault,
 * applied to each constant's MesTupleType. It also compares type names given as strings.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.historicCore.util.MesTupleTypeComparatorPriorityDefault;

import java.util.Comparator;

/**
 * Estandar definido para la regla de negocios TiposDeTuplas
 */
public final class TupleTypeComparatorPriorityDefault implements Comparator<TupleType> {

    private static TupleTypeComparatorPriorityDefault instance;

    private TupleTypeComparatorPriorityDefault() {};

    public static TupleTypeComparatorPriorityDefault getInstance() {
        // Created on the first call and reused on every later call.
        instance = instance == null ? new TupleTypeComparatorPriorityDefault() : instance;
        return instance;
    }

    @Override
    public int compare(TupleType o1, TupleType o2) {
        return MesTupleTypeComparatorPriorityDefault.getInstance().compare(o1.getMesTupleType(), o2.getMesTupleType());
    }

    public int compareStr(String o1, String o2) {
        // "MC" is not a constant name, so parse would return null for it; it is given priority 0
        // directly instead. For example, compareStr("MC", "MP") returns 0 minus MP's priority.
        int p1 = o1.equals("MC") ? 0 : getPriority(TupleType.parse(o1));
        int p2 = o2.equals("MC") ? 0 : getPriority(TupleType.parse(o2));
        return p1 - p2;
    }

    public int getPriority(TupleType t) {
        return MesTupleTypeComparatorPriorityDefault.getInstance().getPriority(t.getMesTupleType());
    }
}
