/*
 * Builds the Swing panel shown for one tree-table node. The constructor lays out its parts left to
 * right: one connector icon per indentation level, a branch line for equipment nodes, and a
 * checkbox whose icon reflects the node's type, position and expanded state. Subclasses append
 * their own widgets through initComponent. Clicking the checkbox pushes the row update to the
 * table's model and to each distinct linked model, then reselects the row and ends editing.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Clase que posee la logica de como construir las
 * celdas para cada uno de los nodos del mismo
 * tipo del arbol.
 * 
 *
 */
public abstract class ATTNodeCellPanelCreator {

	protected String path = "/icons/treeTableIcons/";
	protected ImageIcon enabled = new ImageIcon(getClass().getResource(path + "enabled.gif"));

	protected ITreeTableIconFactory iconFactory;

	protected ImageIcon lineSerial = new ImageIcon(getClass().getResource(path + "lineSerial.gif"));
	protected ImageIcon lineLastSerial = new ImageIcon(getClass().getResource(path + "lineLastSerial.gif"));
	protected ImageIcon blank = new ImageIcon(getClass().getResource(path + "blank.gif"));
	protected ImageIcon verticalLine = new ImageIcon(getClass().getResource(path + "verticalLine.gif"));

	protected AbstractCellEditor render;
	
	protected JPanel panel;
	
	protected JCheckBox icon;
	
	protected IMesNode node;
	
	protected JTable table;
	
	protected ATTModel treeModel;
	
	protected int row;
	
	protected int column;
	
	protected ATTModel[] linkedModels;
	
	protected boolean isSelected;
	
	protected boolean hasFocus;

	public abstract void initComponent();

	public ATTNodeCellPanelCreator(JTable table, IMesNode node, boolean isSelected, boolean hasFocus, int row, ATTModel[] linkedModels, AbstractCellEditor render,
			ITreeTableIconFactory iconFactory) {
		this.table = table;
		// The table's model must be an ATTModel, or this cast throws ClassCastException.
		this.treeModel = (ATTModel) table.getModel();
		this.row = row;
		this.isSelected = isSelected;
		this.hasFocus = hasFocus;
		this.linkedModels = linkedModels;
		this.node = node;
		this.iconFactory = iconFactory;
		this.render = render;

		initPanel();
		initSpaces();
		initIcon();
		// Order matters because all parts are appended to one X-axis panel: spacers first, then
		// line and checkbox, then subclass widgets. initComponent runs inside this constructor,
		// before any subclass field initializer or constructor body.
		initComponent(); 

		// Coloring runs last so every child added above, including subclass widgets, gets the row
		// color.
		Color color = TableUtilities.getColor(this.table, this.row, this.column, this.isSelected, this.hasFocus);
		setBackground(panel, color);
	}

	private void initPanel() {
		panel = new JPanel();
		panel.setOpaque(true);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	}

	private void initSpaces() {
		TTData data = treeModel.getTTData(node);
		int level = data.getLevel();

		// A node at level 3 gets three spacer labels, for indices 0 to 2; level 0 gets none.
		if (level != 0) {
			JLabel[] space = new JLabel[level];
			for (int i = 0; i < level; i++) {
				space[i] = new JLabel();
				space[i].setName("Label_espacion_" + i);
				space[i].setOpaque(true);
				space[i].setIcon(getSpaceIcon(node, i));
				panel.add(space[i]);
			}
		}
	}

	// checkBox	
	private void initIcon() {
		icon = new JCheckBox();
		icon.setName("Label_icono");
		icon.addActionListener(new IconActionListener());
		icon.setOpaque(true);
		// For equipment nodes, the branch line label is added before the checkbox, so the line
		// sits to its left.
		updateIcon();
		panel.add(icon);
	}

	private void updateIcon() {
		if (node.getMesNodeType().equals(MesNodeType.EQUIPMENT)) {
			JLabel line = new JLabel();
			line.setOpaque(true);
			line.setIcon(getLineIcon(node));
			panel.add(line);
			icon.setIcon(enabled);
		} else {
			icon.setIcon(getSubsystemIcon(node));
		}
	}

	private class IconActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			treeModel.update(row);
			if (linkedModels != null && linkedModels.length > 0) {
				for (int i = 0; i < linkedModels.length; i++) {
					// Identity comparison skips a linked model that is the same instance as the
					// table's model, so that model is not updated twice.
					if (linkedModels[i] != treeModel) {
						linkedModels[i].update(row);
					}
				}
			}
			table.setRowSelectionInterval(row, row);

			updateIcon();
			
			// Tells the editor's listeners that editing stopped; this is skipped when no editor
			// was passed in.
			if(render != null) {
				render.stopCellEditing();
			}
		}
	}

	private ImageIcon getSpaceIcon(IMesNode node, int level) {
		IMesNode parent = treeModel.getParent(node, level);
		// Index 0 is always blank. Other indices are blank when the ancestor found for that level
		// is a last child, since no sibling follows it below. Otherwise, including when getParent
		// returns null, they show a vertical line.
		if (level == 0 || (parent != null && treeModel.getTTData(parent).isLastChild())) {
			return blank;
		}
		return verticalLine;
	}

	private ImageIcon getLineIcon(IMesNode node) {
		if (treeModel.getTTData(node).isLastChild()) {
			return lineLastSerial;
		}
		return lineSerial;
	}


	private Icon getSubsystemIcon(IMesNode node) {
		TTData data = treeModel.getTTData(node);
		int position = getPosition(node);
		boolean open = data.isExpanded();
		MesNodeType type = node.getMesNodeType();

		// A new icon object is created on each call and configured before being set on the
		// checkbox.
		ITreeTableIcon tticon = iconFactory.createIcon();
		tticon.setPosition(position);
		tticon.setOpen(open);
		tticon.setType(type);
		tticon.setNode(node);

		return tticon;
	}

	// posicion: 0 raiz, 1 nodo en serie, 2 ultimo hijo
	private int getPosition(IMesNode node) {
		TTData data = treeModel.getTTData(node);
		int position = -1;

		// Root is tested first, so a root yields 0 even if it is marked as last child; the initial
		// -1 is never returned.
		if (node.isRoot()) {
			position = 0;
		} else if (data.isLastChild()) {
			position = 2;
		} else {
			position = 1;
		}

		return position;
	}

	protected void setBackground(Component c, Color color) {
		c.setBackground(color);
		// JComponents are Containers, so the color reaches the panel, its labels, the checkbox and
		// any nested subclass widgets.
		if (c instanceof Container) {
			// traza de recursion
			Container container = (Container) c;
			int n = container.getComponentCount();
			for (int i = 0; i < n; i++) {
				Component component = container.getComponent(i);
				setBackground(component, color);
			}
		}
	}

	protected void setFont(Component component) {
		Font font = component.getFont();
		// Keeps the font family and size and changes only the style to plain.
		Font myFont = font.deriveFont(Font.PLAIN);
		component.setFont(myFont);
	}

	public JPanel getPanel() {
		return panel;
	}

}
