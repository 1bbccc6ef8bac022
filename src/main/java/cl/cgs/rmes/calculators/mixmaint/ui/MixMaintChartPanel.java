/*
 * Shows a stacked bar chart of maintenance-mix indicator values per selected subsystem, split into
 * pages of ebp subsystems that are chosen with a spinner. Calling updateChart rebuilds the x
 * points and the sorted subsystem list using the current order and type. It fills the dataset,
 * recomputes the page count and resets the spinner to page 1, and it shows the first page. The
 * spinner listener and getCharts both go through updatePage. updatePage clears a chart's dataset
 * and refills it with one page's slice, reading xpoints and ssInPageList by absolute index, so
 * both must come from the same sort.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.components.jfree.UpdateLineNumbersFunction;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;
import cl.cgs.rmes.utilities.style.ColorsUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Panel que contiene un grafico de barras apiladas del mix de mantenimiento,
 * paginado por subsistemas.
 * 
 */
public class MixMaintChartPanel extends JPanel {

  private MixMaintContext context;

  private MixMaintType type;

  private CategoryPlot plot;

  private NumberAxis numberAxisBars;

  private StackedBarRenderer rendererBar;

  private DefaultCategoryDataset datasetBars;

  private JFreeChart chart;

  private ChartPanel chartPanel;

  private TextTitle subtitle;

  private String title;

  private JPanel panelSpinnerArea;

  private JPanel panelChartArea;

  private JSpinner spinnerPages;

  private JLabel labelSpinnerInfo;

  /**
   * Number of subsystems drawn per page; it drives both the page count and the index range in
   * updatePage.
   */
  private int ebp = 20;

  private int pages = 0;

  private double maxY;

  /**
   * Zero-based index of the page last drawn by updatePage.
   */
  private int page = 0;

  /**
   * Despite its name, updateChart fills it with every subsystem in the current sort order, so
   * updatePage can index it by absolute position across pages.
   */
  private List<Subsystem> ssInPageList;
  private List<Subsystem> ssFullSortedList;

  /**
   * 0 labels the x points with subsystem names; any other value uses nicknames.
   */
  private int elementKey;

  private List<RmesXPoint> xpoints = new ArrayList<>();

  /**
   * Sort mode shared by setPoints and updateChart: 0 keeps selection order, 1 sorts by descending
   * indicator total, 2 sorts by toString.
   */
  private int order = 0;

  /**
   * initComponents must run first, because initChart adds the chart panel into panelChartArea,
   * which initComponents creates.
   */
  public MixMaintChartPanel(MixMaintContext ctx, MixMaintType type, String title) {
    this.type = type;
    this.context = ctx;
    this.title = title;
    initComponents();
    initChart();
  }

  private void initComponents() {
    this.ssInPageList = new ArrayList<>();
    this.setLayout(new BorderLayout());

    JPanel panelChartContainer = new JPanel(new BorderLayout());
    panelSpinnerArea = new JPanel(new FlowLayout( ));
    panelSpinnerArea.setBackground(Color.WHITE);
    panelChartContainer.add(panelSpinnerArea, BorderLayout.NORTH);

    panelChartArea = new JPanel( );
    panelChartArea.setLayout(new BoxLayout(panelChartArea, BoxLayout.PAGE_AXIS));

    panelChartContainer.add(panelChartArea, BorderLayout.CENTER);

    this.add(panelChartContainer, BorderLayout.CENTER);

    spinnerPages = new JSpinner( );
    labelSpinnerInfo = new JLabel( );

    panelSpinnerArea.add(new JLabel(Keys.get("Pagina")));
    panelSpinnerArea.add(spinnerPages);
    panelSpinnerArea.add(labelSpinnerInfo);

    spinnerPages.addChangeListener(new ChangeListener( ) {

      @Override
      public void stateChanged(ChangeEvent e) {
        // Pages are zero while no data is loaded, and the spinner then holds a 0..0 model, so no
        // page is drawn. The spinner is 1-based, so page 3 in the spinner draws index 2.
        if (pages > 0) {
          int page = (Integer)spinnerPages.getValue( );
          updatePage(chart, page - 1);
        }
      }
    });

    // pages is still 0 here, so the spinner starts on the empty 0..0 model.
    reloadSpinner( );
  }

