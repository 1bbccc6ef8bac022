package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;

/**
 * A named goal holding dated rows, each with a target value. Identity is the name alone, so two
 * goals with the same name are equal whatever their rows or type.
 */
public class Goal implements RmesGoalManagerPersistent {
	static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The no-argument constructor keeps Numerical, while the name-only constructor picks
	 * Percentual.
	 */
	private GoalType goalType = GoalType.Numerical;
	private List<GoalRow> goalRowList = new ArrayList<GoalRow>();

	public Goal() {
	}

	public Goal(String name) {
		this(name, GoalType.Percentual);
	}

	public Goal(String name, GoalType goalType) {
		this.name = name;
		this.goalType = goalType;
	}

	public Goal(String name, GoalType goalType, List<GoalRow> goalRowList) {
		this.name = name;
		this.goalType = goalType;
		this.goalRowList = goalRowList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<GoalRow> getGoalRowList() {
		return goalRowList;
	}

	/**
	 * Retorna una copia de las filas de la meta; cada fila se copia en un
	 * nuevo GoalRow.
	 * 
	 * @return copia de la lista de filas
	 */
	public List<GoalRow> getGoalRowListCopy() {
		List<GoalRow> copy = new ArrayList<GoalRow>();
		for (GoalRow row : goalRowList) {
			GoalRow newRow = new GoalRow(row.getFechaInicio(),
					row.getFechaTermino(), row.getMeta());
			copy.add(newRow);
		}
		return copy;
	}

	public void setGoalRowList(List<GoalRow> goalRowList) {
		this.goalRowList = goalRowList;
	}

	public GoalType getGoalType() {
		return goalType;
	}

	public void setGoalType(GoalType goalType) {
		this.goalType = goalType;
	}

	public boolean isPercentual() {
		return goalType == GoalType.Percentual;
	}

	/** @see Object#hashCode() */
	@Override
	public int hashCode() {
		// Throws NullPointerException if name is null, which the no-argument constructor leaves
		// it.
		return name.hashCode();
	}

	/** @see Object#equals(Object) */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Goal)) {
			return false;
		}
		Goal goal = (Goal) obj;
		// Compares the names themselves.
		return name.equals(goal.name);
	}

	/** @see Object#toString() */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Busca el valor de la meta según las filas de fechas que tenga la meta.
	 * 
	 * @param period
	 * @return valor de la meta, o 0 si ninguna fila contiene el periodo
	 */
	public double getGoalValue(IInterval period) {
		// The first row whose interval fully contains the period wins, so with overlapping rows
		// list order decides.
		for (GoalRow row : goalRowList) {
			if (row.isDateInGoal(period)) {
				return row.getMeta();
			}
		}
		// Zero is also what an uncovered period gives, so it cannot be told apart from a real
		// target of zero.
		return 0;
	}

	public void setGoalValue(IInterval period, double value) {
		GoalRow rowFound = null;
		// Unlike getGoalValue, this keeps the last matching row, so with overlapping rows the row
		// written can differ from the one read.
		for (GoalRow row : goalRowList) {
			if (row.isDateInGoal(period)) {
				rowFound = row;
			}
		}
		if (rowFound != null) {
			rowFound.setMeta(value);
		}
	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		e.setAttribute("name", name);
		e.addReferencesGroup("goalRowList", "GoalRow", goalRowList, ctx);
		e.setAttribute("GoalType", goalType.name());
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "Goal";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// A missing name restores as the empty string rather than null, so hashCode stays
		// callable.
		name = e.getAttribute("name", "");
		goalRowList = new ArrayList<GoalRow>();
		e.getReferencesGroup("goalRowList", goalRowList, ctx);
		// Si no hay tipo guardado se asume Numerical.
		String type = e.getAttribute("GoalType", "Numerical");
		// valueOf throws IllegalArgumentException if the stored text is not an exact GoalType
		// constant name.
		goalType = GoalType.valueOf(type);

	}

	/**
	 * Indica si hay interseccion entre las fechas de row con las fechas que ya
	 * existen
	 * 
	 * @param row
	 * @return true si hay interseccion
	 */
	public boolean intersect(GoalRow row) {
		// Checks the row against every row in the list, so a row already in the list always
		// reports an intersection with itself.
		boolean intersection = false;
		for (GoalRow gr : goalRowList) {
			if (IntervalUtilities.intersect(row.getFechaInicio(),
					row.getFechaTermino(), gr.getFechaInicio(),
					gr.getFechaTermino())) {
				// hay interseccion.
				intersection = true;
				break;
			}
		}
		return intersection;
	}

}
