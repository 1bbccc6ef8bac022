package cl.cgs.rmes.resources;

/**
 * Gives the text that names an object, for example to compare it with names already in use.
 *
 * @param <T> type of the named objects
 */
public interface StringGetter<T> {

    /**
     * Utilities.getDefaultName compares the returned text with equals, case-sensitively.
     */
    String getString(T obj);
}
