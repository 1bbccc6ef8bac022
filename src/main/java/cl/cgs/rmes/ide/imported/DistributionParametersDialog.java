/*
 * Shows a fitted failure-time distribution as a chart with its parameter values listed beneath it.
 * setDistribution picks which parameter panels to show from the concrete distribution class and
 * fills their labels. It stores the chart title in type, wraps the distribution in an
 * imported-data dataset and a distribution-curve dataset, and hands both to generateChart.
 * putGraph then swaps the resulting chart into graphPanel. generateChart reads type as its title,
 * so setType has to run before the chart is built, as it does inside setDistribution.
 */
package cl.cgs.rmes.ide.imported;

import cl.cgs.rmes.ide.reports.chart.MyRImportedDataset;
import cl.cgs.rmes.ide.reports.chart.RDistributionDataset;
import cl.cgs.rmes.ide.reports.chart.RImportedDataset;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.statistics.SimpleHistogramDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeriesCollection;

public class DistributionParametersDialog extends JPanel implements Serializable {

	private static transient Logger logger = Logger.getLogger(MyRImportedDataset.class.getName());

	/**
	 * Chart title read by generateChart through getType and by generateChart2 directly; it stays
	 * null until setType runs, so the first chart has no title.
	 */
	private String type = null;
	private JLabel alphaLab;
	private JLabel alphaButton1;
	private JLabel alphaButton2;
	private JLabel alphaLabel;
	private JLabel alphaLabel1;
	private JLabel alphaLabel2;
	private JPanel alphaPanel;
	private JLabel betaLab;
	private JLabel betaLabel;
	private JPanel betaPanel;
	private JPanel graphPanel;
	private JLabel jLabel5;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JLabel lambdaLab;
	private JLabel lambdaLabel;
	private JPanel lambdaPanel;

	/**
	 * Starts with all three parameter panels hidden and an empty chart built from null datasets,
	 * which also replaces the placeholder label added in initComponents.
	 */
	public DistributionParametersDialog() {
		initComponents();
		alphaPanel.setVisible(false);
		betaPanel.setVisible(false);
		lambdaPanel.setVisible(false);

		putGraph(generateChart(null, null, null));
	}

