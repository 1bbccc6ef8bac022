/*
 * Exposes one field of another object as a value by calling its getter and setter through
 * reflection, with ObjectConverter as the default UI converter.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.ReflectionUtils;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

import java.lang.reflect.Method;

public class RmesReflectionValue implements RmesValueInterface {
    private Object object;
    private Method[] methods;
    private IConverter converter;

    public RmesReflectionValue(Object object, String field) {
        this(object, field, new ObjectConverter());
    }

    public RmesReflectionValue(Object object, String field, IConverter converter) {
        this.object = object;
        // The code relies on the returned array holding the getter at index 0 and the setter at
        // index 1.
        this.methods = ReflectionUtils.obtainGetterAndSetter(object, field);
        this.converter = converter;
    }

    @Override
    public Object getValue() {
        // Nothing is cached: each read calls the getter, so it reflects the object's current
        // state.
        return ReflectionUtils.invokeGet(object, methods[0]);
    }

    @Override
    public void setValue(Object value) {
        ReflectionUtils.invokeSet(object, methods[1], value);
    }

    @Override
    public IConverter getConverterUi() {
        return converter;
    }

    @Override
    public <A> A getValue(Class<A> clase) {
        return (A) (this.getValue());
    }
}
