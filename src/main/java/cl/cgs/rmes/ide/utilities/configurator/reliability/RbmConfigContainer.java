/*
 * Per-subsystem configuration built from the subsystem's tuples. Each tuple's failure mode is
 * resolved through the chain's simoca manager and filed by code into an MC map or an MP map,
 * according to the tuple type. Each new entry starts as included, and the container itself starts
 * as included. includeFailureMode answers from these maps, checking MC before MP.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.Tuple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RbmConfigContainer {

    private boolean included;
    private Map<String, HRConfigModeData> mapFmToConfigDataMC;
    private Map<String, HRConfigModeData> mapFmToConfigDataMP;

    public RbmConfigContainer(Chain chain, Subsystem ss) {
        this.included = true;
        // Both maps are created before the null check, so a subsystem without tuples still yields
        // empty maps rather than null.
        this.mapFmToConfigDataMC = new HashMap<String, HRConfigModeData>();
        this.mapFmToConfigDataMP = new HashMap<String, HRConfigModeData>();
        //Recorro las tuplas, e inicializo
        List<Tuple> tuples = ss.getTuples();
        if (tuples == null) {
            return;
        }

        //Recorro las tuplas, y obtengo aquellas que son MC y MP
        for (Tuple tuple : tuples) {
            String id = tuple.getFailureModeId();
            // Tuples whose failure mode cannot be resolved are skipped.
            FailureModeRf fm = chain.getSimocaManager().getFailureMode(id, ss);
            if (fm != null) {
                // A tuple that reports both MC and MP is filed under MC only, because of the
                // else-if.
                if (tuple.getTupleType().isMc()) {
                    // The first tuple for a code wins and later ones are ignored. A code can still
                    // appear in both maps if it has both MC and MP tuples.
                    if (!mapFmToConfigDataMC.containsKey(fm.getCode())) {
                        //Lo agrego
                        mapFmToConfigDataMC.put(fm.getCode(), new HRConfigModeData(fm, fm.getCode(), true));
                    }
                } else if (tuple.getTupleType().isMp()) {
                    if (!mapFmToConfigDataMP.containsKey(fm.getCode())) {
                        //Lo agrego
                        mapFmToConfigDataMP.put(fm.getCode(), new HRConfigModeData(fm, fm.getCode(), true));
                    }
                }
            }
        }
    }

    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public Map<String, HRConfigModeData> getMapFmToConfigDataMC() {
        return mapFmToConfigDataMC;
    }

    public Map<String, HRConfigModeData> getMapFmToConfigDataMP() {
        return mapFmToConfigDataMP;
    }

    /**
     * Looks up by failure-mode code, the maps' key, and the MC entry takes precedence. For
     * example, a code stored in MC with include false and in MP with include true returns false. A
     * code found in neither map returns false.
     */
    public boolean includeFailureMode(String failureModeId) {
        HRConfigModeData data = mapFmToConfigDataMC.get(failureModeId);
        if (data != null) {
            return data.isInclude();
        }

        data = mapFmToConfigDataMP.get(failureModeId);
        if (data != null) {
            return data.isInclude();
        }
        return false;
    }
}
