/*
 * Renders cells as text in one shared opaque JLabel. The table call gets a converter from the
 * factory and formats the value into a string. It passes that string, with the selection, focus
 * and editable flags, to the four-argument getComponent, which sets background, border, colors,
 * alignment, font and text. The shorter overloads let other code draw a label directly, filling
 * the missing flags with false.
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

public class LabelCellRenderer implements TableCellRenderer {

    private final JLabel          label;
    /**
     * Asked for a converter on every render, so a factory may share one converter or hand out a
     * fresh one. The IConverter constructors wrap theirs in ConverterFactoryDefault, which always
     * returns the same instance.
     */
    private       ConverterFactory factory;
    private       Font            font, fontPlain, fontBold;
    private       Color           bgColor, bgSelectionColor, bgFocusColor, fgColor;
    private       int             align;

    public LabelCellRenderer() {
        this(new ObjectConverter());
    }

    public LabelCellRenderer(IConverter converter) {
        this(converter, SwingConstants.LEFT);
    }

    public LabelCellRenderer(IConverter converter,int align){
        this(new ConverterFactoryDefault(converter), align);
    }
    
    public LabelCellRenderer(ConverterFactory factory, int align) {
        super();
        this.factory = factory;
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
    /* --------------------------- MUTADORES PROPIEDADES --------------------------- */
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
        fontPlain = font.deriveFont(Font.PLAIN);
        fontBold = font.deriveFont(Font.BOLD);
    }

    public void activeFontBold(boolean bold) {
        font = (bold) ? fontBold : fontPlain;
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellRenderer ------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean focus, int rowIndex, int columnIndex) {
        setAlign(align);
        // Each table render turns bold off, so bold set through activeFontBold shows only in
        // direct getComponent calls made before the next table render.
        activeFontBold(false);
        IConverter converter = factory.getConverter();
    	// The converter turns the raw value into text, and the editable flag from the table picks
    	// the blue focus border for editable cells.
    	return getComponent(converter.format(val), isSelected, focus, table.isCellEditable(rowIndex, columnIndex));
    }
    
    public Component getComponent(String strValue, boolean isCellSelected) {
        return getComponent(strValue, isCellSelected, false, false);
    }

    public Component getComponent(String strValue, boolean isCellSelected, boolean isCellFocus) {
        return getComponent(strValue, isCellSelected, isCellFocus, false);
    }
    
    public Component getComponent(String strValue, boolean isCellSelected, boolean isCellFocus, 
                                  boolean isCellEditable) {
        // Background follows selection only; focus changes just the border.
        label.setBackground((isCellSelected) ? bgSelectionColor: bgColor);
        label.setBorder(RmesTableCellRendererUtils.getCellBorder(isCellFocus, isCellEditable));
        label.setForeground(fgColor);
        label.setHorizontalAlignment(align);
        label.setFont(font);
        label.setText(strValue);
        return label;
    }
}
