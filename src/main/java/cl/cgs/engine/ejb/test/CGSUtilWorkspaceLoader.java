/*
 * Standalone tool that loads a test workspace for one plant from files and logs heap figures
 * before and after, to show what the load costs in memory. getWorkspace loads the flavor's
 * configuration first, then reads the workspace from a directory given relative to the working
 * directory; on open or storage errors it logs the exception and returns null. main configures
 * log4j, samples the Runtime memory values, loads a fixed plant, samples again and logs each
 * difference.
 */
package cl.cgs.engine.ejb.test;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.utilities.RmesTestUtils;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;
import cl.cgs.util.CGSUtilConsoleColors;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;

public class CGSUtilWorkspaceLoader {

    private final static transient ILogger LOG = new LoggerWrapper(CGSUtilWorkspaceLoader.class);

    /**
     * Returns null when the workspace cannot be opened or read.
     */
    public static Workspace getWorkspace(String namePlant, Flavor flavor) {

        Workspace ws = null;
        // The flavor's configuration is loaded before the workspace is read and stays loaded even
        // if the read fails.
        ConfigurationLoader.load(flavor);
        LOG.info(CGSUtilConsoleColors.CYAN_BACKGROUND + "Inicio carga de archivo de configuración " + flavor.getShortName() + CGSUtilConsoleColors.RESET);

        try {
            // Relative path, so it resolves against the JVM's working directory.
            File dirParent = new File("../../../rmes/testing/server");
            ws = RmesTestUtils.loadTestWorkspaceNewStorageFormat(dirParent, namePlant);
            // Only the two caught exceptions are handled; anything thrown while reading the root
            // nickname propagates to the caller.
            String nickname = ws.getChain().getRootSubsystem().getNickname();
            LOG.info(CGSUtilConsoleColors.CYAN_BACKGROUND + "Planta Cargada: " + nickname + CGSUtilConsoleColors.RESET);
        } catch (RMESOpenFileException | StorageManagerException ex) {
            LOG.error(ex);
        }
        return ws;
    }

    public static void main(String[] args) {
        // log4j is configured from a relative path before any message is logged.
        PropertyConfigurator.configure("../../../rmes/home/log4j.properties");
        String namePlant = "CARGUIO_0";//NOMBRE DEL PLANTAS.NICKNAME

        long freeMemory = Runtime.getRuntime().freeMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        // Used heap is total minus free: total 256 MB and free 200 MB give 56 MB in use.
        long usedMemory = totalMemory - freeMemory;

        LOG.info(CGSUtilConsoleColors.CYAN_BACKGROUND + "freeMemory: " + freeMemory + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.CYAN_BACKGROUND + "maxMemory: " + maxMemory + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.CYAN_BACKGROUND + "totalMemory: " + totalMemory + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.CYAN_BACKGROUND + "usedMemory: " + usedMemory + CGSUtilConsoleColors.RESET);

        // The returned workspace is discarded; the second sample only shows the heap as it stands
        // then, since no collection is requested.
        getWorkspace(namePlant, Flavor.Collahuasi);

        long freeMemory2 = Runtime.getRuntime().freeMemory();
        long maxMemory2 = Runtime.getRuntime().maxMemory();
        long totalMemory2 = Runtime.getRuntime().totalMemory();
        long usedMemory2 = totalMemory2 - freeMemory2;

        LOG.info(CGSUtilConsoleColors.GREEN_BACKGROUND + "freeMemory2: " + freeMemory2 + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.GREEN_BACKGROUND + "maxMemory2: " + maxMemory2 + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.GREEN_BACKGROUND + "totalMemory2: " + totalMemory2 + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.GREEN_BACKGROUND + "usedMemory2: " + usedMemory2 + CGSUtilConsoleColors.RESET);

        // Each difference is after minus before, so a positive usedMemoryDiff means heap use grew
        // during the load.
        long freeMemoryDiff = freeMemory2 - freeMemory;
        long maxMemoryDiff = maxMemory2 - maxMemory;
        long totalMemoryDiff = totalMemory2 - totalMemory;
        long usedMemoryDiff = usedMemory2 - usedMemory;

        LOG.info(CGSUtilConsoleColors.GREEN + "freeMemoryDiff: " + freeMemoryDiff + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.GREEN + "maxMemoryDiff: " + maxMemoryDiff + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.GREEN + "totalMemoryDiff: " + totalMemoryDiff + CGSUtilConsoleColors.RESET);
        LOG.info(CGSUtilConsoleColors.GREEN + "usedMemoryDiff: " + usedMemoryDiff + CGSUtilConsoleColors.RESET);

    }

}
