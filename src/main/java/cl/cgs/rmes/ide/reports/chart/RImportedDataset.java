/*
 * Builds a category dataset of the observed frequency of each distribution class. All values go
 * under the single row key 1, keyed by the class's text, matching the layout of
 * RDistributionDataset.
 */
package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.DataClass;

import java.util.List;

import org.apache.log4j.Logger;
import org.jfree.data.category.DefaultCategoryDataset;

public class RImportedDataset extends DefaultCategoryDataset {
    private transient Logger logger = Logger.getLogger(RImportedDataset.class.getName());
    ARmesDistribution distribution = null;
    List<DataClass> classes = null;

    public RImportedDataset(ARmesDistribution dist) {
        super();
        this.distribution = dist;
        this.classes = dist.getClasses();

        for (int i = 0; i < classes.size(); i++) {
            DataClass dc = classes.get(i);

            // Uses the class's stored frequency directly rather than size times probability, so
            // these are observed counts, not expected ones.
            this.addValue(dc.getFrecuency(), new Integer(1), dc.toString());

        }
    }
}
