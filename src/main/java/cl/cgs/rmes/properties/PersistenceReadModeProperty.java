/*
 * Read-mode setting that defaults to SAX; present text goes to PersistenceReadModeValue.parse, and
 * a rejected value is logged at debug level and replaced by SAX.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class PersistenceReadModeProperty extends AProperty<PersistenceReadModeValue> {

	private Logger logger = Logger.getLogger(PersistenceReadModeProperty.class);

	public PersistenceReadModeProperty() {
		super(ConfigurationKeys.PERSISTENCE_READ_MODE, PersistenceReadModeValue.SAX);
	}
	
	PersistenceReadModeValue parse(String strValue) {
		try {
			return PersistenceReadModeValue.parse(strValue);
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
