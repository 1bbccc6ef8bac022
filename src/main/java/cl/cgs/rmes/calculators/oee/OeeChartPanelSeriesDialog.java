/*
 * Modal dialog for changing how two series of an OeeChartPanel look. A fixed table has one row for
 * the indicators and one for the types and variables, with columns for name, color and label
 * visibility. The table model keeps no state and reads every cell from the chart panel, while a
 * mouse listener on the table writes changes back to the panel and refreshes it. Clicking a color
 * cell opens a color chooser; clicking a label cell flips that row's label visibility.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.exception.RowNotSupportedException;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class OeeChartPanelSeriesDialog extends JDialog {

    /**
     * Owner of the color chooser dialogs.
     */
    private final Window window;
    private final OeeChartPanel chartPanel;
    private OeeChartPanelSeriesDialog.SeriesTableModel tableModel;
    private JTable table;

    public OeeChartPanelSeriesDialog(Window window, OeeChartPanel panel) {
        super(window, "Series", Dialog.ModalityType.APPLICATION_MODAL);
        this.window = window;
        chartPanel = panel;
        this.setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        setLayout(new BorderLayout());
        add(createPanelTable(), BorderLayout.CENTER);
        add(createPanelButtons(), BorderLayout.SOUTH);
    }

    private JPanel createPanelTable() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        tableModel = new SeriesTableModel();
        table = new JTable(tableModel);
        panel.add(new JScrollPane(table));
        // Column 1 reports Color.class, so this renderer draws the color cells.
        table.setDefaultRenderer(Color.class, new OeeColorTableCellRenderer());
        // Widths of the name, color and label columns, in that order.
        TableUtilities.widths(table, new int[]{200, 50, 50});
        table.addMouseListener(new MouseAdapter() {

            @Override public void mouseClicked(MouseEvent e) {
                // The model never allows editing, because AbstractTableModel returns false for
                // isCellEditable, so every change goes through this listener.
                int row = table.rowAtPoint(e.getPoint());
                int col = table.columnAtPoint(e.getPoint());

                if (col == 1) { // color
                    if (row == 0) { // kpi
                        // showDialog returns null on cancel, which leaves the color unchanged;
                        // updateUI makes the panel show the new color.
                        Color color = JColorChooser.showDialog(window, "Color", chartPanel.getKpiColor());
                        if (color != null) {
                            chartPanel.setKpiColor(color);
                            chartPanel.updateUI();
                        }
                    } else { // type y var
                        Color color = JColorChooser.showDialog(window, "Color", chartPanel.getTypeAndVarColor());
                        if (color != null) {
                            chartPanel.setTypeAndVarColor(color);
                            chartPanel.updateUI();
                        }
                    }
                } else if (col == 2) { // label visible
                    // Reads the current flag through the model and stores its inverse, so true
                    // becomes false and hides that row's labels.
                    Boolean visible = (Boolean) table.getValueAt(row, col);
                    visible = !visible;
                    if (row == 0) { // kpi
                        chartPanel.setKpiLabelsVisible(visible);
                    } else { // type y var
                        chartPanel.setTypeAndVarLabelsVisible(visible);
                    }
                    // Makes the table read the cell again so the checkbox shows the new value.
                    tableModel.fireTableCellUpdated(row, col);
                }
            }

        });
        return panel;
    }

    private JPanel createPanelButtons() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonClose = new JButton(Keys.get("Cerrar"));
        buttonClose.addActionListener(new ActionListener() {

            @Override public void actionPerformed(ActionEvent e) {
                dispose();
            }

        });
        panel.add(buttonClose);
        return panel;
    }

    public void showMe() {
        // A small fixed size fits the two rows; the dialog is centered on screen and blocks until
        // it is closed.
        setSize(500, 200);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Has a fixed two rows and three columns; any index outside these throws the matching
     * not-supported exception.
     */
    private class SeriesTableModel extends AbstractTableModel {

        @Override public int getRowCount() {
            return 2;
        }

        @Override public int getColumnCount() {
            return 3;
        }

        @Override public String getColumnName(int col) {
            switch (col) {
                case 0: return Keys.get("Serie");
                case 1: return Keys.get("Color");
                case 2: return Keys.get("Puntos");
                default: throw new ColumnNotSupportedException(col);
            }
        }

        /**
         * Declaring Boolean for column 2 lets JTable draw that column as a checkbox.
         */
        @Override public Class<?> getColumnClass(int col) {
            switch (col) {
                case 0: return String.class;
                case 1: return Color.class;
                case 2: return Boolean.class;
                default: throw new ColumnNotSupportedException(col);
            }
        }

        @Override public Object getValueAt(int rowIndex, int columnIndex) {
            switch (rowIndex) {
                case 0: { // kpi
                    switch (columnIndex) {
                        case 0: return Keys.get("Indicadores");
                        case 1: return chartPanel.getKpiColor();
                        case 2: return chartPanel.isKpiLabelsVisible();
                        default: throw new ColumnNotSupportedException(columnIndex);
                    }
                }
                case 1: { // type y var
                    switch (columnIndex) {
                        case 0: return Keys.get2("Tipos y Variables");
                        case 1: return chartPanel.getTypeAndVarColor();
                        case 2: return chartPanel.isTypeAndVarLabelsVisible();
                        default: throw new ColumnNotSupportedException(columnIndex);
                    }
                }
                default: throw new RowNotSupportedException(rowIndex);
            }
        }
    }
}
