/*
 * Displays a chart that DataGridTuplesGraphCreator builds from the DataGridContext, wrapped in a
 * scrolling ChartPanel, and turns the same chart into an image for report export. The chart is
 * built once in the constructor, so a later change to the context is not shown unless a new panel
 * is created.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class DataGridTuplesPieChartPanel extends JPanel{
    
    private static final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesPieChartPanel.class);
    private JDialog parent;
    private final ChartPanel chartPanel;
    private JPanel panelCenter;
    private JPanel panelChartMain;

    /**
     * initComponents has to run first because the chart's scroll pane is added to panelChartMain,
     * which that method creates.
     */
    public DataGridTuplesPieChartPanel(JDialog parent, DataGridContext context) {
        this.initComponents();
        this.parent = parent;
        
        JFreeChart jfreechart = DataGridTuplesGraphCreator.createFilteredChart(context);
        chartPanel = new ChartPanel(jfreechart);
        JScrollPane scrollPanel = new JScrollPane(chartPanel);
        this.panelChartMain.add(scrollPanel);
        
    }
    
    public ExportableImage getExportableImage() {
        // The image is always rendered at 800 by 600 pixels, whatever the chart's size on screen.
        BufferedImage imgChartPanel = chartPanel.getChart().createBufferedImage(800, 600);
        ExportableImage exportableImgChartPanel = ExportableImageCreator.create(imgChartPanel);
        // The width is set as a percentage, so HTML output scales the fixed-size image to the
        // width of its container.
        exportableImgChartPanel.setWidth("100%");
        exportableImgChartPanel.setAlighnmentHorizontalHtml(IExportableObject.AlignMentHorizontalHTML.CENTER);

        return exportableImgChartPanel;
    }

    /**
     * Returns the chart being displayed, so changes made through it show up in this panel.
     */
    public JFreeChart getChart() {
        return chartPanel.getChart();
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // panelChartMain sits inside panelCenter, which fills the centre of the BorderLayout, and
        // the chart scroll pane is added to panelChartMain later.
        panelCenter = new JPanel();
        panelChartMain = new JPanel();

        setLayout(new BorderLayout());

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        panelChartMain.setLayout(new BoxLayout(panelChartMain, BoxLayout.LINE_AXIS));
        panelCenter.add(panelChartMain);

        add(panelCenter, BorderLayout.CENTER);
    }
}