  private void initChart() {

    this.chart = createChart( );

    chartPanel = new ChartPanel(chart);
    // Above 1980x1080 ChartPanel draws at this size and scales the image instead of rendering at
    // full panel size.
    chartPanel.setMaximumDrawWidth(1980);
    chartPanel.setMaximumDrawHeight(1080);
    chartPanel.setBackground(Color.white);

    JPopupMenu popupPlot = chartPanel.getPopupMenu( );
    popupPlot.add(new JSeparator( ));

    popupPlot.add(new RmesChartPanelLegendMenu(this.chart));
    popupPlot.add(new RmesChartPanelSeriesDialogAction(null, this.chart));
    popupPlot.add(new JSeparator( ));

    RmesChartPanelOptionsDialogAction optionsAction = new RmesChartPanelOptionsDialogAction(null, this.chart);

    optionsAction.setUpdateLineNumbersValidation(true);
    // When the options dialog changes the label line count n, the domain axis gets n label lines
    // and every current x point is divided by n.
    optionsAction.setUpdateLineNumbersFunction(new UpdateLineNumbersFunction( ) {

      @Override
      public void updateLineNumbers(JFreeChart chart, int n) {
        CategoryPlot cplot = (CategoryPlot)chart.getPlot( );
        CategoryAxis domainAxis = cplot.getDomainAxis( );
        domainAxis.setMaximumCategoryLabelLines(n);
        for (RmesXPoint point : xpoints) {
          point.divide(n);
        }
      }
    });

    popupPlot.add(optionsAction);

    panelChartArea.add(chartPanel);

  }

