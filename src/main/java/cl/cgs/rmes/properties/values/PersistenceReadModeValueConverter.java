/*
 * Converts a PersistenceReadModeValue to and from its exact constant name, "DOM" or "SAX"; unlike
 * the IConverter classes it has no null branch, so format expects a non-null value.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.converter.AConverter;

import java.text.ParseException;

public class PersistenceReadModeValueConverter extends AConverter<PersistenceReadModeValue> {

	@Override
	public String format(PersistenceReadModeValue value) {
		return value.name();
	}

	@Override
	public PersistenceReadModeValue parse(String str) throws ParseException {
		try{
			return PersistenceReadModeValue.valueOf(str);
		} catch(IllegalArgumentException e){
			throw new ParseException(e.getMessage(), 0);
		}
	}

	
}
