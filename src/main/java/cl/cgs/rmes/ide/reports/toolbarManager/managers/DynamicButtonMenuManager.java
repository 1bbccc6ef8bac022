package cl.cgs.rmes.ide.reports.toolbarManager.managers;

import cl.cgs.rmes.ide.reports.toolbarManager.IMenuButtonPropertyGetter;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicButtonMenu;
import cl.cgs.rmes.plugins.IPluginMenuButonProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class DynamicButtonMenuManager {

    private static transient Logger logger = Logger.getLogger(DynamicButtonMenuManager.class.getName());
    private static DynamicButtonMenuManager instance;

    public static DynamicButtonMenuManager getInstance() {
        if (instance == null) {
            instance = new DynamicButtonMenuManager();
        }

        return instance;
    }

    /**
     * Agregar boton de menu en barra de herramientas
     * @param dynamicButtonMenu
     * @param toolbar
     * @param it
     */
    private void addButton(DynamicButtonMenu dynamicButtonMenu, JToolBar toolbar, IMenuButtonPropertyGetter it) {
        /* Crear y configurar el boton perteneciente al pop menu*/
        IPluginMenuButonProperty pmp = it.getPluginMenuButtonProperty(dynamicButtonMenu.getMenuProperty());
        // The name and icon come from the plugin property looked up through the getter, not from
        // the menu definition itself.
        String name = pmp.getName();
        Icon icon = pmp.getIcon();
        JButton button = new JButton(new ActionMenu(dynamicButtonMenu, name, icon));
        button.setName(dynamicButtonMenu.getId());
        setButtonLookAndFeel(button);
        toolbar.add(button);
    }

    /**
     * Permite ejecutar una comparacion entre los botones dinamicos del plugin
     * y los actuales de la toolbar para saber si se tiene o debe ser agregado
     * a la de turno
     * @param dynamicButtonsMenu
     * @param toolbar
     * @param it
     */
    public void addOrUpdateButtons(Collection<DynamicButtonMenu> dynamicButtonsMenu, JToolBar toolbar,
            IMenuButtonPropertyGetter it) {

        for (DynamicButtonMenu dynamicButtonMenu : dynamicButtonsMenu) {
            addOrUpdateButton(dynamicButtonMenu, toolbar, it);
        }
    }

    /**
     * Agregar boton de menu en barra de herramientas o actualiza segun
     * corresponda
     * @param dynamicButtonMenu
     * @param toolbar
     * @param it
     */
    private void addOrUpdateButton(DynamicButtonMenu dynamicButtonMenu, JToolBar toolbar, IMenuButtonPropertyGetter it) {

        for (Component component : toolbar.getComponents()) {
            if (component instanceof JButton) {
                JButton button = (JButton) component;

                // Toolbar buttons are matched to menu definitions by name, ignoring case, so a
                // menu button named "ABC" takes the actions of id "abc" instead of getting a
                // second button.
                if (button.getName() != null && button.getName().equalsIgnoreCase(dynamicButtonMenu.getId())) {
                    // The cast only holds when the button was made by addButton. A plain button
                    // from DynamicButtonManager with a matching name throws ClassCastException
                    // here.
                    ActionMenu aMenu = (ActionMenu) button.getAction();
                    // New actions go after the existing popup items. Repeating the same definition
                    // adds its items a second time.
                    aMenu.addActions(dynamicButtonMenu);
                    return;
                }
            } else {
                // Components that are not buttons, such as separators, are skipped and only
                // logged; the search continues.
                logger.warn("La Tollbar no contiene unicamente JButtons");
            }
        }

        // This is reached only when no button has the id, so there is at most one menu button per
        // id unless names are changed elsewhere.
        addButton(dynamicButtonMenu, toolbar, it);
    }

    /**
     * Establecer apariencia del boton
     * @param button
     */
    private void setButtonLookAndFeel(JButton button) {

        // Menu buttons are 92 wide, wider than the 65 used for plain buttons.
        final int BUTTON_WIDTH = 92;
        final int BUTTON_HEIGHT = 55;

        button.setFocusable(false);
        /* Texto centrado bajo el icono */
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMaximumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
    }

    /**
     * Clase interna que contiene el manejo del menu compuesto
     */
    private class ActionMenu extends AbstractAction {

        JPopupMenu popup;
        int x = 0;
        int y = 48;

        /**
         * Constructor de la clase
         */
        ActionMenu(DynamicButtonMenu dynamicButtonMenu, String name, Icon icon) {
            super(name, icon);
            popup = new JPopupMenu();
            addActions(dynamicButtonMenu);
        }

        /**
         * Muestra el menu emergente bajo el boton
         * @param e
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The popup opens at offset (0, 48) from the pressed button, just above the bottom of
            // a 55-pixel-high button, so it appears under it.
            popup.show((Component) e.getSource(), x, y);
        }

        /**
         * Permite asociar al menu las acciones definidas por el plugin
         * @param dynamicButtonMenu
         */
        public void addActions(DynamicButtonMenu dynamicButtonMenu) {

            for (Action action : dynamicButtonMenu.getActions()) {
                JMenuItem item = new JMenuItem(action);
                popup.add(item);
            }
        }
    }
}
