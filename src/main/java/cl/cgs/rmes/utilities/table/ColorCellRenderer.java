/*
 * Shows a cell whose value is a Color as an empty opaque label filled with that color. Its border
 * marks focus and editability. Each render switches bold off and clears the label text, so only
 * background, border, foreground, alignment and the plain variant of the font vary. One label is
 * reused for every cell.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ColorCellRenderer implements TableCellRenderer {

    private final JLabel label;
    private IConverter converter;
    /**
     * fontPlain and fontBold are derived from the current base font, and activeFontBold swaps font
     * between them.
     */
    private Font        font, fontPlain, fontBold;
    private Color       bgColor, bgSelectionColor, bgFocusColor, fgColor;
    private int         align;

    public ColorCellRenderer() {
        this(new ObjectConverter());
    }

    public ColorCellRenderer(IConverter converter) {
        this(converter, SwingConstants.LEFT);
    }

    public ColorCellRenderer(IConverter converter, int align) {
        super();
        this.converter = converter;
        this.align = align;
        label = new JLabel();
        label.setOpaque(true);
        fontPlain = label.getFont().deriveFont(Font.PLAIN);
        fontBold = label.getFont().deriveFont(Font.BOLD);
        font = fontPlain;
        bgColor = (Color) UIManager.get("Table.background");
        bgSelectionColor = (Color) UIManager.get("Table.selectionBackground");
        bgFocusColor = new Color(135, 206, 235);
        fgColor = Color.black;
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

    public void setBgFocusColor(Color bgFocusColor) {
        this.bgFocusColor = bgFocusColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setFont(Font font) {
        this.font = font;
        // Both variants are re-derived so that later activeFontBold calls follow the new base
        // font. Because each render calls activeFontBold(false), the plain variant is what
        // actually gets drawn.
        this.fontPlain = font.deriveFont(Font.PLAIN);
        this.fontBold = font.deriveFont(Font.BOLD);
    }

    public void activeFontBold(boolean bold) {
        font = (bold) ? fontBold : fontPlain;
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellRenderer ------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                                                   boolean isCellFocus, int rowIndex, int columnIndex) {
        // Bold is switched off on every call, so each cell draws with the plain font.
        setAlign(align);
        activeFontBold(false);
        // The value must be a Color or null, since any other type fails the cast.
        label.setBackground((Color) val);
        // The border depends on focus and on whether the table allows editing this cell: a focused
        // editable cell gets the blue line and a focused read-only cell gets the black one.
        label.setBorder(RmesTableCellRendererUtils.getCellBorder(isCellFocus, table.isCellEditable(rowIndex, columnIndex)));
        label.setForeground(fgColor);
        label.setHorizontalAlignment(align);
        label.setFont(font);
        label.setText("");
        return label;
    }
}
