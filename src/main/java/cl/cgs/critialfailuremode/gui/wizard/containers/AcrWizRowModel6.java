/*
 * A row pairing a name with a date, saved and loaded as an ODB element. getDateAsString formats
 * the date for display and gives an empty string when no date is set.
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;

public class AcrWizRowModel6 implements ODBPersistent {
    
    private String name;
    private Date date;

    /**
     * Leaves name and date null until setters or restore fill them.
     */
    public AcrWizRowModel6(){
        
    }
    
    public AcrWizRowModel6(String name, Date date) {
        this.name = name;
        this.date = date;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
    
    public String getDateAsString(){
        // Formats the date alone through the shared DateFormatRmes instance, and gives "" for a
        // null date.
        return (this.date != null ?DateFormatRmes.getInstance().formatOnlyDateFormatB(this.date) : "");
    }
    
    //------------------ ODB Persistence--------------------------------------

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("name", this.name);
        e.setAttribute("date", this.date);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizRowModel6";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        this.name = e.getAttribute("name", "");
        // A missing date is restored as the current time, not as null, so getDateAsString then
        // shows today instead of an empty string.
        this.date = e.getAttributeAsDate("date", new Date());
    }
}
