/*
 * Works on the goal list and the per-subsystem goal containers that it takes from a chain, keeping
 * the references the chain's getters return. Goals are kept sorted by name ignoring case and
 * unique by name. setGoal links a goal to an indicator inside a subsystem's container, and
 * deleteGoal removes a goal from the list and unlinks that instance from every container.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class GoalManager {

	private static final Logger log = Logger.getLogger(GoalManager.class);

	private final Chain chain;
	private final List<Goal> listGoals;
	private final Map<Subsystem, GoalContainer> goalsMap;

	public GoalManager(Chain chain) {
		this.chain = chain;
		goalsMap = chain.getGoalsMap();
		listGoals = chain.getGoalsList();
	}

	public Chain getChain() {
		return chain;
	}

	public Goal getGoal(Subsystem ss, IIndicator indicator) {
	

		// A missing container is replaced by an empty temporary one, so the lookup returns null
		// instead of failing; that temporary container is not stored.
		GoalContainer container = goalsMap.get(ss) == null ? new GoalContainer()
				: goalsMap.get(ss);
		Goal goal = container.getGoal(indicator);

		// A linked goal is only returned if an equal-named goal is still in the list, so a link
		// left to a removed goal reads as null.
		return listGoals.contains(goal) ? goal : null;
	}

	public void setGoal(Subsystem ss, IIndicator indicator,
			Goal goal) {
		
		if (ss == null) {
			log.debug("setGoal: subsystema nulo, debe indicar un subsistema");
			return;
		}	
		
		// The container is only registered by the put below, so the first goal set for a subsystem
		// creates its entry; setting a null goal still registers an empty container.
		GoalContainer container = goalsMap.get(ss) == null ? new GoalContainer()
				: goalsMap.get(ss);
		container.putGoal(indicator, goal);

		goalsMap.put(ss, container);
	}

	/**
	 * 
	 * @param name
	 * @param type
	 * @param rows
	 * @return true si es que se pudo agregar la meta. false: si es que ya
	 *         existe una meta con el mismo nombre.
	 */
	public boolean addGoal(String name, GoalType type, List<GoalRow> rows) {
		boolean addGoal = false;
		Goal goal = new Goal(name, type, rows);
		if (!listGoals.contains(goal)) {
			listGoals.add(goal);
			// Re-sorting after each insert keeps the list in case-insensitive name order, so the
			// indexes deleteGoal receives refer to that order.
			Collections.sort(listGoals, new GoalComparator());
			addGoal = true;
		} else {
			log.info("No se agregará meta con nombre repetido " + name);
		}
		return addGoal;
	}

	public List<Goal> getGoalList() {
		return listGoals;
	}

	public Object[] getGoalAsArray() {
		return listGoals.toArray();
	}

	public void deleteGoal(int selectedIndex) {
		// selectedIndex must be within the list, or List.remove throws IndexOutOfBoundsException
		// before any container is touched.
		Goal deletedGoal = listGoals.remove(selectedIndex);

		Set<Subsystem> keySet = goalsMap.keySet();
		for (Subsystem ss : keySet) {
			GoalContainer container = goalsMap.get(ss);
			if (container != null) {
				container.removeGoal(deletedGoal);
			}
		}
	}

}
