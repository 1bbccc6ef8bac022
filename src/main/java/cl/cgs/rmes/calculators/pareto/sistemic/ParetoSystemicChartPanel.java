/*
 * Swing panel that draws a paginated Pareto chart from ParetoSystemicChartData entries. Stacked
 * bars of per-series values sit on one range axis, and the cumulative-percentage line sits on a
 * second axis. Total annotations appear above each bar. updateChart(list) stores the entries and
 * builds the key-to-category map, then updateChart() computes the page count, resets the spinner
 * and draws page 0. Spinner changes redraw the chosen page through updatePage, which shares
 * dataList, page, ebp and xpointmap with addAnnotationTotal. Export replays every page into a
 * separate chart built the same way.
 */
package cl.cgs.rmes.calculators.pareto.sistemic;

import cl.cgs.rmes.calculators.pareto.ParetoChartUtils;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLineRenderOptionsAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.RendererChangeEvent;
import org.jfree.chart.event.RendererChangeListener;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

public class ParetoSystemicChartPanel extends JPanel{
    /**
     * BARS and ACCUM double as the index of the dataset, renderer and range axis for bars and for
     * the cumulative line, so all three must stay aligned.
     */
    public static final int BARS = 0;
    public static final int ACCUM = 1;
    
    private final String title;
    private final String subtitle;
    private javax.swing.JPanel panelSpinnerArea;
    private javax.swing.JPanel panelChartArea;
    
    private JFreeChart chart; 
    private ChartPanel chartPanel;
    private List<ParetoSystemicChartData> dataList;
    private javax.swing.JSpinner spinnerPages;
    private javax.swing.JLabel labelSpinnerInfo;
    /**
     * Entries shown per page; pages and the slice drawn by updatePage and addAnnotationTotal both
     * derive from it.
     */
    private int ebp = 20;
    private int pages = 0;
    private int page = 0;
    
    private final String axisName; 

    private RmesChartPanelOptionsDialogAction optionsAction;

    /**
     * Key to category object, built in updateChart(list); addAnnotationTotal uses it to place each
     * total on its category.
     */
    private Map<String, ComparableString> xpointmap;
    private boolean showTotal = true;
    
    /**
     * initComponents must run first because initValues adds the spinner to panelSpinnerArea and
     * the chart to panelChartArea.
     */
    public ParetoSystemicChartPanel(String title, String subtitle, String axisName){
        this.title = title;
        this.subtitle = subtitle;
        this.axisName = axisName;
        initComponents();
        initValues();
    }
    
