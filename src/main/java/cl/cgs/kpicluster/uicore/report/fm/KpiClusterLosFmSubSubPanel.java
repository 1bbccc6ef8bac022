/*
 * Shows one list of failure-mode pareto rows in two bottom tabs: a paged chart and a table of the
 * same rows. The constructor builds the components, names the tabs, then adds the plot panel and
 * installs the custom model and renderer; the later steps use fields that initComponents creates,
 * so that order must stay. updateForm stores the list in fmList, hands it to the plot panel, then
 * rebuilds colNames and fires a structure change. The inner model and renderer read the fmList,
 * colNames and type fields of the enclosing panel, so the table always reflects the latest
 * updateForm call.
 */
package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.SimpleTableModel;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.ChartPanel;

public class KpiClusterLosFmSubSubPanel extends javax.swing.JPanel {

    private Window window;
    /**
     * Chooses between durations in hours (TIME) and counts, for both the cell values and the
     * renderer's number of decimals.
     */
    private final KpiClusterLosFmType type;
    private final String title;
    private List<FmParetoData> fmList;
    private List<String> colNames;
    /**
     * Holds no data of its own and reads fmList and colNames from the panel on each call.
     */
    private TableModel model;
    private KpiClusterLosFmSubSubPlotPanel panelPlot;

    /**
     * Creates new form KpiClusterLosFmSubSubPanel
     */
    public KpiClusterLosFmSubSubPanel(Window window, KpiClusterLosFmType type, String title) {
        this.window = window;
        this.type = type;
        this.title = title;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Index 0 is the chart tab and index 1 the data tab, following the order of addTab calls
        // in initComponents.
        this.tabbed.setTitleAt(0, Keys.get("Grafico"));
        this.tabbed.setTitleAt(1, Keys.get("Datos"));
    }

    private void initValues() {
        //Charts
        panelPlot = new KpiClusterLosFmSubSubPlotPanel(window, type, title);
        tabPlot.add(panelPlot);
        
        //Table
        model = new TableModel();
        table.setModel(model);
        // The renderer casts columns 0 and 1 to String and every other column to Double, so it
        // must stay in step with the types getValueAt returns.
        table.setDefaultRenderer(Object.class, new TableRenderer());
        KpiClusterUtils.addCopyActionToTable(table);
        // The export, column-manager and search entries are added to the menu the copy helper left
        // on the table, then set back on it.
        JPopupMenu popupTable = table.getComponentPopupMenu();

        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        popupTable.add(new TableSearchAction(null, table, 1));
        table.setComponentPopupMenu(popupTable);
    }

    public void updateForm(List<FmParetoData> fmList, Map<TupleType, Boolean> ttToSelected, boolean resumeMc) {
        // Must be assigned before updateTable fires the structure change, so the rebuilt table
        // reads the new row count.
        this.fmList = fmList;
        //Plot
        panelPlot.updateForm(fmList);
        //Table
        updateTable(ttToSelected, resumeMc);
    }

    private void updateTable(Map<TupleType, Boolean> ttToSelected, boolean resumeMc) {
        this.colNames = new ArrayList<>();
        colNames.add("Id");
        colNames.add(Keys.get("Nombre"));
        colNames.add(Keys.Total);

        // A null selection map leaves only the three fixed columns: Id, name and total.
        if (ttToSelected != null) {
            // With resumeMc, every selected MC tuple type collapses into one "MC" column, placed
            // where the first selected MC type falls in enum order. Other selected types get one
            // column each. For example, two selected MC types plus one other give five columns.
            if (resumeMc) {
                TupleType[] tts = TupleType.values();
                for (TupleType tt : tts) {
                    Boolean selected = ttToSelected.get(tt);
                    // A missing entry and a false entry both count as not selected.
                    if (selected != null && selected) {
                        if (tt.isMc()) {
                            if (!this.colNames.contains("MC")) {
                                colNames.add("MC");
                            }
                        } else {
                            // The header is the exact enum constant name, because getValueAt turns
                            // it back into a TupleType with valueOf.
                            colNames.add(tt.name());
                        }
                    }
                }
            } else {
                TupleType[] tts = TupleType.values();
                for (TupleType tt : tts) {
                    Boolean selected = ttToSelected.get(tt);
                    if (selected != null && selected) {
                        colNames.add(tt.name());
                    }
                }
            }
        }
        // The table rebuilds its columns from getColumnCount and getColumnName, which drops
        // earlier column settings, so widths are applied again right after.
        model.fireTableStructureChanged();
        TableUtilities.configure(table, new int[]{100, 220, 80});
    }

