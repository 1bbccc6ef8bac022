/*
 * Keeps a chain's goals and the named goal containers that map indicator and subsystem pairs to
 * goals. Goals and containers are each held twice, in an insertion-ordered list and a name map,
 * and every add and remove path here updates both so names stay unique. A default container named
 * RMES is made and registered in the constructor, and getGoal and setGoal act on it alone. persist
 * writes the lists and the default container, and restore rebuilds the name maps from the restored
 * lists.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesGoalManagerImpl implements RmesGoalManager {

    private static final String RMES = "RMES";
    /**
     * goals and nameToGoal must hold the same goals: the list keeps insertion order for getGoals,
     * createDefaultName and persist, and the map serves name lookups.
     */
    private List<Goal> goals = new ArrayList<>();
    private Map<String, Goal> nameToGoal = new HashMap<>();
    private RmesGoalContainer defaultContainer;
    /**
     * Includes the default container, because the constructor registers it through addContainer,
     * so it is listed by getContainers and found by getContainer with the name RMES.
     */
    private List<RmesGoalContainer> containers = new ArrayList<>();
    private Map<String, RmesGoalContainer> nameToContainer = new HashMap<>();

    /**
     * addContainer can only fail on a null, empty or duplicate name, and neither can occur with
     * the fixed name on the empty maps of a new manager, so the checked exception is rethrown
     * unchecked.
     */
    public RmesGoalManagerImpl() {
        defaultContainer = new RmesGoalContainer(RMES);
        try {
            addContainer(defaultContainer);
        } catch (RmesGoalManagerException ex) {
            throw new RuntimeException("Error inesperado, no deberian existir contenedores", ex);
        }
    }

    @Override
    public Goal addGoal(Goal goal) throws RmesGoalManagerException {
        String name = goal.getName();
        if (name == null || name.isEmpty()) {
            throw new RmesGoalManagerException(Keys.get("Nombre_nulo_o_vacio"));
        }
        if (!existsName(name)) {
            goals.add(goal);
            nameToGoal.put(name, goal);
            return goal;
        }
        throw new RmesGoalManagerException(Keys.get("El_nombre_ya_existe"));
    }

    @Override
    public Goal addGoal(String name, GoalType type) throws RmesGoalManagerException {
        return addGoal(new Goal(name, type));
    }

    @Override
    public List<RmesGoalContainer> getContainers() {
        return containers;
    }

    @Override
    public Goal removeGoal(Goal goal) {
        return removeGoal(goal.getName());
    }

    @Override
    public Goal removeGoal(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (nameToGoal.containsKey(name)) {
            Goal goal = nameToGoal.remove(name);
            goals.remove(goal);
            defaultContainer.removeGoal(goal);
            for (RmesGoalContainer container : containers) {
                container.removeGoal(goal);
            }
            return goal;
        }
        return null;
    }

    @Override
    public void importGoals(List<Goal> goals) throws RmesGoalManagerException {
        //Verificacion de nombres
        for (Goal goal : goals) {
            String name = goal.getName();
            if (name == null || name.isEmpty()) {
                throw new RmesGoalManagerException(Keys.get("Nombre_nulo_o_vacio"));
            }
            if (nameToGoal.containsKey(name)) {
                throw new RmesGoalManagerException(Keys.get("El_nombre_ya_existe") + ": " + name);
            }
        }
        for (Goal g : goals) {
            addGoal(g);
        }
    }

    @Override
    public final RmesGoalContainer getDefaultContainer() {
        return defaultContainer;
    }

    @Override
    public final RmesGoalContainer addContainer(RmesGoalContainer container) throws RmesGoalManagerException {
        String name = container.getName();
        if (name == null || name.isEmpty()) {
            throw new RmesGoalManagerException(Keys.get("Nombre_nulo_o_vacio"));
        }
        if (!nameToContainer.containsKey(name)) {
            containers.add(container);
            nameToContainer.put(name, container);
            return container;
        }
        throw new RmesGoalManagerException(Keys.get("El_nombre_ya_existe"));
    }

    @Override
    public final RmesGoalContainer addContainer(String name) throws RmesGoalManagerException {
        return addContainer(new RmesGoalContainer(name));
    }

    @Override
    public RmesGoalContainer getContainer(String name) {
        return nameToContainer.get(name);
    }

    @Override
    public RmesGoalContainer deleteGontainer(RmesGoalContainer container) {
        return deleteContainer(container.getName());
    }

    @Override
    public RmesGoalContainer deleteContainer(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (nameToContainer.containsKey(name)) {
            RmesGoalContainer container = nameToContainer.remove(name);
            containers.remove(container);
            return container;
        }
        return null;
    }

    @Override
    public List<Goal> getGoals() {
        return goals;
    }

    @Override
    public Double getGoalValue(RmesGoalContainer container, IIndicator kpi, Subsystem ss, IInterval interval) {
        if (container != null) {
            return container.getGoalValue(ss, kpi, interval);
        }
        return null;
    }

    @Override
    public Double getGoalValue(String name, IIndicator kpi, Subsystem ss, IInterval interval) {
        RmesGoalContainer container = getContainer(name);
        return getGoalValue(container, kpi, ss, interval);
    }

    /**
     * The name maps are not written, since restore derives them from the two lists.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.addReferencesGroup("goals", "goal", goals, ctx);
        e.setReference("defaultContainer", defaultContainer, ctx);
        e.addReferencesGroup("containers", "container", containers, ctx);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        goals = new ArrayList<>();
        e.getReferencesGroup("goals", goals, ctx);
        nameToGoal = new HashMap<>();
        for (Goal goal : goals) {
            nameToGoal.put(goal.getName(), goal);
        }
        defaultContainer = (RmesGoalContainer) e.getReference("defaultContainer", ctx);
        containers = new ArrayList<>();
        e.getReferencesGroup("containers", containers, ctx);
        nameToContainer = new HashMap<>();
        for (RmesGoalContainer container : containers) {
            nameToContainer.put(container.getName(), container);
        }
    }

    @Override
    public void clearDeleted(Subsystem ssRoot) {
        for (RmesGoalContainer container : containers) {
            container.clearDeleted(ssRoot);
        }
    }

    @Override
    public Goal getGoal(Subsystem ss, IIndicator kpi) {
        return defaultContainer.getGoal(kpi, ss);
    }

    @Override
    public void setGoal(Subsystem ss, IIndicator kpi, Goal goal) {
        defaultContainer.setGoal(kpi, ss, goal);
    }

    @Override
    public String createDefaultName() {
        List<String> names = new ArrayList<>();
        for (Goal goal : goals) {
            names.add(goal.getName());
        }
        return Utilities.getDefaultName("meta_", names);
    }

    @Override
    public boolean existsName(String name) {
        return nameToGoal.containsKey(name);
    }
}
