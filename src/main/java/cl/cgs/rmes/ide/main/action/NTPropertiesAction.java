/*
 * Swing action that, when fired, shows the properties of the subsystem currently selected in the
 * navigation tree on the active workspace's form. Its display name and both descriptions come from
 * localized string lookups.
 */
package cl.cgs.rmes.ide.main.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.NavigationTree;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NTPropertiesAction extends AbstractAction {
    /**
     * Tree queried for its current selection on each invocation; the action keeps no selection of
     * its own.
     */
    private NavigationTree nt;
    
    public NTPropertiesAction(NavigationTree nt) {
        this.nt = nt;
    }
    
    //======================================================================
    // IMPLEMENTACION DE METODOS HEREDADOS DE 'AbstractAction'
    //======================================================================

    @Override
    public void actionPerformed(ActionEvent e) {
        MainSystem mainSystem = MainSystem.getInstance();
        Workspace workspace = mainSystem.getActiveWorkspace();
        // Does nothing when no workspace is active or no subsystem is selected, so firing the
        // action with nothing selected leaves the UI unchanged.
        if (workspace != null) {
            Subsystem selectedSubsystem = nt.getSelectedSubsystem();
            if (selectedSubsystem != null) { // a subsystem is selected
                Subsystem subsystem = selectedSubsystem;
                workspace.getForm().showProperties(subsystem);
            } 
        } 
    }
    

    @Override
    public Object getValue(String key) {
        // The name and both descriptions are looked up on every call instead of being stored with
        // putValue, and both descriptions use the same text. Any other key falls through to the
        // values stored in AbstractAction.
        if (key.compareTo(Action.NAME)==0) return Utilities.getString("Propiedades");
        if (key.compareTo(Action.SHORT_DESCRIPTION)==0) {
            return Utilities.getString("Muestra_las_propiedades_del_subsistema");
        }
        if (key.compareTo(Action.LONG_DESCRIPTION)==0) {
            return Utilities.getString("Muestra_las_propiedades_del_subsistema");
        }
        return super.getValue(key);
    }


}
