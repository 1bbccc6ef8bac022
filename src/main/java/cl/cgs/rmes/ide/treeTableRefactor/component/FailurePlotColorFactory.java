package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

/**
 * factoria de colores
 * para las barras de los gantts
 * de las fallas
 * 
 *
 */
public class FailurePlotColorFactory {

	/**
	 * Indices 21 and 23 hold the same colour, so those two indices draw alike.
	 */
	private static final Color[] colors = {
		MesColorFactory.BLACK,
		MesColorFactory.WHITE,
		MesColorFactory.RED,
		MesColorFactory.LIME,
		MesColorFactory.BLUE,
		MesColorFactory.YELLOW,
		MesColorFactory.CYAN,
		MesColorFactory.MAGENTA,
		MesColorFactory.SILVER,
		MesColorFactory.MAROON,
		MesColorFactory.OLIVE,
		MesColorFactory.GREEN,
		MesColorFactory.PURPLE,
		MesColorFactory.TEAL,
		MesColorFactory.NAVY,
		MesColorFactory.AQUA,
		MesColorFactory.ORANGE,
		MesColorFactory.GOLD,
		MesColorFactory.TERRACOTA,
		MesColorFactory.CHARCOAL,
		MesColorFactory.AZURITE,
		new Color(0,28,73),		
		new Color(69,75,10),		
		new Color(0,28,73),		
		new Color(200,0,200),		
		new Color(0,200,0)
	};
	
	
	/**
	 * retorna un color segun los limites (0-25)
	 * dados por el modelo, o uno aleatorio si 
	 * es que el indice es mayor a 25 y debe suplirse
	 * en caliente para la generacion de rectangulos de
	 * los gantts.
	 */
	public static Color get(int index) {
		// Negative indices are rejected rather than mapped to a colour.
		if ( index < 0 ) {
			throw new IllegalArgumentException("indice negativo");
		}
		else if ( index < colors.length ) {
			return colors[index];
		}
		// Past the table (index 26 and up) a new random colour comes back on every call, so the
		// same index may draw differently each time.
		return ColorSpectrumFactory.random();
	}
}
