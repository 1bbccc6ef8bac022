/*
 * Draws failure modes as a paged pareto chart: bars show each mode's value in hours or counts on
 * the left axis, and a line shows the cumulative share on a percent axis. updateForm filters the
 * input and sorts it into paretos through calculate, which also sets each share and running share.
 * It then sizes pagination and draws the current page with updatePage. The page spinner, the
 * Id/Name combo and the elements-per-page popup all redraw through updatePage on the same chart.
 * Clicking a bar opens a pie dialog for that entry. createBufferedImage renders any page on a
 * separate chart for export.
 */
package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.kpicluster.util.KpiClusterDefaultPoint;
import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.style.ColorsUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

public class KpiClusterLosFmSubSubPlotPanel extends JPanel {

    private final Window window;
    private final KpiClusterLosFmType type;
    private final String title;
    /**
     * Sorted list whose positions are the indices stored in chart points and read back by the
     * click handler.
     */
    private List<KpiClusterSimocaParetoData> paretos;
    /**
     * Equals paretos.size() after a successful update and 0 otherwise; updatePage never reads past
     * it.
     */
    private int elements = 0;
    /**
     * Starts at 5. updateForm recomputes it, and the popup lets the user pick a value from 5 to
     * 20.
     */
    private int elementsByPage = 5;
    /**
     * Stays 0 while there are no elements, matching the 0..0 spinner.
     */
    private int totalPages = 0;
    private JFreeChart chart;
    private ChartPanel chartPanel;

    /**
     * Creates new form KpiClusterLosFmSubSubPlotPanel
     */
    public KpiClusterLosFmSubSubPlotPanel(Window mainDialog, KpiClusterLosFmType type, String title) {
        this.window = mainDialog;
        this.type = type;
        this.title = title;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        
    }

    private void initValues() {
        // Built once and reused; each redraw only clears and refills its two datasets.
        chart = createChart();
        chartPanel = new ChartPanel(chart);
        chartPanel.addChartMouseListener(new ChartMouseListener() {

            @Override
            public void chartMouseClicked(ChartMouseEvent cme) {
                if (cme.getEntity() != null && cme.getEntity() instanceof CategoryItemEntity) {
                    CategoryItemEntity cie = (CategoryItemEntity) cme.getEntity();
                    // The column key is the point updatePage created, and its index is the
                    // position in the whole paretos list, not within the page, so get(index) finds
                    // the clicked entry.
                    KpiClusterDefaultPoint xpoint = (KpiClusterDefaultPoint) cie.getColumnKey();
                    int index = xpoint.getIndex();
                    KpiClusterSimocaParetoData spd = paretos.get(index);
                    KpiClusterLosFmPieDialog dialog = new KpiClusterLosFmPieDialog(KpiClusterLosFmSubSubPlotPanel.this.window, spd);
                    dialog.showMe();
                }
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent cme) {
                if (cme.getEntity() != null && cme.getEntity() instanceof CategoryItemEntity) {
                    KpiClusterLosFmSubSubPlotPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    KpiClusterLosFmSubSubPlotPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });
        add(chartPanel);
        //pagination
        this.spinnerPage.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // The spinner holds a 1-based page number, or 0 when the list is empty.
                int page = (Integer) spinnerPage.getValue();
                updatePage(chart, page);
            }
        });