    /**
     * Paging lives entirely in the plot panel; this panel only forwards the calls.
     */
    public int getTotalPages() {
        return panelPlot.getTotalPages();
    }

    public BufferedImage createBufferedImage(int page, int width, int height) {
        return panelPlot.createBufferedImage(page, width, height);
    }

    private class TableModel extends SimpleTableModel {

        @Override
        public String getColumnName(int column) {
            return colNames.get(column);
        }

        @Override
        public int getRowCount() {
            // Before the first updateForm both lists are null, so the table shows no rows and no
            // columns.
            return fmList != null ? fmList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames != null ? colNames.size() : 0;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            FmParetoData fmData = fmList.get(rowIndex);
            if (columnIndex == 0) {
                // A row without a failure mode shows "-1" as its id and an empty name.
                return fmData.getFm() != null ? fmData.getFm().getCode() : "-1";
            } else if (columnIndex == 1) {
                return fmData.getFm() != null ? fmData.getFm().getName() : "";
            } else if (columnIndex == 2) {
                // TIME converts the total milliseconds to hours. Counts are cast to double so that
                // the renderer's Double cast succeeds on every numeric column.
                return type == KpiClusterLosFmType.TIME ? DurationUtil.getMillsToHours(fmData.getTotalDurInMills()) : (double) fmData.getTotalCount();
            } else {
                String ttName = colNames.get(columnIndex);
                // The merged column uses the aggregated MC figures rather than any single tuple
                // type.
                if (ttName.equals("MC")) {
                    return type == KpiClusterLosFmType.TIME ? fmData.getTimeMcInHours() : (double) fmData.getCountMc();
                }
                // Only "MC" and enum constant names are ever added to colNames, so valueOf finds a
                // constant for every other column.
                TupleType tt = TupleType.valueOf(ttName);
                return type == KpiClusterLosFmType.TIME ? fmData.getTimeInHours(tt) : (double) fmData.getCount(tt);
            }
        }

    }

    private class TableRenderer implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            // The first two columns are left-aligned text. Every later column is a number
            // formatted with the type's decimals and right-aligned.
            if (col == 0) {
                return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
            } else if (col == 1) {
                return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
            } else if (col == 2) {
                String strValue = RmesNumberFormat.format(type.getDecimals(), (Double) value);
                return factory.getLabel(SwingConstants.RIGHT).getComponent(strValue, isSelected);
            } else {
                String strValue = RmesNumberFormat.format(type.getDecimals(), (Double) value);
                return factory.getLabel(SwingConstants.RIGHT).getComponent(strValue, isSelected);
            }
        }
    }

    public JTable getTable() {
        return this.table;
    }
    
    public ChartPanel getChart() {
        return this.panelPlot.getChart();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbed = new javax.swing.JTabbedPane();
        tabPlot = new javax.swing.JPanel();
        tabData = new javax.swing.JPanel();
        scrollCount = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabbed.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Grafico>", tabPlot);

        tabData.setLayout(new javax.swing.BoxLayout(tabData, javax.swing.BoxLayout.LINE_AXIS));

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollCount.setViewportView(table);

        tabData.add(scrollCount);

        tabbed.addTab("<Datos>", tabData);

        add(tabbed);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane scrollCount;
    private javax.swing.JPanel tabData;
    private javax.swing.JPanel tabPlot;
    private javax.swing.JTabbedPane tabbed;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
