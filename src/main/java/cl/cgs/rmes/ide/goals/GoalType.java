package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.utilities.Keys;

/**
 * Tipo de una meta: porcentual (valores entre 0 y 1) o numerica (cualquier valor).
 * <p>
 * Los archivos de metas guardan el ordinal, por lo que el orden de las constantes no debe
 * cambiar.
 */
public enum GoalType {

	/**
	 * Ordinals are Percentual 0 and Numerical 1; these digits fill the type column of exported
	 * files.
	 */
	Percentual,
	Numerical;

	/**
	 * @return nombre para mostrar al usuario
	 */
	public String getName() {
		return Keys.get(name());
	}

	@Override
	public String toString() {
		return getName();
	}
}
