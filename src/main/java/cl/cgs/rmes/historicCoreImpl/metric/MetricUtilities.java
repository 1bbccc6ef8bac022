/*
 * Turns propagated failures into tuples and computes mean repair and intervention times over a
 * subsystem's imported tuples. Both mean-time helpers use a fresh default metric that holds the
 * global configuration and flavor. Each helper returns 0 when the subsystem has no tuples.
 */
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.ArrayList;
import java.util.List;

public class  MetricUtilities {

    public static List<Tuple> transform(PropagationData pData) {
        List<Tuple> tuples = new ArrayList<Tuple>();
        List<IFailure> failList = pData.getFailures();
        for (IFailure fail : failList) {
            // Tuples come from each failure's elements, not from the top-level failure, so a
            // failure with zero elements adds no tuple.
            transform(fail, tuples);
        }
        return tuples;
    }

    private static void transform(IFailure fail, List<Tuple> tuples) {
        int n = fail.getElementCount();
        for (int i = 0; i < n; i++) {
            IFailure f = fail.getElementAt(i);
            tuples.add(createTuple(f));
        }
    }

    private static Tuple createTuple(IFailure fail) {
        IInterval interval = IntervalFactory.create(fail.getFrom(), fail.getTo());
        Tuple iit = new Tuple(interval);
        iit.setOrDate(fail.getOrDate());
        // The tuple type is looked up by the MES tuple type code of the failure type.
        iit.setTupleType(TupleType.get(fail.getType().getMesTupleType()));
        iit.setImpact(fail.getImpact());
        // Every converted tuple is marked as a system stop, whatever its failure type.
        iit.setSystemDetention(true);
        return iit;
    }

    public static double getMttrForTuples(Subsystem ss) throws CalculateException {
        ISsMetric metric = MetricFactory.getMetric();
        IHistoricData hd = ss.getImportedData();
        List<Tuple> tuples = hd.getTuples();
        // A null or empty tuple list gives 0 instead of calling the metric.
        if ((tuples != null) && (!tuples.isEmpty())) {
            // Called for its effect on the metric; the mean is read back on the next line.
            metric.getMttrInAllPeriod(tuples);
            return metric.getMttr();
        }
        return 0;
    }

    public static double getMttiForTuples(Subsystem ss) throws CalculateException {
        ISsMetric metric = MetricFactory.getMetric();
        IHistoricData hd = ss.getImportedData();
        List<Tuple> tuples = hd.getTuples();
        if ((tuples != null) && (!tuples.isEmpty())) {
            // The intervention mean is read back through the INTERVENTIONS category, not through a
            // dedicated getter.
            metric.getMttiInAllPeriod(tuples);
            return metric.getMtt(MeanTimesCategory.INTERVENTIONS);
        }
        return 0;
    }
}
