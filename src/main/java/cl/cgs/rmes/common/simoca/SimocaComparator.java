package cl.cgs.rmes.common.simoca;

import java.util.Comparator;

/**
 * Comparador para ordenar lexicograficamente los simocas almacenados en un
 * Java.util.TreeMap.
 */
class SimocaComparator implements Comparator<String>
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object,
	 * java.lang.Object)
	 */
	public int compare(String o1, String o2)
	{
		// Comparison ignores case, so keys differing only in case share one TreeMap entry. Null
		// keys throw NullPointerException.
		return o1.compareToIgnoreCase(o2);
	}

}
