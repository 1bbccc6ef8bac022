package cl.cgs.rmes.ide.reports.toolbarManager.managers;

import cl.cgs.rmes.ide.reports.toolbarManager.IMenuButtonPropertyGetter;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicButton;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicButtonMenu;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicToolbar;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class DynamicToolbarManager {

    /* Singleton */
    private static DynamicToolbarManager instance;

    /**
     * Constructor de la clase.
     */
    private DynamicToolbarManager() {
    }

    public static DynamicToolbarManager getInstance() {
        instance = (instance == null) ? new DynamicToolbarManager() : instance;
        return instance;
    }

    /**
     * Agrega la toolbar al panel correspondiente.
     * @param dynamicToolbar
     * @param panel
     * @param it
     */
    public void addToolbar(DynamicToolbar dynamicToolbar, JPanel panel, IMenuButtonPropertyGetter it) {
        JToolBar toolbar = new JToolBar();
        /* Se identifica la toolbar para poder actualizarla despues */
        toolbar.setName(dynamicToolbar.getId());
        /* Ahora se crean los botones de la toolbar definidos por plugin*/
        Collection<DynamicButton> dynamicButtons = dynamicToolbar.getDynamicButtons();
        Collection<DynamicButtonMenu> dynamicButtonsMenu = dynamicToolbar.getDynamicButtonsMenu();

        // Plain buttons are added before menu buttons. Menu buttons then find any earlier button
        // with the same name and try to cast it.
        DynamicButtonManager.getInstance().addButtons(dynamicButtons, toolbar);
        DynamicButtonMenuManager.getInstance().addOrUpdateButtons(dynamicButtonsMenu, toolbar, it);
        // The toolbar is added to the panel only after its buttons are filled in.
        panel.add(toolbar);
    }

    /**
     * Actualiza la toolbar existente con el mismo id o la agrega si no existe
     * @param dynamicToolbar
     * @param panel
     * @param it
     */
    public void addOrUpdateToolbar(DynamicToolbar dynamicToolbar, JPanel panel, IMenuButtonPropertyGetter it) {
        for (Component component : panel.getComponents()) {
            if (component instanceof JToolBar) {
                JToolBar toolbar = (JToolBar) component;

                // Matching by name ignores case, and unnamed toolbars never match. Only the first
                // match is updated.
                if (toolbar.getName() != null && toolbar.getName().equalsIgnoreCase(dynamicToolbar.getId())) {
                    updateToolbar(dynamicToolbar, toolbar, it);
                    return;
                }
            }
        }

        /* Si llega a este punto es un Toolbar nuevo */
        addToolbar(dynamicToolbar, panel, it);
    }

    /**
     * Agrega a una toolbar existente los botones definidos por el plugin
     * @param dynamicToolbar
     * @param toolbar
     * @param it
     */
    private void updateToolbar(DynamicToolbar dynamicToolbar, JToolBar toolbar, IMenuButtonPropertyGetter it) {
        /* Ahora se crean los botones de la toolbar definidos por plugin*/
        Collection<DynamicButton> dynamicButtons = dynamicToolbar.getDynamicButtons();
        Collection<DynamicButtonMenu> dynamicButtonsMenu = dynamicToolbar.getDynamicButtonsMenu();
        /* Se agregan o actualizan botones dinamicos simples */
        DynamicButtonManager.getInstance().addButtons(dynamicButtons, toolbar);
        /* Se agregan o actualizan botones menu de la toolbar */
        DynamicButtonMenuManager.getInstance().addOrUpdateButtons(dynamicButtonsMenu, toolbar, it);
    }
}
