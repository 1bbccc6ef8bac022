/*
 * Hosts an OeePanel built from the given effectiveness context inside a BorderLayout panel with a
 * center area and a right-aligned south panel. Construction first builds that layout, then creates
 * the OeePanel, takes its calculate and export buttons and lets ButtonSuite size and paint them
 * together with the two subpanels. initValues depends on panelCenter and panelButtons already
 * existing, so initComponents must run first.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.oee.ui.OeePanel;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class OeePanelSuite extends JPanel {

    private static int AUTOID = 1;
    private EffectivenessContext context;
    private OeePanel panelOee;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar menubar;
    private JPanel panelButtons;
    private JPanel panelCenter;

    /**
     * Creates new form OeePanelSuite
     *
     * @param context contexto de efectividad usado por el panel OEE
     */
    public OeePanelSuite(EffectivenessContext context) {
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {
        panelOee = new OeePanel(null, context);
        // getButtons(true) yields the calculate button and getButtons(false) the export button, as
        // the paint calls that follow show.
        JButton buttonCalculate = panelOee.getButtons(true);
        JButton buttonExport = panelOee.getButtons(false);
        ButtonSuite style = new ButtonSuite();
        style.setPanelButtonsDimension(panelCenter);
        style.setMargin(panelButtons);
        style.paintCalculateButton(buttonCalculate);
        style.paintExportButton(buttonExport);
        // Added with no constraint, so BorderLayout places it in the CENTER position.
        add(panelOee);
    }

    private void initComponents() {

        menubar = new JMenuBar();
        jMenu1 = new JMenu();
        jMenu2 = new JMenu();
        panelCenter = new JPanel();
        panelButtons = new JPanel();

        jMenu1.setText("File");
        menubar.add(jMenu1);

        jMenu2.setText("Edit");
        menubar.add(jMenu2);


        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }
}
