/*
 * Swing action for the risk calculation. It keeps the owning window and the risk context that are
 * passed to its constructor.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextRisk;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CAPCalculateActionRisk extends AbstractAction {

    private Window window;
    private CAPContextRisk context;
    
    public CAPCalculateActionRisk(Window window, CAPContextRisk capContext) {
        this.window = window;
        this.context = capContext;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
