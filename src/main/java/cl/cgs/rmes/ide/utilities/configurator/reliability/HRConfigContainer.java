/*
 * Holds the include settings for one subsystem's failure modes, used to decide which stops count.
 * The settings sit in two maps, one for tuples whose type is MC and one for MP. Each map is keyed
 * by failure mode code and holds an HRConfigModeData. Two flags answer for keys that have no
 * entry. restore(Chain, Subsystem) fills the maps from the subsystem's tuples, and
 * includeFailureMode answers per-key queries. duplicate copies the container, and persist and
 * restore(ODBElement, ODBContext) round-trip it through an ODB context under matching attribute
 * names.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.Tuple;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HRConfigContainer implements HRPersistent{
    
    /**
     * Whole-container switch: when it is false, the panel greys out both tables and blocks edits.
     * It starts true, and restore(ODBElement) also falls back to true.
     */
    private boolean included = true;
    
    /**
     * Settings for tuples whose type reports isMc(); mpModes holds those for isMp(). The getters
     * hand out these live maps, and the panel edits their entries in place.
     */
    private Map<String, HRConfigModeData> mcModes;
    private Map<String, HRConfigModeData> mpModes;
    /**
     * Fallback answers for keys with no entry. includeFailureMode returns the MC flag for an MC
     * query whose key is absent from mcModes. It returns the MP flag for an MP query absent from
     * both maps.
     */
    private boolean includeNullFailureModeMc = true;
    private boolean includeNullFailureModeMp = true;
    
    
    public HRConfigContainer() {
        mcModes = new HashMap<>();
        mpModes = new HashMap<>();
        
    }
    
    /**
     * Merges the subsystem's tuples into the maps. Each tuple's failure mode id is resolved
     * through the chain's Simoca manager, and the resolved mode's code becomes the key. Tuples
     * whose mode resolves to null, or whose type is neither MC nor MP, are skipped. A new code
     * gets an entry that starts included. A code already present only has its mode object
     * replaced, so an include flag loaded earlier (such as one deserialized with a null mode) is
     * kept. Entries are never removed, and a null or empty tuple list leaves both maps untouched.
     */
    public void restore(Chain chain, Subsystem ss) {
        List<Tuple> tuples = ss.getTuples();
        if (tuples == null || tuples.isEmpty()) {
            return;
        }
        for (Tuple tuple: tuples) {
            String id = tuple.getFailureModeId();
            FailureModeRf fm = chain.getSimocaManager().getFailureMode(id, ss);
            if (fm != null) {
                String code = fm.getCode();
                if (tuple.getTupleType().isMc()) {
                    if (!mcModes.containsKey(code)) {
                        mcModes.put(code, new HRConfigModeData(fm, code, true));
                    }
                    else {
                        HRConfigModeData data = mcModes.get(code);
                        data.setMode(fm);
                    }
                }
                else if (tuple.getTupleType().isMp()) {
                    if (!mpModes.containsKey(code)) {
                        mpModes.put(code, new HRConfigModeData(fm, code, true));
                    }                    
                    else {
                        HRConfigModeData data = mpModes.get(code);
                        data.setMode(fm);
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
    
    public Map<String, HRConfigModeData> getMcModes() {
        return mcModes;
    }

    public Map<String, HRConfigModeData> getMpModes() {
        return mpModes;
    }

    public void setMcModes(Map<String, HRConfigModeData> mcModes) {
        this.mcModes = mcModes;
    }

    public void setMpModes(Map<String, HRConfigModeData> mpModes) {
        this.mpModes = mpModes;
    }
    

    public boolean isIncludeNullFailureModeMc() {
        return includeNullFailureModeMc;
    }

    public void setIncludeNullFailureModeMc(boolean includeNullFailureModeMc) {
        this.includeNullFailureModeMc = includeNullFailureModeMc;
    }

    public boolean isIncludeNullFailureModeMp() {
        return includeNullFailureModeMp;
    }

    public void setIncludeNullFailureModeMp(boolean includeNullFailureModeMp) {
        this.includeNullFailureModeMp = includeNullFailureModeMp;
    }
    
    
    /**
     * mcModes is checked first whatever the type, so a key found there answers even an MP query.
     * Trace: a key absent from mcModes with an MC type returns includeNullFailureModeMc without
     * looking at mpModes. With an MP type it falls to mpModes, then to includeNullFailureModeMp.
     * With a type that is neither and no MP entry, the result is false.
     */
    public boolean includeFailureMode(String failureModeId, MesTupleType mtt) {
        HRConfigModeData data = mcModes.get(failureModeId);
        if (data != null) {
            return data.isInclude();
        }
        else {
            //ningun modo es configurado
            if (mtt.isMc()) {
                return includeNullFailureModeMc;
            }
            else {
                //cae en la secuencia de MPs
                data = mpModes.get(failureModeId);
                if (data != null) {
                    return data.isInclude();
                }
                else {
                    //no se encuentra configurado
                    if (mtt.isMp()) {
                        return includeNullFailureModeMp;
                    }
                    else {
                        //no se encuentra configurado como MP tampoco
                        return false;
                    }
                }
            }
        }
    }
    
    
    /**
     * Builds new maps and fills them with what each entry's own duplicate() returns, instead of
     * putting the same entry objects into the clone. The three flags are plain copies.
     */
    public HRConfigContainer duplicate () {
        HRConfigContainer clone = new HRConfigContainer();
        clone.included = included;
        
        clone.mcModes = new HashMap<>();
        Set<Map.Entry<String,HRConfigModeData>> entrySet = mcModes.entrySet();
        for (Map.Entry<String, HRConfigModeData> e: entrySet) {
            String key = e.getKey();
            HRConfigModeData value = e.getValue().duplicate();
            clone.mcModes.put(key, value);
        }
        clone.mpModes = new HashMap<>();
        entrySet = mpModes.entrySet();
        for (Map.Entry<String, HRConfigModeData> e: entrySet) {
            String key = e.getKey();
            HRConfigModeData value = e.getValue().duplicate();
            clone.mpModes.put(key, value);
        }
        
        clone.includeNullFailureModeMc = includeNullFailureModeMc;
        clone.includeNullFailureModeMp = includeNullFailureModeMp;
        
        return clone;
    }

    /**
     * Writes one element named by getDescriptorName(). The attribute and map names here must match
     * those read in restore(ODBElement, ODBContext), or the booleans come back as true on reading.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("included", included);
        e.addRefValueMap("mcModes", mcModes, ctx);
        e.addRefValueMap("mpModes", mpModes, ctx);
        e.setAttribute("includeNullFailureModeMc", includeNullFailureModeMc);
        e.setAttribute("includeNullFailureModeMp", includeNullFailureModeMp);
        return e;
    }

    /**
     * The fully qualified class name, used as the element name in persist; moving or renaming the
     * class changes it.
     */
    @Override
    public String getDescriptorName() {
        return HRConfigContainer.class.getName();
    }

    /**
     * Replaces both maps with fresh ones filled from the element, so nothing from the previous
     * state survives. Flags default to true, matching the field initializers, so a missing
     * attribute reads like a new container.
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        included = e.getAttributeAsBoolean("included", true);
        mcModes = new HashMap<>();
        e.getRefValueMap("mcModes", mcModes, String.class, ctx);
        mpModes = new HashMap<>();
        e.getRefValueMap("mpModes", mpModes, String.class, ctx);
        includeNullFailureModeMc = e.getAttributeAsBoolean("includeNullFailureModeMc", true);
        includeNullFailureModeMp = e.getAttributeAsBoolean("includeNullFailureModeMp", true);
    }
}
