/*
 * Renders boolean cells with one shared JCheckBox, setting its checked state and alignment. Its
 * background is the focus color, the selection color or the plain color, chosen in that order of
 * priority. The table call always passes focus as false, so the focus color shows only when a
 * caller uses the three-argument getComponent directly.
 */
package cl.cgs.rmes.utilities.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renderiza celdas que contienen datos de tipo booleano (checkbox).
 */
public class CheckCellRenderer implements TableCellRenderer {

    private JCheckBox check;
    private Color bgColor;
    private Color bgSelectionColor;
    private Color bgFocusColor;
    private int   align;

    public CheckCellRenderer() {
        this(SwingConstants.LEFT);
    }

    public CheckCellRenderer(int align) {
        super();
        check = new JCheckBox();
        bgColor = (Color) UIManager.get("Table.background");
        bgSelectionColor = (Color) UIManager.get("Table.selectionBackground");
        // Fixed focus background, used only when a caller passes focus as true; no setter changes
        // it.
        bgFocusColor = new Color(135, 206, 235);
        this.align = align;
    }

    /* ----------------------------------------------------------------------------- */
    /* --------------------------- MUTADORES PROPERTIES ---------------------------- */
    /* ----------------------------------------------------------------------------- */
    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgSelectionColor(Color bgSelectionColor) {
        this.bgSelectionColor = bgSelectionColor;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellRenderer ------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellRendererComponent(JTable tb, Object val, boolean selected,
                                                   boolean foc, int r, int c) {
        // The table's focus flag is not passed on, and the value must be a non-null Boolean or the
        // cast and unboxing fail.
        return getComponent(((Boolean) val).booleanValue(), selected);
    }

    public Component getComponent(boolean value, boolean isCellSelected) {
        return getComponent(value, isCellSelected, false);
    }

    public Component getComponent(boolean value, boolean isCellSelected, boolean isCellFocus) {
        // Focus wins over selection: focus true with selected true still gives bgFocusColor, and
        // only focus false with selected false gives bgColor.
        check.setBackground((isCellFocus) ? bgFocusColor : isCellSelected ? bgSelectionColor : bgColor);
        check.setHorizontalAlignment(align);
        check.setSelected(value);
        return check;
    }
}
