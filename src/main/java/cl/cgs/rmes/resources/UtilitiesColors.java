package cl.cgs.rmes.resources;

import java.awt.Color;

/**
 * Color helpers for exporters.
 */
public class UtilitiesColors {

    /**
     * Color in html notation, e.g. red gives "#FF0000"; the alpha channel is left out.
     */
    public static String getColorHex(Color color) {
        // %02X pads to two uppercase digits. For example, Color(10, 0, 255) gives "#0A00FF".
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }
}
