/*
 * Swing action for the consequence calculation. It keeps the owning window, the consequence
 * context and the consequence view that are passed to its constructor.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.calculators.criticalanalysis.views.CAPViewConsecuence;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CAPCalculateActionConsequence extends AbstractAction {

    private Window window;
    private CAPContextConsecuence context;
    private CAPViewConsecuence viewConsequence;
    
    /**
     * Stores its three arguments as they are given, with no null checks.
     */
    public CAPCalculateActionConsequence(Window window, CAPContextConsecuence context, 
            CAPViewConsecuence viewConsequence) {
        this.window = window;
        this.context = context;
        this.viewConsequence = viewConsequence;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
