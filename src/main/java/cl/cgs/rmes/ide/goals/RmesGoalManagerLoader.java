/*
 * Loads and saves the chain's goal manager through the storage base class, using the goals
 * directory and prefix. loadGoals reads the stored manager, moves goal data still kept on the
 * chain into it, then calls clearDeleted with the chain's root subsystem; if loading fails, a new
 * manager holding only the RMES container is returned instead. saveGoals turns storage failures
 * into an unchecked exception.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.storage.StorageLoaderAbstract;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RmesGoalManagerLoader extends StorageLoaderAbstract {

    private static final String DIR = "goals";
    private static final String PREFIX = "goals";

    @Override
    public String getDir() {
        return DIR;
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    @Override
    public ODBPersistent createDefault() {
        return new RmesGoalManagerImpl();
    }

    @Override
    public HashSet<Class> getAllowedClasses() {
        HashSet<Class> classes = new HashSet<>();
        classes.add(RmesGoalManagerPersistent.class);
        return classes;
    }

    public RmesGoalManager loadGoals(Chain chain) {
        // The migration runs after load so the moved goals land in the loaded manager; on a
        // StorageManagerException neither the migration nor clearDeleted runs.
        try {
            RmesGoalManager manager = (RmesGoalManager) load(chain);
            restoreOld(chain, manager);
            manager.clearDeleted(chain.getRootSubsystem());
            return manager;
        } catch (StorageManagerException ex) {
            return (RmesGoalManager) createDefault();
        }
    }

    public void saveGoals(Chain chain, RmesGoalManager manager) {
        try {
            save(chain, manager);
        } catch (StorageManagerException ex) {
            // Save failures are passed on to the caller as an unchecked exception.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Each old source on the chain is set to null once moved, so a later load finds nothing to
     * move again. Goals with an empty or already used name are reported on standard error and
     * skipped, and the rest are still added.
     */
    private void restoreOld(Chain chain, RmesGoalManager manager) {
        //se restauran las metas antiguas
        if (chain.getGoalsList() != null) {
            for (Goal goal : chain.getGoalsList()) {
                try {
                    manager.addGoal(goal);
                } catch (RmesGoalManagerException ex) {
                    System.err.println("[METAS ANTIGUAS]: " + ex.getMessage());
                }
            }
            chain.setGoalList(null);
        }
        //se restauran las metas por container antiguas a las nuevas
        if (chain.getGoalsMap() != null) {
            Set<Map.Entry<Subsystem, GoalContainer>> entrySet = chain.getGoalsMap().entrySet();
            for (Map.Entry<Subsystem, GoalContainer> entry : entrySet) {
                Subsystem ss = entry.getKey();
                GoalContainer gc = entry.getValue();
                Map<Integer, Goal> map = gc.getMapIndicatorToGoal();
                Set<Map.Entry<Integer, Goal>> mapEntries = map.entrySet();
                for (Map.Entry<Integer, Goal> mapEntry : mapEntries) {
                    // The map keys are indicator ids resolved through the shared
                    // IndicatorsManager; each goal goes into the default container under that
                    // indicator and the entry's subsystem.
                    IIndicator kpi = IndicatorsManager.instance.getIndicator(mapEntry.getKey());
                    Goal goal = mapEntry.getValue();
                    manager.getDefaultContainer().setGoal(kpi, ss, goal);
                }
            }
            chain.setGoalsMap(null);
        }
    }
}
