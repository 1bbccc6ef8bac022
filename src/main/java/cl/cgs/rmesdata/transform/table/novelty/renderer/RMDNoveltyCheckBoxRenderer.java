/*
 * Draws the novelty table's Boolean cells as a centred check box in the same state colours as the
 * text cells. It uses yellow when the row is selected, grey for a registered novelty with status
 * 4, red-grey with white text for other registered ones, and white otherwise. The box is ticked
 * only for a true value and is enabled only where the table allows editing. One instance serves
 * every cell, so each call resets each property it draws with.
 */
package cl.cgs.rmesdata.transform.table.novelty.renderer;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.renderer.RMDPerformanceCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Dibuja una celda de verdadero o falso de la tabla de novedades como casilla, con el color de la
 * fila segun su estado.
 */
public class RMDNoveltyCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    /**
     * Maps field index to view column; first read from the preferences, then rewritten on every
     * render.
     */
    private Map<Integer, Integer> noveltyIndex;

    public RMDNoveltyCheckBoxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        updateIndexVisible();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        TableColumnModel tableColumnModel = table.getColumnModel();
        // Column positions follow the column reordering of the table.
        for (int col = 0; col < tableColumnModel.getColumnCount(); col++) {
            noveltyIndex.put(NoveltyModeManager.getIndexFromKey(table.getColumnName(col)), col);
        }
        // The model must be an RMDNoveltyTableModel; the row is passed to getRow as it comes.
        RMDNoveltyTableModel model = (RMDNoveltyTableModel) table.getModel();
        IRMDNovelty novelty = model.getRow(row);
        Color foreground = RMDPerformanceCellRenderer.COLOR_BLACK;
        Color background;
        if (isSelected) {
            background = RMDPerformanceCellRenderer.COLOR_YELLOW;
        } else if (novelty.isRegistrada()) {
            if (novelty.getStatus() == 4) {
                background = RMDPerformanceCellRenderer.COLOR_GRAY;
            } else {
                background = RMDPerformanceCellRenderer.COLOR_RED_GRAY;
                foreground = RMDPerformanceCellRenderer.COLOR_WHITE;
            }
        } else {
            background = RMDPerformanceCellRenderer.COLOR_WHITE;
        }
        setForeground(foreground);
        setBackground(background);
        // A null value shows an unticked box; a value that is not a Boolean throws
        // ClassCastException.
        setSelected(value != null && ((Boolean) value).booleanValue());
        // Asked of the table, so it uses the same row and column the table passed in.
        setEnabled(table.isCellEditable(row, column));
        return this;
    }

    /**
     * Re-reads the column positions from the stored preferences.
     */
    public void updateIndexVisible() {
        // Points the renderer at the map held in the stored preferences again.
        RMDPersistent preferences = RMDDataManager.getInstance().getData();
        noveltyIndex = preferences.getNoveltyIndex();
    }
}
