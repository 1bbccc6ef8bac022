/*
 * Builds the period editor as an embedded panel for the workspace given at construction and passes
 * it to property-change listeners as the "PERIODS" property. After the workspace and profile
 * checks, it limits the panel to the root subsystem's data interval when one exists. It then hides
 * the close button and adds a storage save button bound to the workspace and storage manager.
 * Finally it styles and shows the OK button and sizes the buttons panel. getValue answers the
 * tooltip and both icon keys.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterPanel;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageSaveButton;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 *
 * Configurations Component of MENU
 * Periods configuration
 *
 */
public class ActionConfigurationPeriodsSuite extends ControlledAction {

    private static final String name = Utilities.getString("Periods");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("listReportSelector.png");

    /**
     * Set once in the constructor; the storage manager is read only when a save button is added to
     * a new panel.
     */
    private Workspace ws;
    private StorageManager sm;

    public ActionConfigurationPeriodsSuite(Workspace ws, StorageManager sm)
    {
        super(name, icon);
        
        this.ws = ws;
        this.sm = sm;
    }

    @Override
    public String getName() {
        return "defaultconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (ws != null)
        {
            LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
            // Runs only after the workspace is known to be non-null; profile 1 ends the action
            // with a warning.
            if(login.getUserPerfil() == 1 )
            {
                ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
                return;
            }
            
            final Chain chain = ws.getChain();
            IInterval limits = Utilities.getDataInterval(chain.getRootSubsystem());
            PeriodsManager manager = chain.getPeriodsManager();
            // Unlike the dialog variant, the panel gets no owner window, only the chain's periods
            // manager and -1 as second argument.
            PeriodsSetterPanel panel = new PeriodsSetterPanel(manager, -1);
            
            // Only a non-null interval sets date limits; otherwise none are set.
            if (limits != null)
                panel.setDateLimits(limits.getFromAsDate(), limits.getToAsDate());
            
            // The close button is hidden, and a new save button is added for each panel built.
            panel.getButtonClose().setVisible(false);
            
            // Set save operation
            panel.getSaveButtonPanel().add(new StorageSaveButton(null, ws, sm));
            
            // The OK button gets the basic style and is made visible through showAcceptButton;
            // sizing of the buttons panel runs after the save button has been added.
            ButtonSuite style = new ButtonSuite();
            style.paintBasicButton(panel.getButtonOk());
            panel.showAcceptButton();
            style.setPanelButtonsDimension(panel.getButtonsPanel());
            
            // Notify listeners with the new panel
            firePropertyChange("PERIODS", null, panel);
        }else
            ModalSuite.showAlert(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"));
    }
    
    @Override
    public Object getValue(String key)
    {
        // Small and large icon lookups both return the 64-pixel periods image from icon manager 1;
        // other keys fall through to the stored values.
        if (key.equals(Action.SHORT_DESCRIPTION))
            return Utilities.getString("Administrar Períodos");
        else if (key.equals(Action.SMALL_ICON))
            return IconManagerFactory.getIconManager(1).getIcon("periods64f.png");
        else  if (key.equals("SwingLargeIconKey"))
            return IconManagerFactory.getIconManager(1).getIcon("periods64f.png");
        
        return super.getValue(key);
    }
}
