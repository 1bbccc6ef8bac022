/*
 * Keeps one HRConfigContainer per subsystem nickname of a chain. The map is filled by walking the
 * chain's subsystem tree in init, or read back from an ODB element by restore(ODBElement,
 * ODBContext), or set directly. restore(Chain) then re-binds the loaded containers to the chain's
 * current subsystems. The constructor leaves nickToContainer null, so one of init,
 * restore(ODBElement, ODBContext) or setNickToContainer must run before restore(Chain),
 * getContainer, duplicate or persist.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HRConfigManager implements HRPersistent {
    /**
     * Keyed by Subsystem nickname; if two subsystems share a nickname, the one visited later
     * replaces the earlier one's container.
     */
    private Map<String, HRConfigContainer> nickToContainer;

    public HRConfigManager() {
    }

    public void init(Chain chain) {
        //Recorro el arbol de configuracion
        nickToContainer = new HashMap<String, HRConfigContainer>();
        Subsystem ssRoot = chain.getRootSubsystem();
        // Every subsystem the pre-order walk reaches gets a new container, restored against the
        // chain and that subsystem.
        ssRoot.preOrden(new ISubsystemVisitor() {

            public void visit(Subsystem ss) {
                HRConfigContainer container = new HRConfigContainer();
                container.restore(chain, ss);
                nickToContainer.put(ss.getNickname(), container);
            }
        });
    }

    /**
     * Containers whose nickname is still present in the chain are restored against the current
     * subsystem, and the rest are dropped. Nicknames new to the chain are not added, so
     * getContainer returns null for them.
     */
    public void restore(Chain chain) {
        List<String> nicksToRemove = new ArrayList<String>();
        Map<String, Subsystem> nickMap = ChainHelper.getInstance().getNickMap(chain);
        Set<Entry<String, HRConfigContainer>> entrySet = nickToContainer.entrySet();
        for (Entry<String, HRConfigContainer> e : entrySet) {
            String nick = e.getKey();
            if (nickMap.containsKey(nick)) {
                Subsystem ss = nickMap.get(nick);
                HRConfigContainer container = e.getValue();
            container.restore(chain, ss);
            } else {
                //No esta, lo marco para borrarlo
                nicksToRemove.add(nick);
            }
        }

        // Removal is deferred to this second loop because removing from the map while iterating
        // its entrySet would throw ConcurrentModificationException.
        for (String nick : nicksToRemove) {
            nickToContainer.remove(nick);
        }
    }

    public Map<String, HRConfigContainer> getNickToContainer() {
        return nickToContainer;
    }

    public void setNickToContainer(Map<String,HRConfigContainer> nickToContainer) {
        this.nickToContainer = nickToContainer;
    }

    public HRConfigContainer getContainer(Subsystem ss) {
        // Returns null when no container is stored under the subsystem's nickname.
        return nickToContainer.get(ss.getNickname());
    }

    public HRConfigManager duplicate() {
        HRConfigManager clone = new HRConfigManager();
        clone.nickToContainer = new HashMap<String, HRConfigContainer>();
        //Recorro el mapa
        for (Entry<String, HRConfigContainer> e : nickToContainer.entrySet()) {
            String key = e.getKey();
            // Each container is copied through its own duplicate(), so edits to the clone's
            // containers do not reach this manager; the key strings are shared.
            HRConfigContainer value = e.getValue().duplicate();
        clone.nickToContainer.put(key, value);
        }
        return clone;
    }

    /**
     * Implementa la interfaz ODBPersistent
     * @param ctx
     * @return
     * @throws cl.garvonix.odb.core.ODBException
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        // Stored under the key "nickToContainer", which restore(ODBElement, ODBContext) reads
        // back.
        e.addRefValueMap("nickToContainer", nickToContainer, ctx);
        return e;
    }

    public String getDescriptorName() {
        return HRConfigManager.class.getName();
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A new map replaces any previous one and is then filled with String keys from the
        // element.
        nickToContainer = new HashMap<String, HRConfigContainer>();
        e.getRefValueMap("nickToContainer", nickToContainer, String.class, ctx);
    }
}
