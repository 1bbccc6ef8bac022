package cl.cgs.rmes.utilities.table;

import javax.swing.Action;

/**
 * Contenedor de datos para inicializar los botones de una tabla: su identificador y la accion que
 * ejecutan.
 */
public class ButtonBean {

    private final String id;
    private final Action action;

    /**
     * Both fields are fixed at construction, and neither is checked for null.
     */
    public ButtonBean(String id, Action action) {
        this.id = id;
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public Action getAction() {
        return action;
    }
}
