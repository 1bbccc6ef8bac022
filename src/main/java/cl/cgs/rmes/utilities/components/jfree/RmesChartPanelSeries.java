/*
 * Lists one row per series of every non-null dataset whose renderer is an AbstractRenderer; each
 * row holds its dataset index, series index, name and renderer. The table model reads the
 * visibility, legend, label and color flags straight from that renderer each time a cell is drawn.
 * It writes check-box edits back to the renderer, so the chart changes as soon as a cell changes.
 * Colors are edited by double-clicking the color cell. updateData rebuilds the rows and updateForm
 * tells the table, so a refresh needs updateData followed by updateForm.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Component;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;

/**
 * Table editor of the chart's series, one row per series of every dataset: dataset number, name,
 * shown in the plot, shown in the legend, item labels shown, and color. Changes apply to the
 * chart's renderers at once; a double click on the color opens a color chooser.
 */
public class RmesChartPanelSeries extends JPanel {

    private final JFreeChart chart;
    private final JTable table = new JTable();
    private final SeriesModel model = new SeriesModel();
    /**
     * updateData replaces this list as a whole; the model and the mouse listener read it.
     */
    private List<RowBean> beans = new ArrayList<RowBean>();

    public RmesChartPanelSeries(JFreeChart chart) {
        this.chart = chart;
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        table.setModel(model);
        // Sorting makes view and model indices differ, hence the conversions in the mouse
        // listener.
        table.setRowSorter(new TableRowSorter<SeriesModel>(model));
        table.setDefaultRenderer(Color.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                // The empty text leaves only the background, which shows the series color, or the
                // table background when the paint is not a plain Color.
                JLabel label = (JLabel) super.getTableCellRendererComponent(t, "", isSelected, hasFocus, row, column);
                label.setBackground(value instanceof Color ? (Color) value : t.getBackground());
                return label;
            }
        });
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                int vrow = table.rowAtPoint(e.getPoint());
                int vcol = table.columnAtPoint(e.getPoint());
                // Column 5 of the model is the color. rowAtPoint and columnAtPoint return -1
                // outside the cells.
                if (e.getClickCount() == 2 && vrow >= 0 && vcol >= 0 && table.convertColumnIndexToModel(vcol) == 5) {
                    RowBean bean = beans.get(table.convertRowIndexToModel(vrow));
                    // Opens on the current color; cancelling returns null and changes nothing.
                    Color color = JColorChooser.showDialog(RmesChartPanelSeries.this, bean.name, bean.getColor());
                    if (color != null) {
                        // Sets a per-series paint on that series' renderer.
                        bean.renderer.setSeriesPaint(bean.series, color);
                        model.fireTableDataChanged();
                    }
                }
            }
        });
        add(new JScrollPane(table));
        updateData();
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Rebuilds the rows from the current datasets of the chart
     */
    public void updateData() {
        // Only replaces the list; the table learns of the new rows once updateForm fires.
        beans = new ArrayList<RowBean>();
        if (chart.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = chart.getCategoryPlot();
            for (int d = 0; d < plot.getDatasetCount(); d++) {
                // Datasets that are null, or that are drawn by a renderer of another type, get no
                // rows.
                if (plot.getDataset(d) != null && plot.getRenderer(d) instanceof AbstractRenderer) {
                    // For a category dataset each row key is a series. For example, dataset 0 with
                    // 2 rows and dataset 1 with 3 give 5 table rows, numbered 0, 0, 1, 1, 1 in the
                    // # column.
                    for (int s = 0; s < plot.getDataset(d).getRowCount(); s++) {
                        beans.add(new RowBean(d, s, String.valueOf(plot.getDataset(d).getRowKey(s)),
                                (AbstractRenderer) plot.getRenderer(d)));
                    }
                }
            }
        } else if (chart.getPlot() instanceof XYPlot) {
            XYPlot plot = chart.getXYPlot();
            for (int d = 0; d < plot.getDatasetCount(); d++) {
                if (plot.getDataset(d) != null && plot.getRenderer(d) instanceof AbstractRenderer) {
                    for (int s = 0; s < plot.getDataset(d).getSeriesCount(); s++) {
                        beans.add(new RowBean(d, s, String.valueOf(plot.getDataset(d).getSeriesKey(s)),
                                (AbstractRenderer) plot.getRenderer(d)));
                    }
                }
            }
        }
    }

    public void updateForm() {
        model.fireTableDataChanged();
    }

    private static class RowBean {
        private final int dataset;
        private final int series;
        private final String name;
        private final AbstractRenderer renderer;

        RowBean(int dataset, int series, String name, AbstractRenderer renderer) {
            this.dataset = dataset;
            this.series = series;
            this.name = name;
            this.renderer = renderer;
        }

        Color getColor() {
            // A gradient or any other non-Color paint yields null, which is shown as a blank cell.
            Paint paint = renderer.lookupSeriesPaint(series);
            return paint instanceof Color ? (Color) paint : null;
        }
    }

    private class SeriesModel extends AbstractTableModel {

        private final String[] names = { "#", Keys.Nombre, Keys.get("Grafico"), Keys.get("Leyenda"),
                Keys.get("Etiquetas"), Keys.get("Color") };
        private final Class<?>[] classes = { Integer.class, String.class, Boolean.class, Boolean.class,
                Boolean.class, Color.class };

        @Override
        public int getRowCount() {
            return beans.size();
        }

        @Override
        public int getColumnCount() {
            return names.length;
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return classes[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the three Boolean columns are edited in place; the color is edited by double
            // click.
            return column >= 2 && column <= 4;
        }

        @Override
        public Object getValueAt(int row, int column) {
            RowBean bean = beans.get(row);
            switch (column) {
            case 0:
                return bean.dataset;
            case 1:
                return bean.name;
            case 2:
                // Values are read from the renderer each time, so flags changed elsewhere show
                // after the next refresh.
                return bean.renderer.isSeriesVisible(bean.series);
            case 3:
                return bean.renderer.isSeriesVisibleInLegend(bean.series);
            case 4:
                return bean.renderer.isSeriesItemLabelsVisible(bean.series);
            default:
                return bean.getColor();
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            RowBean bean = beans.get(row);
            // The table edits only columns 2 to 4, whose class is Boolean, so the value arrives as
            // a Boolean.
            Boolean b = (Boolean) value;
            switch (column) {
            case 2:
                bean.renderer.setSeriesVisible(bean.series, b);
                break;
            case 3:
                bean.renderer.setSeriesVisibleInLegend(bean.series, b);
                break;
            case 4:
                bean.renderer.setSeriesItemLabelsVisible(bean.series, b);
                break;
            default:
                break;
            }
            // Redraws the row so it shows the renderer's new state.
            fireTableRowsUpdated(row, row);
        }
    }
}
