package cl.cgs.rmes.utilities;

/**
 * Corta etiquetas largas de graficos en dos lineas
 */
public final class LabelCutter {

	/** Largo desde el que una etiqueta se corta */
	private static final int MAX_LENGTH = 10;

	private LabelCutter() {
	}

	/**
	 * Divide la etiqueta en dos lineas por el espacio mas cercano a la mitad; si no tiene espacios se
	 * corta a la mitad con un guion ("-\n"). Las etiquetas de hasta 10 caracteres no cambian.
	 */
	public static String cut(String label) {
		if (label == null || label.length() <= MAX_LENGTH) {
			return label;
		}
		int middle = label.length() / 2;
		int best = -1;
		for (int i = 0; i < label.length(); i++) {
			// The strict < keeps the earlier space when two spaces are equally far from the
			// middle.
			if (label.charAt(i) == ' ' && (best < 0 || Math.abs(i - middle) < Math.abs(best - middle))) {
				best = i;
			}
		}
		// A space at the first or last position would leave an empty line, so such a label gets
		// the hyphen cut instead. For example, "abcdefghijklm" (13 characters, middle 6) becomes
		// "abcdef-\nghijklm".
		if (best > 0 && best < label.length() - 1) {
			return label.substring(0, best) + "\n" + label.substring(best + 1);
		}
		return label.substring(0, middle) + "-\n" + label.substring(middle);
	}
}
