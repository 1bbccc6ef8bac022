/*
 * Icon whose drawing is configured through setters for expanded state, position among siblings,
 * node type and node before it is painted.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import javax.swing.Icon;

public interface ITreeTableIcon extends Icon
{
    public void setOpen(boolean open);
    public void setPosition(int position);
    public void setType(MesNodeType type);
    public void setNode(IMesNode node);
}
