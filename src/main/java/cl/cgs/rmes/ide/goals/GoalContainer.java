/*
 * Maps indicator indexes to goals, so callers can look up, assign, read and write goal values per
 * indicator and period, and the whole map is persisted through the ODB context. Entries are keyed
 * by IIndicator.getIndex() boxed as Integer, so two indicators with the same index share one
 * entry. Removing a goal drops every entry that holds that exact instance.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GoalContainer implements ODBPersistent {

	static final long serialVersionUID = 1L;

	private Map<Integer, Goal> mapIndicatorToGoal = new HashMap<Integer, Goal>();

	public GoalContainer() {

	}

	public Map<Integer, Goal> getMapIndicatorToGoal() {
		return mapIndicatorToGoal;
	}

	/**
	 * A null goal removes the indicator's entry instead of storing null; getGoal then returns null
	 * for that indicator as well.
	 */
	public void putGoal(IIndicator indicator, Goal goal) {
		if (goal == null) {
			mapIndicatorToGoal.remove(Integer.valueOf(indicator.getIndex()));
		} else {
			mapIndicatorToGoal.put(indicator.getIndex(), goal);
		}
	}

	public Goal getGoal(IIndicator indicator) {
		return mapIndicatorToGoal.get(indicator.getIndex());
	}

	/**
	 * Returns 0 when the indicator has no goal, and Goal.getGoalValue also yields 0 when no row
	 * covers the interval, so a zero result does not tell these two cases apart.
	 */
	public Double getGoalValue(IIndicator indicator, IInterval interval) {
		Goal goal = mapIndicatorToGoal.get(indicator.getIndex());
		if (goal != null) {

			return goal.getGoalValue(interval);
		}
		return 0d;
	}

	public void setGoalValue(IIndicator indicator, IInterval interval,
			Double dblValue) {
		// Precondition: the indicator must already have a goal in the map; the value is only
		// written if one of that goal's rows contains the interval.
		Goal goal = mapIndicatorToGoal.get(indicator.getIndex());
		goal.setGoalValue(interval, dblValue);
	}

	/**
	 * elimina todas las entradas que apunten a la misma meta
	 * 
	 * @param goal
	 *            : meta a eliminar
	 * */
	public void removeGoal(Goal goal) {

		// containsValue compares with Goal.equals, which matches by name, while the loop below
		// removes only entries holding the same instance (==); an entry with an equal-named but
		// different Goal object is kept.
		if (mapIndicatorToGoal.containsValue(goal)) {
			Set<Map.Entry<Integer, Goal>> entrySet = mapIndicatorToGoal.entrySet();

			// Removing through the iterator is what allows deletion while traversing the entry
			// set; calling remove on the HashMap here would throw ConcurrentModificationException.
			for (Iterator<Map.Entry<Integer, Goal>> iterator = entrySet.iterator(); iterator
					.hasNext();) {
				Map.Entry<Integer, Goal> entry = iterator.next();
				Goal goalMap = entry.getValue();
				if (goal == goalMap) {
					iterator.remove();
				}
			}

		}

	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement element = ctx.createElement(getDescriptorName());
		element.addRefValueMap("mapIndicatorToGoal", mapIndicatorToGoal, ctx);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "GoalContainer";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		Map<Integer, Goal> mapTemp = new HashMap<Integer, Goal>();
		// The map returned by getRefValueMap replaces the field, so the previous contents are
		// discarded, not merged.
		mapIndicatorToGoal = e.getRefValueMap("mapIndicatorToGoal", mapTemp,
				Integer.class, ctx);
	}

}
