/*
 * Starts the desktop suite. It first configures log4j and the plugins on the launching thread.
 * Then, on the Swing event thread, it checks the license, sets the default time zone, builds the
 * SuiteContext and its main frame, and links the two. In rmesdata-only mode the frame is not
 * shown; instead the user picks a project and the mes.rmesdata plugin's menu action runs against
 * it. A refused license or no chosen project ends the process with exit status 0.
 */
package cl.cgs.suitermes.core;

import cl.cge.nofuture.MarkFileException;
import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.core.LicenseChecker;
import cl.cgs.rmes.main.core.LicenseLoaderDialog;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.main.core.RunMode;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextImpl;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInitializer;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerSuiteDialog;
import cl.cgs.suitermes.gui.SuiteRMESWebMainFrame;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;

import java.awt.EventQueue;
import java.util.TimeZone;

import javax.swing.JFrame;

import org.apache.log4j.PropertyConfigurator;

/**
 * Clase principal de la suite RMES Web.
 */
public final class SuiteMainCore {

    private static final ILogger LOG = UtilServiceLog.getLogger(ServerConfigManager.class);

    /**
     * LLama comprobación de licencia y conigura la ventana principal de la
     * suite.
     *
     * @param args argumentos de la línea de comandos
     */
    public static void main(String[] args) {
        try {
            // The log4j file name is relative, so it is read from the working directory. A plugin
            // initialization failure is only logged, and startup goes on.
            PropertyConfigurator.configure("log4j.properties");
            PluginInitializer.initPlugins();
        } catch (PluginException ex) {
            LOG.error(ex);
        }
        // Everything that builds Swing windows runs on the event dispatch thread.
        EventQueue.invokeLater(
                new Runnable() {
            @Override
            public void run() {
                // chequear licencia
                if (check()) {
                    // This is set before the context and frame are created, so objects created
                    // afterwards that use the JVM default time zone get the zone from
                    // TimeZoneFactory.
                    TimeZone.setDefault(TimeZoneFactory.getTimeZone());
                    // iniciar SuiteContext
                    SuiteContext suiteContext = new SuiteContext();
                    // iniciar ventana principal, el contexto ya tiene ventana...
                    SuiteRMESWebMainFrame frame = new SuiteRMESWebMainFrame(suiteContext);
                    // The frame takes the context in its constructor and the context receives the
                    // frame afterwards, so each refers to the other.
                    suiteContext.setMf(frame);
                    frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    frame.setLocationRelativeTo(null);
                    // si es solo rmesdata (algorimo de clasificación)
                    if (MainConfig.getInstance().isOnlyRmesdata()) {
                        // inicia plugin rmesdata
                        try {
                            // Any exception in this block, from the plugin lookup through the menu
                            // action, is only printed, and the process keeps running without the
                            // main frame shown.
                            Plugin plugin = PluginCentral.getInstance().getPlugin("mes.rmesdata");
                            // cargar proyectos
                            StorageManager storageManager = suiteContext.getStorageManager();
                            // iniciar dialogo de def proyecto
                            storageManager.reload();
                            StorageManagerSuiteDialog dialog = new StorageManagerSuiteDialog(null, storageManager);
                            dialog.showMe();
                            RmesProject project = dialog.getProject();
                            // With no project chosen, the process exits with status 0.
                            if (project == null) {
                                System.exit(0);
                            }
                            Workspace ws = project.getWorkspace();
                            // The workspace is given its project and made active before the plugin
                            // action runs, because the action receives only a context built from
                            // the frame.
                            ws.setProject(project);
                            suiteContext.setActiveWorkspace(ws);
                            PluginContext pluginContextImpl = new PluginContextImpl(frame);
                            // ejecuta acción del menú
                            plugin.getInstance().getMenuAction(pluginContextImpl).actionPerformed(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Only the normal mode shows the main frame.
                        frame.showMe();
                    }
                } else {
                    // A refused license ends the process with status 0.
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Verifica que exista una licencia disponible para iniciar el sistema si
     * estamos en modo instalador. Si no está en modo instalador no revisa.
     *
     * @return T/F.
     */
    protected static boolean check() {
        boolean go = true;
        MainConfig mc = MainConfig.getInstance();
        RunMode runMode = mc.getRunMode();
        LOG.info("Chequeando modo");
        // en modo instalador chequear licencia
        if (runMode.isIntaller()) {
            LOG.info("Modo instalador");
            try {
                LicenseChecker.check();
            } catch (LicenseException | LicensesValidatorException | MarkFileException ex) {
                // Any of the three license exceptions opens the loader dialog, and its
                // getStartSystem result becomes the return value that decides whether startup
                // continues.
                LicenseLoaderDialog dialog = new LicenseLoaderDialog(ex);
                dialog.showMe();
                go = dialog.getStartSystem();
            }

        }
        return go;

    }

}
