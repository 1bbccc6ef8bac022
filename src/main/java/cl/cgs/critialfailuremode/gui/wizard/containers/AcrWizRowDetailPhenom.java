/*
 * Holds one row of the phenomenon description: its detail, the observed differences and how much.
 * Each is persisted as a string attribute of an ODB element named after the class. restore reads
 * each back, falling back to an empty string, and the setters allow changes after construction.
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Fila de la tabla de la pagina 1 (descripcion del fenomeno): el detalle, las diferencias
 * observadas y cuanto (con que frecuencia).
 */
public class AcrWizRowDetailPhenom implements ODBPersistent {

    private String detail = "";
    private String observedDiff = "";
    private String howMuch = "";

    public AcrWizRowDetailPhenom() {
    }

    /**
     * The values are stored as given, with no null check, so nulls passed here replace the
     * empty-string defaults.
     */
    public AcrWizRowDetailPhenom(String detail, String observedDiff, String howMuch) {
        this.detail = detail;
        this.observedDiff = observedDiff;
        this.howMuch = howMuch;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getObservedDiff() {
        return observedDiff;
    }

    public void setObservedDiff(String observedDiff) {
        this.observedDiff = observedDiff;
    }

    public String getHowMuch() {
        return howMuch;
    }

    public void setHowMuch(String howMuch) {
        this.howMuch = howMuch;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("detail", detail);
        e.setAttribute("observedDiff", observedDiff);
        e.setAttribute("howMuch", howMuch);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizRowDetailPhenom";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Missing attributes come back as empty strings, matching the no-argument constructor's
        // defaults.
        detail = e.getAttribute("detail", "");
        observedDiff = e.getAttribute("observedDiff", "");
        howMuch = e.getAttribute("howMuch", "");
    }
}
