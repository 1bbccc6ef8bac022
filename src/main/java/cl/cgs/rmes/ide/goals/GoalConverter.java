/*
 * Turns a goal into its display text, which is its name, or an empty string when the goal is null.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class GoalConverter implements IConverter<Goal> {

	/** @see IConverter#format(Object) */
	@Override
	public String format(Goal goal) {
		return goal != null ? goal.getName() : "";
	}

	/** @see IConverter#parse(String) */
	@Override
	public Goal parse(String str) throws ParseException {
		return null;
	}

}
