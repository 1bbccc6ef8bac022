/*
 * Opens a stored workspace file, replaces each "/" with "_" in the name and nickname of the
 * subsystems reached from the root, and saves the result back over the same file. ChangeFile first
 * initialises plugins and registers a main form and a workspace on the MainSystem singleton, then
 * loads the file through the StorageOdb singleton. It walks the tree with preOrden and the inner
 * visitor, and saves. Exceptions are only printed, and the form is disposed in the finally block.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginsProperties;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;

import org.apache.log4j.Logger;

public class ChangeNick {

    private static Logger log = Logger.getLogger(ChangeNick.class);

    /**
     * The input file is overwritten in place. If loading or the walk fails, the exception is
     * printed and save is never reached, so the file is left as it was.
     */
    public void ChangeFile(File file) {
        MainSystem ms = MainSystem.getInstance();
        MainForm mf = null;
        try {
            initPlugins();
            mf = new MainForm();
            ms.setMainForm(mf);
            ms.createWorkspace();

            StorageOdb storage = StorageOdb.getInstance();
            Workspace realWs = storage.createWorkspace(file);
            Subsystem realRoot = realWs.getChain().getRootSubsystem();
            realRoot.preOrden(new ChangeNickVisitor());
            storage.save(file, realWs);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mf.dispose();
        }
    }

    /**
     * Points the plugin registry at the jar directory named by the "Plugins" resource and at the
     * plugin main interface name, then initialises it. A PluginException here ends ChangeFile's
     * try block before any file is read.
     */
    private void initPlugins() throws PluginException {
        PluginsProperties props = new PluginsProperties();
        props.setJarsPath(Utilities.getString("Plugins"));
        props.setMainInterface("cl.cgeconsultores.mes.main.plugins.PluginInterface");
        PluginCentral.init(props);
    }

    private class ChangeNickVisitor implements IMesNodeVisitor {

        @Override
        public void visit(IMesNode node) {
            // Nodes that are not subsystems are passed over unchanged.
            if (node instanceof Subsystem) {
                Subsystem subsystem = (Subsystem) node;
                String nick = subsystem.getNickname();
                String name = subsystem.getName();
                // replace swaps every occurrence, not only the first: the nickname "A/B/C" becomes
                // "A_B_C".
                subsystem.setNickname(nick.replace("/", "_"));
                subsystem.setName(name.replace("/", "_"));
            }
        }
    }

    public static void main(String[] args) {
        ChangeNick changeNick = new ChangeNick();
        File dir = new File("/home/user/tmp/sample/Caso 7.rmes");
        changeNick.ChangeFile(dir);
    }
}
