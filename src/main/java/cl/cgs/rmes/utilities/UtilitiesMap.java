/*
 * Copies a map into a new insertion-ordered map whose entries run from smallest to largest value.
 */
package cl.cgs.rmes.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilidades de mapas
 */
public final class UtilitiesMap {

	private UtilitiesMap() {
	}

	/**
	 * Un mapa con las mismas entradas, ordenadas de menor a mayor valor
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// Collections.sort is stable, so entries with equal values keep the input map's iteration
		// order; e.g. {a=3, b=1, c=3} becomes b=1, a=3, c=3.
		Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
			@Override
			public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
				return e1.getValue().compareTo(e2.getValue());
			}
		});
		// LinkedHashMap keeps this sorted order when iterated, and the input map is left
		// unchanged.
		Map<K, V> result = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
}
