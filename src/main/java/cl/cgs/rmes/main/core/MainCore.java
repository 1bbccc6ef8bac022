/*
 * Boots the desktop application. main registers a shutdown hook for the usage marks and, on the
 * Swing event thread, sets the time zone and look and feel. It then runs the backend when
 * arguments are given, or startSystem otherwise. startSystem retries the license check and IDE
 * startup until they succeed or a license dialog declines.
 */
package cl.cgs.rmes.main.core;

import cl.cge.nofuture.MarkFileException;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainFrame;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.backend.RmesBackendCore;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextImpl;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInitializer;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerDialog;
import cl.cgs.rmes.utilities.LicenseUtils;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;
import com.garvonix.licensegenerator.xmllicense.XMLStaticLicense;

import java.awt.EventQueue;
import java.util.TimeZone;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class MainCore {
	
	private static final Logger logger = Logger.getLogger(MainCore.class.getName());
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MainCore instance = null;
	
	public static MainCore getInstance(){
		if(instance == null){
			instance = new MainCore();
		}
		return instance;
	}

	/**
	 * Each pass redirects standard output and error to the log, checks the license and starts the
	 * IDE. After a license failure, LicenseLoaderDialog decides the next step: getStartSystem true
	 * loops again, false exits with -1. Any other exception is shown, logged and exits with -1.
	 */
	void startSystem() {
		boolean startSystem = true;
		while (startSystem) {
			try {
				StdOutErrLog.tieSystemOutAndErrToLog();
				check();
				runIde();
				startSystem = false;
			} catch (LicensesValidatorException e) {
				LicenseLoaderDialog dialog = new LicenseLoaderDialog(e);
				dialog.showMe();
				startSystem = dialog.getStartSystem();
				if (!startSystem) {
					System.exit(-1);
				}
			} catch (LicenseException e) {
				logger.error("LicenseException", e);
				LicenseLoaderDialog dialog = new LicenseLoaderDialog(e);
				dialog.showMe();
				startSystem = dialog.getStartSystem();
				if (!startSystem) {
					System.exit(-1);
				}
			} catch (Exception e) {
				Utilities.showException(null, e);
				logger.error(e.getClass().getSimpleName(), e);
				System.exit(-1);
			}
		}
	}

	/**
	 * The license is checked only when the run mode reports isIntaller; other modes pass straight
	 * through.
	 */
	protected void check() throws LicenseException, LicensesValidatorException, MarkFileException {
		MainConfig mc = MainConfig.getInstance();
		RunMode runMode = mc.getRunMode();

		if (runMode.isIntaller()) {
			LicenseChecker.check();
		}
	}

	private void runIde() throws PluginException {
		Configuration conf = Configuration.getInstance();
		// A missing configuration file raises a warning, then its directory is created and the
		// current values are written out.
		if (!conf.exists()) {
			JOptionPane.showMessageDialog(null, "Archivo de configuraciones no encontrado.\nSe utilizaran valores por defecto", "Aviso", JOptionPane.WARNING_MESSAGE);
			conf.createDir();
			conf.storeProperties();
		}
		MainSystem context = new MainSystem();
		MainFrame mainFrame = new MainFrame(context);
		// The frame and the context reference each other, and the context receives the frame
		// before plugins are initialised.
		context.setMainForm(mainFrame);

		PluginInitializer.initPlugins();
		mainFrame.addDynamicReports();
		
		// In the only-rmesdata mode the frame is never shown: the user picks a project from the
		// reloaded storage and the mes.rmesdata plugin's menu action is invoked with a null event.
		if (MainConfig.getInstance().isOnlyRmesdata()) {
			Plugin plugin = PluginCentral.getInstance().getPlugin("mes.rmesdata");
			
			StorageManager storageManager = context.getStorageManager();
			storageManager.reload();
			
			StorageManagerDialog storageManagerDialog = new StorageManagerDialog(mainFrame, storageManager);
			storageManagerDialog.showMe();
			
			RmesProject project = storageManagerDialog.getProject();
			// Closing the storage dialog without a project ends the process with status 0.
			if(project == null){
				System.exit(0);
			}
			Workspace ws = project.getWorkspace();
			ws.setProject(project);
			context.getWorkspaceFormManager().setActiveWorkspace(ws);
			
			PluginContext pluginContextImpl = new PluginContextImpl(mainFrame);
			plugin.getInstance().getMenuAction(pluginContextImpl).actionPerformed(null);
		} else {
			mainFrame.showMe();
		}
		showLicWarn();
	}

	/**
	 * Complementario al checking de la licencia, tiene la funcion de advertir si esta a punto de
	 * expirar la licencia
	 */
	private void showLicWarn() {
		// Development mode skips this. Otherwise 10 days left shows "Quedan 10 dias de licencia"
		// and 15 shows nothing. A read failure is only logged.
		if (MainConfig.getInstance().getRunMode() == RunMode.DEVELOPMENT) {
			return;
		}
		try {
			XMLStaticLicense lic = LicenseUtils.getLicense();
			int days = LicenseUtils.getLeftDays(lic);
			if (days <= 14) {
				Utilities.showWarn(null, "Quedan " + days + " dias de licencia");
			}
		} catch (LicenseException ex) {
			logger.error("Error al leer licencia: " + ex.getMessage());
		}
	}

	public static void main(final String[] args) {
		/**
		 * Esta parte es por el tema de las marcas que indican cuanto tiempo es usado un sistema
		 */
		Thread thread = new Thread(new UpdateMarksOnShutdownRunnable());
		// The hook also runs on the System.exit calls made during startup.
		Runtime.getRuntime().addShutdownHook(thread);
		
		/**
		 * Se carga el timezone de la aplicacion; sin argumentos se inicia el IDE, con argumentos
		 * el backend
		 */
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					TimeZone.setDefault(TimeZoneFactory.getTimeZone());
					Utilities.loadLookAndFeel();
					if (args.length == 0) {
						MainCore.getInstance().startSystem();
					} else {
						RmesBackendCore backend = new RmesBackendCore();
						backend.service(args);
					}
				} catch (Throwable t) {
					Utilities.showException(null, t);
				}
			}
		});
	}
}
