/*
 * Draws a column header as a checkbox and makes a click on that header toggle it. The header and
 * its mouse listener are attached on the first render, because only then does the renderer receive
 * its table. Each render records the view column, so a click is matched against the column's
 * current position. Toggling goes through doClick, which passes the change to the ItemListener
 * given to the constructor.
 */
package cl.cgs.rmesdata.transform.table.stops.renderer;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Encabezado de columna con una casilla de verificacion: un clic sobre el encabezado la marca o
 * desmarca y avisa al oyente dado.
 */
public class RMDCheckBoxHeader extends JCheckBox implements TableCellRenderer {

    private final String columnName;
    private JTableHeader header;
    /**
     * Stays -1 until the first render, so no click can match before then.
     */
    private int column = -1;

    public RMDCheckBoxHeader(String columnName, ItemListener listener, boolean selected) {
        super(columnName, selected);
        this.columnName = columnName;
        addItemListener(listener);
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        this.column = column;
        // Only the first header seen is kept, so the mouse listener is added once and a header
        // replaced later is not followed.
        if (header == null && table != null && table.getTableHeader() != null) {
            header = table.getTableHeader();
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
            header.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    int viewColumn = header.columnAtPoint(e.getPoint());
                    if (viewColumn == RMDCheckBoxHeader.this.column) {
                        doClick();
                        header.repaint();
                    }
                }
            });
        }
        return this;
    }
}
