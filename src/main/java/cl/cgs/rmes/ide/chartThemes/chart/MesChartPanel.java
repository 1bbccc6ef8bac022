package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;

/**
 * Este panel contiene un grafico soportado por
 * {@link org.jfree.chart.ChartPanel}, ademas cuenta con botones (checkbox) que
 * llaman a paneles de control.
 * <p>
 * Estos paneles de control o manager son: {@link AxisManagerDialog},
 * {@link SeriesManagerDialog}, {@link LegendManagerPanel} y
 * {@link ChartOptionsDialog}.
 * <p>
 * El panel agrupa un objeto {@link MesChart} asociando sus funciones utiles de
 * grafico a {@link ChartPanel}
 */
public class MesChartPanel extends JPanel {

    private final transient Logger logger = Logger.getLogger(MesChartPanel.class);
    /** Padre de este panel */
    private Window parent;
    /** Objeto superior del grafico, maneja sus componentes */
    private MesChart mesChart;
    /** Objeto ChartPanel del grafico */
    private ChartPanel chartPanel;
    /** Cuadro de dialogo que maneja los ejes */
    private AxisManagerDialog axisManagerDialog;
    /** Cuadro de dialogo que maneja las namedSeries */
    private SeriesManagerDialog seriesManagerDialog;
    /** Panel donde se manejan las leyendas */
    private LegendManagerPanel legendManagerPanel;
    /** Cuadro de dialog de las opciones del grafico */
    private ChartOptionsDialog chartOptionsDialog;
    /** Cuadro de dialog de leyenda opcional */
    private JDialog leyendOptionalDialog;
    /** muestra u oculta el cuadro de dialogo de los ejes */
    private boolean axisManagerVisible;
    /** muestra u oculta el cuadro de dialogo de las namedSeries */
    private boolean seriesManagerVisible;
    /** muestra u oculta el panel de las leyendas */
    private final boolean legendManagerVisible = true;
    /** muestra u oculta el boton de leyenda opcional */
    private boolean showLegendOptionalDialog = false;
    /**
     * Para cargar los labels mantiene la imagen de los label de la series, si
     * hay algo aqui cargado se propaga a las series (ver {@link MesSeriesI}).
     */
    private Map<Integer, List<Boolean>> mapLabelsVisible;
    /**
     * Cantidad de columnas en la leyenda.
     */
    private int cols;

    /**
     * Constructor basico, mismo comportamiento que
     * {@link #MesChartPanel(Window, MesChart, boolean, boolean)} pero con los
     * managers de ejes y series visibles.
     *
     * @param parent
     * @param mesChart
     */
    public MesChartPanel(Window parent, MesChart mesChart) {
        this(parent, mesChart, true, true);
    }

    /**
     * Constructor que ademas de setear los label visibles en el chart, tambien
     * actualiza los MesSeriesI
     *
     * @param parent
     * @param mesChart
     * @param axisManagerVisible
     * @param seriesManagerVisible
     * @param mapLabelChecked
     */
    public MesChartPanel(Window parent, MesChart mesChart, boolean axisManagerVisible, boolean seriesManagerVisible,
            Map<Integer, List<Boolean>> mapLabelChecked) {
        // Order matters here. The delegating constructor builds the chart and the managers first,
        // and only then are the stored label flags applied to the series.
        this(parent, mesChart, axisManagerVisible, seriesManagerVisible);
        this.mapLabelsVisible = mapLabelChecked;
        setLabelVisibleChecks();
    }

