package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.List;

/**
 * Administrador de las metas de una cadena: las metas (cada una con sus filas de valores por
 * intervalo) y los contenedores que asignan metas a pares indicador-subsistema. El contenedor por
 * defecto existe siempre.
 */
public interface RmesGoalManager extends RmesGoalManagerPersistent {

	/**
	 * @throws RmesGoalManagerException si el nombre es nulo, vacio o ya existe
	 */
	Goal addGoal(Goal goal) throws RmesGoalManagerException;

	/**
	 * Builds the goal and adds it under the same name rules as addGoal(Goal).
	 */
	Goal addGoal(String name, GoalType type) throws RmesGoalManagerException;

	Goal removeGoal(Goal goal);

	Goal removeGoal(String name);

	/**
	 * Agrega todas las metas, o ninguna si alguna tiene un nombre invalido o repetido.
	 */
	void importGoals(List<Goal> goals) throws RmesGoalManagerException;

	List<Goal> getGoals();

	/**
	 * Checks goal names only; container names are kept apart.
	 */
	boolean existsName(String name);

	String createDefaultName();

	RmesGoalContainer getDefaultContainer();

	List<RmesGoalContainer> getContainers();

	/**
	 * Fails on a null, empty or already used container name.
	 */
	RmesGoalContainer addContainer(RmesGoalContainer container) throws RmesGoalManagerException;

	RmesGoalContainer addContainer(String name) throws RmesGoalManagerException;

	RmesGoalContainer getContainer(String name);

	RmesGoalContainer deleteGontainer(RmesGoalContainer container);

	RmesGoalContainer deleteContainer(String name);

	/**
	 * @return el valor de la meta del contenedor para el subsistema, indicador e intervalo, o
	 *         null si no hay
	 */
	Double getGoalValue(RmesGoalContainer container, IIndicator kpi, Subsystem ss, IInterval interval);

	/**
	 * Looks the container up by name; an unknown name gives null.
	 */
	Double getGoalValue(String containerName, IIndicator kpi, Subsystem ss, IInterval interval);

	/**
	 * Quita de los contenedores los subsistemas que ya no estan bajo la raiz.
	 */
	void clearDeleted(Subsystem ssRoot);

	/**
	 * @return la meta del contenedor por defecto para el subsistema e indicador
	 */
	Goal getGoal(Subsystem ss, IIndicator kpi);

	/**
	 * Writes to the default container, the same one getGoal reads.
	 */
	void setGoal(Subsystem ss, IIndicator kpi, Goal goal);
}
