/*
 * Contract for turning one string into a value of type T, implemented by each formatter in this
 * package.
 */
package cl.cgs.rmes.converter.formaters;

public interface Parser<T> {

    T parse(String value);
}
