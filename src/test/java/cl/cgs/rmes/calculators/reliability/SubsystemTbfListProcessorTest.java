package cl.cgs.rmes.calculators.reliability;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Times between failures of a subsystem from its propagated failures (composites of the failures of
 * its blocks), with the default settings.
 */
public class SubsystemTbfListProcessorTest {

    /** A failure of the hour [from, from + 1) made of one unit of each type given, impact 1 each. */
    private static RmesFailureComposite failure(int fromHour, TupleType... types) {
        // Times in seconds: hour h runs from h × 3600 to (h + 1) × 3600.
        RmesFailureComposite composite = new RmesFailureComposite(fromHour * 3600, (fromHour + 1) * 3600);
        for (TupleType type : types) {
            // One-hour tuple from the composite's start; its unit below has no block (null) and
            // impact 1.
            Tuple tuple = new Tuple(fromHour * 3600, 3600);
            tuple.setTupleType(type);
            composite.addUnit(new RmesFailureUnit(null, tuple, 1.0));
        }
        return composite;
    }

    /**
     * Corrective failures 00-01 and 06-07 with a joint stop by operation of two blocks 03-04 between
     * them: the joint stop is no failure, so one time between failures, of 2 + 2 h.
     */
    @Test
    public void jointStopByOperationIsNoFailure() {
        // The two DO units make the joint stop of two blocks, 03-04.
        List<IFailure> failures = Arrays.<IFailure>asList(failure(0, TupleType.MCM),
                failure(3, TupleType.DO, TupleType.DO), failure(6, TupleType.MCM));
        List<TbfData> tbfs = new SubsystemTbfListProcessor(new Configuration()).getTbfListNoInterval(failures);
        assertEquals(1, tbfs.size());
        // From the end of the first failure at 01 to the next at 06 is 5 h, less the 1 h joint
        // stop: 4. Had the stop counted as a failure, there would be two times of 2 h.
        assertEquals(4.0, tbfs.get(0).getTbf(), 1e-9);
    }
}
