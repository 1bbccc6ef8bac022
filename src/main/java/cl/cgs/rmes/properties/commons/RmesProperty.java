/*
 * Keeps one named value with a fixed default and two converters: one turns the value into the ODB
 * attribute string and back, and the other is handed out for the UI.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.garvonix.odb.core.ODBElement;

import java.text.ParseException;

/**
 * Property Composite <br>
 * ______________________________________<br>
 * Additional converter used for the values of showed in the UI<br>
 * example: the attribute hold a DoubleObject, but it's showed a String with decimal point<br>
 */
public class RmesProperty implements RmesPropertyInterface {
    private final String name;
    /**
     * Set once from the constructor value; reloadDefault, a missing attribute and a failed parse
     * all fall back to it.
     */
    private final Object defaultValue;
    private final IConverter converterPersist;
    private final IConverter converterUi;
    private Object value;

    /**
     * Uses the same converter for both persistence and UI.
     */
    public RmesProperty(String name, Object defaulValue, IConverter converter) {
        this(name, defaulValue, converter, converter);
    }

    public RmesProperty(String name, Object defaulValue, IConverter converterPersist, IConverter converterUi) {
        this.name = name;
        this.value = defaulValue;
        this.defaultValue = defaulValue;
        this.converterPersist = converterPersist;
        this.converterUi = converterUi;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IConverter getConverterPersist() {
        return converterPersist;
    }

    @Override
    public IConverter getConverterUi() {
        return converterUi;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public void persist(ODBElement e) {
        e.setAttribute(name, converterPersist.format(value));
    }

    @Override
    public void restore(ODBElement e) {
        // The literal FIELD_NOT_FOUND serves as a sentinel default, so a stored value equal to
        // that text is also treated as missing.
        String strValue = e.getAttributeAux(name, "FIELD_NOT_FOUND", false);

        if (!strValue.equals("FIELD_NOT_FOUND")) {
            try {
                value = converterPersist.parse(strValue);
            } catch (ParseException ex) {
                // An attribute that fails to parse gives the default rather than keeping the
                // previous value.
                value = defaultValue;
            }
        } else {
            value = defaultValue;
        }
    }

    @Override
    public void reloadDefault() {
        this.value = this.defaultValue;
    }

    @Override
    public RmesProperty duplicate() {
        // The copy shares the same value object reference rather than a deep copy, and keeps the
        // original default.
        RmesProperty property = new RmesProperty(name, defaultValue, converterPersist, converterUi);
        property.setValue(value);
        return property;
    }

    @Override
    public void update(RmesPropertyInterface value) {
        // Only the value is taken; this property's name, default and converters stay as they were.
        this.value = value.getValue();
    }

    @Override
    public <A> A getValue(Class<A> clase) {
        // Because of erasure the cast is unchecked, so a wrong class shows up as a
        // ClassCastException where the caller uses the result, not here.
        return (A) (this.getValue());
    }
}
