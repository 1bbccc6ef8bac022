/*
 * Shows a modal line chart comparing the failure rate over time of each child subsystem of one
 * subsystem, plus a companion dialog for choosing which series are drawn. The constructor builds
 * one series per child through FailureRate, gives each a colour from a seeded random sequence,
 * copies that colour and a visible flag into the series, and only then creates the selection
 * dialog, which reads them. The selection dialog later calls update(), which swaps the plotted
 * dataset for one holding only the visible series.
 */
package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.MesChartTheme;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeriesCollection;

public class FailureRateSummaryDialog extends JDialog {

  private static transient PluginLogger logger = PluginServices
      .getLogger(FailureRateSummaryDialog.class.getName());

  private String x = Utilities.getString("Tiempo");
  private String y = Utilities.getString("Tasa_de_Falla");
  private Subsystem collector;
  private FailureRateSelectDialog configDialog;
  private JFreeChart chartFalla;
  /**
   * Holds every series for the dialog's whole life; update() never removes from it, so hidden
   * series can be shown again.
   */
  private XYSeriesCollection dataset = new XYSeriesCollection();

  public FailureRateSummaryDialog(Window parent, PCalculator pc, Subsystem ss) {
    super(parent, Utilities.getString("Grafico_Comparativo_de_Tasa_de_Falla"),
        Dialog.ModalityType.APPLICATION_MODAL);
    initComponents();
    collector = ss;

    // getDataset fills and returns the dataset field, so the chart starts out plotting that same
    // collection.
    chartFalla = ChartFactory.createXYLineChart("", x, y, getDataset(pc),
        PlotOrientation.VERTICAL, true, true, true);

    StandardXYItemRenderer stdRenderer = new StandardXYItemRenderer();

    // Fixed seed so every series gets the same colour each time
    Random rand = new Random(0);
    for (int i = 0; i < ss.getChilds().size(); i++) {
      // Each child index takes the next three random values as red, green and blue, so with the
      // fixed seed the colour at index i depends only on i.
      stdRenderer.setSeriesPaint(i, new Color(Math.abs(rand.nextInt()) % 255,
          Math.abs(rand.nextInt()) % 255, Math.abs(rand.nextInt()) % 255));
      stdRenderer.setSeriesToolTipGenerator(i, new StandardXYToolTipGenerator());
    }
    XYPlot plot = chartFalla.getXYPlot();
    plot.setRenderer(stdRenderer);

    XYItemRenderer renderer = plot.getRenderer();
    for (int i = 0; i < ss.getChilds().size(); i++) {
    }

    // Store each series' colour so it survives dataset changes in update()
    XYSeriesCollection serieCollection = (XYSeriesCollection) plot.getDataset();
    // The colour is read back from the renderer and kept on the series because renderer paints are
    // keyed by index, and indices shift once update() drops hidden series.
    for (int i = 0; i < plot.getSeriesCount(); i++) {
      FailureXYSerie serie = (FailureXYSerie) serieCollection.getSeries(i);
      Color color = (Color) renderer.getSeriesPaint(i);
      serie.setPaint(new Color(color.getRGB()));
      serie.setVisible(true);
    }

    panelCenter.add(new ChartPanel(chartFalla));
    // Created after the paints and flags are set, since the selection dialog casts each stored
    // paint to Color when it builds its rows.
    configDialog = new FailureRateSelectDialog(this, false, dataset);

    MesChartTheme.applyDefault(chartFalla);
    MesChartTheme.setBackground(this);
  }

  public void showMe() {
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  private XYSeriesCollection getDataset(PCalculator pc) {
    // One series per child, in child order, so series index i matches child i and the colour index
    // set in the constructor.
    for (int i = 0; i < collector.getChilds().size(); i++) {

      dataset.addSeries(FailureRate.getXYSerie(pc, collector.getSubsystem(i)));
    }

    return dataset;
  }

  // GEN-BEGIN:initComponents
  private void initComponents() {
    panelCenter = new javax.swing.JPanel();
    panelSouth = new javax.swing.JPanel();
    buttonSelect = new javax.swing.JButton();
    buttonCerrar = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
    getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

    panelSouth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    buttonSelect.setText(Utilities.getString("Seleccionar"));
    buttonSelect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonSelectActionPerformed(evt);
      }
    });
    panelSouth.add(buttonSelect);

    buttonCerrar.setText(Utilities.getString("Cerrar"));
    buttonCerrar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonCerrarActionPerformed(evt);
      }
    });
    panelSouth.add(buttonCerrar);

    getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

    pack();
  }// GEN-END:initComponents

  private void buttonCerrarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCerrarActionPerformed
    this.dispose();
  }// GEN-LAST:event_buttonCerrarActionPerformed

  private void buttonSelectActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonSelectActionPerformed
    // Shows the same selection dialog instance each time, so its checkbox states carry over
    // between openings.
    configDialog.setVisible(true);
  }// GEN-LAST:event_buttonSelectActionPerformed

  /**
   * Rebuilds the plotted dataset with only the visible series and reapplies
   * their colours.
   */
  public void update() {
    // Series are added in their original order, so a hidden series shifts every later one down an
    // index; for example hiding index 1 of 3 puts the former index 2 at index 1.
    XYSeriesCollection newDatasetFalla = new XYSeriesCollection();
    for (int i = 0; i < dataset.getSeriesCount(); i++) {
      FailureXYSerie serie = (FailureXYSerie) dataset.getSeries(i);
      if (serie.getVisible()) {
        newDatasetFalla.addSeries(dataset.getSeries(i));
      }
    }
    XYPlot plot = chartFalla.getXYPlot();
    plot.setDataset(newDatasetFalla);
    XYItemRenderer renderer = plot.getRenderer();
    XYSeriesCollection collection2 = (XYSeriesCollection) plot.getDataset();
    // Reassigning each stored paint by its new index keeps every series in its own colour after
    // that shift.
    for (int i = 0; i < collection2.getSeriesCount(); i++) {
      FailureXYSerie serie = (FailureXYSerie) collection2.getSeries(i);
      renderer.setSeriesPaint(i, serie.getPaint());
    }

  }

  private JButton buttonCerrar;
  private JButton buttonSelect;
  private JPanel panelCenter;
  private JPanel panelSouth;
}
