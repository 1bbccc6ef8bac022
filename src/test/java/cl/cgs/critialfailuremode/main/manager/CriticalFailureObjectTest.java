/*
 * Checks that a critical failure object takes its risk as the worst among its action plans, even
 * when some plans report no risk. Stub plans from plan() return a fixed risk. The test mixes two
 * riskless plans with a Grave/Posible risk and a Catastrofico/AltamenteProbable one, and expects
 * the letter A5.
 */
package cl.cgs.critialfailuremode.main.manager;

import static org.junit.Assert.assertEquals;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRiskConsecEnum;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRiskOcurrenceEnum;

import org.junit.Test;

/**
 * The risk of a critical failure object is the worst risk of its action plans.
 */
public class CriticalFailureObjectTest {

    /**
     * An anonymous subclass overrides only getRisk, so each plan's risk is fixed when it is built;
     * null gives a plan without risk.
     */
    static CriticalFailureActionPlan plan(final SimocaRisk risk) {
        return new CriticalFailureActionPlan() {
            @Override
            public SimocaRisk getRisk() {
                return risk;
            }
        };
    }

    @Test
    public void aPlanWithoutRiskDoesNotHideTheWorstRisk() {
        SimocaRisk c3 = new SimocaRisk(SimocaRiskConsecEnum.Grave, SimocaRiskOcurrenceEnum.Posible);
        SimocaRisk a5 = new SimocaRisk(SimocaRiskConsecEnum.Catastrofico, SimocaRiskOcurrenceEnum.AltamenteProbable);
        CriticalFailureObject cfo = new CriticalFailureObject();
        // Riskless plans are added first and last, so a null is met both at the start and at the
        // end of the comparison.
        cfo.addActionPlan(plan(null));
        cfo.addActionPlan(plan(c3));
        cfo.addActionPlan(plan(a5));
        cfo.addActionPlan(plan(null));
        assertEquals("A5", cfo.getRisk().getLetter());
    }
}
