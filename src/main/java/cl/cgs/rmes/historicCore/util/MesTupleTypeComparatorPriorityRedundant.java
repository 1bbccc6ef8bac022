package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;
import java.util.Map;

/**
 * PRIORIDAD EN ANALISIS DE REDUNDANCIA
 * La idea es seleccionar aquel MesTuple que sea el más relevante
 * en cuanto causa de la falla, de acuerdo a la prioridad determinada
 * en este Comparator
 */
public final class MesTupleTypeComparatorPriorityRedundant implements Comparator<MesTupleType>{
    /**
     * Same lazy, unsynchronized singleton as the propagation comparator, but using the redundancy
     * priority map.
     */
    private static MesTupleTypeComparatorPriorityRedundant instance;
    private Map<MesTupleType, Integer> priorityMap = MesTupleType.createPriorityMapRedundant();
    static public MesTupleTypeComparatorPriorityRedundant getInstance(){
        instance = instance==null?
            new MesTupleTypeComparatorPriorityRedundant():instance;
        return instance;
    }
    @Override
    public int compare(MesTupleType o1, MesTupleType o2) {
        // Lower priority value sorts first; an unmapped type throws on unboxing.
        return priorityMap.get(o1)-priorityMap.get(o2);
    }
    public int compareStr(String o1, String o2) {
        // "MC" is taken as MCM; other strings must be exact enum names.
        int p1 = o1.equals("MC")?getPriority(MesTupleType.MCM):
            getPriority(MesTupleType.valueOf(o1));
        int p2 = o2.equals("MC")?getPriority(MesTupleType.MCM):
            getPriority(MesTupleType.valueOf(o2));
        return p1-p2;
    }
    public int getPriority(MesTupleType t){
        return priorityMap.get(t);
    }
}
