/*
 * Accepts a Double, Integer or Float value at or below a threshold, comparing in the value's own
 * type. Null or any other numeric type, such as Long or Short, throws IllegalArgumentException.
 */
package cl.cgs.rmes.utilities.components.form;

/**
 * Regla para validar si un numero es menor o igual a un numero dado
 */
public class RuleLessThanOrEqualsTo implements Rule {

    private Number threshold;

    public RuleLessThanOrEqualsTo(Number threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean accept(Object value) {
        if(value == null) throw new IllegalArgumentException("El valor no debe ser nulo");
        if (value instanceof Double) {
            Double number = (Double) value;
            return number <= threshold.doubleValue();
        } else if (value instanceof Integer) {
            Integer number = (Integer) value;
            // The threshold is truncated toward zero: with threshold 2.9, Integer 2 passes and
            // Integer 3 fails, since both are compared with 2.
            return number <= threshold.intValue();
        } else if (value instanceof Float) {
            Float number = (Float) value;
            return number <= threshold.floatValue();
        } else {
            throw new IllegalArgumentException("El valor debe ser numerico o no esta soportado : " + value);
        }
    }

}
