package cl.cgs.suitermes.gui.uimanager;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * UI de los campos de texto de la suite (ver {@link RMESLookAndFeel}): da a los campos una altura
 * mínima.
 */
public class RMESJtextFieldUI extends BasicTextFieldUI {

    /** Altura mínima de un campo de texto. */
    private static final int HEIGHT = 25;

    /**
     * Swing finds this factory by name, so it must stay public and static.
     */
    public static ComponentUI createUI(JComponent c) {
        return new RMESJtextFieldUI();
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension d = super.getPreferredSize(c);
        // Raises only the height: 19 becomes 25, and 30 stays 30.
        d.height = Math.max(d.height, HEIGHT);
        return d;
    }
}
