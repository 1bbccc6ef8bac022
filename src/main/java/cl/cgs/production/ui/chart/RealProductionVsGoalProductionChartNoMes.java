/*
 * Builds a JFreeChart line chart that compares goal production, real production and a production
 * rate for each period held in a RealProductionVsGoalProductionModel. The constructor derives the
 * unit label from the chain. It then calls initValues, which creates the plot and axes, calls
 * setDatasets to copy the model's first three rows into three category datasets, gives each
 * dataset its own renderer and wraps the plot in the chart. The datasets are filled only once,
 * during construction, so getChart returns a chart built from the model as it was at that time.
 */
package cl.cgs.production.ui.chart;

import cl.cgs.production.ui.ProductionUtils;
import cl.cgs.production.ui.model.RealProductionVsGoalProductionModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;

public class RealProductionVsGoalProductionChartNoMes {
	
	protected static transient PluginLogger logger = PluginServices.getLogger(RealProductionVsGoalProductionChartNoMes.class.getName());
	
	JFreeChart chart;
	CategoryPlot plot;
	
	private String unitSymbol;
	private String units;
	
	private DefaultCategoryDataset datasetMetaProduction;
	private DefaultCategoryDataset datasetRealProduction;
	private DefaultCategoryDataset datasetRateProduction;
	
	//Model
	private RealProductionVsGoalProductionModel model;
	//Parent
	private Chain chain;
	
	public RealProductionVsGoalProductionChartNoMes(RealProductionVsGoalProductionModel model, Chain chain) {
		super();
		
		this.model = model;
		this.chain = chain;
		this.unitSymbol = ProductionUtils.getUnitSymbol(chain);
		// The symbol is wrapped in brackets, so a symbol "t" gives "[t]", which is appended to the
		// axis and series labels.
		this.units = "[" + unitSymbol + "]";
		
		initValues();
	}
	
	private void initValues() {
		// * setup the domain axis (for the categories)
        plot = new CategoryPlot();
        CategoryAxis domainAxis = new CategoryAxis(Keys.get("Periodos"));
		//Slanted text
		CategoryLabelPosition pos = new CategoryLabelPosition(
				RectangleAnchor.CENTER,
                TextBlockAnchor.BOTTOM_CENTER);
		CategoryLabelPositions catpos =
		CategoryLabelPositions.replaceBottomPosition(
				CategoryLabelPositions.STANDARD, pos);
		domainAxis.setCategoryLabelPositions(catpos);
		// This replaces the positions set just above, so category labels are drawn rotated 45
		// degrees upward.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		
		//Range axis
		NumberAxis rangeAvail = UtilitiesChart.createNumberAxis(Keys.get("Produccion") + units, false, 2);
		NumberAxis rangeRate = UtilitiesChart.createNumberAxis(Keys.get("Produccion") + units, true, 2);
		
		plot.setDomainAxis(domainAxis);
		// Datasets 0 and 1 are not mapped to any axis, so they use axis 0; axis 1 is used only by
		// dataset 2, through mapDatasetToRangeAxis below.
		plot.setRangeAxis(0, rangeAvail);
		plot.setRangeAxis(1, rangeRate);
		
		// This must run after the plot is created, because setDatasets attaches its datasets to
		// the plot.
		setDatasets();
		
		LineAndShapeRenderer goalRenderer = new LineAndShapeRenderer(true, false);
		goalRenderer.setSeriesPaint(0, Color.red);
		goalRenderer.setSeriesStroke(0, new BasicStroke(5.0f));
		// The "{2}" pattern labels each point with its value, so 1234.5 is shown as "1234.50".
		goalRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00")));
		goalRenderer.setBaseItemLabelsVisible(true);
		
		LineAndShapeRenderer realRenderer = new LineAndShapeRenderer(true, false);
		realRenderer.setSeriesPaint(0, Color.blue);
		realRenderer.setSeriesStroke(0, new BasicStroke(5.0f));
		realRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#0.00")));
		realRenderer.setBaseItemLabelsVisible(true);
		
		LineAndShapeRenderer rateRenderer = new LineAndShapeRenderer(true, false);
		rateRenderer.setSeriesPaint(0, Color.green);
		rateRenderer.setSeriesStroke(0, new BasicStroke(5.0f));
		rateRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getPercentualDecimalFormat(2)));
		rateRenderer.setBaseItemLabelsVisible(true);
		
		// Renderer indices match the dataset indices: 0 is the goal in red, 1 is the real value in
		// blue and 2 is the rate in green.
		plot.setRenderer(0, goalRenderer);
		plot.setRenderer(1, realRenderer);
		plot.setRenderer(2, rateRenderer);
		// The rate dataset gets its own scale on axis 1, so its percentages do not share axis 0
		// with the production totals.
		plot.mapDatasetToRangeAxis(2, 1);
		
        chart = new JFreeChart(plot);
		chart.setTitle(Keys.get("Produccion_real_vs_Produccion_meta"));
		chart.setBackgroundPaint(Color.white);
		
		//Subtitle for system
		chart.addSubtitle(new TextTitle(chain.getRootSubsystem().getName()));
	}
	
	private void setDatasets() {
        datasetMetaProduction = new DefaultCategoryDataset();
        datasetRealProduction = new DefaultCategoryDataset();
        datasetRateProduction = new DefaultCategoryDataset();
        
        // Columns 0 and 1 are skipped, and each later column becomes one category with a
        // zero-based index: column 2 becomes point 0, labelled with column 2's name. Rows 0, 1 and
        // 2 are read as goal, real and rate, and any cell that is not a Double throws
        // ClassCastException at the cast.
        for (int t = 2; t < model.getColumnCount(); t++) {
			RmesXPoint point = new RmesXPoint(t - 2, model.getColumnName(t));
			
			datasetMetaProduction.addValue((Double) model.getValueAt(0, t), Utilities.getString("Produccion_Meta") + units, point);
			datasetRealProduction.addValue((Double) model.getValueAt(1, t), Utilities.getString("Produccion_Real") + units, point);
			datasetRateProduction.addValue((Double) model.getValueAt(2, t), Utilities.getString("Tasa_de_Produccion") + " [%]", point);
		}
		
        plot.setDataset(0, datasetMetaProduction);
        plot.setDataset(1, datasetRealProduction);
        plot.setDataset(2, datasetRateProduction);
	}
	
	public JFreeChart getChart() {
		return chart;
	}
}
