/*
 * Writes a copy of a stored workspace by rebuilding its subsystem tree, node by node, inside a
 * fresh workspace. The copy is saved as "<name>_clon.<ext>" next to the original. copyFile loads
 * the original and prepares the new active workspace. recursiveCopy walks the original tree, and
 * replicate and replicateProperties build each node with its type, name, nickname, impact, aliases
 * and, for equipment, the user-entered values. The display data of each node is carried over as
 * well. copyDir applies copyFile to the entries that RmesFileFilter accepts, and each copyFile
 * call repeats the plugin and form setup and disposes the form at the end.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginsProperties;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.util.List;

public class CopyPlant {

    public void copyDir(File dir) {
        copyDir(dir, false);
    }

    /**
     * Without recursion, only regular files directly inside the directory are copied and
     * subdirectories are skipped. With recursion, every accepted entry is passed back into this
     * method: directories are descended into, and files reach the else branch and are copied.
     */
    public void copyDir(File file, boolean recursive) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles(RmesFileFilter.getInstance());
            for (File f : listFiles) {
                if (recursive) {
                    copyDir(f, recursive);
                } else {
                    if (f.isFile()) {
                        copyFile(f);
                    }
                }
            }
        } else {
            copyFile(file);
        }
    }

    public void copyFile(File file) {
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

            // The workspace that createWorkspace made active serves as the copy target. After
            // restore, the child at index 0 of its root is deleted before the copied children are
            // added.
            Workspace clonWs = ms.getActiveWorkspace();
            clonWs.restore();
            Subsystem firstEq = clonWs.getChain().getRootSubsystem().getSubsystem(0);
            clonWs.getChain().getRootSubsystem().deleteSubsystem(firstEq);
            Subsystem clonRoot = clonWs.getChain().getRootSubsystem();

            recursiveCopy(realRoot, realWs, clonRoot, clonWs);

            // The name is split on dots and only the first two parts are used: "Plant.rmes" gives
            // "Plant_clon.rmes".
            String name = file.getName();
            String[] split = name.split("\\.");
            String clonName = split[0] + "_clon." + split[1];
            File parent = file.getParentFile();
            File clonFile = new File(parent, clonName);

            storage.save(clonFile, clonWs);

            // The copy workspace is removed from the form once saved, before the form itself is
            // disposed in finally.
            mf.removeWorkspace(clonWs);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mf.dispose();
        }
    }

    private void initPlugins() throws PluginException {
        PluginsProperties props = new PluginsProperties();
        props.setJarsPath(Utilities.getString("Plugins"));
        props.setMainInterface("cl.cgeconsultores.mes.main.plugins.PluginInterface");
        PluginCentral.init(props);
    }

    /**
     * Equipment nodes end the descent. For every other node, each child is replicated, registered
     * in the copy's form manager under the DisplayData stored for the original child, attached to
     * the copy's parent, and then copied recursively in turn. The result is a tree with the same
     * shape and the same child order.
     */
    private void recursiveCopy(Subsystem realParent, Workspace realWs, Subsystem clonParent, Workspace clonWs) {
        if (realParent instanceof Equipment) {
            return;
        }
        List<Subsystem> childs = realParent.getChilds();
        for (Subsystem child : childs) {
            Subsystem clonChild = replicate(child, clonWs);
            DisplayData dd = realWs.getFormManager().get(child);
            clonWs.getFormManager().put(clonChild, dd);
            clonParent.addSubsystem(clonChild);
            recursiveCopy(child, realWs, clonChild, clonWs);
        }
    }

    /**
     * Picks the concrete type by instanceof and builds a new node of that type. Only the fraction
     * and redundant machines also carry minToWork. Any other type throws a RuntimeException, which
     * copyFile catches and prints, so that file is not saved.
     */
    private Subsystem replicate(Subsystem real, Workspace clonWs) {
        Subsystem clon = null;
        if (real instanceof Equipment) {
            clon = new Equipment(real.getName(), real.getNickname());
        } else if (real instanceof LinearMachine) {
            clon = new LinearMachine(real.getName(), real.getNickname());
        } else if (real instanceof ParallelMachine) {
            clon = new ParallelMachine(real.getName(), real.getNickname());
        } else if (real instanceof FractionMachine) {
            clon = new FractionMachine(real.getName(), real.getNickname());
            FractionMachine fr = (FractionMachine) clon;
            fr.setMinToWork(real.getMinToWork());
        } else if (real instanceof RedundantMachine) {
            clon = new RedundantMachine(real.getName(), real.getNickname());
            RedundantMachine red = (RedundantMachine) clon;
            red.setMinToWork(real.getMinToWork());
        } else if (real instanceof StandbyMachine) {
            clon = new StandbyMachine(real.getName(), real.getNickname());
        } else {
            throw new RuntimeException("Tipo desconocido : " + real.getClass());
        }

        clon.setName(real.getName());
        clon.setNickname(real.getNickname());

        clon.setImpact(real.getImpact());
        replicateProperties(real, clon);
        return clon;
    }

    /**
     * Aliases are appended to whatever alias list the copy already holds. Nodes for which
     * isEquipment is true are cast to Equipment, and their user-entered capacity, cost, time and
     * reliability values are copied one field at a time.
     */
    private void replicateProperties(Subsystem real, Subsystem clon) {
        List<String> alias = real.getAlias();
        List<String> aliasClon = clon.getAlias();
        for (String str : alias) {
            aliasClon.add(str);
        }

        if (real.isEquipment()) {
            Equipment eqReal = (Equipment) real;
            Equipment eqClon = (Equipment) clon;
            eqClon.setUserCapacidadProductiva(eqReal.getUserCapacidadProductiva());
            eqClon.setUserCapex(eqReal.getUserCapex());
            eqClon.setUserIndiceEscalamiento(eqReal.getUserIndiceEscalamiento());
            eqClon.setUserMaintencaneCost(eqReal.getUserMaintenanceCost());
            eqClon.setUserMtbf(eqReal.getUserMtbf());
            eqClon.setUserMtti(eqReal.getUserMtti());
            eqClon.setUserMttr(eqReal.getUserMttr());
            eqClon.setUserOperationTime(eqReal.getUserOperationTime());
            eqClon.setUserOpexFixed(eqReal.getUserOpexFixed());
            eqClon.setUserOpexVariable(eqReal.getUserOpexVariable());
        }
    }

    public static void main(String[] args) {
        CopyPlant copy = new CopyPlant();
        File dir = new File("C:\\Users\\user\\Desktop\\Diagrama MB.rmes");
        copy.copyFile(dir);
    }
}
