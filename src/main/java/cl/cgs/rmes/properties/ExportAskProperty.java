/*
 * Export-result setting that defaults to ALLWAYS_SHOW_RESULT; any text ExportAskValue.parse
 * rejects silently becomes that default, with nothing logged.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class ExportAskProperty extends AProperty<ExportAskValue> {

	private Logger logger = Logger.getLogger(LanguageProperty.class);

	ExportAskProperty() {
		super(ConfigurationKeys.EXPORT_ASK, ExportAskValue.ALLWAYS_SHOW_RESULT);
	}
	
	ExportAskValue parse(String strValue) {
		try {
			return ExportAskValue.parse(strValue);
		} catch (ParseException ex) {
			return defaultValue;
		}
	}

}
