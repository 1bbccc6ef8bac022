/*
 * Shows a tree of RmesAccordionMenu nodes as a one-column, headerless JTable whose rows are the
 * nodes whose ancestors are all expanded, in depth-first order, with the root itself never shown.
 * RmesAccordionModel keeps two pieces of shared state, expandedMap (open or closed per node) and
 * visibleList (the rows), and visibleList is rebuilt from expandedMap only when updateVisibleNodes
 * runs. Mouse clicks run a node's action and toggle it, arrow keys open or close it, and Enter
 * runs its action. Every toggle goes through expand, which updates the map, rebuilds the rows,
 * notifies the table and restores the selection, in that order. The cell renderer draws direct
 * children of the root as bold grey section headers with an up or down arrow.
 */
package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.resources.iconLoader.IconLoader;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreeNode;

public class RmesAccordion extends JPanel {

	/**
	 * Property name fired after each mouse click, with null as the old value and the clicked node
	 * as the new one; because the old value is null the event is delivered even when the same node
	 * is clicked twice.
	 */
	public static final String FIRE_NODE_SELECTED = "NODE_SELECTED";
	private JTable table;
	private RmesAccordionModel model;
	/**
	 * Cuantos clicks debe dar el usuario para hacer un cambio en el
	 * estado(expandido/colapsado) de una RmesAccordionMenu
	 */
	private int clickCountToExpand = 1;

	// //////////////////////////////////////////////////////////
	// constructores y métodos de la clase
	// //////////////////////////////////////////////////////////

	public RmesAccordion(RmesAccordionRoot root) {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// model
		model = new RmesAccordionModel(root);
		// table
		table = new JTable();
		table.setModel(model);
		table.setRowHeight(20);
		table.setShowGrid(false);
		add(new JScrollPane(table));
		table.setTableHeader(null);
		table.addMouseListener(new RmesAccordionMouseAdapter());
		table.addKeyListener(new RmesAccordionKeyAdapter());
		// Registered for TreeNode.class, the class the model reports for its only column, so this
		// renderer draws every cell.
		table.setDefaultRenderer(TreeNode.class, new RmesAccordionCellRenderer());
		setEnterAction();
	}

