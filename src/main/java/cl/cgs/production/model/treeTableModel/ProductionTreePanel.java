/*
 * Builds the Swing component drawn in one tree-table cell for a ProductionNodeInterface node. The
 * panel lays out, left to right, one indent label per tree level, then a check box used only to
 * show an expand or collapse icon, then the node's text as either a selectable check box or a
 * plain label. Clicking the icon asks the table's model to update that row and then redraws the
 * icon from the node's new state. Clicking the text check box writes its state straight into the
 * node.
 */
package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ProductionTreePanel {
	
	static transient PluginLogger logger = PluginServices.getLogger(ProductionTreePanel.class.getName());
	private String path = "/icons/production/";
	/**
	 * Each new panel loads its eight icons again from the classpath folder held in path.
	 */
	private ImageIcon openChain = new ImageIcon(getClass().getResource(path+"openChain.gif"));
	private ImageIcon openSubsystem = new ImageIcon(getClass().getResource(path+"openSubsystem.gif"));
	private ImageIcon closeChain = new ImageIcon(getClass().getResource(path+"closeChain.gif"));
	private ImageIcon closeSubsystem = new ImageIcon(getClass().getResource(path+"closeSubsystem.gif"));
	private ImageIcon lineSerial = new ImageIcon(getClass().getResource(path+"lineSerial2.gif"));
	private ImageIcon lineLastSerial = new ImageIcon(getClass().getResource(path+"lineLastSerial2.gif"));
	private ImageIcon blank = new ImageIcon(getClass().getResource(path+"blank.gif"));
	private ImageIcon verticalLine = new ImageIcon(getClass().getResource(path+"verticalLine.gif"));
	private JPanel panel;
	private JCheckBox icon;
	protected ProductionNodeInterface node;
	protected boolean useCheckBox;
	protected boolean update;
	protected JTable table;
	protected int row;
	protected Object value;
	protected boolean isSelected;
	protected int column;
	protected boolean isEditor;

	/**
	 * The value must be a ProductionNodeInterface, because it is cast without a check. Each child
	 * gets the table's selection background when isSelected is true and the table's normal
	 * background otherwise, so the whole row is coloured the same.
	 */
	public ProductionTreePanel(JTable table, Object value, boolean isSelected, int row, boolean useCheckBox) {
		this.table = table;
		this.row = row;
		this.useCheckBox = useCheckBox;
		this.value = value;
		this.isSelected = isSelected;

		this.node = (ProductionNodeInterface) value;
		panel = new JPanel();
		panel.setOpaque(true);
		panel.setLayout( new BoxLayout(panel , BoxLayout.X_AXIS));
		
		setBackground(panel, isSelected, table, row ,column);
		int level = node.getLevel();
		// A root at level 0 gets no indent labels. A node at level 3 gets three labels, for indent
		// positions 0, 1 and 2.
		if(level != 0){
			JLabel[] space = new JLabel[level];
			for(int i = 0 ; i < level ; i++){
				space[i] = new JLabel();
				space[i].setName("Label_espacion_"+i);
				space[i].setOpaque(true);
				space[i].setIcon(getSpaceIcon(node ,i));
				setBackground(space[i], isSelected, table, row ,column);
				panel.add(space[i]);
			}
		}
		// A JCheckBox is used here so it fires action events when clicked. Its look is replaced by
		// the tree icons that updateIcon sets.
		icon = new JCheckBox();
		icon.setName("Label_icono");
		icon.addActionListener(new IconActionListener());
		icon.setOpaque(true);
		setBackground(icon, isSelected, table, row ,column);
		updateIcon();
		panel.add(icon);

		if (useCheckBox) {
			JCheckBox label = new JCheckBox();
			label.setName("Check_Subsistema");
			label.addActionListener(new CheckActionListener(node, row));
			label.setSelected(node.isSelected());
			label.setOpaque(true);
			label.setText(node.toString());
			setFont(label);
			// A zero minimum and a 300 by 20 maximum let BoxLayout shrink the text in a narrow
			// column and stop it from growing wider than 300 pixels.
			label.setMinimumSize(new Dimension(0, 0));
			label.setMaximumSize(new Dimension(300, 20));
			setBackground(label, isSelected, table, row ,column);
			panel.add(label);
		} else {
			JLabel label = new JLabel();
			label.setName("Label_Subsistema");
			label.setOpaque(true);
			label.setText(node.toString());
			setFont(label);
			label.setVisible(true);
			label.setMinimumSize(new Dimension(0, 0));
			label.setMaximumSize(new Dimension(300, 20));
			setBackground(label, isSelected, table, row ,column);
			panel.add(label);
		}
	}
   
    /**
     * Roots get a chain icon and every other node gets a subsystem icon. This is called once
     * during construction and again after each icon click.
     */
    private void updateIcon(){
		if (node.isRoot()) {
			icon.setIcon(getChainIcon(node));
		} else {
			icon.setIcon(getSubsystemIcon(node));
		}
	}

    private class CheckActionListener implements ActionListener {
	    private ProductionNodeInterface node;
	    private int row;
	    public CheckActionListener(ProductionNodeInterface node, int row) {
			this.node = node;
			this.row = row;
	    }
		public void actionPerformed(ActionEvent e) {
			JCheckBox check = (JCheckBox) e.getSource();
			node.setSelected(check.isSelected());
		}
    }
    
    /**
     * The table's model must be a ProductionAbstractTreeModel, or the cast fails when the icon is
     * clicked. updateRow runs first, so updateIcon reads whatever state the model has just
     * changed.
     */
    private class IconActionListener implements ActionListener {

		public IconActionListener() {
	    }

		public void actionPerformed(ActionEvent e) {
			ProductionAbstractTreeModel tableModel = (ProductionAbstractTreeModel) table.getModel();
			tableModel.updateRow(row);
			updateIcon();
		}
    }
    /**
     * Indent position 0 is always blank. At any other position, the icon is blank when the
     * ancestor returned by node.getParent(level) is a last child, and a vertical line otherwise,
     * so a vertical line is drawn only where a sibling branch continues below.
     */
    private ImageIcon getSpaceIcon( ProductionNodeInterface node , int level ) {
		if(level == 0 || (node.getParent(level) != null && node.getParent(level).isLastChild())) return blank;
		else return verticalLine ;
	}

    private ImageIcon getChainIcon(ProductionNodeInterface node) {
		if(node.doMustExpand()) return openChain;
		else return  closeChain ;
    }

    /**
     * Level-2 nodes and leaves get a connector icon: the last-child form when isLastChild is true,
     * the plain form otherwise. Any other node with children gets the open or closed subsystem
     * icon, chosen by doMustExpand. For example, a level-3 node with children and doMustExpand
     * true gets openSubsystem. A level-2 node with children still gets a connector.
     */
    private ImageIcon getSubsystemIcon(ProductionNodeInterface node) {
		if (node.getLevel() == 2) {
			if (node.isLastChild()) {
				return lineLastSerial;
			} else {
			    return lineSerial;
			}
		}

		if (node.getChildren().isEmpty()) {
			if (node.isLastChild()) {
		    	return lineLastSerial;
		    } else {
		    	return lineSerial;
		    }
		}

		if (node.doMustExpand()) {
			return openSubsystem;
		} else {
		    return closeSubsystem;
		}
    }
 
    private void setBackground(Component component, boolean isSelected, JTable table, int row, int column) {
		if (isSelected) {
		    component.setBackground(table.getSelectionBackground());
		} else {
		    component.setBackground(table.getBackground());
		}
    }

  	/**
  	 * Keeps the component's current font family and size and only sets the style to plain.
  	 */
  	private void setFont( Component component){
		Font font = component.getFont();
		Font myFont = font.deriveFont(Font.PLAIN);
		component.setFont(myFont);
    }
  	
	public JPanel getPanel() {
		return panel;
	}
	
	public boolean getUpdate() {
		return update;
	}
}