  /**
   * Builds a fresh chart, plot, axis, renderer and dataset and rebinds those fields to them;
   * getCharts calls it too and afterwards rebinds the fields to the displayed chart.
   */
  private JFreeChart createChart() {

    // Both PERT types switch the axis and item labels to percentage formats, and the axis title
    // gets a " %" suffix.
    boolean isPert = ((type == MixMaintType.PERT_COUNT) || (type == MixMaintType.PERT_HOURS));

    // Rebuilds xpoints, so a chart made here has x points that match the current order and
    // elementKey.
    setPoints( );
    CategoryAxis domainAxis = new CategoryAxis("");
    this.plot = new CategoryPlot( );
    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

    String pert = isPert ? " %" : "";
    numberAxisBars = new NumberAxis(this.type.getName( ) + pert);

    // The axis ticks use 0 decimals, while the bar labels set below use 2.
    numberAxisBars.setNumberFormatOverride(isPert ? RmesNumberFormat.getPercentualDecimalFormat(0) : RmesNumberFormat
        .getDecimalFormat(0));

    Color darkGrey = ColorsUtil.DARKGREY;

    numberAxisBars.setLabelPaint(darkGrey);
    numberAxisBars.setTickLabelPaint(darkGrey);

    domainAxis.setLabelPaint(darkGrey);
    domainAxis.setTickLabelPaint(darkGrey);

    this.subtitle = new TextTitle("");

    subtitle.setPaint(darkGrey);
    TextTitle titleChart = new TextTitle(this.title);
    titleChart.setPaint(darkGrey);

    this.rendererBar = new StackedBarRenderer( );
    // Series indexes follow the order in which rows are first added to the dataset, so the first
    // three selected indicators in MC, MP, MPO... order get blue, grey and green.
    rendererBar.setSeriesPaint(0, ColorsUtil.BLUEMIXMAINT);
    rendererBar.setSeriesPaint(1, ColorsUtil.GREYMIXMAINT);
    rendererBar.setSeriesPaint(2, ColorsUtil.GREENMIXMAINT);

    rendererBar.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", isPert ? RmesNumberFormat
        .getPercentualDecimalFormat(2) : RmesNumberFormat.getDecimalFormat(2)));

    rendererBar.setShadowVisible(false);
    // Caps each bar at 10% of the axis length, so pages with few subsystems don't draw very wide
    // bars.
    rendererBar.setMaximumBarWidth(0.1);
    rendererBar.setAutoPopulateSeriesShape(false);
    rendererBar.setBarPainter(new StandardBarPainter( ));
    rendererBar.setBaseItemLabelsVisible(Boolean.TRUE);
    // Item labels are painted white so they can be read inside the coloured bars.
    rendererBar.setBaseItemLabelPaint(Color.white);

    this.datasetBars = new DefaultCategoryDataset( );
    plot.setDomainAxis(domainAxis);

    plot.setRangeAxis(0, numberAxisBars);
    plot.setDataset(0, datasetBars);
    plot.setRenderer(0, rendererBar);
    plot.mapDatasetToRangeAxis(0, 0);
    plot.mapDatasetToRangeAxis(1, 1);
    plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
    JFreeChart jchart = new JFreeChart(plot);

    jchart.addSubtitle(this.subtitle);
    jchart.setTitle(titleChart);
    jchart.setBackgroundPaint(Color.white);
    return jchart;
  }

  public TextTitle getSubtitle() {
    return this.subtitle;
  }

  public void setElementKey(int elementKey) {
    this.elementKey = elementKey;
  }

  public void setType(MixMaintType type) {
    this.type = type;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  private void setPoints() {

    List<Subsystem> sortedList = new ArrayList<>( );

    switch (this.order) {
    case 0:
      sortedList = context.getSelectedSubsystems( );
      break;
    case 1:
      sortedList = addByMayorMenor( );
      break;
    case 2:
      sortedList = addByAZ( );
      break;
    }

    this.xpoints.clear( );

    for (int i = 0; i < sortedList.size( ); i++) {
      String ssName = this.elementKey == 0 ? sortedList.get(i).getName( ) : sortedList.get(i).getNickname( );
      this.xpoints.add(new RmesXPoint(i, ssName));
    }

  }

  /**
   * Brings the axis label, tick format and item label format of the current axis and renderer up
   * to date after setType. createChart applies them only when a chart is built.
   */
  private void setpertNumOptions() {
    boolean isPert = ((this.type == MixMaintType.PERT_COUNT) || (this.type == MixMaintType.PERT_HOURS));

    String pert = isPert ? " %" : "";

    this.numberAxisBars.setLabel(this.type.getName( ) + pert);
    this.numberAxisBars.setNumberFormatOverride(isPert ? RmesNumberFormat.getPercentualDecimalFormat(0) : RmesNumberFormat
        .getDecimalFormat(0));

    this.rendererBar.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", isPert ? RmesNumberFormat
        .getPercentualDecimalFormat(2) : RmesNumberFormat.getDecimalFormat(2)));
  }

  /**
   * Only MC, MP and MPO appear in the title, joined with "/". For example, with MC and MPO
   * selected and t "Horas" the result is "Mix MC/MPO Horas". With none of the three selected it is
   * "Mix" followed by two spaces and t.
   */
  public String getCustomTitle(String t) {
    String customTitle = "Mix ";
    int count = 0;
    if (context.getSelectedIndicators( ).isMcSelected( )) {
      customTitle += "MC";
      count++;
    }
    if (context.getSelectedIndicators( ).isMpSelected( )) {
      if (count > 0)
        customTitle += "/MP";
      else
        customTitle += "MP";
      count++;
    }
    if (context.getSelectedIndicators( ).isMpoSelected( )) {
      if (count > 0)
        customTitle += "/MPO";
      else
        customTitle += "MPO";
      count++;
    }
    customTitle += " " + t;
    return customTitle;
  }

  /**
   * setPoints runs first and uses the same order and type as the switch below, so xpoints.get(i)
   * labels the same subsystem as the i-th entry of ssFullSortedList.
   */
  public void updateChart() {
    ssInPageList.clear( );
    setPoints( );
    setpertNumOptions( );

    int i = 0;

    switch (this.order) {
    case 0:
      // Order 0 uses the context's own selection list itself. Any order other than 0–2 leaves
      // ssFullSortedList as it was.
      ssFullSortedList = context.getSelectedSubsystems( );
      break;
    case 1:
      ssFullSortedList = addByMayorMenor( );
      break;
    case 2:
      ssFullSortedList = addByAZ( );
      break;
    }

    // Adds every subsystem to the dataset. updatePage(chart, 0) at the end clears this and keeps
    // only the first page.
    for (Subsystem ss : ssFullSortedList) {
      if (context.getSelectedIndicators( ).isMcSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMcKpi( )), "MC", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMpSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMpKpi( )), "MP", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMpoSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMpoKpi( )), "MPO", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMiSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMiKpi( )), "MI", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMpcSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMpcKpi( )), "MPC", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMoSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMoKpi( )), "MO", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMgpSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMgpKpi( )), "MGP", xpoints.get(i));
      }

      if (context.getSelectedIndicators( ).isMcaSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMcaKpi( )), "MCA", xpoints.get(i));
      }

      ssInPageList.add(ss);
      i++;
    }

    this.chart.setTitle(getCustomTitle(this.type.getName( )));

    // The page count must be computed before reloadSpinner, which sizes the spinner range from it
    // and resets the spinner to page 1.
    updatePagination( );
    reloadSpinner( );

    updatePage(chart, 0);
  }

  private void updatePagination() {
    // For example, 45 subsystems with ebp 20 give ceil(2.25) = 3 pages. An empty selection gives
    // 0.
    pages = (int)Math.ceil((double)context.getSelectedSubsystems( ).size( ) / ebp);
  }

  /**
   * Also points datasetBars at the given chart's dataset 0. While getCharts is exporting, the
   * field therefore refers to the export chart until getCharts restores it.
   */
  private void updatePage(JFreeChart chartToUpdate, int page) {

    this.page = page;
    clear(chartToUpdate);

    CategoryPlot plot = chartToUpdate.getCategoryPlot( );
    datasetBars = (DefaultCategoryDataset)plot.getDataset(0);
    StackedBarRenderer rendererBar = (StackedBarRenderer)plot.getRenderer(0);

    for (int vindex = 0; vindex < ebp; vindex++) {
      // Absolute index of the subsystem. With ebp 20, page 2 covers indexes 40 to 59, and with 45
      // subsystems the loop stops after 44.
      int mindex = ebp * page + vindex;
      if (mindex >= context.getSelectedSubsystems( ).size( ))
        break;
      Subsystem ss = ssInPageList.get(mindex);

      RmesXPoint point = xpoints.get(mindex);
      if (context.getSelectedIndicators( ).isMcSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMcKpi( )), "MC", point);
      }

      if (context.getSelectedIndicators( ).isMpSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMpKpi( )), "MP", point);
      }

      if (context.getSelectedIndicators( ).isMpoSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMpoKpi( )), "MPO", point);
      }

      if (context.getSelectedIndicators( ).isMiSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMiKpi( )), "MI", point);
      }

      if (context.getSelectedIndicators( ).isMpcSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMpcKpi( )), "MPC", point);
      }

      if (context.getSelectedIndicators( ).isMoSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMoKpi( )), "MO", point);
      }

      if (context.getSelectedIndicators( ).isMgpSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMgpKpi( )), "MGP", point);
      }

      if (context.getSelectedIndicators( ).isMcaSelected( )) {
        datasetBars.addValue(context.getPluginData( ).get(ss, type.getMcaKpi( )), "MCA", point);
      }

      rendererBar.setSeriesItemLabelsVisible(vindex, true);
    }

  }

  private void reloadSpinner() {
    if (pages > 0) {
      // The spinner range is 1..pages starting at 1, and the label shows the total, for example
      // "de 3".
      spinnerPages.setModel(new SpinnerNumberModel(1, 1, pages, 1));
      labelSpinnerInfo.setText(Keys.get("de") + " " + Integer.toString(pages));
    } else {
      spinnerPages.setModel(new SpinnerNumberModel(0, 0, 0, 0));
      labelSpinnerInfo.setText(Keys.get("de") + " 0");
    }
  }

  /**
   * Empties dataset 0 of the given chart, which need not be the one datasetBars refers to.
   */
  public void clear(JFreeChart chartToClean) {
    CategoryPlot thePlot = chartToClean.getCategoryPlot( );
    DefaultCategoryDataset dataset = (DefaultCategoryDataset)thePlot.getDataset(0);
    dataset.clear( );
  }

  /**
   * Sorts a copy by String.compareTo on toString. This order is case-sensitive, so upper-case
   * initials come before lower-case ones.
   */
  private List addByAZ() {
    List<Subsystem> sortedList = new ArrayList<>(context.getSelectedSubsystems( ));
    Collections.sort(sortedList, new ComparatorName( ));
    return sortedList;
  }

  /**
   * Each subsystem's key is the sum of its selected indicator values. Because totalValue starts at
   * 0, the plain assignment for MC works the same as +=.
   */
  private List addByMayorMenor() {
    List<Subsystem> sortedList = new ArrayList<>( );
    Map<Subsystem,Double> mapPlugin = new HashMap<>( );
    for (Subsystem ss : context.getSelectedSubsystems( )) {
      double totalValue = 0;
      if (context.getSelectedIndicators( ).isMcSelected( )) {
        totalValue = context.getPluginData( ).get(ss, type.getMcKpi( ));
      }

      if (context.getSelectedIndicators( ).isMpSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMpKpi( ));
      }

      if (context.getSelectedIndicators( ).isMpoSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMpoKpi( ));
      }

      if (context.getSelectedIndicators( ).isMiSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMiKpi( ));
      }

      if (context.getSelectedIndicators( ).isMpcSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMpcKpi( ));
      }

      if (context.getSelectedIndicators( ).isMoSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMoKpi( ));
      }

      if (context.getSelectedIndicators( ).isMgpSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMgpKpi( ));
      }

      if (context.getSelectedIndicators( ).isMcaSelected( )) {
        totalValue += context.getPluginData( ).get(ss, type.getMcaKpi( ));
      }

      mapPlugin.put(ss, totalValue);

    }

    // The keys come from a HashMap, whose iteration order is unspecified. Subsystems with equal
    // totals therefore end in no fixed order, even though Collections.sort is stable.
    sortedList = new ArrayList<>(mapPlugin.keySet( ));
    Collections.sort(sortedList, new Comparator<Subsystem>( ) {

      @Override
      public int compare(Subsystem o1, Subsystem o2) {
        double v1 = mapPlugin.get(o1);
        double v2 = mapPlugin.get(o2);

        // Negating the comparison sorts from largest to smallest. For example, totals A=5, B=12,
        // C=8 give B, C, A.
        return -Double.compare(v1, v2);
      }
    });

    return sortedList;
  }

  /**
   * Renders every page of a freshly built chart at 800x600 and returns one image per page, or an
   * empty list when pages is 0. The displayed chart field is never replaced.
   */
  public List<BufferedImage> getCharts() {
    List<BufferedImage> list = new ArrayList<>( );
    // These are saved before createChart, which overwrites them with the export chart's objects,
    // so the shown chart can be reattached afterwards.
    CategoryPlot shownPlot = this.plot;
    NumberAxis shownAxis = this.numberAxisBars;
    StackedBarRenderer shownRenderer = this.rendererBar;
    DefaultCategoryDataset shownDataset = this.datasetBars;
    TextTitle shownSubtitle = this.subtitle;
    JFreeChart chartToExport = this.createChart( );

    chartToExport.setTitle(getCustomTitle(this.type.getName( )));
    for (int i = 0; i < this.pages; i++) {
      this.updatePage(chartToExport, i);
      list.add(chartToExport.createBufferedImage(800, 600));
    }
    this.plot = shownPlot;
    this.numberAxisBars = shownAxis;
    this.rendererBar = shownRenderer;
    this.datasetBars = shownDataset;
    this.subtitle = shownSubtitle;
    return list;
  }

  public JFreeChart getChart() {
    return this.chart;
  }

  public ChartPanel getChartPanel() {
    return this.chartPanel;
  }

  /**
   * Page count and spinner are recomputed only in updateChart, so call it after changing this.
   */
  public void setEbp(int ebp) {
    this.ebp = ebp;
  }

  public DefaultCategoryDataset getDatasetBars() {
    return this.datasetBars;
  }

  /**
   * Replaces only the field. The next setpertNumOptions call labels and formats this axis, whether
   * or not it is on the plot.
   */
  public void setNumberAxisBars(NumberAxis numberAxisBars) {
    this.numberAxisBars = numberAxisBars;
  }

  /**
   * Clears whichever dataset datasetBars currently refers to.
   */
  public void clear() {
    this.datasetBars.clear( );
  }

  /**
   * Orders subsystems by the natural String order of their toString values.
   */
  public class ComparatorName implements Comparator<Subsystem> {

    @Override
    public int compare(Subsystem o1, Subsystem o2) {
      return o1.toString( ).compareTo(o2.toString( ));
    }

  }

  public class ComparatorValue implements Comparator<Double> {

    @Override
    public int compare(Double o1, Double o2) {
      // Negating Double.compare(o2, o1) gives the sign of Double.compare(o1, o2), so values sort
      // in ascending order.
      return -Double.compare(o2, o1);
    }

  }

}