    /**
     * Constructor estandar de la clase.
     *
     * @param parent
     * @param mesChart
     * @param axisManagerVisible
     * @param seriesManagerVisible
     */
    public MesChartPanel(Window parent, MesChart mesChart, boolean axisManagerVisible,
            boolean seriesManagerVisible) {
        this.parent = parent;
        this.mesChart = mesChart;
        this.axisManagerVisible = axisManagerVisible;
        this.seriesManagerVisible = seriesManagerVisible;

        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Inicializa los textos desde el archivo de idioma
     *
     */
    private void initI18NResources() {
        checkShowAxis.setText(Keys.get("Axis_Manager"));
        checkShowSeries.setText(Keys.get("Series_Manager"));
        checkLeyend.setText(Keys.get("Legend_Manager"));
        checkShowOptions.setText(Keys.get("Opciones"));
        checkSymbology.setText(Keys.get("Simbologia"));
    }

    /**
     * Inicializa los valores del panel general, el chart principal y sus demas
     * componentes si son visibles, todo de acuerdo a la configuracion desde
     * {@link IChartDrawCriteria}
     */
    private void initValues() {
        // Creando ChartPanel
        JFreeChart chart = mesChart.getChart();
        // The chart's own legend is hidden because the legend is shown by LegendManagerPanel below
        // the chart, in panelLegend.
        chart.getLegend().setVisible(false);
        
        chartPanel = new ChartPanel(chart);
        
        IChartDrawCriteria drawCriteria = mesChart.getDrawCriteria();

        if (drawCriteria != null) {
            int panelWidth = chartPanel.getPreferredSize().width;
            int panelHeight = chartPanel.getPreferredSize().height;

            Integer width = drawCriteria.getWidth();
            if (width != null) {
                panelWidth = width;
            }

            Integer height = drawCriteria.getHeight();
            if (height != null) {
                panelHeight = height;
            }
            // The chart is drawn at no more than 1920x1080. A larger panel scales that drawing up
            // instead of laying the chart out again.
            chartPanel.setMaximumDrawWidth(1920);
            // The minimum draw size equals the configured size, so the chart is drawn at that size
            // rather than scaled down. Any overflow is handled by the scroll pane added below.
            chartPanel.setMinimumDrawWidth(panelWidth);
            chartPanel.setMaximumDrawHeight(1080);
            chartPanel.setMinimumDrawHeight(panelHeight);

            chartPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));

            // The scroll pane is used only when draw criteria exist. Without criteria the chart
            // panel fills panelCenter directly.
            panelCenter.add(new JScrollPane(chartPanel));
        } else {
            chartPanel.setMaximumDrawWidth(1920);
            chartPanel.setMaximumDrawHeight(1080);
            panelCenter.add(chartPanel);
        }

