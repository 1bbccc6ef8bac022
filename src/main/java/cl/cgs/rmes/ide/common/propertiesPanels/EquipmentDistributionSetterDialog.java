/*
 * Lets the user choose one of four failure distributions for an equipment in a modal dialog, edit
 * its parameters in a two-column table, and see its density plot and mean update after each edit.
 * Two arrays are kept in step by index: the ARmesDistribution entries hold the parameters and
 * supply the mean, and the IContinuousDistribution entries feed the chart. Both always receive the
 * same parameter values. ParametersModel reads rows from the dialog by index and writes edits back
 * through updateDistributions followed by updateForm. A caller constructs the dialog, calls
 * showMe, which blocks until it closes, and then reads isOk and getSelectedDistribution.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.math.distributions.continuous.ContinuousDensityFunctionPlotter;
import cl.cgs.math.distributions.continuous.DoubleWeibull;
import cl.cgs.math.distributions.continuous.Exponential;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.Weibull;
import cl.cgs.math.distributions.continuous.Weibull3P;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.DefaultTableCellEditor;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartPanel;

public class EquipmentDistributionSetterDialog extends JDialog {
    
    /**
     * Supplies cell managers to the table's renderer and editor, which both share this single
     * instance.
     */
    private ParametersLayer layer;
    /**
     * Built only after the combo has been filled in initValues, so the combo listener must not run
     * before that point.
     */
    private ParametersModel model;

    /**
     * Same length and order as continuousDistributions: entry i of each array describes the same
     * family, because every method uses one index for both arrays.
     */
    private ARmesDistribution[] rmesDistributions;
    private IContinuousDistribution[] continuousDistributions;
    /**
     * Only the two buttons change ok and selectedDistribution. Closing the window some other way
     * leaves false and null.
     */
    private boolean ok = false;
    private ARmesDistribution selectedDistribution = null;

    /**
     * initComponents must run first, because initI18NResources and initValues both work on the
     * components it creates.
     */
    public EquipmentDistributionSetterDialog(Window window, ARmesDistribution dist) {
        super(window, Keys.Configurar, ModalityType.APPLICATION_MODAL);
        initComponents();
        initI18NResources();
        initValues(dist);
    }
    
    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonCancel.setText(Keys.Cerrar);
        labelMeanKey.setText(Keys.get("Media"));
        setTitle(panelDistribution, Keys.get("Distribucion"));
        setTitle(panelPlot, Keys.get("Grafico"));
    }

    /**
     * The cast holds only for panels that initComponents gave a titled border, which are
     * panelDistribution and panelPlot.
     */
    private void setTitle(JPanel panel, String title) {
        TitledBorder border = (TitledBorder) panel.getBorder();
        border.setTitle(title);
    }

    /**
     * Fills both arrays with default instances, then copies dist's parameters into whichever entry
     * has the same name and selects it. If no name matches, index 0 stays selected with its
     * defaults and dist's parameters are not used. A null dist throws NullPointerException at
     * getName. For example, main passes RmesExponential(0.04345); if its name equals entry 0's
     * name, entry 0 takes 0.04345 and index 0 is selected.
     */
    private void initValues(ARmesDistribution dist) {
        //  initializing rmes distributions
        rmesDistributions = new ARmesDistribution[4];
        rmesDistributions[0] = new RmesExponential(0.1);
        rmesDistributions[1] = new RmesWeibull(1.0, 1.0);
        rmesDistributions[2] = new RmesWeibull3P(1.0, 1.0, 0.0);
        rmesDistributions[3] = new RmesDoubleWeibull(0.5, 2.0, 0.5, 0.5);
        //  initializing continuous distributions
        continuousDistributions = new IContinuousDistribution[4];
        continuousDistributions[0] = new Exponential(0.1);
        continuousDistributions[1] = new Weibull(1.0, 1.0);
        continuousDistributions[2] = new Weibull3P(1.0, 1.0, 0.0);
        continuousDistributions[3] = new DoubleWeibull(0.5, 2.0, 0.5, 0.5, new double[0]);
        comboDistribution.removeAllItems();
        int selectedIndex = 0;
        for (int i = 0; i < rmesDistributions.length; i++) {
            ARmesDistribution rmesDistribution = rmesDistributions[i];
            IContinuousDistribution continuousDistribution = continuousDistributions[i];
            // compareTo returning 0 means the two names are exactly equal, including case.
            if ( rmesDistribution.getName().compareTo(dist.getName()) == 0) {
                double[] pars = dist.getParameters();
                rmesDistribution.setParameters(pars);
                continuousDistribution.setParameters(pars);
                selectedIndex = i;
            }
            // Items are added in array order, so a combo index is also an index into both arrays.
            comboDistribution.addItem(rmesDistribution.getName());
        }
        // The listener fires here, but the dialog is not yet showing, so the handler does nothing
        // while model is still null.
        comboDistribution.setSelectedIndex(selectedIndex);
        layer = new ParametersLayer();
        model = new ParametersModel(this);
        // The index must be set before the model becomes the table's model, because getRowCount
        // reads the distribution at that index.
        model.setIndex(selectedIndex);
        tableParameters.setModel(model);
        tableParameters.setDefaultRenderer(Object.class, 
                new DefaultTableCellRenderer(layer));
        tableParameters.setDefaultEditor(Object.class, 
                new DefaultTableCellEditor(layer));
        updateForm(selectedIndex);
        //  set mean
        ARmesDistribution rmesDist = rmesDistributions[selectedIndex];
        labelMeanValue.setText(RmesNumberFormat.format(5, rmesDist.getExpectation()));
    }

    /**
     * Fixed 700 by 600 size, centred on the screen because the reference component is null.
     * Because the dialog is application-modal, setVisible does not return until the dialog is
     * disposed.
     */
    public void showMe() {
        setSize(700, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** 
     * @return true if the dialog was closed with the accept button
     */
    public boolean isOk() {
        return ok;
    }

    /** 
     * @return the accepted distribution, or null if the dialog was cancelled
     */
    public ARmesDistribution getSelectedDistribution() {
        return selectedDistribution;
    }

    /**
     * Returns the live instance, not a copy. Valid indices are 0 to 3, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public ARmesDistribution getRmesDist(int index) {
        return this.rmesDistributions[index];
    }

    /** 
     * Sets one parameter on both the rmes and the continuous distribution at the given index.
     */
    public void updateDistributions(int distIndex, int parIndex, double dblValue) {
        ARmesDistribution rmesDist = this.rmesDistributions[distIndex];
        IContinuousDistribution contDist = this.continuousDistributions[distIndex];
        // The array is copied before the write so that whatever getParameters returned is never
        // changed in place. For example, Weibull with (1.0, 1.0), parIndex 0 and value 2.5 gives
        // [2.5, 1.0], which is then set on both distributions.
        double[] pars = rmesDist.getParameters();
        pars = Arrays.copyOf(pars, pars.length);
        pars[parIndex] = dblValue;
        rmesDist.setParameters(pars);
        contDist.setParameters(pars);
    }

    /** 
     * Redraws the density plot and the mean for the distribution at the given index.
     */
    public void updateForm(int index) {
        IContinuousDistribution continuousDistribution = continuousDistributions[index];
        ChartPanel chartPanel = ContinuousDensityFunctionPlotter.getChartPanel(continuousDistribution);
        panelPlot.removeAll();
        panelPlot.add(chartPanel);
        panelPlot.updateUI();
        //  set mean
        ARmesDistribution rmesDist = this.rmesDistributions[index];
        labelMeanValue.setText(RmesNumberFormat.format(5, rmesDist.getExpectation()));
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        panelDistribution = new javax.swing.JPanel();
        panelDist = new javax.swing.JPanel();
        panelCombo = new javax.swing.JPanel();
        comboDistribution = new javax.swing.JComboBox();
        panelMean = new javax.swing.JPanel();
        labelMeanKey = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        labelMeanValue = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        scrollParameters = new javax.swing.JScrollPane();
        tableParameters = new javax.swing.JTable();
        panelPlot = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Disposing on close does not touch ok, so a window closed with its close box reports
        // false and null, just as a cancel does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        // The texts given here and to the labels and buttons below are replaced by
        // initI18NResources, and the mean text is replaced by initValues.
        panelDistribution.setBorder(javax.swing.BorderFactory.createTitledBorder("<Distribucion>"));
        panelDistribution.setLayout(new java.awt.BorderLayout());

        panelDist.setLayout(new javax.swing.BoxLayout(panelDist, javax.swing.BoxLayout.Y_AXIS));

        panelCombo.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelCombo.setPreferredSize(new java.awt.Dimension(200, 30));
        panelCombo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // initValues clears these items with removeAll and adds one item per distribution name.
        comboDistribution.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboDistribution.setMaximumSize(new java.awt.Dimension(150, 20));
        comboDistribution.setMinimumSize(new java.awt.Dimension(150, 20));
        comboDistribution.setPreferredSize(new java.awt.Dimension(150, 20));
        comboDistribution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboDistributionActionPerformed(evt);
            }
        });

        panelCombo.add(comboDistribution);

        panelDist.add(panelCombo);

        panelMean.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelMean.setPreferredSize(new java.awt.Dimension(200, 30));
        panelMean.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMeanKey.setText("<Media>");
        panelMean.add(labelMeanKey);

        jLabel3.setText(":");
        panelMean.add(jLabel3);

        labelMeanValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        labelMeanValue.setText("<mean>");
        labelMeanValue.setMaximumSize(new java.awt.Dimension(80, 14));
        labelMeanValue.setMinimumSize(new java.awt.Dimension(80, 14));
        labelMeanValue.setPreferredSize(new java.awt.Dimension(80, 14));
        panelMean.add(labelMeanValue);

        jLabel1.setText("[H]");
        panelMean.add(jLabel1);

        panelDist.add(panelMean);

        panelDistribution.add(panelDist, java.awt.BorderLayout.WEST);

        scrollParameters.setPreferredSize(new java.awt.Dimension(446, 130));

        // initValues replaces this table model with a ParametersModel.
        tableParameters.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollParameters.setViewportView(tableParameters);

        panelDistribution.add(scrollParameters, java.awt.BorderLayout.CENTER);

        panelCenter.add(panelDistribution, java.awt.BorderLayout.NORTH);

        panelPlot.setBorder(javax.swing.BorderFactory.createTitledBorder("<Grafico>"));
        panelPlot.setLayout(new javax.swing.BoxLayout(panelPlot, javax.swing.BoxLayout.LINE_AXIS));

        panelCenter.add(panelPlot, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        panelButtons.add(buttonOk);

        buttonCancel.setText("<Cerrar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        panelButtons.add(buttonCancel);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCancelActionPerformed
        ok = false;
        selectedDistribution = null;
        dispose();
    }// GEN-LAST:event_buttonCancelActionPerformed

    private void comboDistributionActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_comboDistributionActionPerformed
        // This guard stops the handler during the addItem and setSelectedIndex calls in
        // initValues, when model is still null.
        if (comboDistribution.isShowing()) {
            int selectedIndex = comboDistribution.getSelectedIndex();
            // The index is updated before fireTableDataChanged so that the table reads the row
            // count and values of the newly chosen distribution.
            model.setIndex(selectedIndex);
            model.fireTableDataChanged();
            updateForm(selectedIndex);
        }
    }// GEN-LAST:event_comboDistributionActionPerformed

    /**
     * Returns the live array entry with all of its edits applied. Edits made to other, unselected
     * distributions stay in the arrays and are not returned.
     */
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonOkActionPerformed
        ok = true;
        int selectedIndex = comboDistribution.getSelectedIndex();
        selectedDistribution = rmesDistributions[selectedIndex];
        dispose();
    }// GEN-LAST:event_buttonOkActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs a stand-alone demo on the event thread. Closing the window with its close box ends
        // the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                Utilities.loadLookAndFeel();
                ARmesDistribution dist = new RmesExponential(0.04345);
                EquipmentDistributionSetterDialog dialog = new EquipmentDistributionSetterDialog(new JFrame(), dist);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.showMe();
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOk;
    private javax.swing.JComboBox comboDistribution;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel labelMeanKey;
    private javax.swing.JLabel labelMeanValue;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelCombo;
    private javax.swing.JPanel panelDist;
    private javax.swing.JPanel panelDistribution;
    private javax.swing.JPanel panelMean;
    private javax.swing.JPanel panelPlot;
    private javax.swing.JScrollPane scrollParameters;
    private javax.swing.JTable tableParameters;
    // End of variables declaration//GEN-END:variables
}
