/*
 * Modal dialog that, when built, passes a duplicate-alias visitor to the chain's root subsystem
 * through preOrden and lists the nodes the visitor reports as having an alias repeated within
 * their own list. The delete button rewrites each reported node's alias list so that every alias
 * appears once. The reported nodes are kept in a field shared by initValues and the delete
 * handler.
 */
package cl.cgs.rmes.ide.common.alias.duplicateutil;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;

public class AliasCheckDialog extends javax.swing.JDialog {

	//DataModel
	private final Chain chain;
	/**
	 * Set once by initValues from the visitor; the delete handler iterates over the same list.
	 */
	private List<IMesNode> nodesWithDuplicatesAlias;
	
    /**
     * initComponents must come first so that initValues can replace ListNodes' placeholder model
     * with the real nodes.
     */
    public AliasCheckDialog(java.awt.Window win, Chain chain)
    {
        super(win, "Alias", ModalityType.APPLICATION_MODAL);
        this.chain=chain;
        initComponents();
        initValues();
    }

    /**
     * The visitor records each node it is given that has a repeated alias. The model holds the
     * IMesNode objects themselves, so the JList renders each one with toString.
     */
    private void initValues()
    {
    	Subsystem partida=chain.getRootSubsystem();
    	AliasDuplicateCheckerVisitor aliasDuplicateCheckerVisitor=new AliasDuplicateCheckerVisitor();
    	partida.preOrden(aliasDuplicateCheckerVisitor);
    	//All nodes with duplicates.
    	nodesWithDuplicatesAlias=aliasDuplicateCheckerVisitor.getNodesWithDuplicatesAlias();
    	DefaultListModel<IMesNode>model=new DefaultListModel<IMesNode>();
    	for(IMesNode mesNode:nodesWithDuplicatesAlias)	model.addElement(mesNode);
    	this.ListNodes.setModel(model);
    	
    	int size=aliasDuplicateCheckerVisitor.getNodesWithDuplicatesAlias().size();
    	System.out.println("Tamaño"+size);
    }
    
    /**
     * The size is taken from Utilities instead of pack, and the dialog is centred on the screen.
     * Being modal, setVisible blocks until the dialog is closed.
     */
    public void showMe()
    {
        Dimension dimension =Utilities.getSmallSizeForPlugin();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // jPanel3 places the node list and the alias list side by side, above jPanel4, which holds
        // the two buttons.
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        ListNodes = new javax.swing.JList();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jList2 = new javax.swing.JList();
        jPanel4 = new javax.swing.JPanel();
        buttonDeleteDuplicates = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.X_AXIS));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("<Equipos con alias repetidos>"));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        // This placeholder model is replaced by initValues right after construction.
        ListNodes.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(ListNodes);

        jPanel1.add(jScrollPane1);

        jPanel3.add(jPanel1);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("<Alias>"));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jList2.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane2.setViewportView(jList2);

        jPanel2.add(jScrollPane2);

        jPanel3.add(jPanel2);

        getContentPane().add(jPanel3);

        buttonDeleteDuplicates.setText("Eliminar Alias Repetidos");
        buttonDeleteDuplicates.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDeleteDuplicatesActionPerformed(evt);
            }
        });
        jPanel4.add(buttonDeleteDuplicates);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Closing applies nothing further; alias changes happen only in the delete
                // handler.
                dispose();
            }
        });
        jPanel4.add(buttonClose);

        getContentPane().add(jPanel4);

        pack();
    }// </editor-fold>

    /**
     * For each reported node, copies its aliases into a HashSet to drop repeats, clears the node's
     * list, and re-adds each distinct alias through addAlias. A HashSet keeps no order, so the
     * order after the rewrite can differ. For example, ["A","B","A"] becomes A and B once each, in
     * either order. The node list shown in the dialog is not refreshed here.
     */
    private void buttonDeleteDuplicatesActionPerformed(java.awt.event.ActionEvent evt) {
    	
    	for(IMesNode mesNode:nodesWithDuplicatesAlias)
    	{
    		// The cast matches the one the visitor applied when it reported the node.
    		Subsystem ss = (Subsystem)mesNode;
    		List<String> aliasList=ss.getAlias();
    		Set<String> aliasSet = new HashSet<String>();
    		//Un Set no puede tener elementos repetidos. Solo pondremos los validos.
    		for(String alias:aliasList)
    		{
    			//Agregamos.
    			aliasSet.add(alias);
    		}
    		// Clears the list that getAlias returns before the distinct values are added back.
    		ss.getAlias().clear();
    		for(String alias:aliasSet)
    		{
    			
    			ss.addAlias(alias);
    		}
    		//Mostramos los alias que quedaron.
    		List<String> aliasList2=ss.getAlias();
    		for(String alias:aliasList2)
    		{
    			System.out.println("Alias:"+alias);
    		}
    	}
    	
	}


	// Variables declaration - do not modify
    private javax.swing.JList ListNodes;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDeleteDuplicates;
    private javax.swing.JList jList2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    // End of variables declaration

}
