/*
 * Result of a failure mode calculation: a hash map from failure mode to accumulated value,
 * returned directly so the calculator fills it in place.
 */
package cl.cgs.rmes.historicCoreImpl.failureMode;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

import java.util.HashMap;
import java.util.Map;

public class FailureModeCalculatorData
{
    private Map<FailureModeRf, FailureModeCalculatorValue> map;

    public FailureModeCalculatorData()
    {
        this.map = new HashMap<>();
    }

    public Map<FailureModeRf, FailureModeCalculatorValue> getMap()
    {
        return map;
    }
}
