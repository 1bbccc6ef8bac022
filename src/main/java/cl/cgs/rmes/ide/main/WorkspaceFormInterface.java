/*
 * Operations that connectors and actions call on a workspace form: reading tree and diagram
 * selections, moving state between the diagram view and the model, and refreshing the tree, the
 * display and the property panels. WorkspaceForm implements it.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.RmesClipboard;

import java.util.List;

import javax.swing.tree.TreePath;

public interface WorkspaceFormInterface extends TreeSearchActionInterface {

    Workspace getWorkspace();

    Subsystem getDrawPanelNode();

    void updateAll();

    List<Subsystem> getSelectedDisplays();

    RmesClipboard getClipBoard();

    void clearSelectedDisplays();

    /**
     * The actionCommand picks the source, diagram or tree, by the words it contains.
     */
    Object[] getSelectionData(String actionCommand);

    Subsystem getSelectedNode(String actionCommand);

    void updateDisplay(TreePath selectionPath);

    void saveDisplayData();

    Subsystem getSelectedSubsystemOnTree();

    void setSelectedSubsystemOnTree(Subsystem ss);

    void updateInfo();

    void setTitle(String title);

    void updateGUI();

    void reloadDisplay();

    void loadDisplayFromModel();

    void selectAllDisplays();

    Object[] getSelectedDataOnTree();

    void lookup(Subsystem ss);

    void updateNavigationTree();

    void showProperties(Subsystem ss);

}
