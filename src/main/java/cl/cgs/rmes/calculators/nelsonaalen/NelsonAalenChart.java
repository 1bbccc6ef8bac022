/*
 * Builds a scatter-style JFreeChart from the tuples of a NelsonAalenModel. Each tuple becomes one
 * marker at its start date, with its 1-based position in the tuple list as the y value, so the
 * points count events in list order. The constructor stores the tuples in static fields and
 * derives hour durations. Only then does it build the chart, because the bubble renderer receives
 * that duration list. Dataset 0 splits the markers into a pair of series per tuple type, chosen by
 * the detention flag; each series is styled by its index with a shape, a type colour and a red or
 * green outline. Dataset 1 overlays bubbles whose z values come from the tuple impacts, and each
 * point gets a red text annotation with its duration and impact. Finally the date axis is padded
 * beyond the data and its auto range is switched off.
 */
package cl.cgs.rmes.calculators.nelsonaalen;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.time.DateRange;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;
import org.jfree.util.ShapeUtilities;

/**
 * Holds the chart and the model it came from. The chart is built once, from the constructor, and
 * getChart hands back that same object afterwards.
 */
public class NelsonAalenChart {
	
	private Window parent;
	private static transient PluginLogger logger = PluginServices.getLogger(NelsonAalenChart.class);
	/**
	 * Tuples read from the model. The field is static, so every instance shares it and the most
	 * recent constructor call replaces it for all of them. Every builder below iterates this list,
	 * and a tuple's position in it becomes its y value.
	 */
	private static List<Tuple> tuplas;
	/**
	 * Start dates of the tuples, sorted by the constructor. Sorting this separate list leaves the
	 * order of tuplas, and so the event numbering, unchanged.
	 */
	private static List<Date> dateList;
	/**
	 * Durations in hours, one per tuple in tuplas order. The bubble renderer receives this list,
	 * so it must be filled before setBubblesFigures runs.
	 */
	private static List<Double> durationList;		
	/**
	 * Both axes are static and are recreated on each chart build, so the most recent build's axes
	 * are the ones held here.
	 */
	private static DateAxis dateAxis;
	private static NumberAxis yAxis;
	/**
	 * Dataset 0 of the plot: the per-type scatter series produced by createDataset.
	 */
	private XYDataset dataset1;
	/**
	 * Padded domain range, set only when there is more than one tuple; with a single tuple it
	 * stays null and the axis keeps its auto range.
	 */
	private DateRange dateRange;
	/**
	 * Event-number range from 0 to the tuple count plus one.
	 */
	private Range yRange;
	
	/**
	 * Outline colour given to every series whose index is one of the INDEX_RED_ constants.
	 */
	private final Color COLOR_STOPS_SYSTEM_TRUE = Color.RED;
	/**
	 * Outline colour for all other series, built from a hexadecimal RGB string parsed in base 16.
	 */
	private final Color COLOR_STOPS_SYSTEM_FALSE = new Color(Integer.parseInt("246622",16));
	
	/**
	 * Renderer series indices for dataset 0, one RED and one GREEN index per tuple type, covering
	 * 0 through 53 with no gaps. Each value must equal the position at which createDataset adds
	 * the matching series: s0 sits at index 0 and s53 at index 53. The renderer styles series
	 * purely by index, so renumbering one of these without reordering the addSeries calls moves a
	 * style onto another series.
	 */
	private final int INDEX_RED_MP = 0;
	private final int INDEX_RED_MCE = 1;
	private final int INDEX_RED_MCI = 2;
	private final int INDEX_RED_MCM = 3;
	private final int INDEX_RED_DO = 4;
	private final int INDEX_RED_DONP = 5;
	private final int INDEX_GREEN_MP = 6;
	private final int INDEX_GREEN_MCE = 7;
	private final int INDEX_GREEN_MCI = 8;
	private final int INDEX_GREEN_MCM = 9;
	private final int INDEX_GREEN_DO = 10;
	private final int INDEX_GREEN_DONP = 11;
	/**
	 * From the D pair onward, some pairs list GREEN before RED. The numeric value decides which
	 * series is styled, not the order in which the names appear.
	 */
	private final int INDEX_GREEN_D = 12;
	private final int INDEX_RED_D = 13;
	private final int INDEX_GREEN_DCE = 14;
	private final int INDEX_RED_DCE = 15;
	private final int INDEX_GREEN_DDL = 16;
	private final int INDEX_RED_DDL = 17;
	private final int INDEX_RED_MCCTRL = 18;
	private final int INDEX_GREEN_MCCTRL = 19;
	private final int INDEX_RED_MCL = 20;
	private final int INDEX_GREEN_MCL = 21;
	private final int INDEX_RED_MCH = 22;
	private final int INDEX_GREEN_MCH = 23;
	private final int INDEX_RED_MCV = 24;
	private final int INDEX_GREEN_MCV = 25;
	private final int INDEX_RED_MCR = 26;
	private final int INDEX_GREEN_MCR = 27;
	private final int INDEX_RED_MCRF = 28;
	private final int INDEX_GREEN_MCRF = 29;
	private final int INDEX_RED_MCG = 30;
	private final int INDEX_GREEN_MCG = 31;
	private final int INDEX_RED_CP = 32;
	private final int INDEX_GREEN_CP = 33;
	private final int INDEX_RED_MPO = 34;
	private final int INDEX_GREEN_MPO = 35;
	private final int INDEX_RED_ODNP = 36;
	private final int INDEX_GREEN_ODNP = 37;
	private final int INDEX_RED_OD = 38;
	private final int INDEX_GREEN_OD = 39;
	private final int INDEX_RED_PPP = 40;
	private final int INDEX_GREEN_PPP = 41;
	private final int INDEX_RED_PPR = 42;
	private final int INDEX_GREEN_PPR = 43;
	private final int INDEX_RED_SBY = 44;
	private final int INDEX_GREEN_SBY = 45;
	private final int INDEX_GREEN_ONP = 46;
	private final int INDEX_RED_ONP = 47;
	private final int INDEX_GREEN_EFF = 48;
	private final int INDEX_RED_EFF = 49;
	private final int INDEX_GREEN_DAAR = 50;
	private final int INDEX_RED_DAAR = 51;
	private final int INDEX_GREEN_DAAB = 52;
	private final int INDEX_RED_DAAB = 53;
	
