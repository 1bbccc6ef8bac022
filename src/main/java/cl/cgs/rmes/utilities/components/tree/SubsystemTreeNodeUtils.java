/*
 * Builds a SubsystemTreeNode copy of a Subsystem hierarchy, depth-first, adding children in the
 * order getChilds returns them. Each new node is attached to its parent before its own children
 * are built.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;

import java.util.List;

public final class SubsystemTreeNodeUtils
{

    public static SubsystemTreeNode construct(Subsystem ssRoot)
    {
        SubsystemTreeNode stnRoot = new SubsystemTreeNode(ssRoot);
        recursive(stnRoot, ssRoot);
        return stnRoot;
    }

    private static void recursive(SubsystemTreeNode stnParent, Subsystem ssParent)
    {
        List<Subsystem> ssChilds = ssParent.getChilds();
        for (Subsystem ssChild : ssChilds)
        {
            SubsystemTreeNode stnChild = new SubsystemTreeNode(ssChild);
            stnParent.addChild(stnChild);

            recursive(stnChild, ssChild);
        }
    }
}
