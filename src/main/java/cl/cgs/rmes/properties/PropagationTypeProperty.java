/*
 * Propagation setting that defaults to COMPLETE; present text goes to PropagationTypeValue.parse,
 * and a rejected value is logged at debug level and replaced by COMPLETE.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class PropagationTypeProperty extends AProperty<PropagationTypeValue> {

	private Logger logger = Logger.getLogger(PropagationTypeProperty.class);

	public PropagationTypeProperty() {
		super(ConfigurationKeys.PROPAGATION_TYPE, PropagationTypeValue.COMPLETE);
	}
	
	/**
	 * Runs only when the key is present, because AProperty.load handles a missing key itself.
	 */
	PropagationTypeValue parse(String strValue) {
		try {
			return PropagationTypeValue.parse(strValue);
		} catch (ParseException ex) {
			logger.debug("Error al parsear '" + key + "'. Usando valor por defecto"); // no
																						// es
																						// necesario
																						// ponerlo
																						// visible
			return defaultValue;
		}
	}

  
}
