/*
 * Builds a JFreeChart XY plot on top of MesChart. Datasets, their renderers and range axes are
 * registered in one XYPlot under matching integer slots. Domain axes are kept both in the plot and
 * in domainAxisList, where each axis's list position equals its index. Each dataset takes the
 * inherited datasetIndex counter as its slot, and the axis passed with it supplies the range-axis
 * slot through getIndex. Markers, arrow annotations and text annotations go straight onto the
 * plot. Item labels format Y values with a DecimalFormat that is remembered per renderer in
 * mapRendererToFormatter.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.IMesAxis;
import cl.cgs.rmes.ide.chartThemes.axis.MesDateAxis;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.CircleDrawer;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYDrawableAnnotation;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.TextAnchor;

public class MesXYChart extends MesChart {
	private transient Logger logger = 
			Logger.getLogger(MesXYChart.class);
	/**
	 * The single plot that holds every dataset, renderer and axis. The indexes passed to
	 * setDataset, setRenderer, setDomainAxis and setRangeAxis are slots within it.
	 */
	private XYPlot plot;
	/**
	 * The next free domain-axis slot. It equals domainAxisList.size() as long as axes are added
	 * only through addDomainAxis or createDomainAxis, so each axis's index is also its list
	 * position.
	 */
	private int domainAxisCount;
	private List<IMesAxis> domainAxisList;
	private boolean useDateDomainAxis;
	private final boolean useBgLogo;
	
	/**
	 * Holds the label format last chosen for each renderer by getFormatter, so a later call
	 * without an explicit format keeps the one set before.
	 */
	private Map<MesXYRendererI,DecimalFormat> mapRendererToFormatter;
	
	/**
	 * Constructor usado por defecto (eje numerico)
	 */
	public MesXYChart(){
		this(false);
	}
	
	/**
	 * @param useDateDomainAxis: true -> Eje de tiempo(dias), false -> Eje numerico
	 */
	public MesXYChart(boolean useDateDomainAxis){	
		// asegura que la configuracion este inicializada
		MainConfig.getInstance();
		useBgLogo = true;
		mapRendererToFormatter = new HashMap<MesXYRendererI, DecimalFormat>();
		this.useDateDomainAxis = useDateDomainAxis;
		plot = new XYPlot();
		domainAxisCount = 0;
		domainAxisList = new ArrayList<IMesAxis>();
		// The fields above are assigned before init. If init calls overridden methods such as
		// createDomainAxis or setRangeAxis, they find plot, domainAxisList and useDateDomainAxis
		// ready.
		init(plot, useBgLogo);
	}
	public void addDataset(IMesAxis axis,MesXYDataset dataset, MesXYRendererI renderer){
		addDataset(axis, dataset, renderer, false);
	}
	public void addDataset(IMesAxis axis,MesXYDataset dataset, MesXYRendererI renderer, boolean showPoints){
		dataset.setMesXYRenderer(renderer);
		// The dataset takes the inherited datasetIndex as its slot, and that one number is used
		// for its data, its renderer and its range-axis mapping. The counter moves on only at the
		// end of the method, so the next dataset gets a fresh slot.
		dataset.setIndex(datasetIndex);
		datasetList.add(dataset);
		plot.setDataset(dataset.getIndex(), dataset.getJFreeChartDataset());
		plot.setRenderer(dataset.getIndex(), dataset.getJFreeChartRenderer());
		// Links this dataset slot to the range axis at the index the IMesAxis reports. That index
		// must match the slot where setRangeAxis placed the axis.
		plot.mapDatasetToRangeAxis(dataset.getIndex(),axis.getIndex());
		// Runs after setDataset, so the new data is already on the plot when the range axis and
		// every domain axis record their original range.
		axis.updateOriginalRange();
		for(IMesAxis domainAxis:domainAxisList)
			domainAxis.updateOriginalRange();
		datasetIndex++;
		// Labels start with a null format, so getFormatter falls back to a remembered format or
		// one taken from the axis. With showPoints false the labels stay hidden, but the generator
		// is still installed.
		setItemLabelsVisible(renderer, axis, null, showPoints);
	}
	
	/**
	 * Este metodo permite re-agregar un dataset que fue modificado.
	 * Requisito: el dataset ya ha sido agregado tiene asignado el index.
	 */
	public void updateDataset(MesXYDataset dataset){
		// An index of -1 marks a dataset that never went through addDataset. Otherwise the same
		// slot is overwritten: its range-axis mapping is kept and only the domain-axis ranges are
		// refreshed.
		int index = dataset.getIndex();
		if (index != -1){
			plot.setDataset(index, dataset.getJFreeChartDataset());
			plot.setRenderer(index, dataset.getJFreeChartRenderer());
			for(IMesAxis domainAxis:domainAxisList)
				domainAxis.updateOriginalRange();
		}
		else
			throw new RuntimeException("El dataset no ha sido agregado al meschart");
	}
	public void addDomainAxis(IMesAxis domainAxis){
		domainAxis.setAxisTitleFont(font);
		domainAxis.setTickLabelFont(font);
		// The axis gets the next slot number and is placed at that slot in the plot, so its list
		// position, axis index and plot slot stay equal.
		domainAxis.setIndex(domainAxisCount);
		plot.setDomainAxis(domainAxisCount, domainAxis.getAxis());
		domainAxisList.add(domainAxis);
		domainAxisCount++;
	}
	
	public XYPlot getPlot() {
		return plot;
	}
	@Override
	public void setDomainTitle(String domainTitle){
		// Only the first domain axis gets the title, and an IndexOutOfBoundsException results if
		// no domain axis exists yet.
		IMesAxis firstAxis = domainAxisList.get(0);
		firstAxis.setAxisTitle(domainTitle);
	}
	@Override
	protected void createDomainAxis() {
		
		// Each branch repeats the registration steps of addDomainAxis inline. The date branch
		// formats ticks as day-month-year with hours and minutes.
		if (useDateDomainAxis){
			MesDateAxis domainAxis = new MesDateAxis();
			// HH is the 24-hour clock, so 01:00 and 13:00 print differently.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			domainAxis.setDateFormat(sdf);
			domainAxis.setAxisTitleFont(font);
			domainAxis.setTickLabelFont(font);
			domainAxis.setIndex(domainAxisCount);
			plot.setDomainAxis(domainAxisCount, domainAxis.getAxis());
			domainAxisList.add(domainAxis);
			domainAxisCount++;
		}
		else{
			MesNumberAxis domainAxis = new MesNumberAxis(false);
			domainAxis.setAxisTitleFont(font);
			domainAxis.setTickLabelFont(font);
			domainAxis.setIndex(domainAxisCount);
			plot.setDomainAxis(domainAxisCount, domainAxis.getAxis());
			domainAxisList.add(domainAxis);
			domainAxisCount++;			
		}

		 
	}
	@Override
	protected void setRangeGridlinePaint(Color color) {
		plot.setRangeGridlinePaint(color);		
	}
	@Override
	protected void setDomainGridlinesVisible(boolean value) {
		plot.setDomainGridlinesVisible(value); 
	}
	@Override
	protected void setRangeAxis(MesNumberAxis mesAxis) {
		// The axis goes into the plot slot given by its own index, which is the number addDataset
		// later passes to mapDatasetToRangeAxis.
		int index = mesAxis.getIndex();
		NumberAxis axis = mesAxis.getAxis();
		plot.setRangeAxis(index, axis);
	}
	@Override
	public void setDatasetRenderingOrder(DatasetRenderingOrder order) {
		plot.setDatasetRenderingOrder(order);		
	}
	
	public void setIntegerDomain(){
		// Assumes the first domain axis is numeric; a tick unit of 1 puts a tick at every
		// integer.
		MesNumberAxis firstAxis = (MesNumberAxis) domainAxisList.get(0);
		NumberAxis axis = firstAxis.getAxis();
		axis.setNumberFormatOverride(new DecimalFormat("0"));
		axis.setTickUnit(new NumberTickUnit(1));
	}
	
	public IMesAxis getDomainAxis(){
		return domainAxisList.get(0);
	}
	
	/**
	 * Returns the plot's primary range axis at slot 0, not any range axis added at a higher index.
	 */
	public ValueAxis getRangeAxis(){
		return plot.getRangeAxis();
	}
	
	public void setPorcentualDomain(boolean percentual){
		// Casts the first domain axis to MesNumberAxis, so a chart built with a date domain axis
		// throws ClassCastException here.
		MesNumberAxis firstAxis = (MesNumberAxis) domainAxisList.get(0);
		NumberAxis axis = firstAxis.getAxis();
		// The percent pattern multiplies by 100, so a tick at 0.953 prints as 95.3%. Turning it
		// off restores the axis's own DecimalFormat.
		axis.setNumberFormatOverride(percentual ? new DecimalFormat("0.0%") : firstAxis.getDecimalFormat());
		firstAxis.setPorcentualAxis(percentual);
	}
	
	/**
	 * Este metodo se usa para agregar una linea preestablecida sobre el eje X.
	 * Ejemplos de uso:
	 * addDomainMark(356, Color.RED, "Linea yo-yo");
	 * @param x: coordenada del elemento marcador en el eje X
	 */
	public void addDomainMark(double x, Color color, String label){
		ValueMarker marker = new ValueMarker(x);
		// A null or empty label leaves the marker as an unlabeled line of the given color.
		if (label != null && !label.isEmpty())
			marker.setLabel(label);
		marker.setPaint(color);
		plot.addDomainMarker(marker);
	}
	
	/**
	 * Este metodo se usa para agregar una linea preestablecida sobre el eje Y.
	 * Ejemplos de uso:
	 * addRangeMark(.95, Color.BLACK, "Target KSL");
	 * @param y: coordenada del elemento marcador en el eje Y
	 */
	public void addRangeMark(double y, Color color, String label){
		ValueMarker marker = new ValueMarker(y);
		if (label != null && !label.isEmpty())
			marker.setLabel(label);
		marker.setPaint(color);
		plot.addRangeMarker(marker);
	}
	
	/**
	 * Actualiza el renderer de un dataset para una unica serie.
	 */
	@Override
	public void updateRenderer(MesDatasetI dataset, MesSeriesI serie){
		MesXYDataset xyDataset = (MesXYDataset)dataset;
		MesXYRendererI mesRenderer = xyDataset.getMesRenderer();
		// The series change is applied in the wrapper renderer. The JFreeChart renderer is then
		// set again at the dataset's slot so the plot uses the updated settings.
		mesRenderer.update(serie);
		plot.setRenderer(xyDataset.getIndex(), xyDataset.getJFreeChartRenderer());
	}
	
	/**
	 * Actualiza el renderer para multiples series.
	 */
	@Override
	public void updateRenderer(MesDatasetI dataset){
		MesXYDataset xyDataset = (MesXYDataset)dataset;
		MesXYRendererI mesRenderer = xyDataset.getMesRenderer();
		// Every series of the dataset goes through the wrapper first, and the renderer is re-set
		// only once afterwards, at the dataset's slot.
		for(MesSeriesI serie:xyDataset.getSeries()){
			mesRenderer.update(serie);
		}
		plot.setRenderer(xyDataset.getIndex(), xyDataset.getJFreeChartRenderer());
	}
	public void addArrowAnnotation(double x, double y, String text, Color circleColor, Color arrowColor, Color textColor){
		CircleDrawer cd = new CircleDrawer(circleColor, new BasicStroke(1.0f), circleColor);
		// A 5 by 5 filled circle drawn by CircleDrawer marks the point, centred on the data
		// coordinates x and y.
		XYAnnotation circle = new XYDrawableAnnotation(x, y, 5.0, 5.0, cd);
		getPlot().addAnnotation(circle);
			
		// An angle of 3π/2 radians puts the arrow's base above the point in the default vertical
		// orientation, so the arrow points down at it. Base radius 35 and tip radius 10 keep the
		// arrow clear of the circle, and the bottom-centred text sits above the base.
		XYPointerAnnotation arrow = new XYPointerAnnotation(text, x, y, 3.0 * Math.PI / 2.0);
        arrow.setBaseRadius(35.0);
        arrow.setTipRadius(10.0);
        arrow.setFont(new Font("SansSerif", Font.PLAIN, 9));
        arrow.setPaint(textColor);
        arrow.setArrowPaint(arrowColor);
        arrow.setTextAnchor(TextAnchor.BOTTOM_CENTER);
        getPlot().addAnnotation(arrow);
	}
	public void addArrowAnnotation(double x, double y, String text) {
		// Uses a blue circle and blue text with a black arrow.
		addArrowAnnotation(x, y, text, Color.blue, Color.black, Color.blue);
	}
	public void addTextAnnotation(XYTextAnnotation text) {
		plot.addAnnotation(text);		
	}
	
	public List<IMesAxis>	getDomainAxisList() {
		// Returns the list itself, not a copy. Callers must not add or remove entries, or list
		// positions would stop matching the axis indexes and domainAxisCount.
		return this.domainAxisList;
	}
	public void setOrientation(PlotOrientation orientation){
		plot.setOrientation(orientation);
	}
		
	@Override
	public JFreeChart getChart() {
		JFreeChart jfc = super.getChart();

		return jfc;
	}
	
	/**
	 * Establece si las series dataItems (scores) son visible o no.
	 * @param visible
	 */
	public void setItemLabelsVisible(final MesXYRendererI mesRenderer, final IMesAxis axis, DecimalFormat format, boolean visible){
		// Choosing the format also records it for this renderer. The generator is replaced only
		// when a format is found, but visibility is set either way.
		final DecimalFormat formatter = getFormatter(format, axis, mesRenderer);
		XYItemRenderer renderer = mesRenderer.getRenderer();
		if (formatter != null)
			renderer.setBaseItemLabelGenerator(
					new XYItemLabelGenerator(){
						public String generateLabel(XYDataset dataset, int series, int item) {
							// Each label shows only the item's Y value, formatted with the chosen
							// pattern.
							Number value = dataset.getYValue(series, item);
							return formatter.format(value.doubleValue());
						}
					}
			);
		renderer.setBaseItemLabelsVisible(visible);
	}
	
	/**
	 * Metodo que establece el set de decimales a mostrar en los scores. Requiere que el eje ya este seteado
	 */
	private DecimalFormat getFormatter(DecimalFormat formatCustom, IMesAxis axis, MesXYRendererI renderer){
		DecimalFormat	formatDefault;

		// The format is chosen in this order: an explicit format, then the one remembered for this
		// renderer, then the number axis's own format, then a two-decimal default, which is what a
		// date axis falls to unless a format is remembered. The choice is stored, so after
		// setItemLabelsVisible(r, axis, f, true), later calls with a null format, such as the one
		// in addDataset, keep using f.
		if (formatCustom != null)
			formatDefault = formatCustom;
		else 
			formatDefault = (mapRendererToFormatter.get(renderer) != null)?
					mapRendererToFormatter.get(renderer):
						(axis!=null && axis instanceof MesNumberAxis)?
							((MesNumberAxis)axis).getDecimalFormat():
								RmesNumberFormat.getDecimalFormat(2);
		mapRendererToFormatter.put(renderer, formatDefault);
		
		return formatDefault;
	}
	
}
