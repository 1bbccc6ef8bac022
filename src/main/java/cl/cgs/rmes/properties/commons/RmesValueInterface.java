package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.IConverter;

/**
 * A value with a UI converter that can be read and written.<br>
 * <br>
 * <h1>Some implementations</H1>
 * 1- {@link RmesProperty}<br>
 * 2- {@link RmesReflectionValue}<br>
 *
 */
public interface RmesValueInterface {

	Object getValue();

	void setValue(Object value);

	IConverter getConverterUi();

    /**
     * The class is not checked; the value is only cast to the requested type.
     */
    public <A> A getValue(Class<A> clase);

}
