/*
 * Builds the equipment list administration panel for the workspace given at construction and
 * passes it to property-change listeners as the "LIST" property. It first requires a workspace and
 * refuses a user with profile 1. It then hides the panel's close button and restyles four of its
 * buttons with the suite styles. getValue answers the tooltip and both icon keys, the latter with
 * the same 64-pixel image.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.listReportSelector.ide.ListAdminPanel;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 *
 * Configurations Component of MENU
 * Admins lists of equipments
 *
 */
public class ActionConfigurationListSelectorSuite extends ControlledAction {

    private static final String name = Utilities.getString("Lists");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("listReportSelector.png");
    
    private Workspace ws;
    private StorageManager sm;

    private JPanel parent;

    public ActionConfigurationListSelectorSuite(JPanel panel, Workspace ws, StorageManager sm) {
        super(name, icon);
        
        this.parent = panel;
        this.ws = ws;
        this.sm = sm;
    }

    @Override
    public String getName() {
        return "listselector";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (ws != null) {
            LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
            // This check runs only once a workspace is known to exist; a profile of 1 ends the
            // action with a warning.
            if(login.getUserPerfil() == 1 )
            {
                ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
                return;
            }
            
            // The panel works on the whole workspace, and a new one is built on each trigger.
            ListAdminPanel laPanel = new ListAdminPanel(ws);
            laPanel.getCloseButton().setVisible(false);
            // A fresh ButtonSuite gives the update, create and remove buttons the basic style and
            // the save button the save style, all before listeners see the panel.
            ButtonSuite style = new ButtonSuite(); 
            style.paintBasicButton(laPanel.getUpdateToListButton());
            style.paintBasicButton(laPanel.getCreatListButton());
            style.paintBasicButton(laPanel.getRemoveListbButton());
            style.paintSaveButton(laPanel.getButtonSave());
            
            // Notify listeners with the new panel
            firePropertyChange("LIST", null, laPanel);
        }else{
            ModalSuite.showAlert(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"));
        }
    }
    
    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            // The key given to getString here is itself HTML with a line break, and its result is
            // returned as the tooltip.
            return Utilities.getString("<html>Administrar listas <br> de Equipos");
        }else  if (key.equals(Action.SMALL_ICON))
        {
            return IconManagerFactory.getIconManager(1).getIcon("lists64f.png");
        }else  if (key.equals("SwingLargeIconKey"))
        {
            return IconManagerFactory.getIconManager(1).getIcon("lists64f.png");
        }
        return super.getValue(key);
    }
}
