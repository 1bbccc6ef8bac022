/*
 * Accepts a Double, Integer or Float value at or above a threshold, comparing in the value's own
 * type. Null or any other type, such as Long, throws IllegalArgumentException.
 */
package cl.cgs.rmes.utilities.components.form;

public class RuleGreaterThanOrEqualsTo implements Rule {

    private final Number threshold;

    public RuleGreaterThanOrEqualsTo(final Number threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean accept(final Object value) {
        if(value == null) throw new IllegalArgumentException("El valor no debe ser nulo");
        if (value instanceof Double) {
            Double number = (Double) value;
            return number >= threshold.doubleValue();
        } else if (value instanceof Integer) {
            Integer number = (Integer) value;
            // The threshold is truncated to int: with threshold 2.5, Integer 2 is compared with 2
            // and passes.
            return number >= threshold.intValue();
        } else if (value instanceof Float) {
            Float number = (Float) value;
            // Float comparison rounds the threshold to float precision before comparing.
            return number >= threshold.floatValue();
        } else {
            throw new IllegalArgumentException("El valor debe ser numerico o no esta soportado : " + value);
        }
    }
}
