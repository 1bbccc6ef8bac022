/*
 * Renders the non-checkbox cells of the performance table. The colours come from the row's record,
 * which is fetched from RMDPerformanceTableModel by row index, and the text is rewritten for the
 * duration, mode and cause columns. The view column of each field is taken from the preferences
 * map (field index to view position), which is cached by updateIndexVisible and changes only when
 * that method is called again. Mode and cause codes are turned into names through the combobox
 * editor set on that column in tableColumnModel.
 */
package cl.cgs.rmesdata.transform.table.performance.renderer;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Renderer de las celdas (que no son casillas) de la tabla de perdidas por rendimiento: colorea
 * la fila segun su estado, muestra la duracion como horas:minutos:segundos y el modo y la causa
 * con su nombre del catalogo.
 */
public class RMDPerformanceCellRenderer extends DefaultTableCellRenderer {

    public static final Color COLOR_BLACK = Color.BLACK;
    public static final Color COLOR_WHITE = Color.WHITE;
    public static final Color COLOR_GREEN = new Color(0, 128, 0);
    public static final Color COLOR_YELLOW = new Color(250, 250, 150);
    public static final Color COLOR_GRAY = new Color(220, 220, 220);
    public static final Color COLOR_RED_GRAY = new Color(170, 100, 100);

    /**
     * Field indices are looked up once; isColumn translates each one into its current view column.
     */
    private final int INDEX_DURACION = PerformanceModeManager.getIndexFromKey(Keys.Duracion);
    private final int INDEX_MODO = PerformanceModeManager.getIndexFromKey(Keys.Modo);
    private final int INDEX_CAUSA = PerformanceModeManager.getIndexFromKey(Keys.Causa);

    /**
     * Pads each part of H:MM:SS to two digits, so 5 becomes 05.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("00");

    private TableColumnModel tableColumnModel;
    private Subsystem selectedSS;
    private Map<Integer, Integer> performanceIndex;

    public RMDPerformanceCellRenderer(TableColumnModel tableColumnModel, IMesNode selectedNode) {
        this.tableColumnModel = tableColumnModel;
        this.selectedSS = (Subsystem) selectedNode;
        updateIndexVisible();
    }

    public void setSelectedSS(IMesNode selectedNode) {
        this.selectedSS = (Subsystem) selectedNode;
    }

    public void setTableColumnModel(TableColumnModel tableColumnModel) {
        this.tableColumnModel = tableColumnModel;
    }

    /**
     * Re-reads the column positions from the stored preferences.
     */
    public void updateIndexVisible() {
        RMDPersistent preferences = RMDDataManager.getInstance().getData();
        performanceIndex = preferences.getPerformanceIndex();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        RMDPerformanceTableModel model = (RMDPerformanceTableModel) table.getModel();
        IRMDPerformance perf = model.getRow(row);

        // Open records get green text, and a selected row gets the yellow background whatever its
        // status. Registered records turn grey at status 4 and red-grey with white text otherwise,
        // while unregistered records stay white.
        Color foreground = perf.isAbierta() ? COLOR_GREEN : COLOR_BLACK;
        Color background;
        if (isSelected) {
            background = COLOR_YELLOW;
        } else if (perf.isRegistrada()) {
            if (perf.getStatus() == 4) {
                background = COLOR_GRAY;
            } else {
                background = COLOR_RED_GRAY;
                foreground = COLOR_WHITE;
            }
        } else {
            background = COLOR_WHITE;
        }
        label.setForeground(foreground);
        label.setBackground(background);
        // Inactive records always get grey text, overriding the colours chosen above.
        if (!perf.isActiva()) {
            label.setForeground(Color.GRAY);
        }

        // A null value skips the text rewriting but keeps the colours set above.
        if (value == null) {
            return label;
        }
        String text = value.toString();
        if (isColumn(column, INDEX_DURACION) && value instanceof Number) {
            // The value is taken as milliseconds and rounded to whole seconds: 3725400 ms gives
            // 3725 s, shown as 01:02:05. Hours are not capped, so the first part can pass 99.
            long seconds = Math.round(((Number) value).doubleValue() / 1000);
            long hours = seconds / 3600;
            long mins = (seconds % 3600) / 60;
            long secs = seconds % 60;
            text = decimalFormat.format(hours) + ":" + decimalFormat.format(mins) + ":" + decimalFormat.format(secs);
        } else if (isColumn(column, INDEX_MODO) || isColumn(column, INDEX_CAUSA)) {
            // The code-to-name map comes from the column's editor. With any other editor, or when
            // the code has no name, the raw code is shown.
            TableCellEditor editor = tableColumnModel.getColumn(column).getCellEditor();
            if (editor instanceof IRMDComboboxCellEditor) {
                Map<String, String> map = ((IRMDComboboxCellEditor) editor).getMap(table, value, isSelected, row, column, null);
                String name = map.get(text);
                text = (name == null || name.isEmpty()) ? text : name;
            }
        }
        label.setText(text);
        return label;
    }

    private boolean isColumn(int viewColumn, int fieldIndex) {
        // A field missing from the preferences map never matches, so its column keeps the plain
        // value text.
        Integer position = performanceIndex.get(fieldIndex);
        return position != null && position == viewColumn;
    }
}