	public void setDistribution(ARmesDistribution dist) {

		// Only the panels that match the distribution's parameters are shown: lambda for
		// exponential, alpha and beta for the Weibull variants. For any other class, or for null,
		// the panels, labels and type keep their previous state.
		if (dist instanceof RmesExponential) {
			RmesExponential edist = (RmesExponential) dist;
			lambdaPanel.setVisible(true);
			alphaPanel.setVisible(false);
			betaPanel.setVisible(false);
			setType(Utilities.getString("Exponencial"));
			setParamLambda(RmesNumberFormat.format(3, edist.getLambda()));
		} else if ((dist instanceof RmesWeibull) || (dist instanceof RmesDoubleWeibull)) {
			// Both the two-parameter and the double Weibull take this cast, so each is read
			// through RmesWeibull's getAlpha and getBeta.
			RmesWeibull wdist = (RmesWeibull) dist;
			setType("Weibull");
			lambdaPanel.setVisible(false);
			alphaPanel.setVisible(true);
			betaPanel.setVisible(true);
			setParamAlpha(RmesNumberFormat.format(3, wdist.getAlpha()));
			setParamBeta(RmesNumberFormat.format(4, wdist.getBeta()));
		} else if (dist instanceof RmesWeibull3P) {
			RmesWeibull3P wdist = (RmesWeibull3P) dist;
			setType("Weibull3P");
			lambdaPanel.setVisible(false);
			alphaPanel.setVisible(true);
			betaPanel.setVisible(true);
			setParamAlpha(RmesNumberFormat.format(3, wdist.getAlpha()));
			setParamBeta(RmesNumberFormat.format(4, wdist.getBeta()));

		}
		JFreeChart chart = null;
		CategoryDataset dataset1 = null;
		CategoryDataset dataset2 = null;
		// With a null distribution both datasets stay null and generateChart yields an empty
		// chart, the same one putNullGraph builds.
		if (dist != null) {
			dataset1 = new RImportedDataset(dist);
			dataset2 = new RDistributionDataset(dist);
		}
		chart = generateChart(dist, dataset1, dataset2);
		putGraph(chart);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setParamLambda(String lambda) {
		lambdaLabel.setText(lambda);
	}

	public void setParamAlpha(String alpha) {
		alphaLabel.setText(alpha);
	}

	public void setParamBeta(String beta) {
		betaLabel.setText(beta);
	}

	/**
	 * Builds histogram tooltips from the stored dataset's bin bounds and counts rather than from
	 * the dataset JFreeChart passes in.
	 */
	private class MyToolTipGenerator extends StandardXYToolTipGenerator {

		private SimpleHistogramDataset histo;

		public MyToolTipGenerator(SimpleHistogramDataset histo) {
			this.histo = histo;
		}

		@Override
		public String generateToolTip(XYDataset dataset, int series, int item) {

			// A bin from 0 to 100 holding 7 events gives a tooltip like "[ 0 ; 100 ] : 7 ", with
			// the bounds formatted at precision 2 and the count as an integer.
			double lower = histo.getStartXValue(series, item);
			double upper = histo.getEndXValue(series, item);
			StringBuffer buff = new StringBuffer();
			buff.append("[ ");
			buff.append(RmesNumberFormat.format(2, lower));
			buff.append(" ; ");
			buff.append(RmesNumberFormat.format(2, upper));
			buff.append(" ] : ");
			buff.append(RmesNumberFormat.formatInteger(histo.getYValue(series, item)));
			buff.append(" ");

			return buff.toString();
		}

	}

	/**
	 * XY histogram variant of generateChart. It draws dataset1 as bars with red series 0 and
	 * dataset2 as a purple line on a second dataset slot of the same plot.
	 */
	protected JFreeChart generateChart2(ARmesDistribution distribution, IntervalXYDataset dataset1, XYSeriesCollection dataset2) {

		// dataset1 must be a SimpleHistogramDataset, or this cast throws ClassCastException; the
		// tooltip generator needs it to read bin edges.
		SimpleHistogramDataset histo = (SimpleHistogramDataset) dataset1;

		XYItemRenderer barRenderer = new XYBarRenderer();
		XYItemRenderer lineRenderer = new XYLineAndShapeRenderer();
		barRenderer.setBaseToolTipGenerator(new MyToolTipGenerator(histo));

		barRenderer.setSeriesPaint(0, Color.red);
		lineRenderer.setSeriesPaint(0, new Color(124, 22, 124));
		JFreeChart chart = ChartFactory.createHistogram(this.type, Utilities.getString("Tiempo_Entre_Fallas_(MTBF)__Hrs."), Utilities.getString("Frecuencia_(Numero_Eventos)"), dataset1, PlotOrientation.VERTICAL, false, true, false);

		XYPlot plot = chart.getXYPlot();
		plot.setDataset(1, dataset2);
		plot.setRenderer(0, barRenderer);
		plot.setRenderer(1, lineRenderer);

		// FORWARD draws dataset 0 first, so the line at index 1 is painted over the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		return chart;
	}

	/**
	 * Builds a bar chart of dataset1 (the imported data, renderer 0) with dataset2 (the
	 * distribution curve, renderer 1) overlaid as a line on the same category axis. Both datasets
	 * may be null, which gives an empty plot.
	 */
	protected JFreeChart generateChart(ARmesDistribution distribution, CategoryDataset dataset1, CategoryDataset dataset2) {

		CategoryItemRenderer renderer = new BarRenderer();
		CategoryItemRenderer renderer2 = new LineAndShapeRenderer();
		renderer.setSeriesPaint(0, Color.red);
		renderer2.setSeriesPaint(0, new Color(124, 22, 124));
		JFreeChart chart = ChartFactory.createBarChart(getType(), Utilities.getString("Tiempo_Entre_Fallas_(MTBF)__Hrs."), Utilities.getString("Frecuencia_(Numero_Eventos)"), dataset1, PlotOrientation.VERTICAL, false, true, false);

		CategoryPlot plot = chart.getCategoryPlot();

		CategoryAxis axis = plot.getDomainAxis();
		// A width ratio of 1.0 lets a label take the whole category width, and the 45-degree
		// rotation keeps long interval labels from overlapping.
		axis.setMaximumCategoryLabelWidthRatio(1.0f);
		axis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		plot.setDataset(1, dataset2);
		plot.setRenderer(0, renderer);
		plot.setRenderer(1, renderer2);

		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		return chart;
	}

	/**
	 * chart must not be null, since its background is set before anything else; the chart's
	 * background is matched to this panel.
	 */
	public void putGraph(JFreeChart chart) {
		ChartPanel chartPanel = new ChartPanel(chart);
		chart.setBackgroundPaint(this.getBackground());
		// graphPanel is revalidated and repainted after the swap, so the new chart appears at
		// once.
		graphPanel.removeAll();
		chartPanel.setBackground(Color.red);
		// Added without a constraint, so BorderLayout places the chart panel in the center and it
		// fills graphPanel.
		graphPanel.add(chartPanel);
		graphPanel.revalidate();
		graphPanel.repaint();
	}

	/**
	 * Clears the display back to an empty chart; the parameter panels and labels are left as they
	 * are.
	 */
	public void putNullGraph() {
		JFreeChart nullChart = generateChart(null, null, null);
		putGraph(nullChart);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		graphPanel = new JPanel();
		jLabel5 = new JLabel();
		jPanel3 = new JPanel();
		alphaPanel = new JPanel();
		alphaLab = new JLabel();
		alphaLabel = new JLabel();
		betaPanel = new JPanel();
		betaLab = new JLabel();
		betaLabel = new JLabel();
		lambdaPanel = new JPanel();
		lambdaLab = new JLabel();
		lambdaLabel = new JLabel();

		setLayout(new BorderLayout());

		graphPanel.setLayout(new BorderLayout());

		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder in graphPanel's center; the constructor's first putGraph call removes it.
		jLabel5.setIcon(new ImageIcon(""));
		graphPanel.add(jLabel5, BorderLayout.CENTER);

		add(graphPanel, BorderLayout.CENTER);

		alphaPanel.setLayout(new BoxLayout(alphaPanel, BoxLayout.Y_AXIS));

		alphaLab.setFont(new Font("Arial", Font.BOLD, 24)); // NOI18N
		alphaLab.setText("\u03B1");
		alphaPanel.add(alphaLab);
		alphaPanel.add(alphaLabel);

		// jPanel3 keeps JPanel's default FlowLayout, so the visible parameter panels sit side by
		// side, each with its symbol above its value.
		jPanel3.add(alphaPanel);

		betaPanel.setLayout(new BoxLayout(betaPanel, BoxLayout.Y_AXIS));

		betaLab.setFont(new Font("Arial", Font.BOLD, 24)); // NOI18N
		betaLab.setText("\u00DF");
		betaPanel.add(betaLab);
		betaPanel.add(betaLabel);

		jPanel3.add(betaPanel);

		lambdaPanel.setLayout(new BoxLayout(lambdaPanel, BoxLayout.Y_AXIS));

		lambdaLab.setFont(new Font("Arial", Font.BOLD, 24)); // NOI18N
		lambdaLab.setText("\u03BB");
		lambdaPanel.add(lambdaLab);
		lambdaPanel.add(lambdaLabel);

		jPanel3.add(lambdaPanel);

		add(jPanel3, BorderLayout.SOUTH);
	}

}
