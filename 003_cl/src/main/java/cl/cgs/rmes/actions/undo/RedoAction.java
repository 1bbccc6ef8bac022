package cl.cgs.rmes.actions.undo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RedoAction extends AbstractAction {


    public RedoAction() {
        super();
    }

    /**
     * Does nothing when triggered.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }
}
