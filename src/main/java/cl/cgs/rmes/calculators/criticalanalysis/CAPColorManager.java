/*
 * Maps each subsystem to a display color, choosing one at random the first time a subsystem is
 * asked for and reusing it after that.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class CAPColorManager {

    private int total = 0;
    private Map<Subsystem, Color> ssToColor;

    public CAPColorManager(Chain chain) {
        ssToColor = new HashMap<Subsystem, Color>(); 
    }
    
    public void setColor(Subsystem ss, Color color) {
        ssToColor.put(ss, color);
    }

    /**
     * The random color is stored on first use, so the same subsystem keeps the same color until
     * setColor replaces it.
     */
    public Color getColor(Subsystem ss) {
        Color color = ssToColor.get(ss);
        if (color == null) {
            color = ColorSpectrumFactory.random();
            ssToColor.put(ss, color);
        }
        return color;
    }
}
