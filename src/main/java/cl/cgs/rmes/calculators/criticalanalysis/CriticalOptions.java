package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.util.Set;

/**
 * Opciones para la toma de datos de caracter historico para los
 * indisponibles.
 * 
 * @see Configuration#getPossibleTimeTypes()
 * @see Configuration#getAvailabilityTypes()
 */
public class CriticalOptions  {

	private Configuration conf;
	private Set<String> possibleTypes;
	private Set<String> operativeTypes;
	/**
	 * 0 is the default consequence option.
	 */
	private int consecuenceOption = 0;


	public CriticalOptions() {
		this(Configuration.getInstance());
	}

	/**
	 * Operative types default to every possible time type except the availability types.
	 */
	public CriticalOptions(Configuration conf) {
		this.conf = new Configuration();
		possibleTypes = conf.getPossibleTimeTypes();
		// Por defecto se elijen todas excepto las de disponibilidad
		// Quitando las disponibles del total de posibles
		Set<String> availableTypes = conf.getAvailabilityTypes();
		operativeTypes = Utilities.leftFilter(possibleTypes, availableTypes);
		consecuenceOption = 0;
	}

	public CriticalOptions(Set<String> possibleTypes,
			Set<String> operativeTypes, int consecuenceOption) {
		// Stores the given types and consequence option.
		this.possibleTypes = possibleTypes;
		this.operativeTypes = operativeTypes;
		this.consecuenceOption = consecuenceOption;
	}

	public Set<String> getPossibleTypes() {
		return possibleTypes;
	}

	public void setPossibleTypes(Set<String> possibleTypes) {
		this.possibleTypes = possibleTypes;
	}

	public Set<String> getOperativeTypes() {
		return operativeTypes;
	}

	public void setOperativeTypes(Set<String> operativeTypes) {
		this.operativeTypes = operativeTypes;
	}

	/**
	 * Selected types and operative types are the same set.
	 */
	public Set<String> getSelectedTypes() {
		return getOperativeTypes();
	}

	public void setSelectedTypes(Set<String> types) {
		setOperativeTypes(types);
	}

	public int getConsecuenceOption() {
		return consecuenceOption;
	}

	public void setConsecuenceOption(int consecuenceOption) {
		this.consecuenceOption = consecuenceOption;
	}

}