    private void initComponents() {
        setLayout(new BorderLayout());
        
        JPanel panelChartContainer = new JPanel(new BorderLayout());
        panelSpinnerArea = new JPanel(new FlowLayout());
            panelSpinnerArea.setBackground(Color.WHITE);
        panelChartContainer.add(panelSpinnerArea,BorderLayout.NORTH);
        panelChartArea = new JPanel();
            panelChartArea.setLayout(new BoxLayout(panelChartArea,BoxLayout.PAGE_AXIS));
        panelChartContainer.add(panelChartArea,BorderLayout.CENTER);

        add(panelChartContainer,BorderLayout.CENTER);
    }

    
    private void initValues() {
        // spinner area
        spinnerPages = new javax.swing.JSpinner();
        labelSpinnerInfo = new javax.swing.JLabel();
        panelSpinnerArea.add(new javax.swing.JLabel(Keys.get("Pagina")));
        panelSpinnerArea.add(spinnerPages);
        panelSpinnerArea.add(labelSpinnerInfo);
        
        // The spinner is 1-based while page indexes are 0-based, hence page-1; the pages>0 guard
        // keeps the empty 0..0 model from triggering a redraw with no data.
        spinnerPages.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if(pages>0){
                    int page = (int) spinnerPages.getValue();
                    updatePage(chart, page-1);
                }
            }
        });

        // pages is still 0 at construction, so the spinner starts with the empty 0..0 model.
        reloadSpinner();
        
        // chart area
        chart = createParetoChart();
        chartPanel = new ChartPanel( chart );
        panelChartArea.add(chartPanel);
        
        chartPanel.setBackground(Color.white);
        chartPanel.setMaximumDrawWidth(1980);
        chartPanel.setMaximumDrawHeight(1080);
        
        JPopupMenu popupPlot = chartPanel.getPopupMenu();
        
        popupPlot.add(new JSeparator());
        RmesChartPanelLegendMenu legendMenu = new RmesChartPanelLegendMenu(chart);
        popupPlot.add(legendMenu);
        RmesChartPanelSeriesDialogAction seriesAction = new RmesChartPanelSeriesDialogAction(null,chart);
        popupPlot.add(seriesAction);
        RmesChartPanelAxisDialogAction axisAction = new RmesChartPanelAxisDialogAction(null,chart);
        popupPlot.add(axisAction);
        
        popupPlot.add(new JSeparator());
        optionsAction= new RmesChartPanelOptionsDialogAction(null, chart, true, true, true);
        optionsAction.setUpdateLineNumbersValidation(true);
        optionsAction.setLineNumbers(2);
        popupPlot.add(optionsAction);
        
        popupPlot.add(new JSeparator());
        RmesChartPanelLineRenderOptionsAction renderOptionAction = new RmesChartPanelLineRenderOptionsAction(null, chart);
        popupPlot.add(renderOptionAction);
    }
    
    
    /**
     * Builds an empty chart with both datasets, axes and renderers wired; it is called once for
     * the panel and again for each export.
     */
    private JFreeChart createParetoChart() {
        CategoryAxis domainAxis = new CategoryAxis("Subsistemas");
        CategoryPlot plot = new CategoryPlot();

        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
     
        NumberAxis numberAxisBars = new NumberAxis(axisName);
        NumberAxis numberAxisLines = new NumberAxis("%");
        numberAxisLines.setNumberFormatOverride(RmesNumberFormat.getPercentualDecimalFormat(0));

        StackedBarRenderer rendererBar = new StackedBarRenderer();
            rendererBar.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
            rendererBar.setMaximumBarWidth(0.1);
            rendererBar.setShadowVisible(false);
            rendererBar.setAutoPopulateSeriesShape(false);
            rendererBar.setBarPainter(new StandardBarPainter());
            rendererBar.setBaseItemLabelsVisible(Boolean.TRUE);
            
        LineAndShapeRenderer rendererLines = new LineAndShapeRenderer();
            // generateLabel is overridden, so the pattern "{2}" is not what prints; each label is
            // the raw value in the two-decimal percent format, e.g. 0.8 prints as 80.00% if that
            // format behaves like a standard percent format.
            rendererLines.setBaseItemLabelGenerator(new ParetoSystemicChartLineRenderer(
                    "{2}", RmesNumberFormat.getPercentualDecimalFormat(2)));
            rendererLines.setBaseItemLabelsVisible(Boolean.TRUE);
            // Toggling the cumulative line's visibility adds or removes the total annotations
            // along with it.
            rendererLines.addChangeListener(new RendererChangeListener() {
                @Override
                public void rendererChanged(RendererChangeEvent rce) {
                    // 0 is the index for total accumulate series line
                    if(rendererLines.isSeriesVisible(0)){
                        addAnnotationTotal(chart.getCategoryPlot());
                    }else{
                        chart.getCategoryPlot().clearAnnotations();
                    }
                }
            });

        DefaultCategoryDataset datasetBars = new DefaultCategoryDataset();
        DefaultCategoryDataset datasetAccum = new DefaultCategoryDataset();
        
        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(BARS, numberAxisBars);
        plot.setRangeAxis(ACCUM, numberAxisLines);
        plot.setDataset(BARS, datasetBars);
        plot.setDataset(ACCUM, datasetAccum);
        plot.setRenderer(BARS, rendererBar);
        plot.setRenderer(ACCUM, rendererLines);
        plot.mapDatasetToRangeAxis(BARS, BARS);
        plot.mapDatasetToRangeAxis(ACCUM, ACCUM);
        // FORWARD draws dataset 0 (bars) first, so the line and its labels are painted over the
        // bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        
        JFreeChart chartToReturn = new JFreeChart(plot);
        chartToReturn.setBackgroundPaint(Color.white);
        chartToReturn.addSubtitle(new TextTitle(subtitle));
        chartToReturn.setTitle(title);

        return chartToReturn;
    }

    
    private void reloadSpinner(){
        if(pages>0){    
            // Value 1, minimum 1, maximum pages, step 1.
            spinnerPages.setModel(new javax.swing.SpinnerNumberModel(1, 1, pages, 1));
            labelSpinnerInfo.setText(Keys.get("de") + " " + Integer.toString(pages));
        }else{
            spinnerPages.setModel(new javax.swing.SpinnerNumberModel(0, 0, 0, 0));
            labelSpinnerInfo.setText(Keys.get("de") + " " + 0);
        }
    }
    

    /**
     * Entries are drawn in the order given; the panel does not sort, so the list must already be
     * in Pareto order with perAccum computed.
     */
    public void updateChart(List<ParetoSystemicChartData> dataList){
        this.dataList = dataList;
        
        xpointmap = new HashMap<>();
        for(ParetoSystemicChartData pcd : dataList){
            xpointmap.put(pcd.getKey(),new ComparableString(pcd.getKey(),pcd.getName()));
        }
        updateChart();
    }
    
    public void setEbp(int ebp){
        this.ebp = ebp;
    }

    /**
     * An empty or null list leaves the chart as it was and resets the pages to none.
     */
    public void updateChart(){
        // Returns before touching the datasets, so the previously drawn page stays visible while
        // the spinner shows no pages.
        if(dataList == null || dataList.isEmpty()){
            pages = 0;
            reloadSpinner();
            return;
        }
        updatePagination();
        reloadSpinner();
        updatePage(chart, 0);
    }


    private void updatePagination(){
        // For example, 45 entries with ebp 20 give ceil(2.25) = 3 pages holding 20, 20 and 5
        // entries.
        pages = (int) Math.ceil(dataList.size() / (double) ebp);
    }
    

    /**
     * Clears both datasets, refills them with the slice for the given page, re-adds the total
     * annotations and rescales both axes; it also records the page in this.page, which
     * addAnnotationTotal reads.
     */
    private void updatePage(JFreeChart chartToUpdate, int page) {
        this.page = page;
        clear(chartToUpdate);
        CategoryPlot plot = chartToUpdate.getCategoryPlot();
        ValueAxis numberAxisBars = plot.getRangeAxis(BARS);
        ValueAxis numberAxisLines = plot.getRangeAxis(ACCUM);
        DefaultCategoryDataset datasetBars = (DefaultCategoryDataset) plot.getDataset(BARS);
        DefaultCategoryDataset datasetAccum = (DefaultCategoryDataset) plot.getDataset(ACCUM);
        CategoryItemRenderer rendererBar = plot.getRenderer(BARS);
        
        // BARS is 0 here, so this is the first entry's total, applied on every page; it fits the
        // tallest bar only when the list is ordered by descending total.
        double maxBarY = dataList.get(BARS).getTotal();
        
        // xpointmap
        Map<String, ComparableString> xpointmap = new HashMap<>();
        for(ParetoSystemicChartData pcd : dataList){
            xpointmap.put(pcd.getKey(),new ComparableString(pcd.getKey(),pcd.getName(),pcd.getObject()));
        }
        
        for(int vindex = 0; vindex < ebp; vindex++){
            // For page 2, ebp 20 and vindex 5, mindex is 20*2+5 = 45; the loop stops early once
            // mindex passes the end of the list.
            int mindex = this.ebp*this.page+vindex;
            if(mindex>=dataList.size()){
                break;
            }
            
            ParetoSystemicChartData pcd = dataList.get(mindex);
            datasetAccum.addValue(pcd.getPerAccum(), Keys.get("Acumulado"), xpointmap.get(pcd.getKey()));

            Map<String,Double> map = pcd.getMap();
            try {
                if(!map.isEmpty()){
                    for(String subkey:map.keySet()){
                        // Formatting to two places and parsing back rounds the plotted value to
                        // what the label will show, e.g. 3.14159 to 3.14.
                        double value = RmesNumberFormat.parse(2, RmesNumberFormat.format(2, map.get(subkey)));
                        datasetBars.addValue(value, subkey, xpointmap.get(pcd.getKey()));
                    }                   
                }else{
                    double value = RmesNumberFormat.parse(2, RmesNumberFormat.format(2, pcd.getTotal()));
                    datasetBars.addValue(value, Keys.Modo, xpointmap.get(pcd.getKey()));
                }
            } catch (ParseException ex) {
                Logger.getLogger(ParetoSystemicChartPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            rendererBar.setSeriesItemLabelsVisible(vindex, Boolean.TRUE);
        }
        addAnnotationTotal(plot);

        // A non-positive first total falls back to 1 so the range is never empty; otherwise 10%
        // headroom is added, e.g. 50 gives 0 to 55.
        maxBarY =  maxBarY<=0?1:maxBarY;
        numberAxisBars.setRange(0.0, maxBarY*1.1);
        // Cumulative values are fractions, so the line axis runs to 110%.
        numberAxisLines.setRange(0.0, 1.1);
    }
    
    /**
     * Clears all annotations first so repeated calls never stack duplicates; when totals are
     * hidden or no data is set, it leaves the plot with none.
     */
    public void addAnnotationTotal(CategoryPlot plot){
        plot.clearAnnotations();
        if(!showTotal) return;
        if(dataList == null) return;
        
        for(int i=0;i<ebp;i++){
            try{
                // Uses the same slice arithmetic as updatePage, so each annotation lands on a bar
                // drawn for this page.
                int mindex = this.ebp*this.page+i;
                if(mindex>=dataList.size()){
                    break;
                }
                
                ParetoSystemicChartData pcd = dataList.get(mindex);
                String total = RmesNumberFormat.format(2,pcd.getTotal());
                CategoryTextAnnotation annotation = new CategoryTextAnnotation(
                        total, xpointmap.get(pcd.getKey()), RmesNumberFormat.parse(2, total));
                annotation.setCategoryAnchor(CategoryAnchor.MIDDLE);
                annotation.setTextAnchor(TextAnchor.BASELINE_CENTER);
                plot.addAnnotation(annotation);
            } catch (ParseException ex) {
                Logger.getLogger(ParetoSystemicChartPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        this.showTotal = true;
    }
    
    /**
     * Redraws the current page from dataList, e.g. after entries were changed in place without
     * calling updateChart.
     */
    public void updateActualPage(){
        updatePage(chart, page);
    }
    
    public int getPage(){
        return page;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    public DefaultCategoryDataset getDatasetBars(){
        CategoryPlot plot = chart.getCategoryPlot(); 
        return (DefaultCategoryDataset) plot.getDataset(BARS);
    }

    public DefaultCategoryDataset getDatasetAccum(){
        CategoryPlot plot = chart.getCategoryPlot(); 
        return (DefaultCategoryDataset) plot.getDataset(ACCUM);
    }
    
    public void clear(){
        clear(chart);
    }
    
    public void set2Lines(){
        this.optionsAction.setLineNumbers(2);
    }

    /**
     * Applies immediately: false removes the annotations from the displayed chart, true redraws
     * them for the current page.
     */
    public void setTotalVisible(boolean isVisible) {
        this.showTotal = isVisible;
        addAnnotationTotal(chart.getCategoryPlot());
    }
    
    
    /**
     * Empties both datasets but leaves annotations on the plot.
     */
    public void clear( JFreeChart chartToClean){
        CategoryPlot plot = chartToClean.getCategoryPlot();
        DefaultCategoryDataset datasetBars = (DefaultCategoryDataset) plot.getDataset(BARS);
        DefaultCategoryDataset datasetLines = (DefaultCategoryDataset) plot.getDataset(ACCUM);
        datasetBars.clear();
        datasetLines.clear();
    }

    /**
     * Draws each page into a fresh chart so the displayed one is untouched, and returns an empty
     * list when there are no pages. Because updatePage stores each index in this.page, page holds
     * pages-1 once the export finishes.
     */
    public List<IExportableObject> getExportableCharts(){
        Dimension d = ParetoChartUtils.getExportableDimension(this.chartPanel);
        List<IExportableObject> list = new ArrayList<>();
        JFreeChart chartToExport = this.createParetoChart();
        for(int i=0;i<this.pages;i++){
            this.updatePage(chartToExport, i);
            list.add(ExportableImageCreator.create(chartToExport.createBufferedImage(d.width, d.height)));
        }
        return list;
    }
}
