/*
 * Prepares the application for GUI tests on the MainSystem singleton: it loads the look and feel,
 * initialises plugins and registers a main form. It then builds a workspace either from a given
 * Chain or from a stored file. Either way, the workspace is added to the workspace list, made
 * active, has its root subsystem selected, and has its display reloaded. terminate disposes the
 * registered main form and is meant to follow either init.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInitializer;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.util.List;

public class TestEnvironment {


    /**
     * Builds a new workspace whose root takes the source root's name and nickname. The source
     * root's direct children are then added through construct, so the test workspace is filled by
     * the same workspace operations used for adding and pasting.
     */
    public static void init(Chain fc) throws PluginException {
        Utilities.loadLookAndFeel();
        PluginInitializer.initPlugins();

        MainSystem ms = MainSystem.getInstance();
        MainForm mf = new MainForm();
        ms.setMainForm(mf);

        Subsystem ssRoot = fc.getRootSubsystem();
        Workspace ws = new Workspace("");
        Subsystem wsRoot = ws.getChain().getRootSubsystem();
        wsRoot.setName(ssRoot.getName());
        wsRoot.setNickname(ssRoot.getNickname());

        construct(ws, wsRoot, ssRoot);

        ms.getWorkspaces().add(ws);
        ms.setActiveWorkspace(ws);
        ws.getForm().setSelectedSubsystem(ws.getChain().getRootSubsystem());
        ws.getForm().reloadDisplay();
    }

    /**
     * Only the direct children of the source root are passed in. Equipment goes through
     * addEquipment, and any other child is cast to MultipleMachine and pasted, so a child of
     * another type would fail with a ClassCastException.
     */
    private static void construct(Workspace ws, Subsystem wsRoot, Subsystem ssRoot) {
        List<Subsystem> children = ssRoot.getSubsystems();
        for (Subsystem child : children) {
            if (child.isEquipment()) {
                ws.addEquipment(wsRoot, (Equipment) child);
            } else {
                ws.pasteMultipleMachine(wsRoot, (MultipleMachine) child);
            }
        }
    }

    /**
     * Loads the workspace through the StorageOdb singleton and calls restore on it before
     * registering it. A file that cannot be opened raises RMESOpenFileException to the caller.
     */
    public static void init(File file) throws PluginException, RMESOpenFileException {
        Utilities.loadLookAndFeel();
        PluginInitializer.initPlugins();

        MainSystem ms = MainSystem.getInstance();
        MainForm mf = new MainForm();
        ms.setMainForm(mf);

        Workspace ws = StorageOdb.getInstance().createWorkspace(file);
        ws.restore();

        ms.getWorkspaces().add(ws);
        ms.setActiveWorkspace(ws);
        ws.getForm().setSelectedSubsystem(ws.getChain().getRootSubsystem());
        ws.getForm().reloadDisplay();
    }

    /**
     * The null check lets terminate run even when no main form was ever registered.
     */
    public static void terminate() {
        MainForm mf = MainSystem.getInstance().getMainForm();
        if (mf != null) {
            mf.dispose();
        }
    }
}
