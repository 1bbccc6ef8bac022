/*
 * Swing action for the criticality calculation. It keeps the owning window and the
 * critical-analysis context that are passed to its constructor.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextCritical;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CAPCalculateActionCritical extends AbstractAction {
	
    private Window window;
    private CAPContextCritical context;
    
    public CAPCalculateActionCritical(Window window, CAPContextCritical capContext) {
        this.window = window;
        this.context = capContext;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
