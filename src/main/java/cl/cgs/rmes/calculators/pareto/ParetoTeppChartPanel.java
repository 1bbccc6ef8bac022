/*
 * Draws a paginated Pareto chart of TEPP per subsystem: stacked bars of each failure type's
 * positive value, plus a cumulative percentage line on a second axis. updateForm sums each
 * selected subsystem's values from the input, sorts the entries from largest total down, drops
 * zero totals and stores running shares. updateChart then splits the list into pages of ebp
 * entries and loads the first one, and the page spinner loads the others. updatePage refills
 * whichever chart it is given, so exports draw each page on a fresh chart without changing the
 * on-screen one. Clicking a bar opens a failure-mode Pareto for equipment, or a child-subsystem
 * Pareto otherwise.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.color.SuiteColorFactory;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.font.BebasNeue;
import cl.cgs.rmes.utilities.style.ColorsUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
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
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

public class ParetoTeppChartPanel extends JPanel {
	/**
	 * Index of the stacked-bar dataset and renderer in the plot; as dataset 0 it is also the one
	 * setRendererColors reads through getDataset().
	 */
	public static final int BARS = 0;
	/**
	 * Index of the cumulative-percentage dataset and renderer, which is drawn against the percent
	 * axis.
	 */
	public static final int ACCUM = 1;

	private ChartPanel chartPanel;
	private JFreeChart chart;
 	private DefaultCategoryDataset datasetBars;
 	private DefaultCategoryDataset datasetAccum;
 	
	private final String subtitle;
	
 	private ParetoReportPanelInput input;
	/**
	 * Entries from the last updateForm, sorted by total descending with zero totals removed; each
	 * page is a slice of this list.
	 */
	private List<ParetoChartData> pcdList;
	private int elementKey;
	private Map<String, Color> colormap;
 	
	
	/**
	 * Entries per page, 20 until setEbp changes it; pagination assumes a positive value.
	 */
	private int ebp = 20;
	/**
	 * Page count derived from pcdList and ebp; it stays 0 until the first non-empty update, which
	 * keeps the spinner listener idle.
	 */
	private int pages = 0;
	/**
	 * Upper bound of the bar axis, 10% above the largest total; every page keeps it, so bar
	 * heights compare across pages.
	 */
	private double maxY;
	/**
	 * Sum of all entries' totals, used as the denominator of each cumulative share.
	 */
	private double totalSum;
	/**
	 * Zero-based index of the page last loaded.
	 */
	private int page = 0;
	
	private final ComparatorSum comparator;
	
	//UI
	private JPanel panelSpinnerArea;
	private JPanel panelChartArea;
	
	private JSpinner spinnerPages;
	private JLabel labelSpinnerInfo;
	
	public ParetoTeppChartPanel(ParetoReportPanelInput input) {
		this.input = input;
		this.subtitle = input.getSelectedTEPPConfiguration()!= null ? input.getSelectedTEPPConfiguration().getName() : "---";
		this.comparator = new ComparatorSum();
		this.colormap = new HashMap<>();
		initComponents();
		initValues();
	}

	/**
	 * Inicializa los componentes visuales.
	 */
	private void initComponents(){
		this.setLayout(new BorderLayout());
		panelSpinnerArea = new JPanel(new FlowLayout());
		panelSpinnerArea.setBackground(Color.WHITE);
		this.add(this.panelSpinnerArea , BorderLayout.NORTH);
		
		panelChartArea = new JPanel();
		panelChartArea.setLayout(new BoxLayout(panelChartArea, BoxLayout.PAGE_AXIS));
		this.add(panelChartArea, BorderLayout.CENTER);

		spinnerPages = new JSpinner();
		labelSpinnerInfo = new JLabel();
		panelSpinnerArea.add(new JLabel(Keys.get("Pagina")));
		panelSpinnerArea.add(spinnerPages);
		panelSpinnerArea.add(labelSpinnerInfo);
		
		spinnerPages.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
				// The spinner counts from one while pages count from zero; with no pages the 0..0
				// model is ignored.
				if(pages > 0){
					int page = (int) spinnerPages.getValue();
					updatePage(chart, page-1);
				}
            }
        });
		
	}

	/**
	 * Inicializa los valores de los componentes visuales.
	 */
	private void initValues(){
		this.pcdList = new ArrayList<>();
		this.datasetBars = new DefaultCategoryDataset();
		this.datasetAccum = new DefaultCategoryDataset();
		// createParetoChart also replaces both dataset fields with the datasets bound to the new
		// plot.
		chart = createParetoChart(); 
		chartPanel = new ChartPanel(chart);
		
		// Raising the draw limits lets large panels render the chart at full size instead of
		// scaling up a smaller drawing.
		chartPanel.setMaximumDrawWidth(1980);
        chartPanel.setMaximumDrawHeight(1080);
		
		chartPanel.setBackground(java.awt.Color.white);
		chartPanel.addChartMouseListener(new ChartMouseListener() {
            @Override
            public void chartMouseClicked(ChartMouseEvent cme) {
            	ChartEntity en = cme.getEntity();
				// Only bars and line points carry a CategoryItemEntity, and their column key is
				// the ParetoChartData that updatePage used as the category.
				if (en != null && en instanceof CategoryItemEntity) {
					CategoryItemEntity cie = (CategoryItemEntity) en;
					Comparable comparable = cie.getColumnKey();
					if (comparable instanceof ParetoChartData) {
						ParetoChartData pcd = (ParetoChartData) comparable;
						Subsystem ss = pcd.getSubsystem();
						// Equipment drills down to failure modes; any other subsystem opens the
						// same Pareto for its children.
						if(ss.isEquipment()) {
							List<Subsystem> eqList = new ArrayList<>();
							eqList.add(ss);
							IInterval intv = input.getInterval();
							Set<TupleType> tts = 
									ParetoUtils.getSelectedTupleTypes(input.getPftToSelected());
							FailureModesCalculateTask task =
									new FailureModesCalculateTask(
											eqList,
											intv.getFromAsDate(),
											intv.getToAsDate(),
											input.getChain(),
											tts);
							// The failure-mode task runs on the listener's thread, so the dialog
							// appears only after the calculation returns.
							task.run();
							List<FmParetoData> fmParetoDataList = task.getFmParetoDataList();
							ParetoFmChartDialog dialog = new ParetoFmChartDialog(
									null, ss, Keys.Modo_de_Falla, fmParetoDataList);
							dialog.showMe();
						}else {
							ParetoChartDialog dialog = new ParetoChartDialog(null, input, ss.getChilds());
							dialog.showMe();
						}
					} else {
						System.err.println("El elemento no es 'ComparableSubsystem': " + comparable);
					}
				}
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent cme) {
            	ChartEntity en = cme.getEntity();
				// Any entity under the pointer shows the hand cursor, not only clickable bars.
				if (en != null) {
					chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
            }
        });
		
		 // LOGICA PARA OPCIONES DEL MENU DEL GRAFICO
		 JPopupMenu popupPlot = chartPanel.getPopupMenu();
        
		// The extra entries are appended after a separator, below JFreeChart's default popup
		// items.
		popupPlot.add(new JSeparator()); 

        RmesChartPanelLegendMenu rmesLegendMenu = new RmesChartPanelLegendMenu(chart);
        popupPlot.add(rmesLegendMenu);
		
        RmesChartPanelSeriesDialogAction seriesDialog = new RmesChartPanelSeriesDialogAction(null, chart, false, false, true);
        popupPlot.add(seriesDialog);
		
        RmesChartPanelAxisDialogAction axisDialog = new RmesChartPanelAxisDialogAction(null, chart);
        popupPlot.add(axisDialog);
        
        popupPlot.add(new JSeparator());
		
		RmesChartPanelOptionsDialogAction optionsAction = 
		new RmesChartPanelOptionsDialogAction(null, chart, true, false, true);
        popupPlot.add(optionsAction);
        
		
		
		panelChartArea.add(chartPanel);
	}
	
	/**
	 * Crea el gráfico de barras.
	 */
	private JFreeChart createParetoChart() {
		// Builds a new chart with empty datasets on every call, which getCharts and
		// getExportableCharts rely on to render pages off screen. As a side effect the dataset
		// fields now point at this chart's datasets, so later code re-reads them from the plot it
		// works on.
		CategoryPlot plot = new CategoryPlot();
		CategoryAxis domainAxis = new CategoryAxis("Subsistemas");
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		NumberAxis numberAxisBars = new NumberAxis(Keys.get("TEPP"));
		NumberAxis numberAxisLines = new NumberAxis("%");
		// The line axis holds fractions, so 0.6 is shown as 60.00%.
		numberAxisLines.setNumberFormatOverride(new DecimalFormat("#0.00%"));

		Color darkGrey = ColorsUtil.DARKGREY;
		domainAxis.setLabelPaint(darkGrey);
		domainAxis.setTickLabelPaint(darkGrey);

		numberAxisBars.setLabelPaint(darkGrey);
		numberAxisBars.setTickLabelPaint(darkGrey);

		numberAxisLines.setLabelPaint(darkGrey);
		numberAxisLines.setTickLabelPaint(darkGrey);
        
		plot.setDomainAxis(domainAxis);
		plot.setRangeAxis(0, numberAxisBars);
		plot.setRangeAxis(1, numberAxisLines);
		
		datasetBars = new DefaultCategoryDataset();
		datasetAccum = new DefaultCategoryDataset();
		
        plot.setDataset(BARS, datasetBars);
        plot.setDataset(ACCUM, datasetAccum);
        
        // Bars use the TEPP axis and the cumulative line uses the percent axis, so both share one
        // category axis despite their different units.
        plot.mapDatasetToRangeAxis (BARS, 0);
        plot.mapDatasetToRangeAxis (ACCUM, 1);
        
        
		StackedBarRenderer rendererBar = new StackedBarRenderer();
		rendererBar.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		// Bars are capped at 10% of the plot width, so a short last page does not draw very wide
		// bars.
		rendererBar.setMaximumBarWidth(0.1);
		
		rendererBar.setShadowVisible(false);
		rendererBar.setAutoPopulateSeriesShape(false);
        rendererBar.setBarPainter(new StandardBarPainter());
        
        rendererBar.setBaseItemLabelsVisible(true);
        rendererBar.setBaseItemLabelPaint(java.awt.Color.white);
        rendererBar.setBaseItemLabelFont(BebasNeue.getFont(13));        
        // This generator replaces the one set above; labels show the bar value with one decimal,
        // e.g. 12.34 as 12.3.
        rendererBar.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#.0")));
        
		LineAndShapeRenderer rendererLines = new LineAndShapeRenderer();
		rendererLines.setSeriesPaint(0, new Color(80, 80, 80));
        rendererLines.setBaseItemLabelFont(BebasNeue.getFont(13));
        rendererLines.setBaseItemLabelPaint(new Color(80, 80, 80));
        rendererLines.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00%")));
        rendererLines.setBaseItemLabelsVisible(true);
        
		plot.setRenderer(ParetoTeppChartPanel.BARS,   rendererBar);
		plot.setRenderer(ParetoTeppChartPanel.ACCUM, rendererLines);
        
		// FORWARD draws dataset 0 first, so the cumulative line is painted over the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		
		JFreeChart chartToReturn = new JFreeChart(plot);
		chartToReturn.setBackgroundPaint(Color.white);
		
		TextTitle titleChart = new TextTitle(Keys.get("Tiempo_Equivalente_de_Perdida_de_Produccion"));
		titleChart.setPaint(darkGrey);
		
		TextTitle subtitle1 = new TextTitle(subtitle);
		subtitle1.setPaint(darkGrey);
		
		chartToReturn.addSubtitle(subtitle1);
		chartToReturn.setTitle(titleChart);
        return chartToReturn;
	}
	
	/**
	 * Actualiza el spinner en base a las paginas que hay en la lista.
	 */
	private void reloadSpinner(){
		// With no pages the spinner gets a fixed 0..0 model and the label shows a count of zero.
		if(pages > 0){
			spinnerPages.setModel(new SpinnerNumberModel(1, 1, pages, 1));
			labelSpinnerInfo.setText(Keys.get("de") + " " + Integer.toString(pages));
		}else{
			spinnerPages.setModel(new SpinnerNumberModel(0, 0, 0, 0));
			labelSpinnerInfo.setText(Keys.get("de") + " " + 0);
		}
	}

	/*
	 * Carga los datos en el gráfico de 'Pareto-Tepp'
	 */
	public void updateForm() {
		//Calculo de los criterios para la barra 
		pcdList.clear();
		// The list and the grand total are rebuilt from the input on every call.
		totalSum = 0.0;
		// Only selected subsystems that have an entry in the TEPP data take part; the others are
		// skipped silently.
		for(Subsystem ss : input.getSelectedSubsystems()) {
			if(input.getTeppData().containsKey(ss)) {
				ParetoChartData pdata = input.getTeppData().get(ss);
				// The current element key is pushed into each entry before its values are read.
				pdata.setElementKey(elementKey);
				double sum = 0.0;
				Map<String, Double> pftToSelected = pdata.getTypeMap();
				for(String type : pftToSelected.keySet()) {
					double value = pdata.getTypeValue(type);
					// Only positive type values count toward the entry's total and are written
					// back through putTypeValue, e.g. values 4, 0 and -1 give a total of 4.
					if(value > 0.0) {
						sum += value;
						pdata.putTypeValue(type, value);
					}
				}
				pdata.setSumTotal(sum);
				pcdList.add(pdata);
				totalSum += sum;				
			}
		}
		// The chart is cleared before the list is checked, so an empty result leaves an empty
		// chart.
		clear(chart);
		if(!pcdList.isEmpty()) {
			// Entries are sorted first, and those with a total of zero are then dropped.
			Collections.sort(pcdList, comparator);
			Iterator<ParetoChartData> iterator = pcdList.iterator();
			while (iterator.hasNext()) {
			    ParetoChartData next = iterator.next();
			    if(next.getSumTotal() == 0.0) {
			    	iterator.remove();
			    }
			}
			
			if(!pcdList.isEmpty()) {
				double perAccum = 0.0;
				for(ParetoChartData pcd : pcdList) {
					// Running share of the grand total: totals 6, 3 and 1 give 0.6, 0.9 and 1.0.
					// Every surviving entry has a positive total, so totalSum is positive here,
					// but the guard still avoids dividing by zero.
					double perIndividual = totalSum > 0.0 ? pcd.getSumTotal() / totalSum : 0.0;
					perAccum = perAccum + perIndividual;
					pcd.setPerAccum(perAccum);
				}
				// The list is sorted descending, so the first entry is the tallest bar; a total of
				// 6 gives an axis top of 6.6.
				maxY = pcdList.get(0).getSumTotal() * 1.10;
				updateChart();
			}
		}
	}
	
	/**
	 * Establece la cantidad de equipos por página.
	 * @param ebp
	 */
	public void setEbp(int ebp) {
		this.ebp = ebp;
	}
	
	public void updateChart() {
		// Does nothing for an empty list, leaving pages and the spinner as they were.
		if(pcdList != null && !pcdList.isEmpty()) {
			updatePagination();
			reloadSpinner();
			updatePage(chart, 0);
		}
	}
	
	private void updatePagination() {
		// Rounds up so a partial page counts: 45 entries at 20 per page give 3 pages.
		pages = (int) Math.ceil((double)pcdList.size() / ebp);
	}
	
	/**
	 * Actualiza la página del gráfico y los límites de sus ejes.
	 * @param page
	 */
	private void updatePage(JFreeChart chartToUpdate, final int page) {
		// Records the page, rebuilds the colour map from the input and refills the given chart.
		// Its datasets are re-read from its own plot because the fields may belong to another
		// chart.
		this.page = page;
		initColormap();
		clear(chartToUpdate);
		CategoryPlot plot = chartToUpdate.getCategoryPlot();
		ValueAxis numberAxisBars = plot.getRangeAxis(0);
		ValueAxis numberAxisLines = plot.getRangeAxis(1);
		datasetBars = (DefaultCategoryDataset) plot.getDataset(BARS);
		datasetAccum = (DefaultCategoryDataset) plot.getDataset(ACCUM);
		CategoryItemRenderer rendererBar = plot.getRenderer(BARS);
		// The ranges are fixed rather than automatic, so every page uses the same scale; the
		// percent axis tops out at 110% to leave room above the 100% points.
		numberAxisBars.setRange(0.0, maxY);
		numberAxisLines.setRange(0.0, 1.10);
		for (int vindex  = 0; vindex < ebp; vindex++){ 
			// Index into the full list: with ebp 20, page 1 shows entries 20 through 39, and the
			// loop stops early on the last page.
			int mindex = ebp * page + vindex;
			if(mindex >= pcdList.size()){
				break;
			}
			ParetoChartData pcd = pcdList.get(mindex);
			// The categories are the ParetoChartData objects themselves, which the click handler
			// reads back as column keys.
			datasetAccum.addValue(pcd.getPerAccum(), Keys.get("Acumulado"), pcd);
			Map<String, Double> typeMap =  pcd.getTypeMap();
			if(!typeMap.isEmpty()){
				for(Map.Entry<String, Double> e : typeMap.entrySet()){
					// Each failure type becomes a bar series keyed by its name, stacked within the
					// entry's category.
					datasetBars.addValue(e.getValue(), e.getKey(), pcd);
				}
			}
			rendererBar.setSeriesItemLabelsVisible(vindex, true);
		}
		// Colours are applied after loading because the series indexes depend on the rows just
		// added.
		setRendererColors(chartToUpdate);
	}
	
	public void clear() {
		clear(chart);
	}
	
	/**
	 * Clears the datasets bound to the given chart's plot and points the fields at them.
	 */
	private void clear(JFreeChart chartToClean) {
		CategoryPlot plot = chartToClean.getCategoryPlot();
		datasetBars = (DefaultCategoryDataset) plot.getDataset(BARS);
		datasetAccum = (DefaultCategoryDataset) plot.getDataset(ACCUM);
		datasetBars.clear();
		datasetAccum.clear();
	}
	
	private void setRendererColors() {
		setRendererColors(chart);
	}
	
	private void setRendererColors(JFreeChart chartToColor) {
		// Colours the chart whose page is being loaded, on-screen or export.
		CategoryPlot plot = (CategoryPlot) chartToColor.getPlot();
		// Series indexes of the bar dataset follow its row order, so each failure type's row is
		// found by name and painted with its mapped colour; types without a row on this page are
		// skipped.
		for(String keyTipo : colormap.keySet()) {
			for(int i = 0; i < plot.getDataset().getRowCount(); i++) {
				if(plot.getDataset().getRowKey(i).equals(keyTipo)) {
					plot.getRenderer(BARS).setSeriesPaint(i, colormap.get(keyTipo));
				}
			}
		}
	}

	/**
	 * Inicializa los colores de las barras
	 */
	private void initColormap() {
		colormap.clear();
		// Colours are handed out in the order of the selected failure types and wrap around: with
		// 10 colours, the 11th type reuses the first one.
		Color[] colors = SuiteColorFactory.getFullColorList();
		int i = 0;
		for(ParetoFailureType pft : input.getPftToSelected().keySet()) {
			if(i >= colors.length) {
				i -= colors.length;
			}
			colormap.put(pft.name(), colors[i]);
			i++;
		}
	}
	
	public void setElementKey(int elementKey) {
		this.elementKey = elementKey;
		// Only the key reaches the current entries; totals, order and shares stay as the last
		// updateForm computed them.
		for(ParetoChartData pcd : pcdList) {
			pcd.setElementKey(elementKey);
		}
	}
	
	public void updateActualPage() {
		updatePage(chart, page); // Cargamos la pagina actual
	}
	
	public List<BufferedImage> getCharts() {
		List<BufferedImage> list = new ArrayList<>();
		// A separate chart is used so the on-screen chart keeps its contents; each page is loaded
		// into it and rendered at 800x600.
		JFreeChart chartToExport = createParetoChart();
		chartToExport.setTitle(Keys.get("Tiempo_Equivalente_de_Perdida_de_Produccion"));
		for(int i = 0; i < pages; i++) {
			updatePage(chartToExport, i);
			list.add(chartToExport.createBufferedImage(800, 600));
		}
		return list;
	}
	
	public List<IExportableObject> getExportableCharts() {
		// Images take their size from the on-screen chart panel, as ParetoChartUtils reports it.
		Dimension d = ParetoChartUtils.getExportableDimension(chartPanel); 
		List<IExportableObject> list = new ArrayList<>();
		JFreeChart chartToExport = createParetoChart();
		for(int i = 0; i < pages; i++) {
			updatePage(chartToExport, i);
			list.add(ExportableImageCreator.create(chartToExport.createBufferedImage((int)d.getWidth(), (int)d.getHeight())));
		}
		return list;
	}

	public int getPage() {
		return page;
	}
	
	public class ComparatorSum implements Comparator<ParetoChartData> {
		@Override
	    public int compare(ParetoChartData o1, ParetoChartData o2) {
			// Sorts by total descending, with ties broken by toString ascending so that equal
			// totals get a repeatable order; e.g. totals 5 and 8 put the 8 first.
			int diff = Double.compare(o2.getSumTotal(), o1.getSumTotal());
			return diff == 0 ? o1.toString().compareTo(o2.toString()) : diff;  
	    }
	}

	/**
	 * Returns the live list, not a copy; the data table is built on it and getSubsystemAt indexes
	 * it.
	 */
	public List<ParetoChartData> getPcdList() {
		return pcdList;
	}	
	
}
