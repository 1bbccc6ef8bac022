/*
 * Registers a module whose action opens the OEE frame on the Swing event thread and publishes the
 * frame's main panel as an "OEE" property change. Users with profile 1 are refused with a warning.
 * If no workspace is active, the user is offered the storage open action, whose listener copies
 * the opened project's workspace, dates and name into the shared suite context. The frame is only
 * built once a workspace is set, and setSuiteContext must be called before the action fires.
 */
package cl.cgs.oee.module;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.util.modules.IModule;
import cl.cgs.oee.ui.OeeSuiteFrame;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageSuiteOpenAction;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OEEModule implements IModule{

	/**
	 * Set through setSuiteContext and read each time the action runs, so it must be set before the
	 * action is first triggered.
	 */
	private SuiteContext suiteContext;

	@Override
	public String getId() {
		return "cl.cgs.oee";
	}

	@Override
	public void setSuiteContext(SuiteContext suiteContext) {
		this.suiteContext = suiteContext;
	}	
	
	@Override
	public AbstractAction getActionModule() {
		return new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
				//lanzar el modulo de OEE
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {						
						LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
						// perfil 1: operador
						if(loginRmes.getUserPerfil() == 1){
							ModalSuite.showWarn(null, "Como operador no puede ingresar a este m\u00f3dulo");
							return;
						}
						if(suiteContext.getActiveWorkspace() != null){
							// The OEE context wraps the suite context, and the same active
							// workspace goes to the frame and then to this context.
							OEESuiteContext context = new OEESuiteContext(suiteContext);							
							OeeSuiteFrame frame = new OeeSuiteFrame(context, suiteContext.getActiveWorkspace(), suiteContext);
							context.setActiveWorkspace(suiteContext.getActiveWorkspace());
							// Listeners of this action receive the frame's main panel as the new
							// value of "OEE", with null as the old value.
							firePropertyChange("OEE", null, frame.getMainPanel());
						}
						else {
			            	int answer = ModalSuite.showYesNoDialog(suiteContext.getMf(), Utilities.getString("No_hay_ningun_proyecto_abierto_\u00bfDesea_abrir_uno?"), Utilities.getString("Abrir"));
			            	// Any answer other than yes, including closing the dialog, ends here
			            	// without opening a project.
			            	if (answer == JOptionPane.YES_OPTION){
										StorageSuiteOpenAction storageAction = new StorageSuiteOpenAction(null, suiteContext);
										storageAction.addPropertyChangeListener(new PropertyChangeListener() {
											@Override
											public void propertyChange(PropertyChangeEvent evt) {
												// Runs for any property change fired by the storage
												// action and reads whichever project the storage
												// manager reports as active.
												RmesProject project = suiteContext.getStorageManager().getActivo();
												Workspace ws = project.getWorkspace();
												suiteContext.setActiveWorkspace(ws);
												suiteContext.setLastModificationDate(project.getLastModificationDate());
												suiteContext.setCreateDate(project.getCreationDate());
												suiteContext.updateTitle(project.getName());
											}
										});
										// The frame below is built right after this call and reads
										// the active workspace, so it is only built if the
										// listener has already set a workspace by then.
										storageAction.actionPerformed(null);
										if (suiteContext.getActiveWorkspace() == null) {
											return;
										}
										
										// Same construction and publishing steps as the branch
										// where a workspace was already open.
										OEESuiteContext context = new OEESuiteContext(suiteContext);							
										OeeSuiteFrame frame = new OeeSuiteFrame(context, suiteContext.getActiveWorkspace(), suiteContext);
										context.setActiveWorkspace(suiteContext.getActiveWorkspace());
										firePropertyChange("OEE", null, frame.getMainPanel());
			                }
								}
							}					
				});
            }
        };		
	}

	
}
