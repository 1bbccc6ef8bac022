package cl.cgs.rmes.ide.reports.toolbarManager.managers;

import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class DynamicButtonManager {

    /* Dimensiones por defecto del boton */
    private static final int BUTTON_WIDTH = 65;
    private static final int BUTTON_HEIGHT = 55;

    /* Singleton */
    private static DynamicButtonManager instance;

    /**
     * Constructor de la clase.
     */
    private DynamicButtonManager() {
    }

    public static DynamicButtonManager getInstance() {
        // Lazy singleton with no synchronization; it assumes calls come from one thread, such as
        // the Swing event thread.
        instance = (instance == null) ? new DynamicButtonManager() : instance;
        return instance;
    }

    /**
     * Devuelve el tamaño del boton dinamico.
     * @return dimension del boton
     */
    public Dimension getButtonDimension() {
        return new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
    }

    /**
     * Agrega el listado de botones parametrizados a una barra
     * @param dynamicButtons
     * @param toolbar
     */
    public void addButtons(Collection<DynamicButton> dynamicButtons, JToolBar toolbar) {
        for (DynamicButton dynamicButton : dynamicButtons) {
            JButton button = new JButton();
            button.setName(dynamicButton.getName());
            button.setAction(dynamicButton.getAction());
            /* Se coloca el texto del boton en fuente normal de tamaño 9 */
            button.setFont(button.getFont().deriveFont(Font.PLAIN, 9));
            /* Se establece la apariencia */
            setButtonLook(button);
            // The button is added before the toolbar is resized, and its preferred size comes from
            // setButtonLook, so the width used below is the fixed button width.
            toolbar.add(button);

            /* Se actualiza el size de la toolbar */
            java.awt.Dimension d = toolbar.getMaximumSize();
            // Each button widens the toolbar's maximum size by its preferred width (65 after
            // setButtonLook), so ten buttons add 650 to the width; the height is kept as is.
            java.awt.Dimension nd = new java.awt.Dimension(
                    (int) (d.getWidth() + button.getPreferredSize().getWidth()),
                    (int) d.getHeight());

            // Without this the toolbar's maximum width would not grow with its buttons, and a line
            // layout such as BoxLayout could not give it room for all of them.
            toolbar.setMaximumSize(nd);
        }
    }

    /**
     * Establece la apariencia del boton
     * @param button
     */
    private void setButtonLook(JButton button) {

        button.setFocusable(false);
        /* Texto centrado bajo el icono */
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        // Setting minimum, maximum and preferred to the same size fixes the button at 65x55
        // whatever its text or icon.
        button.setMaximumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);

    }

    /**
     * Establece la apariencia del boton
     * @param button
     */
    private void setButtonLookAux(JButton button) {
         /* Ancho de los botones de la toolbar de los reportes */
        final int BUTTON_WIDTH = 80;
        // These local constants hide the class fields; this variant gives a width of 80 instead of
        // 65.
        final int BUTTON_HEIGHT = 55;
        final Font FONT = new Font("Arial", Font.BOLD, 9);

        button.setFont(FONT);
        button.setFocusable(false);
        button.setVerticalAlignment(SwingConstants.TOP);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setIconTextGap(1);
        button.setMargin(new Insets(1, 1, 1, 1));
        button.setMaximumSize(
                new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setMinimumSize(
                new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setPreferredSize(
                new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
    }
}
