/*
 * Default factory for TTNodeCellManager: each createIcon call returns a new TreeTableIcon in its
 * default state.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

public class TreeTableIconFactory implements ITreeTableIconFactory
{
    public TreeTableIconFactory()
    {
        
    }

    @Override
    public ITreeTableIcon createIcon()
    {
        return new TreeTableIcon();
    }
}
