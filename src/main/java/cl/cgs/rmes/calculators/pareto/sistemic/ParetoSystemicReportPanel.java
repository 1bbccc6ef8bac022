/*
 * A Swing panel that shows a Pareto chart above a sortable three-column table of the same data,
 * with a bottom bar for setting how many elements each chart page holds and whether the total bar
 * is drawn. The constructor builds the components, sets the localized texts and then wires the
 * chart, table model, renderers, sorter and popup menu. Callers push data through updateForm,
 * which feeds the same list to the chart and the table and sorts the table by total, largest
 * first. The refresh button copies the spinner value into ebp and redraws the chart with the data
 * it already holds, and getReport builds the export header for an interval.
 */
package cl.cgs.rmes.calculators.pareto.sistemic;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.StringConverter;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.cgs.rmes.utilities.table.classes.Double02;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class ParetoSystemicReportPanel extends javax.swing.JPanel {

    public static final String REMOVE = "REMOVE";
    private ParetoSystemicChartPanel panelChart;
    private ParetoTableModel tableModel;
    private TableRowSorter sorter;
    /**
     * Elements per chart page, starting at 20; it changes only when the refresh button is pressed,
     * not when the spinner is edited.
     */
    private int ebp = 20;
    /**
     * plotTitle and axisName go to the chart; name, key and axisName become the three table column
     * headers, in that order.
     */
    private final String plotTitle;
    private final String key;
    private final String name;
    private final String axisName;

    public ParetoSystemicReportPanel(String plotTitle, String axisName) {
        // The two-argument form uses Keys.Nombre and Keys.Nickname as the headers of the first two
        // columns.
        this(plotTitle, Keys.Nombre, Keys.Nickname, axisName);
    }

    public ParetoSystemicReportPanel(String plotTitle,String name,String key,String axisName) {
        // Components must exist before anything else touches them, and the four fields must be set
        // before initValues because ParetoTableModel reads name, key and axisName into its headers
        // when it is created there.
        initComponents();
        this.plotTitle = plotTitle;
        this.name = name;
        this.key = key;
        this.axisName = axisName;
        initI18NResources();
        initValues();
    }

    private void initI18NResources(){
        labelEbp.setText(Keys.get("Paginacion"));        
        // The total bar is shown by default.
        checkItemLabel.setSelected(true);
    }
    private void initValues(){
        String subtitle = "";
        panelChart = new ParetoSystemicChartPanel(plotTitle,subtitle,axisName);
        panelChartArea.add(panelChart);
        tableModel = new ParetoTableModel();
        table.setModel(tableModel);
        table.setDefaultRenderer(String.class,new LabelCellRenderer(new StringConverter(),SwingConstants.LEFT));
        // Column 2 holds Double02 values, so it is drawn right-aligned with two decimals; for
        // example 12.3456 shows with two decimal places as RmesNumberFormat renders them.
        table.setDefaultRenderer(Double02.class,new LabelCellRenderer(new ConverterHours(),SwingConstants.RIGHT));
        TableUtilities.widths(table, new int[]{250,100,100});
        sorter = new TableRowSorter<AbstractTableModel>(tableModel);;
        // Columns 0 and 1 sort as text and column 2 as a number, so 9.5 sorts below 10.0 rather
        // than above it as it would by string order.
        sorter.setComparator(0, StringComparator.getInstance());
        sorter.setComparator(1, StringComparator.getInstance());
        sorter.setComparator(2,DoubleComparator.getInstance());
        table.setRowSorter(sorter);
        JPopupMenu popupTable = new JPopupMenu();
        popupTable.add(new TableSelectAllAction(table));
        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        // Search runs over column 0, the name column.
        popupTable.add(new TableSearchAction(null,table,0));   
        popupTable.add(new JSeparator());
        popupTable.add(new RemoveAction());
        table.setComponentPopupMenu(popupTable);
        scrollTable.setComponentPopupMenu(popupTable);
        TableUtilities.widths(table, new int[]{250,100,100});
        // Allowed range is 10 to 60 in steps of 1, starting at the current ebp; the tooltip shows
        // the same bounds.
        spinnerEbp.setModel(new SpinnerNumberModel(ebp, 10, 60, 1));
        spinnerEbp.setToolTipText(String.format("[%s, %s]",10,60));
        
        buttonEbp.setText("");
        buttonEbp.setIcon(new ImageIcon(getClass().getResource("/icons/refresh.png")));
        
        checkItemLabel.setAction(new SimpleAction(Keys.get("Mostrar_total_Barra")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // isSelected is read inside the handler, so it already reflects the state after
                // the click.
                panelChart.setTotalVisible(checkItemLabel.isSelected());
            }
        });
        
    }

    public ParetoSystemicChartPanel getParetoChart() {
        return panelChart;
    }

    public JTable getTable() {
        return table;
    }

    public void set2Lines() {
        panelChart.set2Lines();
    }

    /**
     * The chart is cleared first, so a null list leaves the chart empty while the table keeps
     * whatever rows it showed before.
     */
    public void updateForm(List<? extends ParetoSystemicChartData> data) {
        panelChart.clear();        
        if (data == null) {
            return;
        }        
        // Copying into a list of the concrete element type lets a list of any subtype be passed,
        // and the chart and table then share this one copy.
        List<ParetoSystemicChartData> dataList = new ArrayList<ParetoSystemicChartData>(data);
        panelChart.updateChart(dataList);
        tableModel.setDataList(dataList);
        // The model does not notify on setDataList, so this event is what makes the table reload
        // its rows.
        tableModel.fireTableDataChanged();
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Sorting column 2 descending puts the largest total on top, matching the Pareto order of
        // the chart.
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));
        sorter.setSortKeys(sortKeys);
    }
            
    /**
     * Header and title use the same localized text and the subtitle stays empty; interval must not
     * be null since both dates are read from it.
     */
    public ExportableReport getReport(IInterval interval){
        ExportableReport reportData = new ExportableReport();        
        reportData.setHeader(Utilities.getString("Reporte_Pareto"));
        reportData.setTitle(Utilities.getString("Reporte_Pareto"));
        reportData.setSubtitle("");
        reportData.setFrom(interval.getFromAsDate());
        reportData.setTo(interval.getToAsDate());
        return reportData;
    }

    private void ebpChanged(){
        // The no-argument updateChart redraws from the data the chart already holds, so no new
        // data is needed for a page-size change.
        panelChart.setEbp(ebp);
        panelChart.updateChart();
    }
    
    /**
     * Read-only model over the list given by updateForm: row i shows name, key and total of
     * element i, and rowIndex is always a model index because the sorter maps view rows onto it.
     */
    private class ParetoTableModel extends AbstractTableModel {

        private String[] colNames = {name, key, axisName};
        private List<ParetoSystemicChartData> dataList;

        public List<ParetoSystemicChartData> getDataList() {
            return dataList;
        }

        private void setDataList(List<ParetoSystemicChartData> dataList) {
            this.dataList = dataList;        
        }

        @Override
        public int getRowCount() {
            // Before the first updateForm the list is null and the table shows no rows.
            return dataList !=null ? dataList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                case 2:
                    return Double02.class;
                default:
                    // Any column index beyond 2 throws ColumnNotSupportedException.
                    throw new ColumnNotSupportedException(columnIndex);
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            ParetoSystemicChartData data = dataList.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return data.getName();
                case 1:
                    return data.getKey();
                case 2:
                    return data.getTotal();
                default:
                    throw new ColumnNotSupportedException(columnIndex);
            }
        }
    }

    private class RemoveAction extends AbstractAction{

        public RemoveAction() {
            // The menu text comes from the localized key "Quitar".
            putValue(NAME, Keys.get("Quitar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int[] vrows = table.getSelectedRows();
            if(vrows.length==0)
                return;
        }
    }

    /**
     * Formats the total column with two decimals through RmesNumberFormat for LabelCellRenderer.
     */
    private class ConverterHours implements IConverter<Double> {

        @Override
        public String format(Double value) {
            return RmesNumberFormat.format(2,value);
        }

        @Override
        public Double parse(String str) throws ParseException {
            return null;
        }
    }

    /**
     * Builds the form components and their layout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        split = new javax.swing.JSplitPane();
        panelChartArea = new javax.swing.JPanel();
        panelTableArea = new javax.swing.JPanel();
        scrollTable = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelOptions = new javax.swing.JPanel();
        panelEbp = new javax.swing.JPanel();
        labelEbp = new javax.swing.JLabel();
        spinnerEbp = new javax.swing.JSpinner();
        buttonEbp = new javax.swing.JButton();
        panelItemLabel = new javax.swing.JPanel();
        checkItemLabel = new javax.swing.JCheckBox();
        panelOptionesEast = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        // In a vertical split the left component sits on top, so the chart is above the table,
        // with the divider at 400 pixels matching the chart area's minimum height.
        split.setDividerLocation(400);
        split.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        split.setOneTouchExpandable(true);

        panelChartArea.setMinimumSize(new java.awt.Dimension(0, 400));
        // A line-axis BoxLayout lets the single chart panel added in initValues fill the area.
        panelChartArea.setLayout(new javax.swing.BoxLayout(panelChartArea, javax.swing.BoxLayout.LINE_AXIS));
        split.setLeftComponent(panelChartArea);

        panelTableArea.setLayout(new javax.swing.BoxLayout(panelTableArea, javax.swing.BoxLayout.LINE_AXIS));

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
        scrollTable.setViewportView(table);

        panelTableArea.add(scrollTable);

        split.setRightComponent(panelTableArea);

        add(split, java.awt.BorderLayout.CENTER);

        panelOptions.setLayout(new java.awt.BorderLayout());

        // This text is replaced by the localized "Paginacion" in initI18NResources.
        labelEbp.setText("<Elementos por grafico>");
        panelEbp.add(labelEbp);
        panelEbp.add(spinnerEbp);

        // The dot is cleared and a refresh icon set in initValues.
        buttonEbp.setText(".");
        buttonEbp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonEbpActionPerformed(evt);
            }
        });
        panelEbp.add(buttonEbp);

        // The text is replaced by the name of the action set in initValues.
        checkItemLabel.setText("jCheckBox1");
        panelItemLabel.add(checkItemLabel);

        // The checkbox panel sits inside the ebp panel, so all options line up on the west side of
        // the bottom bar.
        panelEbp.add(panelItemLabel);

        panelOptions.add(panelEbp, java.awt.BorderLayout.WEST);
        panelOptions.add(panelOptionesEast, java.awt.BorderLayout.EAST);

        add(panelOptions, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

private void buttonEbpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonEbpActionPerformed
    // The spinner's number model holds int values, so the value comes back as an Integer.
    this.ebp = (Integer) spinnerEbp.getValue();        
    this.ebpChanged();
}//GEN-LAST:event_buttonEbpActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton buttonEbp;
    private javax.swing.JCheckBox checkItemLabel;
    private javax.swing.JLabel labelEbp;
    private javax.swing.JPanel panelChartArea;
    private javax.swing.JPanel panelEbp;
    private javax.swing.JPanel panelItemLabel;
    private javax.swing.JPanel panelOptionesEast;
    private javax.swing.JPanel panelOptions;
    private javax.swing.JPanel panelTableArea;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JSpinner spinnerEbp;
    private javax.swing.JSplitPane split;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
