/*
 * Base for critical-analysis calculations run on a SwingWorker: subclasses implement calculate and
 * expose the Z and Y functions and the consequence converter that go with the result.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.math.tools.IFunctionExtended;
import cl.cgs.rmes.utilities.converter.AConverter;

import javax.swing.SwingWorker;

public abstract class CAPTask extends SwingWorker<Object, Object> {
    public abstract IFunctionExtended getZFunction();
    public abstract IFunctionExtended getYFunction();
    public abstract AConverter getConsecuenceConverter();
    public abstract void calculate() throws Exception;
}
