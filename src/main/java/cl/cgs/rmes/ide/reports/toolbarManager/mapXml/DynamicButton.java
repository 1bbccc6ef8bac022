package cl.cgs.rmes.ide.reports.toolbarManager.mapXml;

import cl.cgs.rmes.ide.reports.toolbarManager.IActionFactory;

import javax.swing.Action;

import org.w3c.dom.Element;

/**
 * Boton simple de una barra: su nombre y la accion creada desde la clase de su elemento action.
 */
public class DynamicButton {

    private final String name;
    private final Action action;

    public DynamicButton(Element button, IActionFactory actionFactory) {
        this.name = DynamicConfiguration.getValue(button, "name");
        // The class name comes from an action attribute or else the first action child's text.
        // With neither present, the factory gets null.
        this.action = actionFactory.getAction(DynamicConfiguration.getValue(button, "action"));
    }

    public String getName() {
        return name;
    }

    public Action getAction() {
        return action;
    }
}
