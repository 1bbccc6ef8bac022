/*
 * Lets the user choose one of the chain's effectiveness (OEE) reports. The constructor loads the
 * chain's effectiveness data to get the report list, then builds a single-selection list with the
 * first report preselected. Accepting through the button or a double click stores the selected
 * position and sets ok; Close clears ok. Because the dialog is application-modal, showMe blocks
 * until it closes, after which isOk and getSelectedReport give the outcome.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContextData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContextDataLoader;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Eleccion del reporte de efectividad (OEE) de la cadena que se usa en el calculo. Despues de
 * showMe, isOk indica si se acepto y getSelectedReport da el reporte elegido.
 */
public class OeeConfigDialog extends JDialog {

    private final List<EffectivenessReport> reports;
    private JList<EffectivenessReport> listReports;
    /**
     * Both keep their initial values, false and -1, unless accept succeeds; -1 means no report was
     * chosen.
     */
    private boolean ok = false;
    private int selectedReportIndex = -1;

    public OeeConfigDialog(Window parent, Chain chain) {
        super(parent, Keys.get("Configuracion_OEE"), Dialog.ModalityType.APPLICATION_MODAL);
        // The reports are loaded once, before the window is shown, so the list stays fixed while
        // the dialog is open.
        EffectivenessContextData data = new EffectivenessContextDataLoader().loadData(chain);
        this.reports = data.getReportManager().getReports();
        initComponents();
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(350, 300);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public int getSelectedReportIndex() {
        return selectedReportIndex;
    }

    /**
     * @return el reporte elegido, o null si no se acepto
     */
    public EffectivenessReport getSelectedReport() {
        // The index refers to the same list the JList was built from, in the same order, so
        // position 2 in the list is reports.get(2).
        return (selectedReportIndex >= 0) ? reports.get(selectedReportIndex) : null;
    }

    private void accept() {
        int index = listReports.getSelectedIndex();
        // With nothing selected, which is the only possible state when the chain has no reports, a
        // warning appears and the dialog stays open.
        if (index < 0) {
            Utilities.showWarn(this, Keys.get("Seleccione_un_reporte"));
            return;
        }
        selectedReportIndex = index;
        ok = true;
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The array keeps the list order, so the JList indices match the indices used by
        // getSelectedReport.
        listReports = new JList<EffectivenessReport>(reports.toArray(new EffectivenessReport[0]));
        listReports.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselecting the first report lets a plain Accept work without a click.
        if (!reports.isEmpty()) {
            listReports.setSelectedIndex(0);
        }
        listReports.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click accepts the row the click selected, the same way the Accept
                // button does.
                if (e.getClickCount() == 2) {
                    accept();
                }
            }
        });
        JScrollPane scroll = new JScrollPane(listReports);
        scroll.setBorder(BorderFactory.createTitledBorder(Keys.get("Reportes")));

        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accept();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears ok explicitly; closing from the title bar disposes too and also leaves ok
                // false unless accept ran.
                ok = false;
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }
}
