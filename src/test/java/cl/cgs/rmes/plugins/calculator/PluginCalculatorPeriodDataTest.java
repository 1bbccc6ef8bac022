/*
 * Builds period data with one indicator and no intervals and stores a value for that indicator. It
 * then adds a second indicator with addKpi and checks that a value put for the new one reads back
 * its accumulated 7.
 */
package cl.cgs.rmes.plugins.calculator;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Collections;

import org.junit.Test;

/**
 * PluginCalculatorPeriodData keeps the values of the indicators it holds.
 */
public class PluginCalculatorPeriodDataTest {

    @Test
    public void addedKpiTakesValues() {
        PluginIndicator first = new PluginIndicator("a", "A");
        PluginIndicator added = new PluginIndicator("b", "B");
        Equipment ss = new Equipment("E", "E");
        PluginCalculatorPeriodData data = new PluginCalculatorPeriodData(Collections.singletonList(first),
                Collections.<IInterval>emptyList());
        data.put(ss, first, new PluginPeriodValue(0));
        // The indicator is added while the data already holds a value for the first one.
        data.addKpi(added);
        PluginPeriodValue value = new PluginPeriodValue(0);
        value.setAcumValue(7);
        data.put(ss, added, value);
        assertEquals(7, data.getAcumValue(ss, added), 0);
    }
}
