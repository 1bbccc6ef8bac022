package cl.cgs.rmes.actions.undo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class UndoAction extends AbstractAction {

    public UndoAction() {
        super();
    }

    /**
     * Does nothing when triggered.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }
}
