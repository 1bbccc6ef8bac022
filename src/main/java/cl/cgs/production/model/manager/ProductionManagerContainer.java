/*
 * Keeps a named set of production goals keyed by subsystem nickname, and implements
 * ProductionManagerPersistent so it can be written to and read from an ODB element. setGoal never
 * stores null: a null goal removes the entry instead. clearDeleted prunes entries whose nickname
 * no longer occurs under a given root.
 */
package cl.cgs.production.model.manager;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.HashMap;
import java.util.Map;

/**
 * Conjunto de metas de produccion con nombre: la meta de produccion de cada subsistema, por su
 * nickname.
 */
public class ProductionManagerContainer implements ProductionManagerPersistent {

    private String name = "";
    /**
     * Keyed by nickname rather than by the Subsystem object, so two subsystems with the same
     * nickname share one goal.
     */
    private Map<String, Double> ssToGoal = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when the subsystem's nickname has no goal.
     */
    public Double getGoal(Subsystem ss) {
        return ssToGoal.get(ss.getNickname());
    }

    public void setGoal(Subsystem ss, Double goal) {
        if (goal == null) {
            ssToGoal.remove(ss.getNickname());
        } else {
            ssToGoal.put(ss.getNickname(), goal);
        }
    }

    /**
     * Quita las metas de subsistemas que ya no estan bajo la raiz.
     */
    public void clearDeleted(Subsystem ssRoot) {
        // Builds a fresh map of only the nicknames met in a pre-order walk from the root, then
        // swaps it in; for example, goals for A, B and C with only A and C still under the root
        // keep A and C.
        final Map<String, Double> kept = new HashMap<>();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                Double goal = ssToGoal.get(ss.getNickname());
                if (goal != null) {
                    kept.put(ss.getNickname(), goal);
                }
            }
        });
        ssToGoal = kept;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // The element type is the class name, the same value getDescriptorName returns.
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("name", name);
        element.addMap("goals", ssToGoal, ctx);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

    @Override
    public void restore(ODBElement element, ODBContext ctx) throws ODBException {
        name = element.getAttribute("name", "");
        // Starts from an empty map so no entries from before the restore remain.
        ssToGoal = new HashMap<>();
        element.getMap("goals", ssToGoal, String.class, Double.class);
    }
}