	private void setEnterAction() {
		// Bound in the table's focused input map, so when the table has focus Enter runs the
		// selected node's action; it neither expands nor fires FIRE_NODE_SELECTED.
		table.getInputMap().put(KeyStroke.getKeyStroke("pressed ENTER"),
				"action");
		table.getActionMap().put("action", new SimpleAction("asd") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// No row sorter is installed, so a view row is also the index into visibleList;
				// every visible node must be a RmesAccordionMenu or the cast throws.
				int vrow = table.getSelectedRow();
				if (vrow < 0) {
					return;
				}
				List<TreeNode> visibleNodes = model.getVisibleList();
				RmesAccordionMenu parent = (RmesAccordionMenu) visibleNodes
						.get(vrow);
				Action action = parent.getAction();
				if (action != null) {
					action.actionPerformed(null);
				}
			}
		});
	}

	public RmesAccordionModel getModel() {
		return model;
	}

	public int getClickCountToExpand() {
		return clickCountToExpand;
	}

	/**
	 * Cuantos clicks debe dar el usuario para hacer un cambio en el
	 * estado(expandido/colapsado) de una RmesAccordionMenu
	 */
	public void setClickCountToExpand(int clickCountToExpand) {
		this.clickCountToExpand = clickCountToExpand;
	}

	/**
	 * Marca este nodo con color de seleccionado y ejecuta la acción del nodo.
	 * El nodo debe estar visible.
	 */
	public void setSelectedNode(TreeNode node) {
		List<TreeNode> visibleNodes = model.getVisibleList();
		// indexOf returns -1 for a node that is not visible, and the table then rejects the
		// selection with IllegalArgumentException before the action runs. Unlike a click, this
		// path fires no FIRE_NODE_SELECTED event.
		int vrow = visibleNodes.indexOf(node);
		table.setRowSelectionInterval(vrow, vrow);
		RmesAccordionMenu menu = (RmesAccordionMenu) node;
		Action action = menu.getAction();
		if (action != null) {
			action.actionPerformed(null);
		}
	}

	// //////////////////////////////////////////////////////////
	// inner classes
	// //////////////////////////////////////////////////////////

	public class RmesAccordionModel extends AbstractTableModel {

		private TreeNode root;
		/**
		 * The same list object is cleared and refilled in place, so a reference obtained from
		 * getVisibleList reflects later rebuilds.
		 */
		private List<TreeNode> visibleList; // nodos visibles en la tabla
		private Map<TreeNode, Boolean> expandedMap; // estado expandido/colapso

		/**
		 * Starts with every node collapsed and only the root open. Example: a root with sections A
		 * (children B, C) and D initially shows the rows [A, D].
		 */
		private RmesAccordionModel(TreeNode root) {
			this.root = root;
			visibleList = new ArrayList<>();
			expandedMap = new HashMap<>();
			// recorrer árbol y deshabilitar nodos
			recursive(
					root,
					new RmesAccordionVisitor() {
						@Override
						public void visit(TreeNode node) {
							expandedMap.put(node, Boolean.FALSE);
						}
					});
			// habilitar la raíz
			expandedMap.put(root, Boolean.TRUE);
			// inicializa los nodos visibles
			updateVisibleNodes();
		}

		@Override
		public int getRowCount() {
			return visibleList.size();
		}

		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return TreeNode.class;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return visibleList.get(rowIndex);
		}

		public List<TreeNode> getVisibleList() {
			return visibleList;
		}

		public Map<TreeNode, Boolean> getExpandedMap() {
			return expandedMap;
		}

		public TreeNode getRoot() {
			return root;
		}

		/**
		 * Depends on recursive visiting a parent before its children, so the parent's membership
		 * in visibleList is already settled when its children are checked. Example: A expanded, B
		 * below A collapsed, E below B: A and B are added, E is not.
		 */
		public void updateVisibleNodes() {
			visibleList.clear();
			recursive(root, new RmesAccordionVisitor() {
				@Override
				public void visit(TreeNode node) {
					// el nodo root no se visita
					if (node != root) {
						// un menú es visible si el padre está expandido y visible
						Boolean expanded = expandedMap.get(node.getParent());
						// Unboxing requires every parent to have an entry in expandedMap; entries
						// exist for nodes present when the model was built, or set later through
						// setExpanded or expandAll.
						if (expanded && (node.getParent() == root
								|| visibleList.contains(node.getParent()))) {
							visibleList.add(node);
						}
					}
				}
			});
		}

		/**
		 * Changes only the map; the caller must call updateVisibleNodes and fireTableDataChanged
		 * before the table shows the change. The same holds for expandAll.
		 */
		public void setExpanded(TreeNode node, boolean expanded) {
			expandedMap.put(node, expanded);
		}

		/**
		 * Expande todos los nodos, visibles y no visibles.
		 */
		public void expandAll() {
			recursive(root, new RmesAccordionVisitor() {
				@Override
				public void visit(TreeNode node) {
					expandedMap.put(node, true);
				}
			});
		}
	}

	private class RmesAccordionMouseAdapter extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// JTable updates the selection on mouse press, so by the time of the click this is the
			// row under the pointer, or -1 for an invalid cell.
			int vrow = table.getSelectedRow();

			// si se hace click en una celda inválida
			if (vrow < 0) {
				return;
			}

			List<TreeNode> visibleNodes = model.getVisibleList();
			RmesAccordionMenu parent = (RmesAccordionMenu) visibleNodes
					.get(vrow);

			// With clickCountToExpand at 1, a single click both runs the action and toggles the
			// node. With 2, the first click runs the action and the second toggles it. A third
			// click of a triple click does neither.
			if (e.getClickCount() == 1) {
				Action action = parent.getAction();
				if (action != null) {
					action.actionPerformed(null);
				}
			}

			if (e.getClickCount() == clickCountToExpand) {
				Boolean expanded = model.getExpandedMap().get(parent);
				expand(parent, !expanded, vrow);
			}
			
			firePropertyChange(FIRE_NODE_SELECTED, null, parent);
		}

	}

	/**
	 * Expande o cierra un nodo, selecciona la fila del mismo nodo.
	 */
	private void expand(TreeNode node, boolean expand, int vrow) {
		// Leaves keep their stored state, but the rows are still rebuilt and reselected.
		if (!node.isLeaf()) {
			model.getExpandedMap().put(node, expand);
		}
		// Rebuilds the rows and then notifies the table, which drops the selection. The toggled
		// node keeps row vrow, because only its descendants, which follow it in depth-first order,
		// appear or disappear.
		model.updateVisibleNodes();
		model.fireTableDataChanged();
		// para que quede seleccionada
		table.setRowSelectionInterval(vrow, vrow);
	}

	private class RmesAccordionKeyAdapter extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent e) {
			// Right arrow opens and left arrow closes the selected node; neither runs the node's
			// action.
			int vrow = table.getSelectedRow();
			if (vrow < 0) {
				return;
			}

			List<TreeNode> visibleNodes = model.getVisibleList();
			RmesAccordionMenu parent = (RmesAccordionMenu) visibleNodes
					.get(vrow);

			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				expand(parent, true, vrow);
			} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				expand(parent, false, vrow);
			}

		}
	}

	/**
	 * Pinta el color de fondo y de texto de las celdas.
	 * 
	 *
	 */
	private class RmesAccordionCellRenderer extends DefaultTableCellRenderer {

		// //////////////////////////////////////////////////////////
		// atributos
		// //////////////////////////////////////////////////////////

		private Color colorSection;
		private Color colorSelection;
		private ImageIcon iconUp;
		private ImageIcon iconDown;
		private EmptyIcon iconEmpty;

		// //////////////////////////////////////////////////////////
		// constructores y métodos de la clase
		// //////////////////////////////////////////////////////////

		private RmesAccordionCellRenderer() {
			colorSection = new Color(200, 200, 200);
			colorSelection = new Color(80, 80, 200);
			iconUp = IconLoader.load("/icons/arrow_up.png");
			iconDown = IconLoader.load("/icons/arrow_down.png");
			iconEmpty = new EmptyIcon();
		}

		// //////////////////////////////////////////////////////////
		// métodos sobrecargados
		// //////////////////////////////////////////////////////////

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			RmesAccordionModel modelAccordion = (RmesAccordionModel) table
					.getModel();
			TreeNode node = (TreeNode) value;

			// Only direct children of the root are styled as sections. A childless section gets
			// the blank 16 by 16 icon so its text lines up with sections that have an arrow.
			if (node.getParent() == modelAccordion.getRoot()) {
				label.setBackground(colorSection);
				label.setFont(label.getFont().deriveFont(Font.BOLD));
				if (node.getChildCount() > 0) {
					if (modelAccordion.getExpandedMap().get(node)) {
						label.setIcon(iconUp);
					} else {
						label.setIcon(iconDown);
					}
				} else {
					label.setIcon(iconEmpty);
				}
			} else {
				label.setBackground(Color.WHITE);
				label.setFont(label.getFont().deriveFont(Font.PLAIN));
				label.setIcon(iconEmpty);
				label.setText(node.toString());
			}

			// Selection box
			if (isSelected) {
				// Unselected rows get a white border of the same 2-pixel width, so text does not
				// shift when the selection moves.
				label.setBorder(new LineBorder(this.colorSelection, 2));
			} else {
				label.setBorder(new LineBorder(Color.WHITE, 2));
			}

			// Forced to black after the superclass has applied its selection colours, so selected
			// text stays readable against the custom backgrounds.
			label.setForeground(Color.BLACK);
			return label;
		}
	}

	/**
	 * Recorrido por el árbol.
	 */
	private void recursive(TreeNode parent, RmesAccordionVisitor visitor) {
		// Depth-first preorder visit: the node itself first, then each child in index order,
		// fully, before the next child.
		visitor.visit(parent);
		if (!parent.isLeaf()) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				TreeNode child = parent.getChildAt(i);
				recursive(child, visitor);
			}
		}
	}

	/**
	 * Icono vacío.
	 */
	private class EmptyIcon implements Icon {

		/**
		 * Paints nothing but reports a 16 by 16 size, which reserves an icon slot in rows without
		 * an arrow.
		 */
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
		}

		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 16;
		}

	}

	/**
	 * Callback that recursive invokes once for each node it reaches.
	 */
	private interface RmesAccordionVisitor {
		public void visit(TreeNode node);
	}

}
