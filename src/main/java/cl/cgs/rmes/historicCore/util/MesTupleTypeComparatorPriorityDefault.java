package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;
import java.util.Map;

/**
 * PRIORIDAD EN PROPAGACION
 * La idea es seleccionar aquel MesTuple que sea el más relevante
 * para la causa de la falla, de acuerdo a la prioridad determinada
 * en este Comparator
 */
public final class MesTupleTypeComparatorPriorityDefault implements Comparator<MesTupleType>{
    /**
     * Lazily created without synchronization, so concurrent first calls may build separate
     * instances.
     */
    private static MesTupleTypeComparatorPriorityDefault instance;
    private Map<MesTupleType, Integer> priority = MesTupleType.createPriorityMapDefault();
    static public MesTupleTypeComparatorPriorityDefault getInstance(){
        instance = instance==null?
            new MesTupleTypeComparatorPriorityDefault():instance;
        return instance;
    }
    @Override
    public int compare(MesTupleType o1, MesTupleType o2) {
        // A type missing from the priority map makes get return null and the unboxing throws.
        return priority.get(o1)-priority.get(o2);
    }
    public int compareStr(String o1, String o2) {
        // The code "MC" is mapped to MCM; any other string must match an enum name or valueOf
        // throws.
        int p1 = o1.equals("MC")?getPriority(MesTupleType.MCM):
            getPriority(MesTupleType.valueOf(o1));
        int p2 = o2.equals("MC")?getPriority(MesTupleType.MCM):
            getPriority(MesTupleType.valueOf(o2));
        return p1-p2;
    }
    public int getPriority(MesTupleType t){
        return priority.get(t);
    }
}
