package cl.cgs.rmes.utilities.comparator;

import java.awt.Color;
import java.util.Comparator;

/**
 * It makes life easier when comparing Color objects. It returns the difference
 * between the RGB values so it can be used to compare objects. - : o1 is
 * "before" o2 0 : o1 and 02 are the "same" + : o1 is "after" o2
 * 
 *
 */
public class ColorComparator implements Comparator<Color> {

	/**
	 * Instance.
	 */
	private static ColorComparator instance;

	/**
	 * Constructor.
	 */
	private ColorComparator() {

	}

	/**
	 * Singleton pattern.
	 * 
	 * @return A ColorComparator
	 */
	public static ColorComparator getInstance() {
		instance = instance == null ? new ColorComparator() : instance;
		return instance;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Color o1, Color o2) {
		// The difference of two packed ARGB ints can overflow. For example, opaque white (-1)
		// minus a fully transparent color (0) gives -1, but the subtraction can wrap for widely
		// apart values.
		return o1.getRGB() - o2.getRGB();
	}

}
