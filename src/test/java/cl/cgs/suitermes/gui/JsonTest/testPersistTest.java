package cl.cgs.suitermes.gui.JsonTest;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;

import java.lang.reflect.Method;

import org.junit.Test;

public class testPersistTest {

    /** The TBF distribution text that export2RBD writes for a double Weibull reads back as it. */
    @Test
    public void aDoubleWeibullReadsBackFromItsText() throws Exception {
        RmesDoubleWeibull dist = new RmesDoubleWeibull(0.001, 1.5, 0.01, 0.66);
        Method read = testPersist.class.getDeclaredMethod("getDistribution", String.class);
        read.setAccessible(true);
        assertEquals(dist.toString(), String.valueOf(read.invoke(new testPersist(), dist.toString())));
    }
}
