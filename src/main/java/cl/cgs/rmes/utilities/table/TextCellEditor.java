/*
 * Swing table cell editor built on one JTextField: the cell value is formatted to text through an
 * IConverter when editing starts and parsed back when the table reads it. Text that fails to parse
 * makes stopCellEditing return false, so the edit stays open. Color, alignment and font are held
 * in fields and applied to the field each time getComponent runs. A mouse starts editing only at
 * exactly editClickCount clicks.
 */
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.StringConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * Editor de las celda para texto desplegado en tablas JTables
 * soporta instancias @see IConverter para la transformacion
 * de los valores
 */
public class TextCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JTextField text;
    private final Font fontPlain;
    private final Font fontBold;
    private Color color;
    private int align;
    private Font font;
    private IConverter converter;
    private int editClickCount;//typicamente es 2;

   
    public TextCellEditor() {
        this(new StringConverter());
    }

   
  
    public TextCellEditor( IConverter converter) {
        this(converter,SwingConstants.LEFT);
    }
    
  
    public TextCellEditor( IConverter converter,int align) {
        this.converter = converter;
        this.editClickCount=2;
        this.text = new JTextField();
        text.setOpaque(true); // MUST do this for background to show up.
        // Both fonts are derived once from the field's own font, so setFont(boolean) just switches
        // between them.
        fontPlain = text.getFont().deriveFont(Font.PLAIN);
        fontBold = text.getFont().deriveFont(Font.BOLD);
        this.color = Color.WHITE;
        this.align = align;
        this.font = fontPlain;
    }

  

    @Override
    public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected, int row, int column) {

        // isSelected is ignored: each edit opens with the table's normal background and a plain
        // font, overriding any color or font set earlier through setColor(Color) or setFont(Font).
        setColor(table, false);
        setAlign(align);
        setFont(false);
        return getComponent(converter.format(value));
    }


    public void setColor(JTable table, boolean selected) {
        color = selected ? table.getSelectionBackground() : table.getBackground();
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setFont(boolean bold) {
        this.font = bold ? fontBold : fontPlain;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Component getComponent(String strValue) {
        text.setBackground(color);
        text.setHorizontalAlignment(align);
        text.setFont(font);
        text.setText(strValue);
        // Selecting the whole text lets typing replace the old value.
        text.selectAll();
        return text;
    }

   @Override
    public Object getCellEditorValue() {
        // A ParseException yields null; stopCellEditing parses first, so a committed edit has
        // already passed this parse.
        try {
          return converter.parse(text.getText());
        } catch (ParseException ex) {
            return null;
        }
    }

    
    @Override
    public boolean stopCellEditing() {
        try {
            converter.parse(text.getText());
        } catch (ParseException ex) {
            return false;
        }
        return super.stopCellEditing();
    }

    public String getText() {
        return text.getText();
    }


    public int getEditClickCount() {
        return editClickCount;
    }

    public void setEditClickCount(int editClickCount) {
        this.editClickCount = editClickCount;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            // Exact match: with the default 2, one click does not start editing. Non-mouse events
            // go to AbstractCellEditor, which allows editing.
            return (me.getClickCount() == editClickCount);
        }
        return super.isCellEditable(e);
    }
    
    
}
