/*
 * Turns a distribution's classes into one unnamed XY series. Each point places a class at its
 * midpoint and gives it its expected count, which is the sample size times the class probability.
 */
package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.DataClass;

import java.util.List;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class MyRDistributionDataset extends XYSeriesCollection {

	ARmesDistribution distribution = null;
	List<DataClass> classes = null;

	public MyRDistributionDataset(ARmesDistribution dist) {
		super();
		this.distribution = dist;
		this.classes = dist.getClasses();

		XYSeries serie = new XYSeries("");

		for (int i = 0; i < classes.size(); i++) {
			DataClass dc = classes.get(i);

			// Midpoint of the class, e.g. limits 10 and 20 give 15; with 50 data and probability
			// 0.2 the y value is 10.
			double mean = (dc.getUpperLimit() - dc.getLowerLimit()) / 2.0 + dc.getLowerLimit();

			serie.add(mean, this.distribution.size() * this.distribution.getProbability(dc));

		}

		this.addSeries(serie);
	}
}
