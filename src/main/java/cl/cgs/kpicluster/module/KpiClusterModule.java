/*
 * Exposes the KPI Cluster module to the suite as an action that runs its work later on the Swing
 * event thread. When run, it first refuses one user profile, then makes sure the stored
 * SuiteContext has an active workspace. If there is one, it builds a KpiClusterSuiteMainFrameRf
 * and passes the frame's menu bar and main panel to listeners through a "CLUSTER" property change.
 * If there is none, the user may open a project through StorageSuiteOpenAction, whose callback
 * copies that project's workspace, dates and name into the suite context before the frame is
 * built.
 */
package cl.cgs.kpicluster.module;

import cl.cgs.kpicluster.uicore.main.KpiClusterSuiteMainFrameRf;
import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.util.modules.IModule;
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

/**
 * 
 * Clase controladora del Plugin
 *
 */
public class KpiClusterModule implements IModule {

	/**
	 * Contexto de la suite
	 */
	private SuiteContext suiteContext;

	public KpiClusterModule() {
		super();
	}
	
	 
	public String getId() {
		return "cl.cgs.kpicluster";
	}
	
	 

	/**
	 * Must be called before the action from getActionModule runs, because the action reads this
	 * field when it fires, not when it is created.
	 */
	public void setSuiteContext(SuiteContext context) {
		this.suiteContext = context;
	}

	public AbstractAction getActionModule() {

		// Each call builds a new action, and the events fired from it reach only the listeners
		// added to that instance.
		AbstractAction action = new AbstractAction() {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {

				// Defers the work to the Swing event dispatch thread, where the dialogs and the
				// frame are created.
				EventQueue.invokeLater(new Runnable() {
					
					 

					public void run() {

						LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
						// A profile value of 1 gets a warning and nothing else, so no frame is
						// built and the frame lock below is not set.
						if(loginRmes.getUserPerfil() == 1){
							ModalSuite.showWarn(null, "Como operador no puede ingresar a este módulo");
							return;
						}
						
						// verifica si no hay ningun proyecto abierto y da
						// opcion de abrir uno si no es así
						if (suiteContext.getActiveWorkspace() != null) {
							KpiClusterSuiteContext context = new KpiClusterSuiteContext(suiteContext);
							
							KpiClusterSuiteMainFrameRf frame = new KpiClusterSuiteMainFrameRf(context, suiteContext.getActiveWorkspace() , suiteContext);

							// Resolves to the enclosing AbstractAction's firePropertyChange, which
							// sends the menu bar as the old value and the main panel as the new
							// value.
							firePropertyChange("CLUSTER", frame.getJMenuBar(), frame.getMainPanel());
							
						} else {
							int answer = ModalSuite.showYesNoDialog(suiteContext.getMf(),Utilities.getString("No_hay_ningun_proyecto_abierto_¿Desea_abrir_uno?"),
									Utilities.getString("Abrir"));
							if (answer != JOptionPane.YES_OPTION) {
								return;
							}
							if (answer == JOptionPane.YES_OPTION) {
								// Abrir proyecto
								StorageSuiteOpenAction storageAction = new StorageSuiteOpenAction(null, suiteContext) ;
								// The callback reads the storage manager's active project and
								// copies its workspace, modification date, creation date and name
								// (for the title) into the suite context.
								storageAction.addPropertyChangeListener(new PropertyChangeListener() {
										
									
									 
									public void propertyChange(PropertyChangeEvent evt) {
										
										RmesProject project = suiteContext.getStorageManager().getActivo();
										Workspace ws = project.getWorkspace();
										suiteContext.setActiveWorkspace(ws);
										suiteContext.setLastModificationDate(project.getLastModificationDate());
										suiteContext.setCreateDate(project.getCreationDate());
										suiteContext.updateTitle(project.getName());
									}
								});
								// Runs the open action directly with a null event; the check below
								// then decides whether it set a workspace.
								storageAction.actionPerformed(null) ;
								if (suiteContext.getActiveWorkspace() == null) {
									return;
								}
								
								// Runs right after the open action returns, so it relies on that
								// action having set the active workspace already; without one no
								// frame is built.
								KpiClusterSuiteContext context = new KpiClusterSuiteContext(suiteContext);
								KpiClusterSuiteMainFrameRf frame = new KpiClusterSuiteMainFrameRf(context, suiteContext.getActiveWorkspace() , suiteContext);
		
								firePropertyChange("CLUSTER", frame.getJMenuBar(), frame.getMainPanel());
								
		
							}
						}
						// bloquea el marco principal
						suiteContext.setFrameLockActive(true);

						
					}
				});

			}
		};
		return action;

	}
	    
}
