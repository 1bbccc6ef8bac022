/*
 * Opens the properties dialog for the root subsystem of the active workspace's chain. It then
 * refreshes the form's information and marks the workspace modified. It takes the concrete
 * WorkspaceForm from the connector, which the dialog needs as an argument.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.dialog.SubsystemPropertiesDialog;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Esta acción despliega un diálogo que contiene las propiedades del sistema
 */
public class SystemPropsAction extends ControlledAction {

    private static final String name = Utilities.getString("Propiedades");
    
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("sistema_propiedades.png");

    /**
     * Set only in the constructor.
     */
    private WorkspaceFormConnector connector;
    
    public SystemPropsAction(WorkspaceFormConnector connector) {
        super(name, icon);
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "systemProps";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = this.connector.getWindow();        
        WorkspaceForm wsf = this.connector.getWorkspaceForm();
        // Without a workspace form, nothing happens and no message is shown.
        if(wsf != null) {            
            Workspace ws = wsf.getWorkspace();
            Chain chain = ws.getChain();
            Subsystem ssRoot = chain.getRootSubsystem();
            // Desplegar el Dialogo
            SubsystemPropertiesDialog dlg = new SubsystemPropertiesDialog(window, wsf, ssRoot);
            // The refresh and the modified flag follow once showMe returns, with no check of what
            // the user did, so the workspace is marked modified even when nothing changed.
            dlg.showMe();
            wsf.updateInfo();
            ws.raiseModifiedFlag();
        }
    }

    @Override
    public Object getValue(String key) {
        // Tooltip override; other keys go to the superclass.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Propiedades_del_Sistema");
        }
        return super.getValue(key);
    }
}
