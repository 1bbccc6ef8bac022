/*
 * Creates the icons that TTNodeCellPanel configures for each non-equipment node.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

public interface ITreeTableIconFactory
{
    public ITreeTableIcon createIcon();
}
