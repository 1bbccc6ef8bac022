/*
 * Name, nick and value row extended with a display color, which RegresionRenderer applies to
 * column 1's text.
 */
package cl.cgs.rmes.utilities.chart;

import cl.cgs.rmes.utilities.chart.ui.UINameNickRow;

import java.awt.Color;

public class RegresionRow extends UINameNickRow {

    private Color color;

    public RegresionRow(String name, String nick, Object value, Color color) {
        super(name, nick, value);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
