/*
 * Two-way conversion between values of type A and their display text.
 */
package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;

public interface IConverter<A> {
	public static final String DEFAULT_NULL_STRING = "-";

	public String format(A value);

	public A parse(String str) throws ParseException;
}
