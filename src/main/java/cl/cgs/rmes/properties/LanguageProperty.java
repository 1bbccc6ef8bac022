/*
 * Language setting that defaults to ESPANHOL; load hands any present text to LanguageValue.parse,
 * and an unknown name is logged at debug level and replaced by the default.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class LanguageProperty extends AProperty<LanguageValue> {

	private Logger logger = Logger.getLogger(LanguageProperty.class);
	
	LanguageProperty() {
		super(ConfigurationKeys.LANGUAGE, LanguageValue.ESPANHOL);
	}
	
	LanguageValue parse(String strValue) {
		try {
			return LanguageValue.parse(strValue);
		} catch (ParseException ex) {
			logger.debug("Error al parsear '" + key + "'. Usando valor por defecto"); // No es
																						// necesario
																						// ponerlo
																						// visible
			return defaultValue;
		}
	}


}
