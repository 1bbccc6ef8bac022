package cl.cgs.rmes.ide.goals;

import java.util.Comparator;

/**
 * Comparador por nombres de metas
 */
public class GoalComparator implements Comparator<Goal> {
	/**
	 * Método que compara dos metas ordenando por el nombre de la misma.
	 * */
	@Override
	public int compare(Goal o1, Goal o2) {
		// Ignores case, so "Meta" and "meta" sort together even though equals treats them as
		// different goals.
		return o1.getName().compareToIgnoreCase(o2.getName());
	}

}
