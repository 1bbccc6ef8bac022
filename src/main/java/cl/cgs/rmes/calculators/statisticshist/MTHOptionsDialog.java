/*
 * Modal Swing dialog in which the user picks the mtb and mtt indicators through an
 * MTHOptionsKpisPanel built from the context. showMe blocks until the dialog is disposed, which
 * happens on OK after both checks pass, on Close, or on the window's close button. The dialog
 * keeps its result in its own fields: afterwards the caller checks isOk and reads getReportName,
 * getMtbs and getMtts, which are null unless OK succeeded.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class MTHOptionsDialog extends javax.swing.JDialog {

    private final Window window;
    private final MTHContext context;
    private MTHOptionsKpisPanel panelKpis;
    private String reportName = null;
    private List<PluginIndicator> mtbs = null;
    private List<PluginIndicator> mtts = null;
    /**
     * Becomes true only in okAction after validation; every other way of closing leaves it false.
     */
    private boolean ok = false;

    /**
     * Creates new form MTHOptionsDialog
     */
    public MTHOptionsDialog(Window window, MTHContext context) {

        // APPLICATION_MODAL blocks input to the application's other windows and makes
        // setVisible(true) in showMe return only once the dialog is disposed.
        super(window, Keys.get("Opciones"), Dialog.ModalityType.APPLICATION_MODAL);

        this.window = window;
        this.context = context;
        // The order matters: initComponents creates the widgets that initI18NResources relabels
        // and initValues fills, including panelKpisContent, which receives the kpi panel.
        initComponents();
        initI18NResources();
        initValues();

        // the report title is not editable from this dialog
        labelReportName.setVisible(false);
        textReportName.setVisible(false);
    }

    private void initI18NResources() {
        // Replaces the placeholder texts such as "<Aceptar>" that initComponents set.
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        labelReportName.setText(Keys.get("Titulo"));
        labelKpis.setText(Keys.get("Indicadores"));
    }

    private void initValues() {

        // The title field is hidden but still holds the current report name, so the title check in
        // okAction validates that existing name.
        textReportName.setText(context.getOptions().getReportName());

        panelKpis = new MTHOptionsKpisPanel(context);
        panelKpisContent.add(panelKpis);
    }

    public void showMe() {
 
        // This fixed size is applied after the pack() in initComponents, so it overrides the
        // packed size; passing null centres the dialog on the screen.
        this.setSize(700, 400);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * On any MTHCheckerException a warning is shown and the dialog stays open with its result
     * fields unchanged, so the user can correct the selection and press OK again.
     */
    public void okAction() {
        try {
            String reportNameAux;
            List<PluginIndicator> mtbsAux;
            List<PluginIndicator> mttsAux;

            reportNameAux = textReportName.getText();

            MTHChecker.checkText(reportNameAux, Keys.get("Titulo"));

            mtbsAux = panelKpis.getSelectedMtbKpis();
            mttsAux = panelKpis.getSelectedMttKpis();
            
            // The two lists are joined only for validation, so one check covers both selections
            // together rather than each list separately.
            List<PluginIndicator> all = new ArrayList<>();
            all.addAll(mtbsAux);
            all.addAll(mttsAux);
            
            MTHChecker.checkList(all, Keys.get("Indicadores"));

            // Results are assigned only after both checks pass, so a failed attempt never leaves
            // partial values behind.
            reportName = reportNameAux;
            mtbs = mtbsAux;
            mtts = mttsAux;

            ok = true;
            // Disposing ends the modal wait and returns control to the caller of showMe.
            dispose();

        } catch (MTHCheckerException ex) {
            Utilities.showWarn(this, ex.getUserMessage());
        }
    }

    public boolean isOk() {
        return ok;
    }

    public String getReportName() {
        return reportName;
    }

    public List<PluginIndicator> getMtbs() {
        return mtbs;
    }

    public List<PluginIndicator> getMtts() {
        return mtts;
    }

    
    
    
    
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        labelReportName = new javax.swing.JLabel();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 30), new java.awt.Dimension(0, 30), new java.awt.Dimension(0, 30));
        labelKpis = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        textReportName = new javax.swing.JTextField();
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 30), new java.awt.Dimension(0, 30), new java.awt.Dimension(0, 30));
        panelKpisContent = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without touching the result fields,
        // which keep their initial null and false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setMaximumSize(new java.awt.Dimension(2000, 300));
        panelCenter.setPreferredSize(new java.awt.Dimension(2000, 300));
        // Two columns sit side by side: jPanel1 holds the labels and jPanel2 the matching inputs,
        // and the 30-pixel fillers in each keep the kpi label level with the kpi panel.
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.X_AXIS));

        jPanel1.setAlignmentY(0.0F);
        jPanel1.setMaximumSize(new java.awt.Dimension(150, 600));
        jPanel1.setPreferredSize(new java.awt.Dimension(150, 600));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        labelReportName.setText("<Titulo>");
        labelReportName.setMaximumSize(new java.awt.Dimension(110, 15));
        labelReportName.setMinimumSize(new java.awt.Dimension(110, 15));
        labelReportName.setPreferredSize(new java.awt.Dimension(110, 15));
        jPanel1.add(labelReportName);
        jPanel1.add(filler2);

        labelKpis.setText("<Indicadores>");
        labelKpis.setAlignmentY(0.0F);
        labelKpis.setMaximumSize(new java.awt.Dimension(110, 15));
        labelKpis.setMinimumSize(new java.awt.Dimension(110, 15));
        labelKpis.setPreferredSize(new java.awt.Dimension(110, 15));
        jPanel1.add(labelKpis);

        panelCenter.add(jPanel1);

        jPanel2.setAlignmentY(0.0F);
        jPanel2.setMaximumSize(new java.awt.Dimension(500, 600));
        jPanel2.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel2.setPreferredSize(new java.awt.Dimension(500, 600));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        textReportName.setAlignmentX(0.0F);
        textReportName.setAlignmentY(0.0F);
        textReportName.setMaximumSize(new java.awt.Dimension(500, 19));
        textReportName.setPreferredSize(new java.awt.Dimension(500, 19));
        jPanel2.add(textReportName);
        jPanel2.add(filler3);

        panelKpisContent.setAlignmentX(0.0F);
        panelKpisContent.setMaximumSize(new java.awt.Dimension(500, 350));
        panelKpisContent.setMinimumSize(new java.awt.Dimension(20, 20));
        panelKpisContent.setPreferredSize(new java.awt.Dimension(500, 350));
        // Receives the MTHOptionsKpisPanel added in initValues.
        panelKpisContent.setLayout(new javax.swing.BoxLayout(panelKpisContent, javax.swing.BoxLayout.LINE_AXIS));
        jPanel2.add(panelKpisContent);

        panelCenter.add(jPanel2);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        okAction();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Clears any earlier result explicitly, so Close always leaves the dialog reporting no
        // selection.
        this.reportName = null;
        this.mtbs = null;
        this.mtts = null;
        this.ok = false;
        
        dispose();
    }

                                           

    // Variables declaration
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel labelKpis;
    private javax.swing.JLabel labelReportName;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelKpisContent;
    private javax.swing.JTextField textReportName;
    // End of variables declaration
}
