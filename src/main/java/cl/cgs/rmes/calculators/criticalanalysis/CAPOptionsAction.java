/*
 * Opens the critical-analysis options dialog for the shared subcontext and, only when the user
 * confirms, writes the chosen operative time types into the subcontext options. It also stores a
 * flag that is true when every operative type in the options is an availability type. If the
 * dialog is cancelled, the options are left as they were.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPSubcontext;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Set;

public class CAPOptionsAction extends SimpleAction{
    private final Window window;
    private final CAPSubcontext subcontext;
    
    
    
    public CAPOptionsAction(Window window,CAPSubcontext context) {
        super(Keys.get("Opciones"));
        this.window=window;
        this.subcontext=context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CAPOptionsDialog dialog=new CAPOptionsDialog(window, subcontext);
        dialog.showMe();
        // This flag is computed after the new types have been stored.
        if(dialog.isOk()){
            Set<String> selectedTypes=dialog.getPanelTypes().getSelectedTypes();
            this.subcontext.getOptions().setOperativeTimeTypes(selectedTypes);
            this.subcontext.getOptions().setUnavailDetected(isAvailability());
        }
    }
        
    /**
     * Returns true only if every operative type is in availTypes, so an empty set gives true.
     * availTypes is built by Utilities.leftFilter from the configuration's possible and
     * availability time types.
     */
    private boolean isAvailability(){
        Configuration c=this.subcontext.getConfiguration();
        Set<String> operTypes=this.subcontext.getOptions().getOperativeTypes();
        
        Set<String> availTypes=Utilities.leftFilter(
                                    c.getPossibleTimeTypes(),
                                    c.getAvailabilityTypes());        
        boolean avail=true;
        for(String type:operTypes){
            if(!availTypes.contains(type)){
                avail=false;
                break;
            }
        }
        return avail;
    }
    
}
