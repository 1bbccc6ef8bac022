/*
 * Turns a per-ParetoFailureType on/off map into the set of selected FailureTypes or TupleTypes,
 * and builds such maps in three ways: from a per-MesTupleType selection, from each failure type's
 * isMc flag, or with everything on. Every builder puts an entry for each ParetoFailureType value.
 * The readers rely on that, because they unbox pftToSelected.get(pft) directly for every enum
 * value.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Provee utilitarios para extraer tuplas o datos dados un FailureType seleccionado por el usuario.
 *
 */
public final class ParetoUtils {
    
    
    private ParetoUtils(){}
    
        
    /**
     * Walks all enum values rather than the map's keys, so a map missing any ParetoFailureType
     * unboxes null and throws NullPointerException.
     */
    public static Set<FailureType> getSelectedFailureTypes(Map<ParetoFailureType, Boolean> pftToSelected){
        Set<FailureType> types = new HashSet<>();
        for(ParetoFailureType pft : ParetoFailureType.values()){
            if(pftToSelected.get(pft)){
                types.add(pft.getFailureType());
            }
        }
        return types;
    }

    public static Set<TupleType> getSelectedTupleTypes(Map<ParetoFailureType, Boolean> pftToSelected){
        Set<TupleType> types = new HashSet<>();
        for(ParetoFailureType pft : ParetoFailureType.values()){
            if(pftToSelected.get(pft)){
                // TupleType.get may yield null for a MesTupleType with no matching tuple type;
                // such selections are silently dropped from the result.
                TupleType tt = TupleType.get(pft.getFailureType().getMesTupleType());
                if(tt != null){
                    types.add(tt);
                }
            }
        }
        return types;
    }
    
    
    /**
     * Unlike the map-based overload, this adds ft.getTupleType() as returned, with no null
     * filtering; an empty input gives an empty set.
     */
    public static Set<TupleType> getSelectedTupleTypes(Set<FailureType> inputFt){
        Set<TupleType> selectedTts2 = new HashSet<>();
        for(Iterator<FailureType> it=inputFt.iterator(); it.hasNext();) {
            FailureType ft = it.next();
            TupleType tt = ft.getTupleType();
            selectedTts2.add(tt);
        }
        return selectedTts2;
    }
    

    public static HashMap<ParetoFailureType, Boolean> getPtfToSelected(Map<MesTupleType, Boolean> selection){
        ParetoFailureType[] pfts = ParetoFailureType.values();
        HashMap<ParetoFailureType,Boolean> pftToSelected = new HashMap<>();
        for(ParetoFailureType pft : pfts){
            MesTupleType type = pft.getFailureType().getMesTupleType();
            Boolean value = selection.get(type);
            // A MesTupleType absent from selection counts as unselected, so the returned map still
            // has one entry per ParetoFailureType.
            value = value == null? false:value;
            pftToSelected.put(pft, value);
        }
        return pftToSelected;
    }
    
    /**
     * Selects exactly the Pareto failure types whose FailureType reports isMc() true; all others
     * map to false.
     */
    public static Map<ParetoFailureType,Boolean> getPtfToSelectedOnlyMc(){
        ParetoFailureType[] pfts = ParetoFailureType.values();
        HashMap<ParetoFailureType,Boolean> pftToSelected = new HashMap<>();
        
        for(ParetoFailureType pft : pfts){
            pftToSelected.put(pft, pft.getFailureType().isMc());
        }
        
        return pftToSelected;
    }
    
    public static Map<ParetoFailureType,Boolean> getPtfToSelectedAll(){
        ParetoFailureType[] pfts = ParetoFailureType.values();
        HashMap<ParetoFailureType,Boolean> pftToSelected = new HashMap<>();
        
        for(ParetoFailureType pft : pfts){
            pftToSelected.put(pft, true);
        }
        
        return pftToSelected;
    }
    
    

    
    
}
