/*
 * Switches, through a CardLayout, between a calculate card (RceCalculatePanel with an update
 * button) and a report card (RceMainReportPanel with back and export buttons). The update button
 * runs the calculation; a non-null result replaces the report content, enables export and shows
 * the report card. The back button returns to the calculate card. The constructor's order matters:
 * initComponents creates the widgets, initValues fills them, and initCards registers the cards
 * under their names.
 */
package cl.cgs.rce.ui;

import cl.cgs.rce.gui.RceContext;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JPanel;

public class RceMainPanelNew extends JPanel {

    /**
     * Card names used with CardLayout.show; they must match the constraints passed to add in
     * initCards.
     */
    public static final String CARD_REPORT = "CARD_REPORT";
    public static final String CARD_CALCULATE = "CARD_CALCULATE";
    
    private RceCalculatePanel panelRceCalculate;
    private RceMainReportPanel panelRceReports;
    private final Window window;
    private final RceContext context;
    /**
     * Set by setSuite; when true, the report panel's buttons are restyled each time a new report
     * is built.
     */
    private boolean isSuite;

    /**
     * Creates new form RceMainPanelNew
     */
    public RceMainPanelNew(Window window, RceContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initValues();
        initCards();
    }

    private void initValues() {

        // These texts replace the placeholder labels set in initComponents.
        buttonExport.setText(Keys.Exportar);
        buttonGoBack.setText(Keys.Volver);
        buttonCalculate.setText(Keys.Calcular);

        panelreport.removeAll();

        buttonExport.setText(Keys.Exportar);
        // Export stays disabled until a calculation has produced a report.
        buttonExport.setEnabled(false);

        panelRceCalculate = new RceCalculatePanel(window, context);
        panelCalculate.add(panelRceCalculate);

        panelRceReports = new RceMainReportPanel();
        panelreport.add(panelRceReports);

    }

    private void initCards() {
        // Both panels were first added as "card2" and "card3". Re-adding a component to the same
        // container removes it first, so these calls give the cards the names showCard uses.
        add(panelMainReport, CARD_REPORT);
        add(panelMainCalculate, CARD_CALCULATE);
        // The calculate card is shown first, because there is no report yet.
        showCard(CARD_CALCULATE);
    }

    /**
     * Unknown card names are ignored. updateUI is called after any switch.
     */
    private void showCard(String card) {
        CardLayout layout = (CardLayout) getLayout();
        switch (card) {
            case CARD_REPORT:
                layout.show(this, card);
                break;
            case CARD_CALCULATE:
                layout.show(this, card);
                break;
        }
        updateUI();
    }

    /**
     * Gives callers the calculate card's button bar; RceMainDialogNew adds its close button there.
     */
    public JPanel getPanelButtons() {
        return panelButtonsCal;
    }

    /**
     * Applies the suite styling to the calculate, back and export buttons and to the calculate
     * button bar, and records that report buttons built later need the same styling.
     */
    public void setSuite() {

        ButtonSuite style = new ButtonSuite();
        style.setMargin(this);

        style.paintCalculateButton(buttonCalculate);
        style.paintBeforeButton(buttonGoBack);
        style.paintExportButton(buttonExport);

        style.setPanelButtonsDimension(panelButtonsCal);

        isSuite = true;
    }

    /**
     * Styles the current report panel's buttons by index: 0 as option, 1 as plot, 2 as export and
     * 3 as back, plus its button bar dimensions.
     */
    private void paintSuiteOtherButtons() {
        ButtonSuite style = new ButtonSuite();
        style.setPanelButtonsDimension(panelRceReports.getPanelButton(false));
        style.paintOptionButton(panelRceReports.getButtons(0));
        style.paintPlotButton(panelRceReports.getButtons(1));
        style.paintExportButton(panelRceReports.getButtons(2));
        style.paintBeforeButton(panelRceReports.getButtons(3));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        panelMainReport = new javax.swing.JPanel();
        panelreport = new JPanel();
        panelButtonRep = new javax.swing.JPanel();
        buttonGoBack = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();
        panelMainCalculate = new javax.swing.JPanel();
        panelCalculate = new javax.swing.JPanel();
        panelButtonsCal = new javax.swing.JPanel();
        buttonCalculate = new javax.swing.JButton();

        // showCard casts the layout to CardLayout, so this layout has to stay a CardLayout.
        setLayout(new java.awt.CardLayout());

        panelMainReport.setLayout(new java.awt.BorderLayout());

        panelreport.setLayout(new javax.swing.BoxLayout(panelreport, javax.swing.BoxLayout.LINE_AXIS));
        panelMainReport.add(panelreport, java.awt.BorderLayout.CENTER);

        panelButtonRep.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonGoBack.setText("<Volver>");
        buttonGoBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGoBackActionPerformed(evt);
            }
        });
        panelButtonRep.add(buttonGoBack);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtonRep.add(buttonExport);

        panelMainReport.add(panelButtonRep, java.awt.BorderLayout.SOUTH);

        add(panelMainReport, "card2");

        panelMainCalculate.setLayout(new java.awt.BorderLayout());

        panelCalculate.setLayout(new javax.swing.BoxLayout(panelCalculate, javax.swing.BoxLayout.LINE_AXIS));
        panelMainCalculate.add(panelCalculate, java.awt.BorderLayout.CENTER);

        panelButtonsCal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCalculate.setText("<Actualizar>");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtonsCal.add(buttonCalculate);

        panelMainCalculate.add(panelButtonsCal, java.awt.BorderLayout.SOUTH);

        add(panelMainCalculate, "card3");
    }// </editor-fold>                        

    /**
     * Only switches cards; the last report stays in panelreport and can be shown again after the
     * next calculation.
     */
    private void buttonGoBackActionPerformed(java.awt.event.ActionEvent evt) {
        showCard(CARD_CALCULATE);
    }

    /**
     * Export works on whichever report panel the last calculation produced.
     */
    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {
        panelRceReports.exportAction();
    }

    // Variables declaration                     
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonGoBack;
    private javax.swing.JPanel panelButtonRep;
    private javax.swing.JPanel panelButtonsCal;
    private javax.swing.JPanel panelCalculate;
    private javax.swing.JPanel panelMainCalculate;
    private javax.swing.JPanel panelMainReport;
    private javax.swing.JPanel panelreport;
    // End of variables declaration                   

    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {                                              
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        panelRceReports = panelRceCalculate.calculate();

        if (panelRceReports != null) {
            // Clears the previous report so that only the new one sits in panelreport.
            panelreport.removeAll();
            // The new report panel receives the back and export bar, so these buttons follow the
            // report after every recalculation.
            panelRceReports.setPanelMainButtons(panelButtonRep);
            if (isSuite) {
                paintSuiteOtherButtons();
            }
            panelreport.add(panelRceReports);
            buttonExport.setEnabled(true);
            showCard(CARD_REPORT);
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }                                             
}