	/**
	 * One colour per tuple type. Both series of a type's pair get the same colour, so only the
	 * outline tells the two apart.
	 */
	private final Color COLOR_MP = new Color(0, 0, 255);
    private final Color COLOR_MCE = new Color(255, 255, 0);
    private final Color COLOR_MCI = new Color(255, 0, 255);
    private final Color COLOR_MCM = new Color(0, 255, 255);
    private final Color COLOR_DO = new Color(128, 0, 0);
    private final Color COLOR_DONP = new Color(0, 0, 128);
    private final Color COLOR_D = new Color(128, 128, 0);
    private final Color COLOR_DCE = new Color(128, 0, 128);
    private final Color COLOR_DDL = new Color(0, 128, 128);
    private final Color COLOR_MCCTRL = new Color(192, 192, 192);
    private final Color COLOR_MCL = new Color(128, 128, 128);
    private final Color COLOR_MCH = new Color(153, 153, 255);
    private final Color COLOR_MCV = new Color(255, 128, 128);
    private final Color COLOR_MCR = new Color(0, 102, 204);
    private final Color COLOR_MCRF = new Color(204, 204, 255);
    private final Color COLOR_CP = new Color(0, 204, 255);
    private final Color COLOR_MPO = new Color(204, 255, 204);
    private final Color COLOR_ODNP = new Color(255, 153, 204);
    private final Color COLOR_OD = new Color(255, 204, 153);
    private final Color COLOR_PPP = new Color(255, 204, 0);
    private final Color COLOR_PPR = new Color(255, 153, 0);
    private final Color COLOR_SBY = new Color(51, 51, 0);
    private final Color COLOR_MCG = new Color(204, 153, 255);
    private final Color COLOR_ONP = new Color(204, 255, 153);
    private final Color COLOR_EFF = new Color(255, 204, 153);
    private final Color COLOR_DAAR = new Color(153, 255, 204);
    private final Color COLOR_DAAB = new Color(153, 153, 153);	
    
    /**
     * Width of the outline stroke drawn around every marker of dataset 0.
     */
    private final float strokeWidth = 1.5f;
    
	private JFreeChart chart;
	private NelsonAalenModel model;
	
	/**
	 * Does all the work eagerly, so the chart exists as soon as the object does. The order of the
	 * calls below matters because each helper reads static lists filled by an earlier step.
	 */
	public NelsonAalenChart(NelsonAalenModel model,Window parent) {
		this.parent = parent;		
		this.model = model;		
		// Must come first: createDateList, createDurationList and every chart helper iterate
		// tuplas.
		tuplas = model.getData();		
		dateList = createDateList();		
		// Sorts the date copy in ascending order, in place.
		Collections.sort(dateList);
		// Fills durationList before the chart is built, because setBubblesFigures passes that list
		// to the bubble renderer.
		createDurationList();		
		// Uses the plain JFreeChart path; createChart is the MesXYChart variant and is not called
		// here.
		chart = createChartNoMes(); 
	}
	
	/**
	 * Returns the chart built in the constructor. It is not rebuilt, so later changes to the model
	 * do not reach it.
	 */
	public JFreeChart getChart() {
		return chart;
		
	}
		
	/**
	 * Método encargado de crear la Lista de fechas.
	 */
	private List<Date> createDateList() {
		// Collects each tuple's start date in tuplas order. An empty tuple list gives an empty
		// list.
		ArrayList<Date> dates = new ArrayList<Date>();
		for (Tuple tuple : tuplas) {
			dates.add(tuple.getFromAsDate());			
		}		
		return dates;		
	}	
	
	/**
	 * Método encargado de crear la lista de impactos.
	 */
	private static List<Double> createImpactList() {
		// Builds one shifted impact per tuple, in tuplas order. These become the z values of the
		// bubble dataset, aligned by index with the bubble points.
		ArrayList<Double> impacts = new ArrayList<Double>();
		for (Tuple tuple : tuplas) {
			impacts.add(getFixedImpact(tuple.getImpact()));			
		}		
		return impacts;
	}

	/**
	 * Método encargado de rellenar los datos de duración.
	 */
	private void createDurationList() {
		// Assigns a fresh list on every call, so calling it again replaces earlier entries instead
		// of appending to them.
		durationList = new ArrayList<Double>();
		for (Tuple tuple : tuplas) {	
			long duration = tuple.getDuration();
			// The tuple duration is in milliseconds; DurationUtil converts it to hours before it
			// is stored.
			durationList.add(DurationUtil.getMillsToHours(duration));			
		}
	}
	
	/**
	 * Método que desplaza el Impacto en .5
	 */
	private static double getFixedImpact(double imp){
		// Adds 0.5 to the impact. For example, 0.3 becomes 0.8 and 0 becomes 0.5, so even a
		// zero-impact tuple gets a positive z value.
		return 1*(imp)+.5;
	}

	/**
	 * Builds the same plot as createChartNoMes, but on the plot of a MesXYChart. It also sets a
	 * localized title and a model subtitle, adds the outline-colour legend and marks the chart as
	 * a Nelson-Aalen chart. The axis setup, datasets, styling and date padding repeat
	 * createChartNoMes step for step.
	 */
	@Deprecated
	/**
	 * Método encargado de crear y configurar el chart.
	 */	
	private MesChart createChart() {
		yAxis = new NumberAxis(Utilities.getString("Numero_de_Evento"));	
		dateAxis = new DateAxis("Fecha");
		yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());		
		// Same event-number range as in createChartNoMes: 0 up to the tuple count plus one.
		yRange = new Range(0,tuplas.size()+1);	
		yAxis.setRange(yRange);	
		
		dataset1 = createDataset();
		XYLineAndShapeRenderer xyrender = new XYLineAndShapeRenderer();	
		// Unlike createChartNoMes, the plot comes from the MesXYChart, so all styling below lands
		// on that wrapper's plot.
		MesXYChart mesXyChart = new MesXYChart();	
		XYPlot xyplot = mesXyChart.getPlot();
		
		xyplot.setDomainAxis(dateAxis);
		xyplot.setRangeAxis(yAxis);
		xyplot.setDataset(0,dataset1);
		xyplot.setRenderer(0, xyrender);	

		// Must run after setRenderer(0, ...), because setTuplesFigures casts renderer 0 to
		// XYLineAndShapeRenderer.
		setTuplesFigures(xyplot); 
		setBubblesFigures(xyplot);
		
		xyplot.setOrientation(PlotOrientation.VERTICAL);		
		
		List<XYPointerAnnotation> pointerList = createAnnotationList();
		for( XYPointerAnnotation ann : pointerList) {
			xyplot.addAnnotation(ann);
		}			
		
		// Same padding as in createChartNoMes; the worked numbers are given there.
		long actualLowerAxisDate = dateAxis.getMinimumDate().getTime();
		long actualUpperAxisDate = dateAxis.getMaximumDate().getTime();		
		long actualDateRange = actualUpperAxisDate - actualLowerAxisDate;
		long offset = actualDateRange/2;
		
		if (tuplas.size() != 1) {
			long lowerInMillis = actualLowerAxisDate - actualDateRange/(2*(tuplas.size() - 1));
			long upperInMillis = actualUpperAxisDate +offset+ actualDateRange/(2*(tuplas.size() - 1));		
			
			Date lower = new Date(lowerInMillis);
			Date upper = new Date(upperInMillis);
			dateRange = new DateRange(lower, upper);
			dateAxis.setRange(dateRange, true, false);
		}
		
