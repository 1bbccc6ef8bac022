/*
 * Base class that supplies getValue(Class) as an unchecked cast of getValue().
 */
package cl.cgs.rmes.properties.commons;

public abstract class RmesValueAbstract implements RmesValueInterface {
    @Override
    public <A> A getValue(Class<A> clase) {
        return (A) (this.getValue());
    }
}
