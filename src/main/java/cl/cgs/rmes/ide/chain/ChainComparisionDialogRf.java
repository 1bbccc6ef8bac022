/*
 * Shows a modal dialog that compares the chains of several workspaces in one table, with one row
 * per workspace. The constructor builds the Swing widgets, then swaps the placeholder texts for
 * localized ones, then creates a PCalculator for each workspace's chain. It hands the workspace
 * list and the workspace-to-calculator map to a ChainCostModel, which becomes the table model.
 * Callers then call showMe to size, center and display the dialog, and the close button disposes
 * it.
 */
package cl.cgs.rmes.ide.chain;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.probabilistic.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ChainComparisionDialogRf extends JDialog {

    /**
     * Alternativas
     */
    private List<Workspace> wsList;

    /**
     * Botones
     */
    private JButton buttonClose;

    /**
     * Tablas
     */
    private JTable costTable;

    /**
     * Etiquetas
     */
    private JLabel labelMsg;

    /**
     * Paneles
     */
    private JPanel panelButtons;

    /**
     * Paneles
     */
    private JPanel panelNorth;

    /**
     * Paneles de despliegue informacion.
     */
    private JScrollPane scrollCenter;

    /** Creates new form ChainComparisionDialogRf */
    public ChainComparisionDialogRf(Window parent, List<Workspace> wsList) throws ProbabilisticException {

        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // open, so setVisible in showMe does not return until the dialog is closed.
        super(parent, Utilities.getString("Comparacion_de_Sistemas"), Dialog.ModalityType.APPLICATION_MODAL);
        this.wsList = wsList;
        // Order matters: initComponents creates the label, button and table that initI18NResources
        // and initValues write to, and calling either of them first would hit null fields.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {

        // Overwrites the angle-bracketed placeholder text set in initComponents with the localized
        // message.
        labelMsg.setText(Utilities.getString("Comparacion_de_costos_de_ineficiencia_y_globales_de_sistemas"));
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() throws ProbabilisticException {

        // One calculator is built up front for each workspace, so the table model only looks
        // results up when it renders cells. If a PCalculator constructor throws
        // ProbabilisticException, it leaves the dialog constructor and no dialog is obtained. Keys
        // are Workspace objects in a HashMap, so two workspaces that are equal by equals/hashCode
        // share one entry, and the later calculator replaces the earlier one.
        Map<Workspace, PCalculator> wsToCalc = new HashMap<Workspace, PCalculator>();
        for (Workspace ws : wsList) {

            PCalculator calc = new PCalculator(ws.getChain());
            wsToCalc.put(ws, calc);
        }

        ChainCostModel model = new ChainCostModel(wsList, wsToCalc);
        // Replaces the four-column placeholder model from initComponents. The four width calls
        // that follow rely on ChainCostModel exposing four columns, which its column-name array
        // provides.
        costTable.setModel(model);
        costTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        costTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        costTable.getColumnModel().getColumn(2).setPreferredWidth(200);
        costTable.getColumnModel().getColumn(3).setPreferredWidth(200);
    }

    /**
     * show dialog screen.
     */
    public void showMe() {

        // pack sizes the dialog to its contents, and a null argument to setLocationRelativeTo
        // centers it on the screen.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelNorth = new javax.swing.JPanel();
        labelMsg = new javax.swing.JLabel();
        scrollCenter = new javax.swing.JScrollPane();
        costTable = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog, the same as the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelNorth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMsg.setText("<Comparacion_de_costos_de_ineficiencia_y_globales_de_sistemas>");
        panelNorth.add(labelMsg);

        getContentPane().add(panelNorth, java.awt.BorderLayout.NORTH);

        // The 4x4 model of nulls only gives the form something to show until initValues installs
        // the real model.
        costTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scrollCenter.setViewportView(costTable);

        getContentPane().add(scrollCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * Acción botón cerrar del diálogo.
     * @param evt
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {

        // Releases the dialog's window resources. Because the dialog is modal, this also lets the
        // setVisible call in showMe return.
        dispose();
    }
}
