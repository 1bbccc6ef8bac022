/*
 * Holds one improvement action's name and detail text and stores each as a string attribute of an
 * ODB element named after the class. restore reads them back and uses an empty string for any
 * missing attribute. toString shows only the action name.
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Accion de mejora de una fila del plan de accion del asistente: su nombre y su detalle.
 */
public class AcrWizActionContainer implements ODBPersistent {

    /**
     * Both fields start empty, so a new instance persists two empty strings rather than nulls.
     */
    private String action = "";
    private String detail = "";

    public AcrWizActionContainer() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return action;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("action", action);
        e.setAttribute("detail", detail);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizActionContainer";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // The empty-string defaults match the field initializers, so an element missing an
        // attribute restores as a fresh instance would.
        action = e.getAttribute("action", "");
        detail = e.getAttribute("detail", "");
    }
}
