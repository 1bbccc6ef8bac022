/*
 * Builds sets of MesTupleType constant names, split by the enum's isMc flag, and sets from strings
 * given by the caller. It also maps a FailureType to a display label. Each getter returns a new
 * HashSet, so callers may change it without touching the others.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.HashSet;
import java.util.Set;

public final class UtilitiesTypes {

    public static Set<String> getMcTypes(){
        Set<String> set=new HashSet<String>();
        for (MesTupleType mtt: MesTupleType.values())
            if (mtt.isMc())
                set.add(mtt.name());
        return set;
    }

    /**
     * Complement of getMcTypes: together the two sets hold every MesTupleType name, and no name is
     * in both.
     */
    public static Set<String> getNotMcTypes(){
        Set<String> set=new HashSet<String>();
        for (MesTupleType mtt: MesTupleType.values())
            if (! mtt.isMc())
                set.add(mtt.name());
        return set;
    }

    public static Set<String> getAllTypes(){
        Set<String> set=new HashSet<String>();
        for (MesTupleType mtt: MesTupleType.values())
            set.add(mtt.name());
        return set;
    }

    /**
     * Duplicate arguments collapse to one entry, and a call with no arguments gives an empty set.
     */
    public static Set<String> getTypesSet(String... types){
        Set<String> set=new HashSet<String>();
        for (String type:types)
            set.add(type);
        return set;
    }

    public static String getTypeStr(FailureType type){
        String typeStr="";
        // Every MC-flagged failure type collapses to the single label "MC", while others keep
        // their enum name. A null type throws NullPointerException.
        if (type.isMc()) typeStr="MC";
        else typeStr=type.name();
        return typeStr;
    }
}
