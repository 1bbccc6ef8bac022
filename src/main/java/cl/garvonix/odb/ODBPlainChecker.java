/*
 * Decides which value classes count as plain and can be stored directly: a fixed set of seven
 * wrapper, String and Date classes, where check returns for a listed class and throws
 * ODBRuntimeException for any other.
 */
package cl.garvonix.odb;

import cl.garvonix.odb.core.ODBRuntimeException;

import java.util.Comparator;
import java.util.Date;
import java.util.TreeSet;

public final class ODBPlainChecker {

    // TODO: Existe una forma mas eficiente de comparar dos objetos Class ???
    private static final TreeSet<Class> plainClasses = new TreeSet<Class>(new Comparator<Class>() {

        @Override
        public int compare(Class o1, Class o2) {
            return o1.getCanonicalName().compareTo(o2.getCanonicalName());
        }
    });

    static {
        plainClasses.add(Integer.class);
        plainClasses.add(String.class);
        plainClasses.add(Double.class);
        plainClasses.add(Date.class);
        plainClasses.add(Boolean.class);
        plainClasses.add(Float.class);
        plainClasses.add(Character.class);
    }

    public static void check(Class clase) {
        if (plainClasses.contains(clase)) {
            return;
        } else {
            throw new ODBRuntimeException("La clase no es primitiva o plana: " + clase);
        }
    }
}
