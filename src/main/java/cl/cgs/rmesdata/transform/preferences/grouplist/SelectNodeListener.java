/*
 * Adds or removes the tree table's selected node in a shared list of RMDSubsystem entries on mouse
 * release, following that node's checked flag. The table comes from the event source, so the
 * listener must be registered on a TTObject, and setSubsystems must be called first.
 */
package cl.cgs.rmesdata.transform.preferences.grouplist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class SelectNodeListener extends MouseAdapter {

    private List<RMDSubsystem> subsystems;

    /**
     *
     * Lista temporal con los subsistemas del árbol que se han chequeado durante
     * la opcion de configuración.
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

        TTObject treeTable = (TTObject) evt.getSource();
        TTSsModel treeModel = (TTSsModel) treeTable.getModel();
        Subsystem ss = (Subsystem) treeTable.getSelectedNode();
        TTData ttData = treeModel.getTTData(ss);
        RMDSubsystem rmdSS = new RMDSubsystem(ss);

        // Only a change is applied: a checked node not yet listed is added, and an unchecked
        // listed node is removed; in every other case the list is left as is.
        if (ttData.isChecked() && !subsystems.contains(rmdSS)) {
            subsystems.add(new RMDSubsystem(ss));
        } else if (!ttData.isChecked() && subsystems.contains(rmdSS)) {
            subsystems.remove(new RMDSubsystem(ss));
        }
    }
}
