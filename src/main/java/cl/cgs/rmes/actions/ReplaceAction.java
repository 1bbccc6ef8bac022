/*
 * Swing action for replacing a subsystem: it carries an icon loaded from the classpath, reports
 * the name "replace" and a fixed short description, and does nothing when fired.
 */
package cl.cgs.rmes.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ReplaceAction extends ControlledAction {
    
    private static final String name = "";
    private static final Icon icon = new ImageIcon(MakeEquipmentAction.class.getResource("/icons/reemp_ss.gif"));
    
    public ReplaceAction() {
        super(name, icon);
    }
    
    public ReplaceAction(String name) {
        super(name, icon);
    }
    
    public String getName() {
        return "replace";
    }
    
    public void actionPerformed(ActionEvent evt) {
    }
    
    /**
     * Overridden so the short-description key always yields the fixed text, whatever was stored
     * through putValue; every other key falls through to the stored values.
     */
    public Object getValue(String key) {
        if (key.equals("ShortDescription")) {
            return "Reemplazar_Subsistema";
        } else {
            return super.getValue(key);
        }
    }
}
