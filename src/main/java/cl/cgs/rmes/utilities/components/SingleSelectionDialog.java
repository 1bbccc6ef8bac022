/*
 * Modal dialog for choosing one node from a tree of IMesNode. The constructor flattens the tree
 * under the root into a single list once, then builds the controls and fills the visible list.
 * Each key release in the search field rebuilds the visible list from the flat list and selects
 * the first match. Enter, a double click and the accept button all go through accept, which
 * records the selected node and closes the dialog. Callers run showMe, which blocks because the
 * dialog is application modal, and then read isOk and getSelectedNode.
 */
package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Dialogo para elegir un nodo del arbol de la planta: lista todos los nodos bajo la raiz (nombre y
 * nickname) y los filtra por el texto escrito.
 */
public class SingleSelectionDialog extends JDialog {

	/**
	 * Root and all its descendants in depth-first preorder; filled once and read by every filter
	 * pass.
	 */
	private final List<IMesNode> nodes = new ArrayList<IMesNode>();
	private final DefaultListModel<NodeItem> listModel = new DefaultListModel<NodeItem>();
	private final JList<NodeItem> list = new JList<NodeItem>(listModel);
	private final JTextField textSearch = new JTextField(25);
	/**
	 * Only accept sets this to true; the close button and the close key set it back to false.
	 */
	private boolean ok = false;
	private IMesNode selectedNode;

	public SingleSelectionDialog(Component parent, IMesNode root) {
		super(UtilitiesGUI.findWindow(parent), Keys.Buscar, Dialog.ModalityType.APPLICATION_MODAL);
		// Order matters: filter reads nodes, so collect must run first, and filter reads the
		// search field, which initComponents sets up.
		collect(root);
		initComponents();
		filter();
	}

	/**
	 * Adds the node before its children, so parents come before their subtrees; a node whose
	 * getChilds returns null is treated as a leaf.
	 */
	private void collect(IMesNode node) {
		nodes.add(node);
		if (node.getChilds() != null) {
			for (IMesNode child : node.getChilds()) {
				collect(child);
			}
		}
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		JPanel panelSearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelSearch.add(new JLabel(Keys.Buscar + ":"));
		panelSearch.add(textSearch);
		textSearch.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Enter accepts the current selection instead of filtering again.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					accept();
				} else {
					filter();
				}
			}
		});
		add(panelSearch, BorderLayout.NORTH);

		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					accept();
				}
			}
		});
		JScrollPane scroll = new JScrollPane(list);
		scroll.setBorder(BorderFactory.createTitledBorder(Keys.Subsistemas));
		add(scroll, BorderLayout.CENTER);

		JButton buttonOk = new JButton(Keys.Aceptar);
		buttonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				accept();
			}
		});
		JButton buttonClose = new JButton(Keys.Cerrar);
		ActionListener close = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ok = false;
				dispose();
			}
		};
		buttonClose.addActionListener(close);
		// The close key shares the close listener, so closing that way also leaves ok false.
		UtilitiesGUI.registerCloseKey(this, close);
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonOk);
		panelButtons.add(buttonClose);
		add(panelButtons, BorderLayout.SOUTH);
	}

	/**
	 * Muestra los nodos cuyo nombre o nickname contiene el texto, sin distinguir mayusculas
	 */
	private void filter() {
		// Trimmed and lowercased, so "  BOM " matches a name such as "Bomba 1"; an empty text
		// matches every node.
		String text = textSearch.getText().trim().toLowerCase();
		listModel.clear();
		for (IMesNode node : nodes) {
			String name = node.getName() != null ? node.getName() : "";
			String nick = node.getNickname() != null ? node.getNickname() : "";
			if (text.isEmpty() || name.toLowerCase().contains(text) || nick.toLowerCase().contains(text)) {
				listModel.addElement(new NodeItem(node));
			}
		}
		if (!listModel.isEmpty()) {
			// Preselecting the first match lets Enter accept without touching the list.
			list.setSelectedIndex(0);
		}
	}

	private void accept() {
		NodeItem item = list.getSelectedValue();
		// With nothing selected, for example when no node matches, accept does nothing and the
		// dialog stays open.
		if (item != null) {
			selectedNode = item.node;
			ok = true;
			dispose();
		}
	}

	public void showMe() {
		setSize(450, 500);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * El nodo elegido, o null si se cerro sin elegir
	 */
	public IMesNode getSelectedNode() {
		return selectedNode;
	}

	private static class NodeItem {
		private final IMesNode node;

		NodeItem(IMesNode node) {
			this.node = node;
		}

		@Override
		public String toString() {
			// String concatenation prints a null name or nickname as "null".
			return node.getName() + " [" + node.getNickname() + "]";
		}
	}
}
