/*
 * Holds one row of the five-whys analysis: the answer to a why and its responsible person. Both
 * are persisted as string attributes of an ODB element named after the class and read back by
 * restore, which uses an empty string for any missing attribute.
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Fila del analisis de los 5 por que: la respuesta a un por que y su responsable.
 */
public class AcrWizRowModel4 implements ODBPersistent {

    private String why = "";
    private String responsable = "";

    public AcrWizRowModel4() {
    }

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("why", why);
        e.setAttribute("responsable", responsable);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizRowModel4";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // An element stored without either attribute restores both fields as empty strings.
        why = e.getAttribute("why", "");
        responsable = e.getAttribute("responsable", "");
    }
}
