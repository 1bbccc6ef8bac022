/*
 * Displays one card of an IUIChartData: its chart on the left of a split pane and its tables
 * stacked vertically in a scroll pane on the right. The constructor builds the empty layout,
 * stores the card index and data source, then initValues fills both sides from the data at that
 * index. An optional UIChartSplitterData supplied by the caller gives the starting divider
 * position and receives later positions through a property-change listener.
 */
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.utilities.chart.ChartMouseAdapter;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.ChartEntity;

public class UISplitPanel extends javax.swing.JPanel {

    private Window parent;
    private IUIChartData pData;
    private int cardIdx;
    private MesChartPanel mesChartPanel;
    private UIChartSplitterData uIChartSplitterData;
    private JPanel panelChart;
    private JPanel panelTables;
    private JScrollPane scrollTables;
    private JSplitPane splitMain;

    /**
     * Passes null splitter data, so the divider starts at 400 and its moves are not recorded.
     */
    public UISplitPanel(JDialog parent, int cardIdx, IUIChartData pData) {
        this(parent, cardIdx, pData, null);
    }

    /**
     * initComponents must run first because initValues adds to panelChart, panelTables and
     * splitMain, and initValues also reads the fields assigned just before it.
     */
    public UISplitPanel(Window parent, int cardIdx, IUIChartData pData, UIChartSplitterData uIChartSplitterData) {
        //<editor-fold defaultstate="collapsed" desc="Initialize variables">
        initComponents();
        this.parent = parent;
        this.pData = pData;
        this.cardIdx = cardIdx;
        this.uIChartSplitterData = uIChartSplitterData;
        initValues();
        //</editor-fold>
    }

    private void initValues() {
        //Set the first component
        MesChart mesChart = pData.getMesChartAt(cardIdx);

        mesChartPanel = new MesChartPanel(parent, mesChart, true, true);
        final ChartPanel chartPanel = mesChartPanel.getChartPanel();
        ChartMouseListener mouseListener = pData.getChartMouseListenerAt(cardIdx);
        // The hand-cursor adapter is added only when the card has its own listener, so charts
        // without click handling keep the default cursor.
        if (mouseListener != null) {
            chartPanel.addChartMouseListener(mouseListener);

            //Change the cursor
            chartPanel.addChartMouseListener(new ChartMouseAdapter() {

                @Override
                public void chartMouseMoved(final ChartMouseEvent cme) {
                    // A non-null entity means the mouse is over a chart item, which gets the hand
                    // cursor.
                    ChartEntity entity = cme.getEntity();
                    if (entity != null) {
                        chartPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    } else {
                        chartPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }
            });
        }
        panelChart.add(mesChartPanel);

        List<JTable> tableList = pData.getTableListAt(cardIdx);
        int tableNumber = 0;
        // A card without tables gives null.
        for (JTable table : tableList != null ? tableList : new java.util.ArrayList<JTable>()) {
            // The first two tables shrink their last column to fit; from the third on, auto-resize
            // is off and setColumnsWidth fixes the widths, so those tables scroll horizontally
            // instead.
            table.setAutoResizeMode(tableNumber < 2 ? JTable.AUTO_RESIZE_LAST_COLUMN : JTable.AUTO_RESIZE_OFF);
            setColumnsWidth(table, tableNumber);
            JScrollPane scroll = new JScrollPane(table);
            // The index is read before the increment, so the name belongs to the same table.
            String tableName = pData.getTableNameAt(cardIdx, tableNumber++);
            scroll.setBorder(new TitledBorder(tableName));
            double width = scroll.getPreferredSize().getWidth();
            // Keeps the scroll pane's natural width but fixes its height at 200 pixels.
            scroll.setPreferredSize(new Dimension((int) width, 200));
            panelTables.add(scroll);
        }

        // Restores the caller's saved divider position, which otherwise stays at 400 from
        // initComponents.
        if (uIChartSplitterData != null) {
            splitMain.setDividerLocation(uIChartSplitterData.getDividerLocation());
        }
    }

    private void setColumnsWidth(JTable table, int tableNumber) {
        // Applies only from the third table on; for example a fourth table with three columns gets
        // widths 200, 120 and 120.
        if (tableNumber >= 2) {
            for (int col = 0; col < table.getColumnModel().getColumnCount(); col++) {
                int width = col == 0 ? 200 : 120;
                table.getColumnModel().getColumn(col).setPreferredWidth(width);
            }
        }
    }

    public MesChartPanel getMesChartPanel() {
        return mesChartPanel;
    }

    /**
     * When splitter data is present, the property listener then stores the new position in it.
     */
    public void updateDividerLocation(int dividerLocation) {
        splitMain.setDividerLocation(dividerLocation);
    }

    public int getDividerLocation() {
        return splitMain.getDividerLocation();
    }

    public JPanel getChartPanel() {
        return panelChart;
    }

    private void initComponents() {
        splitMain = new JSplitPane();
        panelChart = new JPanel();
        scrollTables = new JScrollPane();
        panelTables = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Initial divider position, set before the listener is attached.
        splitMain.setDividerLocation(400);
        splitMain.setMinimumSize(new Dimension(29, 13));
        splitMain.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                splitMainPropertyChange(evt);
            }
        });

        panelChart.setMinimumSize(new Dimension(11, 11));
        panelChart.setPreferredSize(new Dimension(500, 400));
        panelChart.setLayout(new BoxLayout(panelChart, BoxLayout.LINE_AXIS));
        splitMain.setLeftComponent(panelChart);

        panelTables.setLayout(new BoxLayout(panelTables, BoxLayout.Y_AXIS));
        scrollTables.setViewportView(panelTables);

        splitMain.setRightComponent(scrollTables);

        add(splitMain);

    }

    /**
     * Runs on every property change of the split pane, not only divider moves, and copies the
     * current divider position each time.
     */
    private void splitMainPropertyChange(PropertyChangeEvent evt) {
        //Update the divider location
        if (uIChartSplitterData != null) {
            uIChartSplitterData.setDividerLocation(splitMain.getDividerLocation());
        }
    }
}
