/*
 * Shows a fixed, read-only legend table explaining the three period symbols by how many failure
 * stops the period had. The constructor first builds a scroll pane around a table with a
 * placeholder model. It then installs the inner model, hands it to RmesTableUtils for
 * configuration and sets the column widths. The model serves rows from two parallel arrays and
 * picks a centered renderer for the symbol column and a left-aligned one for the description.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModel;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableUtils;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Panel con la tabla de símbolos de períodos según sus detenciones por falla.
 */
public class MTHPanelPlotInfoActionPanel extends JPanel {

    /**
     * Built in initValues, so each call to that public method replaces the model on the table with
     * a new one.
     */
    private TableModel tableModel;

    /**
     * Creates new form MTHPanelPlotInfoActionPanel
     */
    public MTHPanelPlotInfoActionPanel() {
        initComponents();
        // initComponents must run first because initValues uses tableObject, which is still null
        // before then.
        initValues();
    }

    public void initValues() {
        tableModel = new MTHPanelPlotInfoActionPanel.TableModel();
        tableObject.setModel(tableModel);

        RmesTableUtils.configure(tableObject, tableModel);

        // The widths go to the symbol column and then the description column.
        TableUtilities.widths(tableObject, new int[] { 100, 350 });
    }

    /**
     * Row i takes column 0 from rowSymbols and every other column from rowDetails, so row 2 shows
     * "[+1]" next to the two-or-more-stops text.
     */
    private class TableModel extends RmesTableModel {

        private String[] colNames = new String[] { Keys.get("Simbolo"), Keys.get("Observacion"), };

        /**
         * Row count comes from rowSymbols only, so rowDetails must hold at least as many entries
         * or getValueAt fails for the extra rows.
         */
        private String[] rowSymbols = new String[] { "[0]", "[1]", "[+1]" };
        private String[] rowDetails = new String[] { Keys.get("Periodo_sin_detenciones_por_falla"),
                Keys.get("Periodo_con_una_sola_detencion_por_falla"),
                Keys.get("Periodo_con_dos_o_mas_detenciones_por_falla")

        };

        public TableModel() {
            // Registers the renderers under the names "key" and "value", which loadRenderer looks
            // up again for every cell.
            getRegRender().putLabel("key").set("align", "center");
            getRegRender().putLabel("value").set("align", "left");
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public int getRowCount() {
            return rowSymbols.length;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return rowSymbols[rowIndex];
            } else {
                return rowDetails[rowIndex];
            }
        }

        @Override
        public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            if (column == 0) {
                return getRegRender().get("key");
            } else {
                return getRegRender().get("value");
            }
        }
    }

    private void initComponents() {

        scroll = new JScrollPane();
        tableObject = new JTable();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Placeholder four-by-four model, replaced by the inner TableModel in initValues.
        tableObject.setModel(new DefaultTableModel(
                new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
                        { null, null, null, null } },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        scroll.setViewportView(tableObject);

        add(scroll);
    }

    private JScrollPane scroll;
    private JTable tableObject;

}
