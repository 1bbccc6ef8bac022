/*
 * A numbered occurrence with a description, saved and loaded as an ODB element. getTitle joins the
 * localized label "Acontecimiento" from Keys, a space and the number, so number 3 yields that
 * label followed by " 3".
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class AcrWizardRowOccurrence
        implements ODBPersistent {

    private int number;
    private String description;

    /**
     * Leaves number at 0 and description null.
     */
    public AcrWizardRowOccurrence() {
        
    }
    
    public AcrWizardRowOccurrence(int number, String desc) {
        this.number = number;
        this.description = desc;
    }

    public String getTitle() {
        return Keys.get("Acontecimiento") + " " + this.number;
    }
    
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //------------------ ODB Persistence--------------------------------------
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());

        e.setAttribute("number", this.number);
        e.setAttribute("description", this.description);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizardRowOccurrence";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A missing number is restored as 1, not 0, and a missing description as an empty string.
        this.number = e.getAttributeAsInt("number", 1);
        this.description = e.getAttribute("description", "");
    }
    
    
}