        JPopupMenu popup = new JPopupMenu();
        popup.add(new SimpleAction(Keys.get2("Elementos por pagina")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                JSpinner spinnerEbp = new JSpinner(new SpinnerNumberModel(elementsByPage, 5, 20, 1));
                int option = JOptionPane.showConfirmDialog(null, spinnerEbp, Keys.get2("Elementos por pagina"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                if (option == JOptionPane.OK_OPTION) {
                    elementsByPage = (Integer) spinnerEbp.getValue();
                    // The new spinner model restarts at page 1, so the page read just below is 1.
                    updateSpinnerModel();
                    if (paretos != null && paretos.size() > 0) {
                        int page = (Integer) spinnerPage.getValue();
                        updatePage(chart, page);
                    }
                }
            }
        });
        spinnerPage.setComponentPopupMenu(popup);

        // Index 0 labels the axis by id and index 1 by name, which is what updatePage tests.
        comboDomainAxis.removeAllItems();
        comboDomainAxis.addItem(Keys.get("Id"));
        comboDomainAxis.addItem(Keys.get("Nombre"));
        comboDomainAxis.setSelectedIndex(0);
        comboDomainAxis.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                Object item = e.getItem();
                if (item != null) {
                    // A combo change sends a DESELECTED and a SELECTED event; only the SELECTED
                    // one redraws, so the page is not drawn twice.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        int page = (Integer) spinnerPage.getValue();
                        updatePage(chart, page);
                    }
                }
            }
        });
        
        // Stays empty until updateSpinnerModel writes the page count.
        labelPages.setText("");

        JPopupMenu popupMenu = chartPanel.getPopupMenu();
        popupMenu.add(new JSeparator());
        popupMenu.add(new RmesChartPanelSeriesDialogAction(window, chart, true, false, true));
        popupMenu.add(new RmesChartPanelAxisDialogAction(window, chart));
        RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(window, chart);
        optAction.setUpdateLineNumbersValidation(true);
        popupMenu.add(optAction);
    }

    /**
     * Builds an empty two-dataset chart on one category axis. Dataset 0 holds the bars, mapped to
     * range axis 0 with the type's format. Dataset 1 holds the line, mapped to range axis 1 with a
     * percent format. Series 0 of each renderer shows item labels, so each dataset must carry
     * exactly one series for the styling to apply.
     */
    private JFreeChart createChart() {
        //Datasets
        DefaultCategoryDataset datasetBars = new DefaultCategoryDataset();
        DefaultCategoryDataset datasetLines = new DefaultCategoryDataset();

        //Formats axis
        DecimalFormat barsDecimalFormat = this.type.getDecimalFormat();
        DecimalFormat linesDecimalFormat = RmesNumberFormat.getPercentualDecimalFormat(2);

        //Axis
        CategoryAxis domainAxis = new CategoryAxis("");
        // Tilts category labels 45 degrees so long ids or names still fit.
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        NumberAxis rangeAxisBars = new NumberAxis(this.title);
        rangeAxisBars.setNumberFormatOverride(barsDecimalFormat);
        NumberAxis rangeAxisLines = new NumberAxis("%");
        rangeAxisLines.setNumberFormatOverride(linesDecimalFormat);

        //Renderers
        String dlfs = "{2}";
        BarRenderer rendererBars = new BarRenderer();
        rendererBars.setShadowVisible(false);
        rendererBars.setMaximumBarWidth(0.15);
        rendererBars.setAutoPopulateSeriesShape(false);
        rendererBars.setBarPainter(new StandardBarPainter());
        rendererBars.setSeriesPaint(0, ColorsUtil.PARETOFMBARYELLOW);
        rendererBars.setSeriesItemLabelsVisible(0, true);
        rendererBars.setSeriesItemLabelGenerator(0, new StandardCategoryItemLabelGenerator(dlfs, barsDecimalFormat));

        LineAndShapeRenderer rendererLines = new LineAndShapeRenderer(true, true);
        rendererLines.setSeriesPaint(0, Color.BLACK);
        rendererLines.setSeriesFillPaint(0, Color.WHITE);
        rendererLines.setSeriesItemLabelsVisible(0, true);
        rendererLines.setSeriesItemLabelGenerator(0, new StandardCategoryItemLabelGenerator(dlfs, linesDecimalFormat));

        //Plot
        CategoryPlot plot = new CategoryPlot();
        plot.setDomainAxis(domainAxis);

        plot.setRangeAxis(0, rangeAxisBars);
        plot.setRangeAxis(1, rangeAxisLines);

        plot.setDataset(0, datasetBars);
        plot.setDataset(1, datasetLines);

        plot.setRenderer(0, rendererBars);
        plot.setRenderer(1, rendererLines);

        plot.mapDatasetToRangeAxis(0, 0);
        plot.mapDatasetToRangeAxis(1, 1);

        // FORWARD draws dataset 0 first, so the cumulative line is painted over the bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

        JFreeChart chart = new JFreeChart(plot);
        chart.removeLegend();

        return chart;
    }

    /**
     * Assumes a chart built by createChart, whose datasets 0 and 1 are DefaultCategoryDataset.
     */
    public void clean(JFreeChart chart) {
        DefaultCategoryDataset datasetBars = (DefaultCategoryDataset) chart.getCategoryPlot().getDataset(0);
        DefaultCategoryDataset datasetLines = (DefaultCategoryDataset) chart.getCategoryPlot().getDataset(1);
        datasetBars.clear();
        datasetLines.clear();
    }

    public ChartPanel getChart() {
        return chartPanel;
    }

    /**
     * Rebuilds paretos and pagination. A null list clears the chart and paretos and empties the
     * spinner.
     */
    void updateForm(List<FmParetoData> fmList) {
        // Clearing first ensures no stale page remains, whichever branch follows.
        clean(chart);
        if (fmList == null) {
            paretos = null;
            this.elements = 0;
            this.updateSpinnerModel();
            return;
        }
        this.calculate(fmList);
        if (paretos != null && paretos.size() > 0) {
            this.elements = paretos.size();
            // Recomputed from the element count by the helper, which overrides any value chosen
            // earlier in the popup.
            this.elementsByPage = KpiClusterUtils.calculateElementsByPages(this.elements, 5);
            this.updateSpinnerModel();
            int page = (Integer) spinnerPage.getValue();
            updatePage(chart, page);
        } else {
            this.elements = 0;
            this.elementsByPage = 5;
            this.updateSpinnerModel();
            clean(chart);
        }
    }

    /**
     * Installing a new model does not notify the spinner's change listeners, so callers redraw the
     * page themselves afterwards.
     */
    public void updateSpinnerModel() {
        this.totalPages = 0;
        if (elements > 0) {
            this.totalPages = KpiClusterUtils.calculateTotalPages(elements, elementsByPage);
            spinnerPage.setModel(new SpinnerNumberModel(1, 1, this.totalPages, 1));
        } else {
            // An empty list gets a fixed 0..0 model, which makes the page number 0.
            spinnerPage.setModel(new SpinnerNumberModel(0, 0, 0, 0));
        }
        this.labelPages.setText(Integer.toString(totalPages));
    }

    /**
     * Skips entries with no failure mode or with code "-1" or "-2", then uses hours for TIME and
     * counts otherwise. After sorting by the entries' own ordering, each share is value/sum and
     * the running share is their cumulative sum. For example, values 6, 3, 1 give shares 0.6, 0.3,
     * 0.1 and running shares 0.6, 0.9, 1.0. If every value is zero, 0.0/0.0 yields NaN shares.
     */
    private void calculate(List<FmParetoData> fmList) {
        double valueSum = 0.0;
        this.paretos = new ArrayList<>();
        for (FmParetoData fm : fmList) {
            if (fm.getFm() != null && !fm.getFm().getCode().equals("-1") && !fm.getFm().getCode().equals("-2")) {
                KpiClusterSimocaParetoData pareto = new KpiClusterSimocaParetoData(fm);
                pareto.setValue(type == KpiClusterLosFmType.TIME ? DurationUtil.getMillsToHours(fm.getTotalDurInMills()) : fm.getTotalCount());
                paretos.add(pareto);
                valueSum += pareto.getValue();
            }
        }
        Collections.sort(this.paretos);
        double perAcum = 0.0;
        for (KpiClusterSimocaParetoData pareto : paretos) {
            double per = pareto.getValue() / valueSum;
            perAcum += per;
            pareto.setPer(per);
            pareto.setPerAcum(perAcum);
        }
    }

    private void updatePage(JFreeChart chart, int page) {
        clean(chart);
        DefaultCategoryDataset datasetBars = (DefaultCategoryDataset) chart.getCategoryPlot().getDataset(0);
        DefaultCategoryDataset datasetLines = (DefaultCategoryDataset) chart.getCategoryPlot().getDataset(1);

        // For page p, indices run from (p-1)*elementsByPage up to, but not including,
        // p*elementsByPage, capped at elements. With 12 elements at 5 per page, page 3 covers
        // indices 10 and 11.
        int begin = (page - 1) * elementsByPage;
        int end = page * elementsByPage;

        for (int index = begin; index < end && index < elements; index++) {
            // Page 0 from the empty spinner gives begin -5 and end 0, so every index is negative
            // and the page stays empty.
            if (index >= 0) {
                KpiClusterSimocaParetoData pareto = paretos.get(index);
                FmParetoData fmParetoData = pareto.getFmParetoData();
                // The label follows the combo's current choice, so switching between id and name
                // takes effect on the next redraw.
                String xTitle = comboDomainAxis.getSelectedIndex() == 0 ? fmParetoData.getId() : fmParetoData.getName();
                KpiClusterDefaultPoint xpoint = new KpiClusterDefaultPoint(index, xTitle);
                // Single series keys "fm" and "acum" keep each dataset at one series, which is the
                // series 0 styled in createChart.
                datasetBars.addValue(pareto.getValue(), "fm", xpoint);
                datasetLines.addValue(pareto.getPerAcum(), "acum", xpoint);
            }
        }
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    /**
     * A fresh chart is built so the on-screen chart and its page stay untouched. It uses the
     * current elementsByPage and the current label choice, but not edits made to the on-screen
     * chart through its popup dialogs.
     */
    public BufferedImage createBufferedImage(int page, int width, int height) {
        JFreeChart chartToExport = createChart();
        updatePage(chartToExport, page);
        return chartToExport.createBufferedImage(width, height);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPagination = new javax.swing.JPanel();
        comboDomainAxis = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        spinnerPage = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        labelPages = new javax.swing.JLabel();
        panelPlot = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        comboDomainAxis.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        panelPagination.add(comboDomainAxis);

        jLabel2.setText("                ");
        panelPagination.add(jLabel2);
        panelPagination.add(spinnerPage);

        jLabel1.setText("/");
        panelPagination.add(jLabel1);

        labelPages.setText("<pages>");
        panelPagination.add(labelPages);

        add(panelPagination, java.awt.BorderLayout.NORTH);

        panelPlot.setLayout(new javax.swing.BoxLayout(panelPlot, javax.swing.BoxLayout.LINE_AXIS));
        add(panelPlot, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox comboDomainAxis;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel labelPages;
    private javax.swing.JPanel panelPagination;
    private javax.swing.JPanel panelPlot;
    private javax.swing.JSpinner spinnerPage;
    // End of variables declaration//GEN-END:variables
}
