package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;
import java.awt.Paint;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.ChartColor;

/**
 * Colores de los subsistemas de una planta en los graficos: los subsistemas de la planta reciben
 * los colores de la paleta en preorden (la raiz primero), y los mantienen hasta que se cambian.
 */
public class RmesColorManager {

	private static final Paint[] PALETTE = ChartColor.createDefaultPaintArray();

	private final Map<Subsystem, Color> colors = new HashMap<Subsystem, Color>();
	/**
	 * Shared by all subsystems and only ever increases. After the palette is used up, colors
	 * repeat in the same order.
	 */
	private int next = 0;

	public RmesColorManager(Chain chain) {
		Subsystem root = chain.getRootSubsystem();
		if (root != null) {
			// The root takes the first color and the others follow the order of getChildrenAll, so
			// that order fixes which color each subsystem gets.
			getColor(root);
			for (Subsystem ss : root.getChildrenAll()) {
				getColor(ss);
			}
		}
	}

	/**
	 * El color del subsistema
	 */
	public Color getColor(Subsystem ss) {
		Color color = colors.get(ss);
		if (color == null) {
			color = nextColor();
			colors.put(ss, color);
		}
		return color;
	}

	/**
	 * Cambia el color del subsistema
	 */
	public void setColor(Subsystem ss, Color color) {
		// Does not advance the palette. A subsystem set here before its first getColor never uses
		// up a palette color.
		colors.put(ss, color);
	}

	private Color nextColor() {
		// Solo los colores de la paleta, sin los degradados
		while (true) {
			Paint paint = PALETTE[next % PALETTE.length];
			next++;
			if (paint instanceof Color) {
				return (Color) paint;
			}
		}
	}
}
