package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.DataClass;

import java.util.List;

import org.apache.log4j.Logger;
import org.jfree.data.statistics.SimpleHistogramBin;
import org.jfree.data.statistics.SimpleHistogramDataset;

/**
 * Histogram of the raw sample data, with one bin per distribution class and counts left unscaled.
 */
public class MyRImportedDataset extends SimpleHistogramDataset {
    private static transient Logger logger = Logger.getLogger(MyRImportedDataset.class.getName());
    ARmesDistribution distribution = null;
    List<DataClass> classes = null;

    public MyRImportedDataset(ARmesDistribution dist) {
        super(new Integer(1));
        this.distribution = dist;
        this.setAdjustForBinSize(false);
        this.classes = dist.getClasses();

        for (int i = 0; i < classes.size(); i++) {
            DataClass clase = classes.get(i);
            // The upper bound is excluded (except on the last class) so a value on a shared boundary
            // falls only in the next bin instead of matching two bins.
            this.addBin(new SimpleHistogramBin(clase.getLowerLimit(),
                    clase.getUpperLimit(), true, i == classes.size() - 1));
        }

        double[] data = new double[distribution.getData().size()];

        for (int i = 0; i < distribution.getData().size(); i++) {
            // The data elements are cast to Double, so any other element type throws.
            data[i] = distribution.getData().get(i);
        }

        // Values that fall outside every bin are not counted.
        this.addObservations(data);
    }
}
