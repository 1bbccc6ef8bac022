/*
 * Shows every axis of a chart's category or XY plot as a table row with its label and its lower
 * and upper bounds, and lets the user edit the bounds of value axes. updateData rebuilds the row
 * list, domain axes first and then range axes, and records each value axis's bounds at that
 * moment. The table model reads that list by row index, so updateForm must follow any updateData.
 * Edits pass through the custom editor, which parses the text, and then the model, which applies a
 * bound only if the range stays ordered. A popup action puts selected rows back to their recorded
 * bounds.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;

public class RmesChartPanelAxis extends JPanel {

    private final JFreeChart chart;
    private TableModel model;
    /**
     * Row list shared by the model, the popup action and updateData; it is replaced rather than
     * cleared on each update, and stays empty for plots that are neither category nor XY.
     */
    private List<RowBean> beans;

    public RmesChartPanelAxis(JFreeChart chart) {
        this.chart = chart;
        initComponents();
        initValues();
    }

    private void initValues() {
        // Rows must exist before the model is installed, because the table asks the model for its
        // row count from beans.
        updateData();
        model = new TableModel();
        table.setModel(model);
        table.setDefaultRenderer(Object.class, new TableRenderer());
        table.setDefaultEditor(Object.class, new TableEditor());
        // The array holds one entry per model column: name, minimum, maximum.
        TableUtilities.configure(table, new int[]{100, 80, 80});

        JPopupMenu popup = new JPopupMenu();
        popup.add(new DefaultValuesAction());
        table.setComponentPopupMenu(popup);
    }

    public void updateData() {
        beans = new ArrayList<>();
        // A category plot's domain axes are CategoryAxis objects, so their rows show no bounds and
        // cannot be edited; an XY plot's axes are all value axes.
        if (chart.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = chart.getCategoryPlot();
            int n = plot.getDomainAxisCount();
            for (int i = 0; i < n; i++) {
                CategoryAxis domainAxis = plot.getDomainAxis(i);
                beans.add(new RowBean(domainAxis));
            }
            n = plot.getRangeAxisCount();
            for (int i = 0; i < n; i++) {
                ValueAxis rangeAxis = plot.getRangeAxis(i);
                beans.add(new RowBean(rangeAxis));
            }
        } else if (chart.getPlot() instanceof XYPlot) {
            XYPlot plot = chart.getXYPlot();
            int n = plot.getDomainAxisCount();
            for (int i = 0; i < n; i++) {
                ValueAxis domainAxis = plot.getDomainAxis(i);
                beans.add(new RowBean(domainAxis));
            }
            n = plot.getRangeAxisCount();
            for (int i = 0; i < n; i++) {
                ValueAxis rangeAxis = plot.getRangeAxis(i);
                beans.add(new RowBean(rangeAxis));
            }
        }
    }

    public void updateForm() {
        model.fireTableDataChanged();
    }

    /**
     * Popup action that restores, for each selected row, the bounds recorded at the last
     * updateData; category-axis rows are left unchanged.
     */
    private class DefaultValuesAction extends SimpleAction {

        public DefaultValuesAction() {
            super(Keys.get("Restaurar_valores"), null, null);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Selected view indexes are used directly as indexes into beans.
            int[] selectedRows = table.getSelectedRows();
            if (selectedRows.length >= 0) {
                for (int i = 0; i < selectedRows.length; i++) {
                    RowBean bean = beans.get(selectedRows[i]);
                    bean.reloadDefaults();
                }
            }
        }
    }

    private class RowBean {

        private Axis axis;
        /**
         * Bounds captured at construction, that is at the last updateData, which reloadDefaults
         * restores rather than the chart's first bounds; they stay zero for category axes, where
         * they are never read.
         */
        private double lowerBound;
        private double upperBound;

        private RowBean(Axis theAxis) {
            this.axis = theAxis;
            if (theAxis instanceof ValueAxis) {
                ValueAxis vaxis = (ValueAxis) theAxis;
                lowerBound = vaxis.getLowerBound();
                upperBound = vaxis.getUpperBound();
            }
        }

        private String getName() {
            return axis.getLabel();
        }

        /**
         * Returns null for category axes; the renderer shows null as a dash, and the editor offers
         * no component for it.
         */
        private Double getMinimum() {
            return isEditable() ? ((ValueAxis) axis).getLowerBound() : null;
        }

        private Double getMaximum() {
            return isEditable() ? ((ValueAxis) axis).getUpperBound() : null;
        }

        private boolean isEditable() {
            return (axis instanceof ValueAxis);
        }

        private void setMinimum(double min) {
            if (isEditable()) {
                ((ValueAxis) axis).setLowerBound(min);
            }
        }

        private void setMaximum(double max) {
            if (isEditable()) {
                ((ValueAxis) axis).setUpperBound(max);
            }
        }

        private void reloadDefaults() {
            if (isEditable()) {
                ValueAxis vaxis = (ValueAxis) axis;
                vaxis.setLowerBound(lowerBound);
                vaxis.setUpperBound(upperBound);
            }
        }
    }

    private class TableModel extends EditableTableModel {

        /**
         * Column order here fixes the indexes used by getValueAt, isCellEditable, setValueAt, the
         * renderer and the editor.
         */
        private final String[] columnNames = {Keys.get("Nombre"), Keys.get("Minimo"), Keys.get("Maximo")};

        @Override
        public int getRowCount() {
            return beans.size();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            RowBean bean = beans.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return bean.getName();
                case 1:
                    return bean.getMinimum();
                case 2:
                    return bean.getMaximum();
                default:
                    return null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Column 0 never edits, and the bound columns follow RowBean.isEditable, which keeps
            // null bounds out of setValueAt's comparisons.
            RowBean bean = beans.get(row);
            switch (column) {
                case 0:
                    return false;
                case 1:
                    return bean.isEditable();
                case 2:
                    return bean.isEditable();
                default:
                    return false;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if (value == null) {
                return;
            }
            RowBean bean = beans.get(row);
            // The editor hands over a Double, so this cast unboxes it; only value-axis cells reach
            // here because the others are not editable, so the bound getters return numbers.
            double dblValue = (double) value;
            // the new bound is only accepted if it keeps minimum below maximum
            switch (column) {
                // Example: with bounds 0 and 100, entering 150 as the minimum is dropped and
                // entering 50 sets it; entering exactly 100 is also dropped, since equal bounds
                // fail the strict test.
                case 1:
                    if (dblValue < bean.getMaximum()) {
                        bean.setMinimum((Double) value);
                    }
                    break;
                case 2:
                    if (dblValue > bean.getMinimum()) {
                        bean.setMaximum((Double) value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public class TableRenderer implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String strValue;
            switch (column) {
                case 0:
                    return factory.getLabel(2).getComponent(((String) value), isSelected, hasFocus, table.isCellEditable(row, column));
                case 1:
                    // Null bounds, which come from category axes, show as a dash; numbers are
                    // formatted with the same RmesNumberFormat call the editor uses, so an
                    // unedited cell opens with the text it displays.
                    strValue = (value != null ? RmesNumberFormat.format(2, (double) value) : "-");
                    return factory.getLabel(4).getComponent(strValue, isSelected, hasFocus, table.isCellEditable(row, column));
                case 2:
                    strValue = (value != null ? RmesNumberFormat.format(2, (double) value) : "-");
                    return factory.getLabel(4).getComponent(strValue, isSelected, hasFocus, table.isCellEditable(row, column));
                default:
                    return null;
            }
        }
    }

    public class TableEditor extends EditableTableCellEditor {

        private final TableEditorFactory factory = new TableEditorFactory();
        /**
         * Text the editor opened with; getValue compares the edited text against it to tell
         * whether the user changed anything.
         */
        private String oldStrValue;

        @Override
        public Component getComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Null means a category-axis bound; those cells are not editable, so no component is
            // needed.
            if (value == null) {
                return null;
            }
            switch (column) {
                case 0:
                    return null;
                case 1:
                    oldStrValue = RmesNumberFormat.format(2, (double) value);
                    return factory.getText(4).getComponent(oldStrValue);
                case 2:
                    oldStrValue = RmesNumberFormat.format(2, (double) value);
                    return factory.getText(4).getComponent(oldStrValue);
                default:
                    return null;
            }
        }

        @Override
        public Object getValue(Component component, int row, int column) {
            String text;
            switch (column) {
                case 0:
                    return null;
                case 1:
                    text = factory.getText(4).getText();
                    // When the text is empty or unchanged, control falls through the next case to
                    // the default and returns null, which setValueAt ignores, so the bound is left
                    // alone; a parse failure also yields null.
                    if (text != null && !text.isEmpty() && !text.equals(oldStrValue)) {
                        try {
                            return RmesNumberFormat.parse(2, text);
                        } catch (ParseException ex) {
                            return null;
                        }
                    }
                case 2:
                    text = factory.getText(4).getText();
                    if (text != null && !text.isEmpty() && !text.equals(oldStrValue)) {
                        try {
                            return RmesNumberFormat.parse(2, text);
                        } catch (ParseException ex) {
                            return null;
                        }
                    }
                default:
                    return null;
            }
        }
    }

    private void initComponents() {
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // The model and columns set here are replaced by TableModel in initValues.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scroll.setViewportView(table);

        add(scroll);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane scroll;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
