/*
 * Keeps a caller-supplied list of selected subsystems in step with the check marks of a tree table
 * each time the mouse button is released. The list is handed over by reference through
 * setSubsystems, which must be called before any release event, and is edited in place. Each
 * release first drops listed entries whose tree node is no longer checked, then appends every
 * checked node not yet present. Entries known only by nickname are looked up under the workspace's
 * root subsystem, which is read once at construction.
 */
package cl.cgs.rmesdata.transform.preferences.grouplist;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.base.FindByNickCriteria;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckboxSelectListener extends MouseAdapter {

    private List<RMDSubsystem> subsystems;

    private TTObject treeTable;
    private FindByNickCriteria findByNickCriteria = new FindByNickCriteria();
    private Subsystem root;

    public CheckboxSelectListener(TTObject treeTable) {
        this.treeTable = treeTable;
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        root = chain.getRootSubsystem();
    }

    /**
     *
     * Seteo la lista con los subsistemas seleccionados.
     *
     * @param subsystems
     */
    public void setSubsystems(List<RMDSubsystem> subsystems) {
        this.subsystems = subsystems;
    }

    /**
     *
     * Suelta el boton del mouse.
     *
     * @param evt
     */
    @Override
    public void mouseReleased(MouseEvent evt) {

        // Lista para guardar subsistemas a remover de la
        // lista de seleccionados.
        List<RMDSubsystem> subsystemsToRemove = new ArrayList<>();
        // Unchecked entries are collected here and removed only after the loop, so the list is not
        // changed while its iterator is running.
        Iterator<RMDSubsystem> itSS = subsystems.listIterator();
        while (itSS.hasNext()) {
            RMDSubsystem rmd = itSS.next();
            Subsystem ss = rmd.getSubsystem();
            if (ss != null) {
                TTSsModel treeModel = (TTSsModel) treeTable.getModel();
                TTData ttData = treeModel.getTTData(ss);
                if (!ttData.isChecked()) {
                    subsystemsToRemove.add(rmd);
                }
            } else {
                // An entry without a subsystem is looked up by nickname and keeps its place in
                // this pass; its check mark is tested only on a later release.
                ss = findByNick(rmd.getNickname());
                rmd.setSubsystem(ss);
            }
        }
        subsystems.removeAll(subsystemsToRemove);

        // Agregar subsistemas seleccionados.
        List<Subsystem> checkedNodes = treeTable.getSelectedNodesChecked();
        Iterator<Subsystem> itChecked = checkedNodes.listIterator();
        while (itChecked.hasNext()) {
            Subsystem checked = itChecked.next();
            RMDSubsystem rmdSS = new RMDSubsystem(checked);
            // The membership test depends on RMDSubsystem's equality, because a fresh wrapper is
            // built for each checked node.
            if (!subsystems.contains(rmdSS)) {
                subsystems.add(new RMDSubsystem(checked));
            }
        }
    }

    public Subsystem findByNick(String nick) {
        // One criteria object is reused for every lookup, so its nick is overwritten before each
        // search under root.
        findByNickCriteria.setNick(nick);
        Subsystem ss = root.search(findByNickCriteria);
        return ss;
    }
}