		// The subtitle is the model title, passed as plain text to MesXYChart.
		String subtitle = model.getTitle();
		
		mesXyChart.setTitle(Utilities.getString("Diagrama_Nelson-Aalen"));
		mesXyChart.addSubtitle(subtitle);	
			
		// The outline-colour legend is added only on this MesXYChart path.
		addBorderColorLegend(mesXyChart);
		
		mesXyChart.setIsNelsonAalenChart(true);		
        
		return mesXyChart;		
	}	
	
	/**
	 * Crea y configura el chart como un JFreeChart simple.
	 */
	private JFreeChart createChartNoMes() {
		yAxis = new NumberAxis(Utilities.getString("Numero_de_Evento"));	
		dateAxis = new DateAxis("Fecha");
		yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());		
		// Points sit at y = 1 through y = size, so a range of 0 to size+1 leaves one unit of space
		// below the first point and above the last. With 4 tuples the axis runs from 0 to 5, and
		// integer tick units keep the labels whole.
		yRange = new Range(0,tuplas.size()+1);	
		yAxis.setRange(yRange);	
		
		// One series per tuple type and detention flag, all at fixed indices matching the INDEX_
		// constants.
		dataset1 = createDataset();
		// This renderer draws dataset 0. setTuplesFigures later turns its lines off and gives
		// every series a shape, paints and an outline.
		XYLineAndShapeRenderer xyrender = new XYLineAndShapeRenderer();	
		XYPlot xyplot = new XYPlot();
		
		// Attaching the axes, dataset and renderer lets the plot configure its axes. The date axis
		// is still auto-ranging, and the padding step below reads that range.
		xyplot.setDomainAxis(dateAxis);
		xyplot.setRangeAxis(yAxis);
		xyplot.setDataset(0,dataset1);
		xyplot.setRenderer(0, xyrender);	

		// Must follow setRenderer(0, ...), because setTuplesFigures casts renderer 0.
		setTuplesFigures(xyplot); 
		// Attaches the bubbles as dataset 1 with their own renderer. It relies on durationList,
		// which the constructor filled beforehand.
		setBubblesFigures(xyplot);
		
		xyplot.setOrientation(PlotOrientation.VERTICAL);		
		
		// One red label per tuple, placed at the same coordinates as its marker.
		List<XYPointerAnnotation> pointerList = createAnnotationList();
		for( XYPointerAnnotation ann : pointerList) {
			xyplot.addAnnotation(ann);
		}			
		
		// The axis is still on auto range here, so these bounds are what JFreeChart derived from
		// the datasets attached so far. That is why this step comes after both setDataset calls.
		long actualLowerAxisDate = dateAxis.getMinimumDate().getTime();
		long actualUpperAxisDate = dateAxis.getMaximumDate().getTime();		
		long actualDateRange = actualUpperAxisDate - actualLowerAxisDate;
		// Half of the current span. It is added only to the upper bound, so the padding is
		// lopsided toward later dates.
		long offset = actualDateRange/2;
		
		// Skipped for a single tuple, because size-1 would make the divisor zero; the axis then
		// keeps its auto range. The values are longs, so the divisions drop any fraction of a
		// millisecond.
		if (tuplas.size() != 1) {
			// Example: 5 tuples and an 8-day span give a pad of 8/(2*4) = 1 day. The axis then
			// starts 1 day before the old minimum and ends 4 + 1 = 5 days after the old maximum,
			// which leaves extra room on the right where the annotation text is drawn.
			long lowerInMillis = actualLowerAxisDate - actualDateRange/(2*(tuplas.size() - 1));
			long upperInMillis = actualUpperAxisDate +offset+ actualDateRange/(2*(tuplas.size() - 1));		
			
			Date lower = new Date(lowerInMillis);
			Date upper = new Date(upperInMillis);
			dateRange = new DateRange(lower, upper);
			// Passing true turns auto range off, so later dataset events do not undo the padding;
			// false skips the change notification.
			dateAxis.setRange(dateRange, true, false);
		}
		
				
		// The JFreeChart constructor creates a legend. Its entries come from the fixed list set in
		// setTuplesFigures, not from the series.
		JFreeChart XyChart = new JFreeChart(xyplot);
		// The title text is looked up through Keys, while createChart uses Utilities for the same
		// key.
		XyChart.setTitle(Keys.get("Diagrama_Nelson-Aalen"));
		XyChart.addSubtitle(new TextTitle(model.getTitle())); 
		XyChart.setBackgroundPaint(Color.white);
		
		return XyChart;
	}
	
	/**
	 * Método que agrega los chartLegend al mesXyCharts.
	 * @param mesChart
	 */
	private void addBorderColorLegend(MesXYChart mesChart) {
		// Builds two legend entries that explain the outline colours, one for each outline colour
		// constant, each shown as a 10 by 10 circle, and passes them to the MesXYChart legend.
		List<LegendItem> listItems = new ArrayList<LegendItem>();
		Shape shape = new Ellipse2D.Double(0, 0, 10, 10);
		listItems.add(new LegendItem(Utilities.getString("Contorno_rojo:_detiene_el_nodo"),null,null,null,shape,COLOR_STOPS_SYSTEM_TRUE));
		listItems.add(new LegendItem(Utilities.getString("Contorno_verde:_no_detiene_el_nodo"),null,null,null,shape,COLOR_STOPS_SYSTEM_FALSE));
		
		mesChart.addLegend(listItems);
	}

	/**
	 * Método que contruye el dataset de las burbujas.
	 * @return XYDataSet para las burbujas.
	 */
	private XYDataset createBubblesDataSet(){
		// The bubbles reuse the marker coordinates: x is the start time in milliseconds and y is
		// the position plus one. The z values come from createImpactList, and because both walk
		// tuplas in the same order, z value k belongs to bubble k.
		NelsonAalenXYZBubbleDataset  xyzData = new NelsonAalenXYZBubbleDataset();
		List<Double> impacts = createImpactList();
		XYSeries xys = new XYSeries("Fechas");
		int i = 0;		
		for (Tuple tuple : tuplas) {
			// The third tuple, for example, produces the point (its start millis, 3), matching its
			// marker in dataset 0.
			xys.add(tuple.getFromAsDate().getTime(),i+1);
			i++;
		}
		xyzData.addXYValues(xys);
		xyzData.addZValues(impacts);	
		return xyzData;
	}	
	
	/**
	 * Método que agregar los elementos necesarios para las burbujas en el gráfico.
	 * @param xyplot
	 */
	private void setBubblesFigures(XYPlot xyplot)	{			
		// Dataset and renderer both use index 1, so the bubbles are drawn by their own renderer on
		// the same axes as dataset 0.
		XYDataset xydataset = createBubblesDataSet();
		xyplot.setDataset(1,xydataset);
		// The duration list is passed as it stands, so it must already hold one entry per tuple
		// when this runs.
		NelsonAalenGradientXYBubbleRenderer br = new NelsonAalenGradientXYBubbleRenderer(2,durationList);
		xyplot.setRenderer(1, br);			
	}	
	
	/**
	 * Método que estabelce el estilo del gráfico.
	 * @param xyplot
	 */
	private void setTuplesFigures(XYPlot xyplot) {
		xyplot.setDomainGridlinePaint(Color.GRAY);
		xyplot.setRangeGridlinePaint(Color.GRAY);
		// The cast requires renderer 0 to be an XYLineAndShapeRenderer. Both chart builders
		// install one before calling this method.
		XYLineAndShapeRenderer xyrender = (XYLineAndShapeRenderer)xyplot.getRenderer(0);
		//Shapes de las leyendas
		LegendItemCollection chartLegend = new LegendItemCollection();
		// The shapes are centred on the origin because series shapes are drawn relative to the
		// data point. Several types reuse shape0 through shape12, so a shape alone does not
		// identify a type; together with the colour it does.
		Shape shape0 = new Ellipse2D.Double(-5, -5, 10, 10);
		Shape shape1 = ShapeUtilities.createRegularCross(5f, 1f);
		Shape shape2 = new Rectangle2D.Double(-5, -5, 10, 10);
		Shape shape3 = ShapeUtilities.createDownTriangle(5f);
		Shape shape4 = ShapeUtilities.createDiagonalCross(4f, 1f);
		Shape shape5 = ShapeUtilities.createDiamond(5f);
		Shape shape6 = ShapeUtilities.createUpTriangle(5f);
		// Shapes 7 through 12 are the same up-triangle rotated about its centre by different
		// angles, giving distinct orientations from one base shape.
		Shape shape7 = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5f), 77, 0, 0);
		Shape shape8 = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5f), -77, 0, 0);
		Shape shape9 = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5f), 33.5, 0, 0);
		Shape shape10 = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5f), -33.5, 0, 0);
		Shape shape11 = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5f), 100.5, 0, 0);
		Shape shape12 = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5f), -100.5, 0, 0);
		
		//Mezcla los shapes con las series
		xyrender.setSeriesShape(INDEX_RED_MP,shape0);
		xyrender.setSeriesShape(INDEX_RED_MCE,shape1);
		xyrender.setSeriesShape(INDEX_RED_MCI,shape2);
		xyrender.setSeriesShape(INDEX_RED_MCM,shape3);
		xyrender.setSeriesShape(INDEX_RED_DO,shape4);
		xyrender.setSeriesShape(INDEX_RED_DONP,shape5);
		xyrender.setSeriesShape(INDEX_GREEN_MP,shape0);
		xyrender.setSeriesShape(INDEX_GREEN_MCE,shape1);
		xyrender.setSeriesShape(INDEX_GREEN_MCI,shape2);
		xyrender.setSeriesShape(INDEX_GREEN_MCM,shape3);
		xyrender.setSeriesShape(INDEX_GREEN_DO,shape4);
		xyrender.setSeriesShape(INDEX_GREEN_DONP,shape5);
		xyrender.setSeriesShape(INDEX_GREEN_D,shape6);
		xyrender.setSeriesShape(INDEX_RED_D,shape6);
		xyrender.setSeriesShape(INDEX_GREEN_DCE,shape7);
		xyrender.setSeriesShape(INDEX_RED_DCE,shape7);
		xyrender.setSeriesShape(INDEX_GREEN_DDL,shape8);
		xyrender.setSeriesShape(INDEX_RED_DDL,shape8);
		
		xyrender.setSeriesShape(INDEX_RED_MCR,shape0);
		xyrender.setSeriesShape(INDEX_GREEN_MCR,shape0);
		xyrender.setSeriesShape(INDEX_RED_MCRF,shape1);
		xyrender.setSeriesShape(INDEX_GREEN_MCRF,shape1);
		xyrender.setSeriesShape(INDEX_RED_MCG,shape2);
		xyrender.setSeriesShape(INDEX_GREEN_MCG,shape2);
		xyrender.setSeriesShape(INDEX_RED_CP,shape3);
		xyrender.setSeriesShape(INDEX_GREEN_CP,shape3);
		xyrender.setSeriesShape(INDEX_RED_MPO,shape4);
		xyrender.setSeriesShape(INDEX_GREEN_MPO,shape4);
		xyrender.setSeriesShape(INDEX_RED_ODNP,shape5);
		xyrender.setSeriesShape(INDEX_GREEN_ODNP,shape5);
		xyrender.setSeriesShape(INDEX_RED_OD,shape6);
		xyrender.setSeriesShape(INDEX_GREEN_OD,shape6);
		xyrender.setSeriesShape(INDEX_RED_PPP,shape7);
		xyrender.setSeriesShape(INDEX_GREEN_PPP,shape7);
		xyrender.setSeriesShape(INDEX_RED_PPR,shape8);
		xyrender.setSeriesShape(INDEX_GREEN_PPR,shape8);
		
		xyrender.setSeriesShape(INDEX_RED_MCCTRL,shape9);
		xyrender.setSeriesShape(INDEX_GREEN_MCCTRL,shape9);
		xyrender.setSeriesShape(INDEX_RED_MCL,shape10);
		xyrender.setSeriesShape(INDEX_GREEN_MCL,shape10);
		xyrender.setSeriesShape(INDEX_RED_MCH,shape11);
		xyrender.setSeriesShape(INDEX_GREEN_MCH,shape11);
		xyrender.setSeriesShape(INDEX_RED_MCV,shape12);
		xyrender.setSeriesShape(INDEX_GREEN_MCV,shape12);
		
		xyrender.setSeriesShape(INDEX_RED_SBY,shape0);
		xyrender.setSeriesShape(INDEX_GREEN_SBY,shape0);
		xyrender.setSeriesShape(INDEX_GREEN_ONP,shape0);
		xyrender.setSeriesShape(INDEX_RED_ONP,shape0);
		xyrender.setSeriesShape(INDEX_GREEN_EFF,shape1);
		xyrender.setSeriesShape(INDEX_RED_EFF,shape1);
		xyrender.setSeriesShape(INDEX_GREEN_DAAR,shape2);
		xyrender.setSeriesShape(INDEX_RED_DAAR,shape2);
		xyrender.setSeriesShape(INDEX_GREEN_DAAB,shape3);
		xyrender.setSeriesShape(INDEX_RED_DAAB,shape3);
		
		
		//Propiedades del renderer
		xyrender.setBaseShapesVisible(true);
		xyrender.setBaseLinesVisible(false);
		xyrender.setBaseShapesFilled(true);
		xyrender.setUseOutlinePaint(true);
		
		//Colores de relleno por Serie(relleno)	
		xyrender.setSeriesFillPaint(INDEX_GREEN_MP,COLOR_MP);
		xyrender.setSeriesFillPaint(INDEX_RED_MP,COLOR_MP);	
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCE,COLOR_MCE);
		xyrender.setSeriesFillPaint(INDEX_RED_MCE,COLOR_MCE);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCI,COLOR_MCI);
		xyrender.setSeriesFillPaint(INDEX_RED_MCI,COLOR_MCI);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCM,COLOR_MCM);
		xyrender.setSeriesFillPaint(INDEX_RED_MCM,COLOR_MCM);
		xyrender.setSeriesFillPaint(INDEX_GREEN_DO,COLOR_DO);
		xyrender.setSeriesFillPaint(INDEX_RED_DO,COLOR_DO);
		xyrender.setSeriesFillPaint(INDEX_GREEN_DONP,COLOR_DONP);
		xyrender.setSeriesFillPaint(INDEX_RED_DONP,COLOR_DONP);
		xyrender.setSeriesFillPaint(INDEX_RED_D,COLOR_D);
		xyrender.setSeriesFillPaint(INDEX_GREEN_D,COLOR_D);
		xyrender.setSeriesFillPaint(INDEX_RED_DCE,COLOR_DCE);
		xyrender.setSeriesFillPaint(INDEX_GREEN_DCE,COLOR_DCE);
		xyrender.setSeriesFillPaint(INDEX_RED_DDL,COLOR_DDL);
		xyrender.setSeriesFillPaint(INDEX_GREEN_DDL,COLOR_DDL);		
	
		xyrender.setSeriesFillPaint(INDEX_RED_MCCTRL,COLOR_MCCTRL);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCCTRL,COLOR_MCCTRL);
		xyrender.setSeriesFillPaint(INDEX_RED_MCL,COLOR_MCL);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCL,COLOR_MCL);
		xyrender.setSeriesFillPaint(INDEX_RED_MCH,COLOR_MCH);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCH,COLOR_MCH);
		xyrender.setSeriesFillPaint(INDEX_RED_MCV,COLOR_MCV);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCV,COLOR_MCV);
		xyrender.setSeriesFillPaint(INDEX_RED_MCR,COLOR_MCR);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCR,COLOR_MCR);
		xyrender.setSeriesFillPaint(INDEX_RED_MCRF,COLOR_MCRF);		
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCRF,COLOR_MCRF);
		xyrender.setSeriesFillPaint(INDEX_RED_MCG,COLOR_MCG);
		xyrender.setSeriesFillPaint(INDEX_GREEN_MCG,COLOR_MCG);
		xyrender.setSeriesFillPaint(INDEX_RED_CP,COLOR_CP);				
		xyrender.setSeriesFillPaint(INDEX_GREEN_CP,COLOR_CP);		
		xyrender.setSeriesFillPaint(INDEX_RED_MPO,COLOR_MPO);				
		xyrender.setSeriesFillPaint(INDEX_GREEN_MPO,COLOR_MPO);				
		xyrender.setSeriesFillPaint(INDEX_RED_ODNP,COLOR_ODNP);
		xyrender.setSeriesFillPaint(INDEX_GREEN_ODNP,COLOR_ODNP);				
		xyrender.setSeriesFillPaint(INDEX_RED_OD,COLOR_OD);
		xyrender.setSeriesFillPaint(INDEX_GREEN_OD,COLOR_OD);				
		xyrender.setSeriesFillPaint(INDEX_RED_PPP,COLOR_PPP);
		xyrender.setSeriesFillPaint(INDEX_GREEN_PPP,COLOR_PPP);				
		xyrender.setSeriesFillPaint(INDEX_RED_PPR,COLOR_PPR);
		xyrender.setSeriesFillPaint(INDEX_GREEN_PPR,COLOR_PPR);				
		xyrender.setSeriesFillPaint(INDEX_RED_SBY,COLOR_SBY);
		xyrender.setSeriesFillPaint(INDEX_GREEN_SBY,COLOR_SBY);			
		
		
		//Colores de la Serie(punto)
		xyrender.setSeriesPaint(INDEX_GREEN_MP,COLOR_MP);
		xyrender.setSeriesPaint(INDEX_RED_MP,COLOR_MP);	
		xyrender.setSeriesPaint(INDEX_GREEN_MCE,COLOR_MCE);
		xyrender.setSeriesPaint(INDEX_RED_MCE,COLOR_MCE);
		xyrender.setSeriesPaint(INDEX_GREEN_MCI,COLOR_MCI);
		xyrender.setSeriesPaint(INDEX_RED_MCI,COLOR_MCI);
		xyrender.setSeriesPaint(INDEX_GREEN_MCM,COLOR_MCM);
		xyrender.setSeriesPaint(INDEX_RED_MCM,COLOR_MCM);
		xyrender.setSeriesPaint(INDEX_GREEN_DO,COLOR_DO);
		xyrender.setSeriesPaint(INDEX_RED_DO,COLOR_DO);
		xyrender.setSeriesPaint(INDEX_GREEN_DONP,COLOR_DONP);
		xyrender.setSeriesPaint(INDEX_RED_DONP,COLOR_DONP);
		xyrender.setSeriesPaint(INDEX_RED_D,COLOR_D);
		xyrender.setSeriesPaint(INDEX_GREEN_D,COLOR_D);
		xyrender.setSeriesPaint(INDEX_RED_DCE,COLOR_DCE);
		xyrender.setSeriesPaint(INDEX_GREEN_DCE,COLOR_DCE);
		xyrender.setSeriesPaint(INDEX_RED_DDL,COLOR_DDL);
		xyrender.setSeriesPaint(INDEX_GREEN_DDL,COLOR_DDL);		
	
		xyrender.setSeriesPaint(INDEX_RED_MCCTRL,COLOR_MCCTRL);
		xyrender.setSeriesPaint(INDEX_GREEN_MCCTRL,COLOR_MCCTRL);
		xyrender.setSeriesPaint(INDEX_RED_MCL,COLOR_MCL);
		xyrender.setSeriesPaint(INDEX_GREEN_MCL,COLOR_MCL);
		xyrender.setSeriesPaint(INDEX_RED_MCH,COLOR_MCH);
		xyrender.setSeriesPaint(INDEX_GREEN_MCH,COLOR_MCH);
		xyrender.setSeriesPaint(INDEX_RED_MCV,COLOR_MCV);
		xyrender.setSeriesPaint(INDEX_GREEN_MCV,COLOR_MCV);
		xyrender.setSeriesPaint(INDEX_RED_MCR,COLOR_MCR);
		xyrender.setSeriesPaint(INDEX_GREEN_MCR,COLOR_MCR);
		xyrender.setSeriesPaint(INDEX_RED_MCRF,COLOR_MCRF);		
		xyrender.setSeriesPaint(INDEX_GREEN_MCRF,COLOR_MCRF);
		xyrender.setSeriesPaint(INDEX_RED_MCG,COLOR_MCG);
		xyrender.setSeriesPaint(INDEX_GREEN_MCG,COLOR_MCG);
		xyrender.setSeriesPaint(INDEX_RED_CP,COLOR_CP);				
		xyrender.setSeriesPaint(INDEX_GREEN_CP,COLOR_CP);		
		xyrender.setSeriesPaint(INDEX_RED_MPO,COLOR_MPO);				
		xyrender.setSeriesPaint(INDEX_GREEN_MPO,COLOR_MPO);				
		xyrender.setSeriesPaint(INDEX_RED_ODNP,COLOR_ODNP);
		xyrender.setSeriesPaint(INDEX_GREEN_ODNP,COLOR_ODNP);				
		xyrender.setSeriesPaint(INDEX_RED_OD,COLOR_OD);
		xyrender.setSeriesPaint(INDEX_GREEN_OD,COLOR_OD);				
		xyrender.setSeriesPaint(INDEX_RED_PPP,COLOR_PPP);
		xyrender.setSeriesPaint(INDEX_GREEN_PPP,COLOR_PPP);				
		xyrender.setSeriesPaint(INDEX_RED_PPR,COLOR_PPR);
		xyrender.setSeriesPaint(INDEX_GREEN_PPR,COLOR_PPR);				
		xyrender.setSeriesPaint(INDEX_RED_SBY,COLOR_SBY);
		xyrender.setSeriesPaint(INDEX_GREEN_SBY,COLOR_SBY);			
		xyrender.setSeriesPaint(INDEX_RED_ONP,COLOR_ONP);
		xyrender.setSeriesPaint(INDEX_GREEN_ONP,COLOR_ONP);
		xyrender.setSeriesPaint(INDEX_RED_EFF,COLOR_EFF);
		xyrender.setSeriesPaint(INDEX_GREEN_EFF,COLOR_EFF);
		xyrender.setSeriesPaint(INDEX_RED_DAAR,COLOR_DAAR);
		xyrender.setSeriesPaint(INDEX_GREEN_DAAR,COLOR_DAAR);
		xyrender.setSeriesPaint(INDEX_RED_DAAB,COLOR_DAAB);
		xyrender.setSeriesPaint(INDEX_GREEN_DAAB,COLOR_DAAB);
		
		//Contorno: rojo si detiene el nodo, verde si no
		for(int i =0 ; i <= INDEX_RED_DAAB ; i++ ) {				
			xyrender.setSeriesOutlineStroke(i, new BasicStroke(strokeWidth));
			if(i == INDEX_RED_MP || i == INDEX_RED_MCE ||
					i == INDEX_RED_MCI || i == INDEX_RED_MCM ||
					i == INDEX_RED_DO || i == INDEX_RED_DONP || i == INDEX_RED_D||
					i == INDEX_RED_DCE || i == INDEX_RED_DDL || i == INDEX_RED_MCCTRL || i == INDEX_RED_MCL ||
					i == INDEX_RED_MCH || i == INDEX_RED_MCV || i == INDEX_RED_MCR || i == INDEX_RED_MCRF || i == INDEX_RED_MCG	||
					i == INDEX_RED_CP ||i == INDEX_RED_MPO || i == INDEX_RED_ODNP || i == INDEX_RED_OD || i == INDEX_RED_PPP || 
					i == INDEX_RED_PPR || i == INDEX_RED_SBY || i ==INDEX_RED_ONP || i == INDEX_RED_EFF || i == INDEX_RED_DAAR || i == INDEX_RED_DAAB) {
				xyrender.setSeriesOutlinePaint(i,COLOR_STOPS_SYSTEM_TRUE);
			}else{
				xyrender.setSeriesOutlinePaint(i,COLOR_STOPS_SYSTEM_FALSE);	
			}
		}
		
		//Items de las Leyendas	
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MP.getName()),null,null,null,shape0,COLOR_MP));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCE.getName()),null,null,null,shape1,COLOR_MCE));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCI.getName()),null,null,null,shape2,COLOR_MCI));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCM.getName()),null,null,null,shape3,COLOR_MCM));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.DO.getName()),null,null,null,shape4,COLOR_DO));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.DONP.getName()),null,null,null,shape5,COLOR_DONP));
		// The D entry uses the literal key "D", matching the literal series names in
		// createDataset.
		chartLegend.add(new LegendItem(Utilities.getString("D"),null,null,null,shape6,COLOR_D));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.DCE.getName()),null,null,null,shape7,COLOR_DCE));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.DDL.getName()),null,null,null,shape8,COLOR_DDL));
		
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCCTRL.getName()),null,null,null,shape9,COLOR_MCCTRL));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCL.getName()),null,null,null,shape10,COLOR_MCL));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCH.getName()),null,null,null,shape11,COLOR_MCH));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCV.getName()),null,null,null,shape12,COLOR_MCV));
		
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCR.getName()),null,null,null,shape0,COLOR_MCR));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MCRF.getName()),null,null,null,shape1,COLOR_MCRF));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.CP.getName()),null,null,null,shape3,COLOR_CP));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.MPO.getName()),null,null,null,shape4,COLOR_MPO));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.ODNP.getName()),null,null,null,shape5,COLOR_ODNP));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.OD.getName()),null,null,null,shape6,COLOR_OD));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.PPP.getName()),null,null,null,shape7,COLOR_PPP));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.PPR.getName()),null,null,null,shape8,COLOR_PPR));
		
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.SBY.getName()),null,null,null,shape0,COLOR_SBY));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.ONP.getName()),null,null,null,shape0,COLOR_ONP));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.EFF.getName()),null,null,null,shape1,COLOR_EFF));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.DAAR.getName()),null,null,null,shape2,COLOR_DAAR));
		chartLegend.add(new LegendItem(Utilities.getString(TupleType.DAAB.getName()),null,null,null,shape3,COLOR_DAAB));
		
		// Once fixed items are set, the plot's legend shows exactly this collection.
		xyplot.setFixedLegendItems(chartLegend);
	}
	
	/**
	 * Método encargado de crear y rellenar el dataSet.
	 */
	private static XYDataset createDataset() {		
		XYSeriesCollection xydataset = new XYSeriesCollection();
			
		// Passing false as the autoSort argument keeps points in insertion order. The two series
		// of a pair are named through Keys from the type name, with a trailing space added to the
		// lookup key for the second one.
		XYSeries s0 = new XYSeries(Keys.get(TupleType.MP.getName()),false);
		XYSeries s6 = new XYSeries(Keys.get(TupleType.MP.getName()+" "),false);
		
		XYSeries s1 = new XYSeries(Keys.get(TupleType.MCE.getName()),false); 
		XYSeries s7 = new XYSeries(Keys.get(TupleType.MCE.getName()+" "),false);
		
		XYSeries s2 = new XYSeries(Keys.get(TupleType.MCI.getName()),false);
		XYSeries s8 = new XYSeries(Keys.get(TupleType.MCI.getName()+" "),false);
		
		XYSeries s3 = new XYSeries(Keys.get(TupleType.MCM.getName()),false);
		XYSeries s9 = new XYSeries(Keys.get(TupleType.MCM.getName()+" "),false);
		
		XYSeries s4 = new XYSeries(Keys.get(TupleType.DO.getName()),false);
		XYSeries s10 = new XYSeries(Keys.get(TupleType.DO.getName()+" "),false);
		
		XYSeries s5 = new XYSeries(Keys.get(TupleType.DONP.getName()),false);
		XYSeries s11 = new XYSeries(Keys.get(TupleType.DONP.getName()+" "),false); 
	
		// The D pair is named with literal strings rather than through Keys, and the trailing
		// space again separates the two names.
		XYSeries s12 = new XYSeries("D",false);
		XYSeries s13 = new XYSeries("D ",false);
		
		XYSeries s14 = new XYSeries(Keys.get(TupleType.DCE.getName()),false);
		XYSeries s15= new XYSeries(Keys.get(TupleType.DCE.getName()+" "),false);
		
		XYSeries s16 = new XYSeries(Keys.get(TupleType.DDL.getName()),false);
		XYSeries s17 = new XYSeries(Keys.get(TupleType.DDL.getName() +" "),false);
		
		//-- Active Controlable
		XYSeries s18 = new XYSeries(Keys.get(TupleType.MCCTRL.getName()),false);
		XYSeries s19= new XYSeries(Keys.get(TupleType.MCCTRL.getName()+" "),false);
		
		XYSeries s20 = new XYSeries(Keys.get(TupleType.MCL.getName()),false);
		XYSeries s21 = new XYSeries(Keys.get(TupleType.MCL.getName() +" "),false);
		
		XYSeries s22 = new XYSeries(Keys.get(TupleType.MCH.getName()),false);
		XYSeries s23= new XYSeries(Keys.get(TupleType.MCH.getName()+" "),false);
		
		XYSeries s24 = new XYSeries(Keys.get(TupleType.MCV.getName()),false);
		XYSeries s25 = new XYSeries(Keys.get(TupleType.MCV.getName() +" "),false);
		
		XYSeries s26 = new XYSeries(Keys.get(TupleType.MCR.getName()),false);
		XYSeries s27 = new XYSeries(Keys.get(TupleType.MCR.getName() +" "),false);
		
		XYSeries s28 = new XYSeries(Keys.get(TupleType.MCRF.getName()),false);
		XYSeries s29= new XYSeries(Keys.get(TupleType.MCRF.getName()+" "),false);
		
		XYSeries s30 = new XYSeries(Keys.get(TupleType.MCG.getName()),false);
		XYSeries s31 = new XYSeries(Keys.get(TupleType.MCG.getName() +" "),false);
		
		XYSeries s32 = new XYSeries(Keys.get(TupleType.CP.getName()),false);
		XYSeries s33= new XYSeries(Keys.get(TupleType.CP.getName()+" "),false);
		
		XYSeries s34 = new XYSeries(Keys.get(TupleType.MPO.getName()),false);
		XYSeries s35 = new XYSeries(Keys.get(TupleType.MPO.getName() +" "),false);
		
		XYSeries s36 = new XYSeries(Keys.get(TupleType.ODNP.getName()),false);
		XYSeries s37 = new XYSeries(Keys.get(TupleType.ODNP.getName() +" "),false);
		
		XYSeries s38 = new XYSeries(Keys.get(TupleType.OD.getName()),false);
		XYSeries s39= new XYSeries(Keys.get(TupleType.OD.getName()+" "),false);
		
		XYSeries s40 = new XYSeries(Keys.get(TupleType.PPP.getName()),false);
		XYSeries s41 = new XYSeries(Keys.get(TupleType.PPP.getName() +" "),false);
		
		XYSeries s42 = new XYSeries(Keys.get(TupleType.PPR.getName()),false);
		XYSeries s43= new XYSeries(Keys.get(TupleType.PPR.getName()+" "),false);
		
		XYSeries s44 = new XYSeries(Keys.get(TupleType.SBY.getName()),false);
		XYSeries s45 = new XYSeries(Keys.get(TupleType.SBY.getName() +" "),false);
		
		XYSeries s46 = new XYSeries(Keys.get(TupleType.ONP.getName()),false);
		XYSeries s47 = new XYSeries(Keys.get(TupleType.ONP.getName() +" "),false);
		
		XYSeries s48 = new XYSeries(Keys.get(TupleType.EFF.getName()),false);
		XYSeries s49= new XYSeries(Keys.get(TupleType.EFF.getName()+" "),false);
				
		XYSeries s50 = new XYSeries(Keys.get(TupleType.DAAR.getName()),false);
		XYSeries s51= new XYSeries(Keys.get(TupleType.DAAR.getName()+" "),false);
				
		XYSeries s52 = new XYSeries(Keys.get(TupleType.DAAB.getName()),false);
		XYSeries s53= new XYSeries(Keys.get(TupleType.DAAB.getName()+" "),false);		
	
	
		// Counts every tuple, whichever series it lands in, so the n-th tuple plots at y = n. For
		// example, the list [MP with detention, MCE without] gives s0 the point (t0, 1) and s7 the
		// point (t1, 2).
		int i = 0;
		
		for (Tuple tuple : tuplas) {			
			
			TupleType tupleType = tuple.getTupleType();			
			// The checks run in sequence, and every matching branch ends with continue. A tuple is
			// therefore added to exactly one series and the first matching check wins.
			if (tupleType.isMp()) {				
				// For the first six types, a true detention flag goes to s0 through s5 and a false
				// one to s6 through s11.
				if(tuple.getSystemDetention()){ 	
					s0.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{				
					s6.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			} 
			if(tupleType.isMce()) {				
				if(tuple.getSystemDetention()){ 	
					s1.add(tuple.getFromAsDate().getTime(), i+1);
				}else{
					s7.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType.isMci()) {				
				if(tuple.getSystemDetention()){ 	
					s2.add(tuple.getFromAsDate().getTime(), i+1);
				}else{
					s8.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType.isMcm()) {				
				if(tuple.getSystemDetention()){ 	
					s3.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{	
					s9.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType.isDo()) {				
				if(tuple.getSystemDetention()){ 	
					s4.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{
					s10.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;				
			}
			if(tupleType.isDonp()) {
				
				if(tuple.getSystemDetention()) {
					s5.add(tuple.getFromAsDate().getTime(), i+1);
				}else{
					s11.add(tuple.getFromAsDate().getTime(), i+1);					
				}
				i++;
				continue;				
			}
			// For DCE and DDL the detention-true branch uses the higher-numbered series of the
			// pair, s15 and s17, which are the INDEX_RED_DCE and INDEX_RED_DDL positions.
			if(tupleType.isDCE()) {				
				if(tuple.getSystemDetention()){ 	
					s15.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{
					s14.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;				
			}
			if(tupleType.isDDL()) {
				
				if(tuple.getSystemDetention()) {
					s17.add(tuple.getFromAsDate().getTime(), i+1);
				}else{
					s16.add(tuple.getFromAsDate().getTime(), i+1);					
				}
				i++;
				continue;				
			}
			
			// From here on, types are compared by identity with TupleType constants rather than
			// through the is... predicates used above.
			if(tupleType ==TupleType.MCCTRL) {							
				if(tuple.getSystemDetention()){ 	
					s18.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s19.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}	
			if(tupleType ==TupleType.MCL) {							
				if(tuple.getSystemDetention()){ 	
					s20.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s21.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}	
			if(tupleType ==TupleType.MCH) {							
				if(tuple.getSystemDetention()){ 	
					s22.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s23.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}	
			
			if(tupleType ==TupleType.MCV) {							
				if(tuple.getSystemDetention()){ 	
					s24.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s25.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}					
			
			if(tupleType == TupleType.MCR) {							
				if(tuple.getSystemDetention()){ 	
					s26.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s27.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}				
			if(tupleType == TupleType.MCRF) {							
				if(tuple.getSystemDetention()){ 	
					s28.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s29.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType == TupleType.MCG) {							
				if(tuple.getSystemDetention()){ 	
					s30.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s31.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType == TupleType.CP) {							
				if(tuple.getSystemDetention()){ 	
					s32.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s33.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType == TupleType.MPO) {							
				if(tuple.getSystemDetention()){ 	
					s34.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s35.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			
			if(tupleType == TupleType.ODNP) {							
				if(tuple.getSystemDetention()){ 	
					s36.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s37.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			
			if(tupleType == TupleType.OD) {							
				if(tuple.getSystemDetention()){ 	
					s38.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s39.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}	
			
			if(tupleType == TupleType.PPP) {								
				if(tuple.getSystemDetention()){ 	
					s40.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s41.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType == TupleType.PPR) {							
				if(tuple.getSystemDetention()){ 	
					s42.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s43.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}				
			if(tupleType == TupleType.SBY) {							
				if(tuple.getSystemDetention()){ 	
					s44.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s45.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}				
			if(tupleType == TupleType.ONP) {							
				if(tuple.getSystemDetention()){ 	
					s46.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s47.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}				
			if(tupleType == TupleType.EFF) {							
				if(tuple.getSystemDetention()){ 	
					s48.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s49.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			if(tupleType == TupleType.DAAR) {							
				if(tuple.getSystemDetention()){ 	
					s50.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s51.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}
			
			if(tupleType == TupleType.DAAB) {							
				if(tuple.getSystemDetention()){ 	
					s52.add(tuple.getFromAsDate().getTime(), i+1);					
				}else{					
					s53.add(tuple.getFromAsDate().getTime(), i+1);
				}
				i++;
				continue;
			}	
			
			
			//-TODO VERIFICAR, NO DEBERIA EXISTIR 
			if(tuple.getSystemDetention()){ 			
				s13.add(tuple.getFromAsDate().getTime(), i+1);								
			}else{
				s12.add(tuple.getFromAsDate().getTime(), i+1);
			}  			 			
			// The counter advances here too, so unmatched tuples still take up an event number.
			i++;			
		}	
		
		//Agregando series al dataSet		
		xydataset.addSeries(s0); 
		xydataset.addSeries(s1); 
		xydataset.addSeries(s2); 
		xydataset.addSeries(s3); 
		xydataset.addSeries(s4);
		xydataset.addSeries(s5);
		
		xydataset.addSeries(s6); 
		xydataset.addSeries(s7); 
		xydataset.addSeries(s8); 
		xydataset.addSeries(s9); 
		xydataset.addSeries(s10);
		xydataset.addSeries(s11);
		
		xydataset.addSeries(s12); 
		xydataset.addSeries(s13);		
		xydataset.addSeries(s14); 
		xydataset.addSeries(s15); 
		xydataset.addSeries(s16); 
		xydataset.addSeries(s17);
		
		xydataset.addSeries(s18);
		xydataset.addSeries(s19);
		xydataset.addSeries(s20);
		xydataset.addSeries(s21);
		xydataset.addSeries(s22);
		xydataset.addSeries(s23);
		xydataset.addSeries(s24);
		xydataset.addSeries(s25); 
		xydataset.addSeries(s26); 
		xydataset.addSeries(s27); 
		xydataset.addSeries(s28);
		xydataset.addSeries(s29);
		xydataset.addSeries(s30);
		xydataset.addSeries(s31);
		xydataset.addSeries(s32);
		xydataset.addSeries(s33);
		xydataset.addSeries(s34);
		xydataset.addSeries(s35); 
		xydataset.addSeries(s36); 
		xydataset.addSeries(s37); 
		xydataset.addSeries(s38);
		xydataset.addSeries(s39);
		xydataset.addSeries(s40);
		xydataset.addSeries(s41); 
		xydataset.addSeries(s42); 
		xydataset.addSeries(s43); 
		xydataset.addSeries(s44);
		xydataset.addSeries(s45);
		xydataset.addSeries(s46);
		xydataset.addSeries(s47);		
		xydataset.addSeries(s48);	
		xydataset.addSeries(s49); 
		xydataset.addSeries(s50);	
		xydataset.addSeries(s51); 
		xydataset.addSeries(s52);	
		xydataset.addSeries(s53); 
		return xydataset;			
	}

	/**
	 * Builds one pointer annotation per tuple, placed at the same (start millis, position+1) point
	 * as its marker so each label lines up with its point.
	 */
	private static List<XYPointerAnnotation> createAnnotationList() {		
		ArrayList<XYPointerAnnotation> list = new ArrayList<XYPointerAnnotation>();
		int i=0;
		for (Tuple tuple : tuplas) {	
			long duration = tuple.getDuration();
			// Converts the millisecond duration to hours again, the same way createDurationList
			// does, rather than reading durationList.
			final double doubleDuration = DurationUtil.getMillsToHours(duration);        
			// The label is the formatted hours, then "[hr]", a hyphen, and the impact times 100
			// followed by "%"; an impact of 0.25 is 25 before formatting. This is the raw impact,
			// not the value shifted by 0.5 for the bubbles. An angle of 0.0 radians places the
			// label to the right of the point.
			XYPointerAnnotation xypointerannotation = new XYPointerAnnotation(RmesNumberFormat.format(3,doubleDuration)+"[hr]"+"-"+RmesNumberFormat.format(0,tuple.getImpact()*100)+"%", tuple.getFromAsDate().getTime(), i+1,0.0D);            	
			// Anchoring the text at its left edge makes it run rightward from the arrow, into the
			// space the padding adds after the last date.
			xypointerannotation.setTextAnchor(TextAnchor.HALF_ASCENT_LEFT);
			xypointerannotation.setPaint(Color.RED);                
			xypointerannotation.setArrowPaint(Color.RED);
			// Advances in step with createDataset, so annotation k and marker k share the same y.
			i++;
			list.add(xypointerannotation);          			
		}		
		return list;		
	}	
		
}
