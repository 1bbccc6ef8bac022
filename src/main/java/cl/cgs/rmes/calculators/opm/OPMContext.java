/*
 * Supplies a module context for the OPM calculators by passing the parent context straight to the
 * shared abstract base.
 */
package cl.cgs.rmes.calculators.opm;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModuleContextAbstract;

/**
 * General context
 */
public class OPMContext extends ModuleContextAbstract {

    public OPMContext(ModuleContext contextParent) {
        super(contextParent);
    }
}
