package cl.cgs.rmes.utilities.components.tree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.Collections;

import javax.swing.tree.TreeNode;

import org.junit.Test;

/** The tree of lists of subsystems. */
public class LosRootTreeNodeTest {

    /** A list node hangs from the root node. */
    @Test
    public void listNodeHasTheRootAsParent() {
        LosRootTreeNode root = new LosRootTreeNode(Collections.singletonList(new ListOfSubsystems("Palas")));
        TreeNode list = root.getChildAt(0);
        assertSame(root, list.getParent());
        assertFalse(((LosTreeNode) list).isRoot());
    }
}
