/*
 * Modal dialog for editing an effectiveness report without touching the caller's object: it
 * duplicates the report, edits the copy in an OeeReportPanel and hands the copy back only once it
 * passes validation. A caller constructs it and calls showMe, which blocks until the dialog is
 * disposed because the dialog is application modal, and then reads isOk and getReport.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReportException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OeeReportDialog extends JDialog {
    
    private final Window window;
    /**
     * The copy being edited; the panel is given this object, so edits made there land here.
     */
    private final EffectivenessReport buffer;
    private OeeReportPanel panel;
    private boolean ok;
    private EffectivenessReport report;
    
    /** Creates new form OeeReportDialog, editing a copy of the given report */
    public OeeReportDialog(Window window, EffectivenessReport report) {
        super(window, Keys.get2("Edicion de Reporte"), Dialog.ModalityType.APPLICATION_MODAL);
        this.window = window;
        // Duplicating first leaves the passed report unchanged if the user cancels.
        this.buffer = report.duplicate();
        // initComponents must run before the other two calls, which use the buttons and
        // panelCenter it creates.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonOk.setText(Keys.get("Aceptar"));
        buttonClose.setText(Keys.get("Cerrar"));
    }
    
    private void initValues() {
        panel = new OeeReportPanel(window, buffer);
        // Fills the KPI combo first, then loads the tables and the chart preview from the copy.
        panel.updateComboKpis();
        panel.updateForm();
        panelCenter.add(panel);
    }
    
    public void showMe() {
        setSize(1040, 650);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    public boolean isOk() {
        // False until OK succeeds; closing through the Close button or the window frame leaves it
        // false.
        return ok;
    }
    
    public EffectivenessReport getReport() {
        // The validated copy after a successful OK, otherwise null.
        return report;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelCenter = new JPanel();
        panelSouth = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelSouth.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        pack();
    }
    
    private void buttonCloseActionPerformed(ActionEvent evt) {
        report = null;
        ok = false;
        dispose();
    }
    
    private void buttonOkActionPerformed(ActionEvent evt) {
        try {
            // If validate throws, the dialog stays open and shows the report name taken from the
            // exception plus its message, so the user can correct the entry and try again.
            buffer.validate();
            report = buffer;
            ok = true;
            dispose();
        } catch (EffectivenessReportException ex) {
            Utilities.showWarn(window, ex.getReport().getName() + "\n" + ex.getMessage());
        }
    }
    
    private JButton buttonClose;
    private JButton buttonOk;
    private JPanel panelCenter;
    private JPanel panelSouth;
    
}