        setPlotManagers(parent);
    }

    /**
     * Instaciamos los paneles que manejan el plot, tanto las series,
     * propiedades de dibujo, labels, etc.
     *
     * @param parentDialog
     */
    public void setPlotManagers(Window parentDialog) {
        // Creando dialogo manejador de axis
        axisManagerDialog = new AxisManagerDialog(parentDialog, mesChart, checkShowSeries);
        checkShowAxis.setVisible(axisManagerVisible);

        // Creando dialogo manejador de namedSeries
        seriesManagerDialog = new SeriesManagerDialog(parentDialog, mesChart, checkShowSeries, this);
        checkShowSeries.setVisible(seriesManagerVisible);

        // Creando panel manejador de leyenda
        legendManagerPanel = new LegendManagerPanel(panelLegend, mesChart);
        panelLegend.add(legendManagerPanel);
        // The legend panel is always added to panelLegend, while its checkbox stays hidden.
        checkLeyend.setVisible(false);
        // Creando dialogo de opciones
        chartOptionsDialog = new ChartOptionsDialog(parentDialog, mesChart);

        //Incializo panel de simbologia opcional
        if(mesChart.isSymbologyMeanTimes()){
            leyendOptionalDialog = new StatisticsSymbolsPanel(parentDialog);
            showLegendOptionalDialog = true;
        } else if(mesChart.isNelsonAalenChart()){
            leyendOptionalDialog = new NelsonAalenCustomLeyend(parentDialog);
            showLegendOptionalDialog = true;
        }
        
        // When neither chart kind applies, leyendOptionalDialog stays null.
        // checkSymbologyActionPerformed checks showLegendOptionalDialog before using it.
        checkSymbology.setVisible(showLegendOptionalDialog);

    }

    /**
     * Si se necesita setear algun label visible de una seria específica, se la
     * maneja desde el {@link MesSeriesI}
     *
     * @see MesSeriesI#setLabelVisible(boolean)
     */
    private void setLabelVisibleChecks() {
        // A null or empty map leaves every series label as the chart built it.
        if (mapLabelsVisible != null && !mapLabelsVisible.isEmpty()) {
            List<MesDatasetI> listDataset = mesChart.getDatasetList();
            int i = 0;
            for (MesDatasetI dataset : listDataset) {
                // The map key is the dataset's position in getDatasetList(), and each list index
                // is the series' position inside that dataset.
                List<Boolean> listChecked = mapLabelsVisible.get(i);
                int j = 0;
                for (MesSeriesI series : dataset.getSeries()) {
                    series.setLabelVisible(listChecked.get(j));
                    j++;
                }
                // The renderer is refreshed once per dataset, after all of its series flags are
                // set.
                mesChart.updateRenderer(dataset);
                i++;
            }
        }
    }

    /**
     * Obtiene un {@link JPanel} el cual representa las leyendas del grafico.
     *
     * @return legendPanel como JPanel
     * @see JPanel
     */
    public JPanel getLegendPanel() {
        return legendManagerPanel.getLegendPanel();
    }

    /**
     * Obtiene el titulo de grafico desde el {@link JFreeChart} creador y
     * guardado en {@link MesChart}
     *
     * @return
     */
    public String getChartTitle() {
        return mesChart.getChart().getTitle().getText();
    }

    /**
     * Obtiene el primer subtitulo desde el {@link JFreeChart} creador y
     * guardado en {@link MesChart}
     *
     * @return
     */
    public String getChartSubtitle() {
        Title subtitle = mesChart.getChart().getSubtitle(0);
        if (subtitle instanceof TextTitle) {
            return ((TextTitle) subtitle).getText();
        }
        return subtitle.toString();
    }

    /**
     * Obtiene el {@link ChartPanel} que es generado al inicializar los
     * valores del panel.
     *
     * @return ChartPanel del grafico
     * @see ChartPanel
     */
    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    public void setMaximumDrawHeight(int height) {
        chartPanel.setMaximumDrawHeight(height);
    }

    public void setChartPanelSize(Dimension d) {
        chartPanel.setSize(d);
    }

    public void setMinimumDrawWidth(int widht) {
        chartPanel.setMinimumDrawWidth(widht);
    }

    public MesChart getMesChart() {
        return mesChart;
    }

    public void hidePanelOptions() {
        panelOptions.setVisible(false);
    }

    public void showPanelOptions() {
        panelOptions.setVisible(true);
    }

    /**
     * Obtiene el panel generado para el panel de opciones, con posibilidad de
     * mostrar o ocultar el panel.
     *
     * @return
     */
    public JPanel getPanelOptions() {
        return panelOptions;
    }

    public void setShowOptionsCheck(boolean show) {
        checkShowOptions.setVisible(show);
    }

    /**
     * Muestra u oculta el check box del administrador de las namedSeries.
     *
     * @param visible boleano para mostrar o ocultar el check de {@link SeriesManagerDialog}
     */
    public void setSeriesManagerCheckSetVisible(boolean visible) {
        checkShowSeries.setVisible(visible);
    }

    /**
     * Obtiene la imagen exportable de este chart panel. Se utiliza el alto y
     * ancho definidos en {@link IChartDrawCriteria}; en su defecto se entrega
     * un exportable con el mismo tamaño que el panel del chart en pantalla
     * (1320x768 si este es cero).
     *
     * @return
     */
    public ExportableImage getExportableImage() {
        Dimension pcs = panelCenter.getSize();
        IChartDrawCriteria dc = mesChart.getDrawCriteria();
        // Configured sizes win over the on-screen size. For example, criteria width 900 with no
        // height on a 700x500 panel gives 900x500.
        int cw = dc != null && dc.getWidth() != null ? dc.getWidth() : pcs.width;
        int ch = dc != null && dc.getHeight() != null ? dc.getHeight() : pcs.height;

        // A zero size means the panel has not been laid out yet. In that case 1320x768 is used, so
        // 0x0 becomes 1320x768.
        cw = cw == 0 ? 1320 : cw;
        ch = ch == 0 ? 768 : ch;

        return getExportableImage(cw, ch);
    }

    /**
     * Obtiene un exportable con medidas expecificadas
     *
     * @param width
     * @param height
     *
     * @return
     *
     * @see ExportableImage
     */
    public ExportableImage getExportableImage(int width, int height) {
        JFreeChart chart = mesChart.getChart();

        BufferedImage imageChart = chart.createBufferedImage(width, height, BufferedImage.TYPE_INT_RGB, new ChartRenderingInfo());
        JPanel legendPanel = legendManagerPanel.getLegendPanel();
        Dimension legendSize = legendPanel.getSize();
        int lw = legendSize.width;
        int lh = legendSize.height;

        // A legend panel with zero width or height has not been laid out, so only the chart image
        // is exported.
        if ((lw > 0) && (lh > 0)) {
            BufferedImage imageLeyend = new BufferedImage(lw, lh, BufferedImage.TYPE_INT_RGB);
            legendPanel.paint(imageLeyend.getGraphics());
            // The chart and legend are stacked vertically. A 800x600 chart with a 900x100 legend
            // gives a 900x700 image, and the white fill covers the area that neither image
            // reaches.
            int w = Math.max(imageChart.getWidth(), imageLeyend.getWidth());
            int h = imageChart.getHeight() + imageLeyend.getHeight();
            BufferedImage combined = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = (Graphics2D) combined.getGraphics();
            g.setPaint(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.drawImage(imageChart, 0, 0, null);
            g.drawImage(imageLeyend, 0, imageChart.getHeight(), null);
            return ExportableImageCreator.create(combined);
        } else {
            return ExportableImageCreator.create(imageChart);
        }
    }

    /**
     * Obtiene una {@link BufferedImage} desde el {@link JFreeChart}
     *
     * @return
     */
    public BufferedImage getChartImage() {
        BufferedImage bi = getChartImage(true);
        // When no image is produced, a blank 1024x768 image is returned instead of null.
        return bi != null ? bi : new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Obtiene una {@link BufferedImage} desde el {@link JFreeChart} conservando
     * el tamaño expecificado desde criterio de dibujo, el cual por defecto, si
     * no se expecifica antes es el mismo del que expone el chart en pantalla.
     *
     * @param addLegend
     *
     * @return
     */
    public BufferedImage getChartImage(boolean addLegend) {
        Dimension pcs = panelCenter.getSize();

        if (mesChart != null) {
            IChartDrawCriteria dc = mesChart.getDrawCriteria();
            // Sizing follows the same rules as getExportableImage(), but without the 1320x768
            // fallback for zero sizes.
            int cw = dc != null && dc.getWidth() != null ? dc.getWidth() : pcs.width;
            int ch = dc != null && dc.getHeight() != null ? dc.getHeight() : pcs.height;

            JFreeChart chart = mesChart.getChart();

            if (addLegend) {
                // A new JFreeChart built from a plot gets a legend by default. This copy therefore
                // shows the legend that the on-screen chart hides, while sharing the same plot,
                // title and subtitle objects.
                JFreeChart clone = new JFreeChart(chart.getPlot());
                clone.setTitle(chart.getTitle());
                List<Title> subtitles = chart.getSubtitles();

                for (Title title : subtitles) {
                    clone.addSubtitle(title);
                }

                // The new chart starts with default settings, so the background is set again to
                // match MesChart.
                clone.setBackgroundPaint(MesChart.BG_COLOR);

                return clone.createBufferedImage(cw, ch);
            } else {
                return chart.createBufferedImage(cw, ch);
            }
        } else {
            // With no chart, this is a snapshot of panelCenter at its current size.
            Image img = panelCenter.createImage(pcs.width, pcs.height);
            BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null),
                    BufferedImage.TYPE_INT_ARGB);

            Graphics2D bGr = bimage.createGraphics();
            bGr.drawImage(img, 0, 0, null);
            bGr.dispose();

            return bimage;
        }
    }

    /**
     * Muestra u oculta el panel manager de las leyendas
     *
     * @param visible
     */
    public void setLegendVisible(boolean visible) {
        legendManagerPanel.setVisible(visible);
    }

    /**
     * Obtiene una {@link BufferedImage} desde el {@link JFreeChart} con el
     * ancho y alto especificados.
     *
     * @param addLegend
     * @param w
     * @param h
     *
     * @return
     */
    public BufferedImage getChartImage(boolean addLegend, int w, int h) {
        Dimension pcs = panelCenter.getSize();
        if (mesChart != null) {
            JFreeChart chart = mesChart.getChart();
            // Same as getChartImage(boolean), but with the caller's width and height instead of
            // the draw criteria.
            if (addLegend) {
                JFreeChart clone = new JFreeChart(chart.getPlot());
                clone.setTitle(chart.getTitle());
                List<Title> subtitles = chart.getSubtitles();
                for (Title title : subtitles) {
                    clone.addSubtitle(title);
                }
                clone.setBackgroundPaint(MesChart.BG_COLOR);

                return clone.createBufferedImage(w, h);
            } else {
                return chart.createBufferedImage(w, h);
            }
        } else {
            Image img = panelCenter.createImage(pcs.width, pcs.height);
            BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null),
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D bGr = bimage.createGraphics();
            bGr.drawImage(img, 0, 0, null);
            bGr.dispose();

            return bimage;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox checkLeyend;
    private JCheckBox checkShowAxis;
    private JCheckBox checkShowOptions;
    private JCheckBox checkShowSeries;
    private JCheckBox checkSymbology;
    private JPanel panelBottom;
    private JPanel panelCenter;
    private JPanel panelFake;
    private JPanel panelLegend;
    private JPanel panelOptions;
    // End of variables declaration//GEN-END:variables

    /**
     * Inicializa todos los componentes del formulario
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new JPanel();
        panelBottom = new JPanel();
        panelLegend = new JPanel();
        panelOptions = new JPanel();
        checkSymbology = new JCheckBox();
        checkLeyend = new JCheckBox();
        checkShowSeries = new JCheckBox();
        checkShowAxis = new JCheckBox();
        checkShowOptions = new JCheckBox();
        panelFake = new JPanel();

        // Any change in the panel's ancestors, such as being reparented or shown or hidden, closes
        // the axis and series dialogs.
        addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent evt) {
                formHierarchyChanged(evt);
            }
        });
        setLayout(new BorderLayout());

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        add(panelCenter, BorderLayout.CENTER);

        panelBottom.setLayout(new BorderLayout());

        // The legend strip is capped at 210 pixels high.
        panelLegend.setMaximumSize(new Dimension(0, 210));
        panelLegend.setLayout(new BoxLayout(panelLegend, BoxLayout.LINE_AXIS));
        panelBottom.add(panelLegend, BorderLayout.SOUTH);

        panelOptions.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkSymbology.setText("<meanTimes_Symbology>");
        checkSymbology.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkSymbologyActionPerformed(evt);
            }
        });

        panelOptions.add(checkSymbology);

        checkLeyend.setText("<Legend_Manager>");
        checkLeyend.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkLeyendActionPerformed(evt);
            }
        });

        panelOptions.add(checkLeyend);

        checkShowSeries.setText("<Series Manager>");
        checkShowSeries.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkShowSeriesActionPerformed(evt);
            }
        });

        panelOptions.add(checkShowSeries);

        checkShowAxis.setText("<Axis Manager>");
        checkShowAxis.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkShowAxisActionPerformed(evt);
            }
        });

        panelOptions.add(checkShowAxis);

        checkShowOptions.setText("<Opciones>");
        checkShowOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkShowOptionsActionPerformed(evt);
            }
        });

        panelOptions.add(checkShowOptions);

        panelBottom.add(panelOptions, BorderLayout.CENTER);

        add(panelBottom, BorderLayout.SOUTH);

        panelFake.setLayout(new BorderLayout());
        add(panelFake, BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    private void checkShowAxisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkShowAxisActionPerformed
        // Abre el cuadro de dialogo de los manejadores de los Axis
        if (axisManagerVisible) {
            // The checkbox acts as a button. It is cleared right away so it never stays checked,
            // and the dialog is shown.
            checkShowAxis.setSelected(false);
            axisManagerDialog.setVisible(true);
        }
    }//GEN-LAST:event_checkShowAxisActionPerformed

    private void formHierarchyChanged(HierarchyEvent evt) {//GEN-FIRST:event_formHierarchyChanged
        // Cierra todos los Managers dialogs
        if (axisManagerVisible && axisManagerDialog != null) {
            axisManagerDialog.setVisible(false);
        }

        if (seriesManagerVisible && seriesManagerDialog != null) {
            seriesManagerDialog.setVisible(false);
        }
    }//GEN-LAST:event_formHierarchyChanged

    private void checkShowSeriesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkShowSeriesActionPerformed
        // Abre el cuadro de dialogo del manejador de namedSeries
        if (seriesManagerVisible) {
            checkShowSeries.setSelected(false);
            seriesManagerDialog.setVisible(true);
        }
    }//GEN-LAST:event_checkShowSeriesActionPerformed

    private void checkLeyendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkLeyendActionPerformed
        // Abre el panel de las Leyendas
        checkLeyend.setSelected(false);
        legendManagerPanel.setVisible(true);
    }//GEN-LAST:event_checkLeyendActionPerformed

    private void checkShowOptionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkShowOptionsActionPerformed
        // Abre el cuadro de dialgo de las opciones y refresca el chartPanel
        checkShowOptions.setSelected(false);
        chartOptionsDialog.setVisible(true);
        // After the options dialog, the chart panel and its containers are refreshed so that the
        // changed options are redrawn.
        chartPanel.updateUI();

        Utilities.updateComponent(chartPanel);
        Utilities.updateComponent(panelCenter);
        Utilities.updateComponent(this);
    }//GEN-LAST:event_checkShowOptionsActionPerformed

    private void checkSymbologyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkSymbologyActionPerformed
        // Abre el cuadro de dialogo de la simbologia opcional
        if (showLegendOptionalDialog) {
            checkSymbology.setSelected(false);
            leyendOptionalDialog.setVisible(true);
        }
    }//GEN-LAST:event_checkSymbologyActionPerformed

    /**
     * This estimates the legend grid from the longest label. Each cell is 17 for the icon, plus 13
     * on each side, plus 8 per character. A 10-character longest label gives 123; on an 800-wide
     * panel that is 6 columns, so 14 items need 3 rows and the height is 3 × 21 = 63.
     */
    public Dimension calcDimension() {
        int iconWidth = 17;
        int gapWitdh = 13;
        int charWidth = 8;
        int iconHeight = 21;
        int acum = 0;
        LegendItemCollection lic;
        int maxWidthLabel = 0;
        lic = mesChart.getChart().getPlot().getLegendItems();

        for (int i = 0; i < lic.getItemCount(); i++) {
            LegendItem item = lic.get(i);
            if (maxWidthLabel < item.getLabel().length()) {
                maxWidthLabel = item.getLabel().length();
                acum += item.getLabel().length();
            }
        }
        int totalLabelSize = iconWidth + gapWitdh + (maxWidthLabel * charWidth) + gapWitdh;
        int colsCalculated = Math.max(1, panelCenter.getSize().width / totalLabelSize);

        // The column count is kept in cols for the GridLayout in getExportableImageV2().
        cols = colsCalculated;

        int rows = lic.getItemCount() / colsCalculated;

        if (lic.getItemCount() % colsCalculated != 0) {
            rows++;
        }

        int ancho = panelCenter.getSize().width;
        int alto = rows * iconHeight;
        //Se acomoda el tamaño de la leyenda.

        return new Dimension(ancho, alto);
    }

    /**
     * Obtiene el exportable tomando en cuenta todo el panel casero que tiene.
     * @return
     */
    public ExportableImage getExportableImageV2() {
        // calcDimension() must run first because it sets cols, which the GridLayout below uses.
        Dimension dim = calcDimension();
        int offset = 10;

        Dimension pcs = panelCenter.getSize();
        IChartDrawCriteria dc = mesChart.getDrawCriteria();
        int cw = dc != null && dc.getWidth() != null ? dc.getWidth() : pcs.width;
        int ch = dc != null && dc.getHeight() != null ? dc.getHeight() : pcs.height;

        JFreeChart chart = mesChart.getChart();
        BufferedImage imageChart = chart.createBufferedImage(cw, ch);

        JPanel legendPanel = legendManagerPanel.getLegendPanel();
        Component[] compos = legendPanel.getComponents();
        // Zero rows lets GridLayout add as many rows as needed for cols columns.
        panelFake.setLayout(new GridLayout(0, cols));
        panelFake.setSize(dim);
        // panelFake is never shown. It exists only to be laid out and painted into the export
        // image.
        panelFake.setVisible(false);
        panelFake.setBackground(Color.white);

        for (Component component : compos) {
            // A Swing component has one parent, so adding each item here removes it from
            // legendPanel.
            panelFake.add(component);
        }

        panelFake.doLayout();
        panelFake.updateUI();
        Dimension legendSize = panelFake.getSize();
        int lw = legendSize.width;
        int lh = legendSize.height;

        if ((lw > 0) && (lh > 0)) {
            BufferedImage imageLeyend = new BufferedImage(lw, lh, BufferedImage.TYPE_INT_RGB);
            panelFake.paint(imageLeyend.getGraphics());
            restoreLegendItems(legendPanel, compos);
            int w = Math.max(imageChart.getWidth(), imageLeyend.getWidth());
            int h = imageChart.getHeight() + imageLeyend.getHeight();
            BufferedImage combined = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = (Graphics2D) combined.getGraphics();
            g.setPaint(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.drawImage(imageChart, 0, 0, null);
            // The legend is drawn 64 pixels from the left edge, directly below the chart.
            g.drawImage(imageLeyend, 64, imageChart.getHeight(), null);
            return ExportableImageCreator.create(combined);
        } else {
            restoreLegendItems(legendPanel, compos);
            return ExportableImageCreator.create(imageChart);
        }
    }

    /**
     * Devuelve los items de leyenda a su panel original.
     */
    private void restoreLegendItems(JPanel legendPanel, Component[] compos) {
        for (Component component : compos) {
            legendPanel.add(component);
        }
        legendPanel.revalidate();
        legendPanel.repaint();
    }

    /**
     * Actualiza los managers de leyenda
     */
    void updateLegendManager() {
        // Forward to legend
        legendManagerPanel.updateLegend();
    }

    public void addSubtitle(String text) {
        mesChart.addSubtitle(text);
    }
}
