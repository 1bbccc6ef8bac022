/*
 * Shows a modal dialog listing the chain's subsystem tree, with a column giving the catalog each
 * subsystem is currently mapped to, and pre-checks the nodes whose catalog name matches the one
 * passed in. The constructor builds the widgets, then puts localized texts over their
 * placeholders, then builds the tree model and panel. It must run in that order because each step
 * uses components made by the step before. The all-blocks checkbox checks or unchecks equipment
 * nodes through the tree panel, Close disposes the dialog, and the link button's handler only
 * shows an error dialog.
 */
package cl.cgs.rmes.ide.main.simoca;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SimocaSystemSelectorDialog extends JDialog {

    private Chain chain;
    private SimocaManager sm;
    /**
     * Catalog name that is appended to the dialog title and compared with each subsystem's mapped
     * catalog to decide which nodes start checked.
     */
    private String actualSimoca;
    private TTSsModel treeModel;
    /**
     * Created in initValues, not in initComponents, so it stays null until the constructor
     * finishes; the all-blocks checkbox handler depends on it.
     */
    private TTPanel treePanel;

    private JButton buttonCancel;
    private JButton buttonLink;
    private JCheckBox checkAllEq;
    private JPanel machineListPanel;
    private JPanel panelButtons;
    private JPanel panelChecks;
    private JPanel panelSouth;

    public SimocaSystemSelectorDialog(Window parent, Chain chain, SimocaManager sm, String actualSimoca) {
        // Application-modal, so once visible the dialog blocks input to the application's other
        // windows until it is disposed.
        super(parent, Utilities.getString("Asociar_Catalogo_a_Nodo") + ": " + actualSimoca, Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        this.sm = sm;
        this.actualSimoca = actualSimoca;
        // Order matters: initI18NResources writes into components and the titled border made by
        // initComponents, and initValues adds the tree panel into machineListPanel.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        checkAllEq.setText(Utilities.getString("Todos_los_bloques"));
        buttonLink.setText(Keys.Asociar);
        buttonCancel.setText(Keys.Cerrar);
        ((TitledBorder) (machineListPanel)
                .getBorder()).setTitle(Utilities.getString("Seleccione_los_nodos_a_asociar_con_el_catalogo_seleccionado"));
    }

    private void initValues() {
        //Modelo 
        Subsystem ssRoot = chain.getRootSubsystem();
        // The tree model is rooted at the chain's root subsystem, so every subsystem under it
        // appears as a row.
        treeModel = new TTSsModel(ssRoot);
        //Columnas:                
        //1.- Nombre Catalogo
        final TTSsColumn simocaCol = new TTSsColumn();
        simocaCol.setName(Utilities.getString("Catalogo_Actual_Asociado"));
        simocaCol.setDefaultManager(new StringCellManager());
        simocaCol.setWidth(100);
        simocaCol.setModel(treeModel);
        treeModel.addColumn(simocaCol);
        //update        
        ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {

            public void visit(Subsystem ss) {
                // Looks up the catalog by the subsystem's nickname in the map held by the chain's
                // SimocaManager; a subsystem with no entry gets an empty name in the column.
                CatalogRf catalog = chain.getSimocaManager().getMapSsToCatalog().get(ss.getNickname());
                String catalogName = (catalog != null) ? catalog.getName() : "";
                simocaCol.setValueAt(ss, catalogName);
                //Check inicial al que se esta seleccinando
                if (catalogName.compareTo(actualSimoca) == 0) {
                    TTData data = treeModel.getTTData(ss);
                    data.setChecked(true);
                }
            }
        });

        TTObject treeTable = new TTObject(treeModel, true);
        treePanel = new TTPanel(this, treeTable);
        treePanel.setListsVisible(true);
        treePanel.setTodosVisible(true);
        // machineListPanel lays out along a horizontal BoxLayout, so the tree panel fills its
        // fixed 500x450 area.
        machineListPanel.add(treePanel);
    }

    public void showMe() {
        pack();
        // Passing null centers the dialog on the screen; because the dialog is modal, setVisible
        // does not return until the dialog is disposed.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {
        machineListPanel = new JPanel();
        panelSouth = new JPanel();
        panelChecks = new JPanel();
        checkAllEq = new JCheckBox();
        panelButtons = new JPanel();
        buttonLink = new JButton();
        buttonCancel = new JButton();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(500, 450));
        // Combined with the fixed sizes on machineListPanel, this keeps the list area at 500x450.
        setResizable(false);
        // Angle-bracketed texts here and below are placeholders that initI18NResources overwrites
        // with localized strings.
        machineListPanel.setBorder(BorderFactory.createTitledBorder("<Seleccione_los_nodos_a_asociar_con_el_catalogo_seleccionado>"));
        machineListPanel.setMaximumSize(new Dimension(500, 450));
        machineListPanel.setMinimumSize(new Dimension(500, 450));
        machineListPanel.setPreferredSize(new Dimension(500, 450));
        machineListPanel.setLayout(new BoxLayout(machineListPanel, BoxLayout.LINE_AXIS));
        getContentPane().add(machineListPanel, BorderLayout.PAGE_START);
        panelSouth.setMaximumSize(new Dimension(146, 40));
        panelSouth.setMinimumSize(new Dimension(146, 40));
        panelSouth.setPreferredSize(new Dimension(604, 40));
        panelSouth.setLayout(new BoxLayout(panelSouth, BoxLayout.LINE_AXIS));
        panelChecks.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        checkAllEq.setText("<Todos los Equipos>");
        checkAllEq.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkAllEqActionPerformed(evt);
            }
        });
        panelChecks.add(checkAllEq);

        panelSouth.add(panelChecks);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        buttonLink.setText("<Asociar>");
        buttonLink.setMaximumSize(new Dimension(80, 23));
        buttonLink.setMinimumSize(new Dimension(80, 23));
        buttonLink.setPreferredSize(new Dimension(80, 23));
        buttonLink.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonLinkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonLink);
        buttonCancel.setText("<Cerrar>");
        buttonCancel.setMaximumSize(new Dimension(80, 23));
        buttonCancel.setMinimumSize(new Dimension(80, 23));
        buttonCancel.setPreferredSize(new Dimension(80, 23));
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCancel);
        panelSouth.add(panelButtons);
        getContentPane().add(panelSouth, BorderLayout.LINE_START);
        pack();
    }

    private void buttonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void checkAllEqActionPerformed(ActionEvent evt) {
        // The selected state after the click decides the action: checked selects all equipment
        // nodes in the tree, unchecked clears them.
        if (checkAllEq.isSelected()) {
            treePanel.checkEquiposAll();
        } else {
            treePanel.checkEquiposNone();
        }
    }

    private void buttonLinkActionPerformed(ActionEvent evt) {
        // Only reports an error dialog; no catalog is linked to the checked nodes.
        Utilities.showError(this, "Metodo desactivado!: SimocaSystemSelectorDialog l: 183. Se reemplazo por la nueva implementacion de simoca");
    }
}
