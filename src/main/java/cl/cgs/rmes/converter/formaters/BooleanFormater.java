/*
 * Converts text to a Boolean: only "true" in any letter case gives true, and anything else,
 * including null, gives false.
 */
package cl.cgs.rmes.converter.formaters;

public class BooleanFormater implements Parser<Boolean> {

	@Override
	public Boolean parse(String value) {		
		return Boolean.parseBoolean(value);
	}
}
