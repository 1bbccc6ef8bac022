package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.ListenerManager;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Clase para actualizar el estado de la barra cuando se interactua con la tabla
 * de detalles.
 */
public class WarningStatusBarAction extends ListenerManager {

    /* Referencia al panel principal */
    private WarningPanel panel;

    /**
     * Constructor
     */
    WarningStatusBarAction(WarningPanel parent) {
        panel = parent;
    }

    /**
     * Se invoca la accion de actualizar la barra de estado
     */
    public void action() {

        // The selection is read at event time; with no row or column selected the indexes are -1
        // and getValueAt fails.
        JTable tableDetails = panel.getTableDetails();
        int row = tableDetails.getSelectedRow();
        int col = tableDetails.getSelectedColumn();

        // Tupla considerada.
        BasicTuple bt = (BasicTuple) tableDetails.getValueAt(row, col);

        // Actualizamos los valores ------------
        // Actualizar numero de linea
        panel.getLabelLine().setText(Integer.toString(bt.getLineNumber()));
                
        // Se tienen alarmas, entonces se actualizan los valores
        if (bt.gotWarnings()) {
            
            // Only NICK_NOT_FOUND and OVERLAP reach the status bar; any other warning on the tuple
            // gets no label here.
            this.update( bt, Warning.NICK_NOT_FOUND, panel.getLabelNickNotFoundValue(), panel.getLabelNickNotFoundDesc());
            this.update( bt, Warning.OVERLAP, panel.getLabelOverlapValue() , panel.getLabelOverlapDesc());
            
            
        } else {
            // Sin alarmas: se informa que no existen problemas.
            panel.getLabelNickNotFoundValue().setText(Keys.No);
            panel.getLabelNickNotFoundDesc().setText("");            
            
            panel.getLabelOverlapValue().setText(Keys.No);
            panel.getLabelOverlapDesc().setText("");            
        }

    }
    
    private void update( BasicTuple bt, Warning w, JLabel value, JLabel desc ) {
        // "Yes" and the description are shown together, so a label never shows "Yes" with a stale
        // description from an earlier row.
        String valueStr = (bt.gotWarning(w))? Keys.Si : Keys.No ;
        String descStr = (bt.gotWarning(w))? w.getDesc() : "" ;
        
        value.setText(valueStr);
        desc.setText(descStr);        
    }

    /**
     * Implementacion del evento con el mouse (click)
     *
     * @param e
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        this.action();
    }

    /**
     * Implementacion del evento con el teclado (arriba, abajo, izquierda y
     * derecha)
     *
     * @param e
     */
    @Override
    public void keyReleased(KeyEvent e) {
        // Si se presiona una de las teclas de control entonces
        // tambien se debe actualizar
        boolean acceptedKey = e.getKeyCode() == KeyEvent.VK_UP;
        acceptedKey = acceptedKey || e.getKeyCode() == KeyEvent.VK_DOWN;
        acceptedKey = acceptedKey || e.getKeyCode() == KeyEvent.VK_LEFT;
        acceptedKey = acceptedKey || e.getKeyCode() == KeyEvent.VK_RIGHT;

        // Se presiono una tecla aceptable
        if (acceptedKey) {
            this.action();
        }

    }
}
