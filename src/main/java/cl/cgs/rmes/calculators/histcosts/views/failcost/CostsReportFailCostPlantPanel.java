/*
 * Shows a fixed two-column property/value table of plant-level figures for the fail-cost report.
 * Its inner model serves both as the table model and as the default cell renderer. On every
 * getValueAt call it recomputes the value from the chain, the global configuration and the root
 * subsystem's costs data for the selected fail-cost interval. Because nothing is cached, an
 * interval change only needs a data-changed event for the table to show new figures. The
 * constructor must run initComponents before initValues, since initValues swaps the model on the
 * table that initComponents creates.
 */
package cl.cgs.rmes.calculators.histcosts.views.failcost;

import cl.cgs.rmes.calculators.histcosts.CostsCalculateContext;
import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKey;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;
import cl.cgs.rmes.utilities.table.MinimalTableModel;
import cl.cgs.rmes.utilities.table.TableUtilities;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class CostsReportFailCostPlantPanel extends JPanel {

    private final CostsContext context;
    private TableModel tableModel;
    private JScrollPane scroll;
    private JTable table;

    public CostsReportFailCostPlantPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {
        tableModel = new TableModel();
        table.setModel(tableModel);
        // The model is passed as the renderer for Object cells, so the same instance that supplies
        // the values also renders them.
        table.setDefaultRenderer(Object.class, tableModel);
        TableUtilities.configure(table, new int[]{250, 150});

        // Values are read lazily, so firing a data-changed event on each interval change is enough
        // to pick up the new root data.
        context.addReportFailIntervalChangedListener(new RmesListener() {

            @Override
            public void action(Object source, String eventName, Object data) {
                tableModel.fireTableDataChanged();
            }
        });
    }

    private class TableModel extends MinimalTableModel {

        private final String[] colNames = new String[]{Keys.Propiedad, Keys.Valor};
        /**
         * Row order must match the switch in getValueAt: index 0 is annual billing and index 5 is
         * plant operativity. A label added here without a matching case makes getValueAt throw for
         * that row.
         */
        private final String[] rowNames = new String[]{
            Keys.get("Facturacion_Anual") + " [$]",
            Keys.get("Impacto_de_Costo_Variable") + " [%]",
            Keys.get("Horas_Operacion_Anual") + " [h]",
            Keys.get("Costo_de_Oportunidad_Horario") + " [$/h]",
            Keys.get("Costo_de_Oportunidad_Planta") + " [$]",
            Keys.get("Operatividad_Planta") + " [%]"};

        @Override
        public String[] getColumnNames() {
            return colNames;
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            // Column 0 returns the row label without touching the context, so labels render even
            // before any calculation exists.
            if (columnIndex == 0) {
                return rowNames[rowIndex];
            }

            Chain chain = context.getChain();
            Subsystem ssRoot = chain.getRootSubsystem();
            IInterval interval = context.getReportContext().getSelectedFailCostInterval();
            CostsCalculateContext ccontext = context.getCalculateContext();
            // With no calculate context, rootData stays null and rows 4 and 5 fall back to 0.0
            // instead of failing. Rows 0 to 3 come from the chain and the configuration and do not
            // depend on the calculation.
            CostsData rootData = ccontext != null ? ccontext.getData().get(new CostsKey(ssRoot, interval)) : null;

            double ct = interval != null ? interval.getDurInHours() : 0.0;
            double oper = rootData != null ? rootData.getFailCostData().getOper() : 0.0;

            switch (rowIndex) {
                case 0:
                    return chain.getAnnualBilling();
                case 1:
                    return chain.getICV();
                case 2:
                    return Configuration.getInstance().getAnnualOpHours();
                case 3:
                    return chain.Ci();
                case 4:
                    // Plant opportunity cost is the root subsystem's global fail-cost figure for
                    // the selected interval.
                    return rootData != null ? rootData.getFailCostData().getGlobal() : 0.0;
                case 5:
                    return oper;
                default:
                    throw new RuntimeException("fila no soportada: " + rowIndex);
            }
        }

        @Override
        public boolean isPercentual(int row, int col) {
            // Only cell (row 5, column 1), the operativity value, is flagged as a percentage. Row
            // 1's value is not flagged, and neither is any label in column 0.
            return col == 1 && row == 5;
        }

        @Override
        public int getDecimals(int row, int col) {
            // Money figures (rows 0, 3 and 4) get 0 decimals. Rows 1, 2 and 5, any other row and
            // every label cell get 2.
            if (col == 1) {
                switch (row) {
                    case 0:
                        return 0;
                    case 1:
                        return 2;
                    case 2:
                        return 2;
                    case 3:
                        return 0;
                    case 4:
                        return 0;
                    case 5:
                        return 2;
                    default:
                        return 2;
                }
            }
            return 2;
        }

        @Override
        public boolean isBold(int row, int col) {
            return false;
        }
    }

    private void initComponents() {

        scroll = new JScrollPane();
        table = new JTable();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // This 4x4 model only lasts until initValues replaces it with TableModel.
        table.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        scroll.setViewportView(table);

        add(scroll);
    }

}
