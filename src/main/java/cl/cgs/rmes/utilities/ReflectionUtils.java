package cl.cgs.rmes.utilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Acceso a las propiedades de un objeto por su getter y su setter
 */
public final class ReflectionUtils {

	private ReflectionUtils() {
	}

	/**
	 * El getter (getX o isX) y el setter (setX, con un parametro) del campo x
	 *
	 * @return arreglo con el getter en 0 y el setter en 1
	 * @throws RuntimeException
	 *             si el objeto no tiene alguno de los dos
	 */
	public static Method[] obtainGetterAndSetter(Object object, String field) {
		// The field must be non-empty, because charAt(0) fails on an empty string. "x" becomes
		// "X", so the methods sought are getX, isX and setX.
		String suffix = Character.toUpperCase(field.charAt(0)) + field.substring(1);
		Method getter = null;
		Method setter = null;
		// getMethods lists only public methods, inherited ones included. If both getX and isX
		// exist, or several one-argument setX overloads, the last one met wins.
		for (Method m : object.getClass().getMethods()) {
			String name = m.getName();
			if (m.getParameterTypes().length == 0 && (name.equals("get" + suffix) || name.equals("is" + suffix))) {
				getter = m;
			} else if (m.getParameterTypes().length == 1 && name.equals("set" + suffix)) {
				setter = m;
			}
		}
		if (getter == null || setter == null) {
			throw new RuntimeException("No se encontro el getter y setter de '" + field + "' en "
					+ object.getClass().getName());
		}
		return new Method[] { getter, setter };
	}

	/**
	 * Llama al getter del objeto
	 */
	public static Object invokeGet(Object object, Method getter) {
		try {
			// An exception thrown by the getter itself arrives as the cause of the
			// RuntimeException.
			return getter.invoke(object);
		} catch (IllegalAccessException | InvocationTargetException ex) {
			throw new RuntimeException("Error al leer " + getter.getName(), ex);
		}
	}

	/**
	 * Llama al setter del objeto con el valor
	 */
	public static void invokeSet(Object object, Method setter, Object value) {
		try {
			// A value of the wrong type makes invoke throw IllegalArgumentException, which is not
			// caught here and passes through unwrapped.
			setter.invoke(object, value);
		} catch (IllegalAccessException | InvocationTargetException ex) {
			throw new RuntimeException("Error al escribir " + setter.getName(), ex);
		}
	}
}
