/*
 * Returns the first character of the text, so empty or null text throws.
 */
package cl.cgs.rmes.converter.formaters;

public class CharFormater implements Parser<Character>{

	@Override
	public Character parse(String value) {
		return new Character(value.charAt(0));
	}


}
