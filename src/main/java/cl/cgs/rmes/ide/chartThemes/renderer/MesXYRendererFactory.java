/*
 * Static factory that returns renderers only as MesXYRendererI. It offers single-color line and
 * shape renderers, multi-series renderers with derived, spectrum or supplied colors, bar and
 * stacked-bar renderers, and the scatter renderer. Each method fixes the lines and shapes flags
 * and the inverse flag, and createColors sizes the colors later.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.RangeColorSpectrum;

import java.awt.Color;
import java.util.List;

public final class MesXYRendererFactory {

	/**
	 * Static and not final; it is read each time one of the no-argument default methods runs.
	 */
	private static Color defaultColor = Color.BLACK;

	// TODO: Dejar la validacion de los parametro aquí o
	// en clases diferentes?

	/*
	 * SERIES COMUNES
	 */

	public static MesXYRendererI createDefaultLineRenderer() {
		return new MesXYDefaultLineAndShapeRenderer(defaultColor, true, false);
	}

	public static MesXYRendererI createDefaultShapeRenderer() {
		return new MesXYDefaultLineAndShapeRenderer(defaultColor, false, true);
	}

	public static MesXYRendererI createDefaultLineAndShapeRenderer() {
		return new MesXYDefaultLineAndShapeRenderer(defaultColor, true, true);
	}

	/**
	 * Neither lines nor shapes are drawn, so series built by this renderer are not visible.
	 */
	public static MesXYRendererI createDefaultInvisibleShapeRenderer() {
		return new MesXYDefaultLineAndShapeRenderer(defaultColor, false, false);
	}

	public static MesXYRendererI createDefaultLineRenderer(Color color) {
		return new MesXYDefaultLineAndShapeRenderer(color, true, false);
	}

	public static MesXYRendererI createDefaultShapeRenderer(Color color) {
		return new MesXYDefaultLineAndShapeRenderer(color, false, true);
	}

	public static MesXYRendererI createDefaultLineAndShapeRenderer(Color color) {
		return new MesXYDefaultLineAndShapeRenderer(color, true, true);
	}

	/*
	 * SERIES MULTIPLES
	 */

	public static MesXYRendererI createMultipleLineRenderer(Color baseColor) {
		return new MesXYMultipleLineAndShapeRenderer(baseColor, true, false,
				false);
	}

	public static MesXYRendererI createMultipleInverseLineRenderer(
			Color baseColor) {
		return new MesXYMultipleLineAndShapeRenderer(baseColor, true, false,
				true);
	}

	public static MesXYRendererI createMultipleLineRenderer(
			RangeColorSpectrum spectrum) {
		// There is no inverse variant for a spectrum; the spectrum constructor leaves inverse
		// false.
		return new MesXYMultipleLineAndShapeRenderer(spectrum, true, false);
	}

	public static MesXYRendererI createMultipleShapeRenderer(Color baseColor) {
		return new MesXYMultipleLineAndShapeRenderer(baseColor, false, true,
				false);
	}

	public static MesXYRendererI createMultipleInverseShapeRenderer(
			Color baseColor) {
		return new MesXYMultipleLineAndShapeRenderer(baseColor, false, true,
				true);
	}

	/**
	 * seriesCount is not passed on; the color count comes from the later createColors call.
	 */
	public static MesXYRendererI createMultipleLineAndShapeRenderer(
			Color baseColor, int seriesCount) {
		return new MesXYMultipleLineAndShapeRenderer(baseColor, true, true,
				false);
	}

	public static MesXYRendererI createMultipleInverseLineAndShapeRenderer(
			Color baseColor, int seriesCount) {
		return new MesXYMultipleLineAndShapeRenderer(baseColor, true, true,
				true);
	}

	/**
	 * The caller's array is stored as the colors and its first entry becomes the base color, so it
	 * must be non-empty.
	 */
	public static MesXYRendererI createMultipleLineAndShapeRenderer(
			Color[] colors) {
		return new MesXYMultipleLineAndShapeRenderer(colors, true, true, false);
	}

	public static MesXYRendererI createMultipleLineRenderer(Color[] colors) {

		return new MesXYMultipleLineAndShapeRenderer(colors, true, false, false);
	}

	public static MesXYRendererI createMultipleInverseLineAndShapeRenderer(
			Color[] colors) {
		return new MesXYMultipleLineAndShapeRenderer(colors, true, true, true);
	}

	/**
	 * The bar and stacked-bar constructors are package-private, so code outside the package
	 * reaches them only through these methods.
	 */
	public static MesXYRendererI createBarRenderer() {
		return new MesXYBarRenderer();
	}

	/**
	 * The list needs at least one color per series that is later passed to createColors.
	 */
	public static MesXYRendererI createStackedBarRenderer(
			List<Color> colorsToPaint) {
		return new MesXYStackedBarRenderer(colorsToPaint);
	}

	// Estilo dispersion

	public static MesXYRendererI createDispRenderer(MesXYDispRendData data) {
		return new MesXYDispRend(data);
	}

}
