/*
 * Builds a category dataset of expected counts per class, computed as sample size times class
 * probability. All values sit under the single row key 1, with each class's text as the column
 * key.
 */
package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.DataClass;

import java.util.List;

import org.jfree.data.category.DefaultCategoryDataset;

public class RDistributionDataset extends DefaultCategoryDataset {

    ARmesDistribution distribution = null;
    List<DataClass> classes = null;

    public RDistributionDataset(ARmesDistribution dist) {
        super();
        this.distribution = dist;
        this.classes = dist.getClasses();

        for (int i = 0; i < classes.size(); i++) {
            DataClass dc = classes.get(i);

            // Classes whose toString texts coincide share one column, so the later class replaces
            // the earlier value.
            this.addValue(this.distribution.size() * this.distribution.getProbability(dc),
                    new Integer(1), dc.toString());

        }
    }
}
