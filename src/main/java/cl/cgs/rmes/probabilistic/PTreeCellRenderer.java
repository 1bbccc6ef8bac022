/*
 * Swing tree renderer. It lets the default renderer set a cell's text and colours, then swaps in
 * an icon chosen by the node's probabilistic type. The icons are loaded from the /icons/tree
 * classpath folder once per renderer instance.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.utilities.components.tree.SubsystemTreeCellRenderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final String icon_path = "/icons/tree";

	ImageIcon line = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path+"/line.png"));
	ImageIcon fraction = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path+"/fraction.png"));
	ImageIcon redundant = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path+"/redundant.png"));
	ImageIcon standby = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path+"/standby.png"));
	ImageIcon parallel = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path+"/parallel.png"));
	ImageIcon equip = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path+"/equip.png"));

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Every tree value must be a PSubsystem, or this cast throws ClassCastException. The first
		// matching check wins, and a node matching none of them keeps the default icon set above.
		PSubsystem pss = (PSubsystem) value;
		if (pss instanceof PEquipment) {
			setIcon(equip);
		} else if (pss instanceof PLinear) {
			setIcon(line);
		} else if (pss instanceof PFraction) {
			setIcon(fraction);
		} else if (pss instanceof PParallel) {
			setIcon(parallel);
		} else if (pss instanceof PRedundant) {
			setIcon(redundant);
		} else if (pss instanceof PStandby) {
			setIcon(standby);
		}
		// Returns this same component, which is reused for every cell.
		return this;
	}

}
