package cl.cgs.rmesdata.transform.table.stops.renderer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * Muestra un texto de ayuda (tooltip) sobre cada componente al que se agrega como oyente del
 * movimiento del mouse.
 */
public class RMDToolTipPreferences implements MouseMotionListener {

    /**
     * Every component this listener is added to gets this same text.
     */
    private final String toolTipText;

    public RMDToolTipPreferences(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    /**
     * Dragging does nothing; the text is set only when the mouse moves.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Only JComponent has setToolTipText, so other event sources get no tooltip.
        if (e.getSource() instanceof JComponent) {
            ((JComponent) e.getSource()).setToolTipText(toolTipText);
        }
    }
}
