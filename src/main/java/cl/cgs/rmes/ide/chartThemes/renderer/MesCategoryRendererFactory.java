package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;

/**
 *
 * Fabrica de renderer para Barras, lineas, puntos.
 *
 */
public final class MesCategoryRendererFactory
{
	/**
	 * Black is used by the no-argument factory methods, so all their series share one color.
	 */
	private static Color defaultColor = Color.BLACK;

	/**
	 * Estilo por defecto, se genera una linea con el color por defecto
	 * 
	 * @return nuevo renderer de linea
	 */
	public static MesCategoryRendererI createDefaultLineRenderer()
	{
		// The default renderers pass a non-null color, so every series is drawn in that single
		// color, not a generated palette.
		return new MesCategoryDefaultLineAndShapeRenderer(defaultColor, true, false);
	}

	public static MesCategoryRendererI createDefaultShapeRenderer()
	{
		return new MesCategoryDefaultLineAndShapeRenderer(defaultColor, false, true);
	}

	/**
	 * Renderer de linea y puntos
	 * 
	 * @return nuevo renderer de linea y shape
	 */
	public static MesCategoryRendererI createDefaultLineAndShapeRenderer()

	{
		return new MesCategoryDefaultLineAndShapeRenderer(defaultColor, true, true);
	}

	/**
	 * Estilo por defecto, se genera una linea con el color indicado
	 * 
	 * @param color
	 *            color de todas las series
	 * @return nuevo renderer de linea
	 */
	public static MesCategoryRendererI createDefaultLineRenderer(Color color)
	{
		return new MesCategoryDefaultLineAndShapeRenderer(color, true, false);
	}

	public static MesCategoryRendererI createDefaultShapeRenderer(Color color)
	{
		return new MesCategoryDefaultLineAndShapeRenderer(color, false, true);
	}

	/**
	 * Renderer de linea y puntos con colores fijos
	 * 
	 * @param color
	 *            color de todas las series
	 * @return nuevo renderer de linea y shape
	 */
	public static MesCategoryRendererI createDefaultLineAndShapeRenderer(Color color)

	{
		return new MesCategoryDefaultLineAndShapeRenderer(color, true, true);
	}

	/**
	 * Estilo linea que genera un espectro de colores con butas tonalidades
	 * 
	 * @param baseColor
	 *            color del cual se generan todas las tonalidades
	 * @return nuevo renderer de linea
	 */
	public static MesCategoryRendererI createMultipleLineRenderer(Color baseColor)
	{
		// The multiple renderers spread shades of the base color across the series at create time.
		return new MesCategoryMultipleLineAndShapeRenderer(baseColor, true, false);
	}

	/**
	 * Puntos que genera un espectro de colores con butas tonalidades
	 * 
	 * @param baseColor
	 *            color base del cual se generan todas las tonalidades
	 * @return nuevo renderer de shape(puntos)
	 */
	public static MesCategoryRendererI createMultipleShapeRenderer(Color baseColor)
	{
		return new MesCategoryMultipleLineAndShapeRenderer(baseColor, false, true);
	}

	/**
	 * Juntar los puntos con lineas las cuales se colorean con espectro de colores con butas tonalidades, en base al
	 * color base
	 * 
	 * @param baseColor
	 *            color base del cual se generan todas las tonalidades
	 * @return nuevo renderer de shape(puntos)
	 */
	public static MesCategoryRendererI createMultipleLineAndShapeRenderer(Color baseColor)
	{
		return new MesCategoryMultipleLineAndShapeRenderer(baseColor, true, true);
	}


	/**
	 * Lineas y puntos que genera un espectro de colores con butas tonalidades
	 * 
	 * @param baseColor
	 *            color base del cual se generan todas las tonalidades
	 * @return nuevo renderer de linea y shape
	 */
	public static MesCategoryRendererI createMultipleLineAndShapeRendererCustom(Color baseColor)

	{
		// initRenderer must be called on the result before use, or listIntToPaint stays null and
		// fill lookups fail.
		return new MesCategoryMultipleLineAndShapeRendererCustom(baseColor, true, true);
	}

	/**
	 * Renderer que corresponde a un conjunto de estilos de lineas con los colores especificados
	 *
	 * @param colors
	 *            colores especificados
	 * @return nuevo renderer de linea y shape
	 */
	public static MesCategoryRendererI createMultipleLineAndShapeRenderer(Color[] colors)

	{
		// The array is used directly, so its length must be at least the series count.
		return new MesCategoryMultipleLineAndShapeRenderer(colors, true, true);
	}

	// Barras
	public static MesCategoryRendererI createBarRenderer()
	{
		return new MesCategoryBarRenderer();
	}

	public static MesCategoryRendererI createStackedBarRenderer()
	{
		return new MesCategoryStackedBarRenderer();
	}

}
