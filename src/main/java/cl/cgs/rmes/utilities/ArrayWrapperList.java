package cl.cgs.rmes.utilities;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Lista de solo lectura sobre un arreglo, sin copiarlo: los cambios del arreglo se ven en la lista.
 */
public class ArrayWrapperList<T> extends AbstractList<T> implements RandomAccess {

	private final T[] array;

	/**
	 * The array is kept, not copied. A null array makes size and get throw NullPointerException.
	 */
	public ArrayWrapperList(T[] array) {
		this.array = array;
	}

	@Override
	public T get(int index) {
		return array[index];
	}

	@Override
	public int size() {
		return array.length;
	}
}
