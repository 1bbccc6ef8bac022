/*
 * Holds a private static array of two fixed RGB colors.
 */
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

public final class MesColorFactory2 {
    
    private static Color[] colors = {
	    new Color(0, 28, 73), new Color(69, 75, 10),};
}
