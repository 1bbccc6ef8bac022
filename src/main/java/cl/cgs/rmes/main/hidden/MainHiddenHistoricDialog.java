/*
 * Builds a modeless dialog that stacks a report panel and a settings panel in a CardLayout and
 * swaps between them. Both panels get the same three buttons: two flip the card and one opens a
 * new propagation V2 dialog for the same chain and interval. The interval fixed at construction is
 * therefore shared by the report and by every V2 dialog opened from here. The caller creates the
 * dialog and then calls showMe to size, place and show it.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Historic debug dialog of a chain: the report view (propagation, detentions and metrics of the
 * subsystem picked in the plot) and the settings view, switched with the buttons each view shows
 * at its lower left. The propagation V2 dialog opens from there too.
 */
public class MainHiddenHistoricDialog extends JDialog {

    private static final String REPORT = "report";
    private static final String SETTINGS = "settings";

    private final Window window;
    private final Chain chain;
    private final IInterval interval;
    /**
     * The report card is added first, so CardLayout shows it when the dialog opens.
     */
    private final CardLayout cards = new CardLayout();
    private final JPanel panelCards = new JPanel(cards);

    public MainHiddenHistoricDialog(Window window, Chain chain) {
        this(window, chain, null);
    }

    /**
     * Without an interval the report starts on the chain's data interval, or its default.
     */
    public MainHiddenHistoricDialog(Window window, Chain chain, IInterval interval) {
        super(window, "Historico", Dialog.ModalityType.MODELESS);
        this.window = window;
        this.chain = chain;
        this.interval = interval != null ? interval : Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        MainHiddenHistoricReportPanel panelReport = new MainHiddenHistoricReportPanel(this, chain, interval);
        MainHiddenHistoricSettingsPanel panelSettings = new MainHiddenHistoricSettingsPanel(this);
        // A Swing component lives in only one container, so each panel gets its own set of buttons
        // instead of sharing one.
        addButtons(panelReport.getPanelButtonsLeft());
        addButtons(panelSettings.getPanelButtonsLeft());
        panelCards.add(panelReport, REPORT);
        panelCards.add(panelSettings, SETTINGS);
        getContentPane().add(panelCards);
    }

    private void addButtons(JPanel panel) {
        panel.add(newButton("Reporte", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cards.show(panelCards, REPORT);
            }
        }));
        panel.add(newButton("Configuracion", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cards.show(panelCards, SETTINGS);
            }
        }));
        panel.add(newButton("Propagacion V2", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click opens a separate dialog, and earlier ones stay open.
                MainHiddenRmesPropagationV2Dialog dialog = new MainHiddenRmesPropagationV2Dialog(
                        MainHiddenHistoricDialog.this, chain, interval);
                dialog.showMe();
            }
        }));
    }

    private JButton newButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    public void showMe() {
        // The size comes from Utilities.adjustSize with a 1100 by 750 base and 0.9 factors, and
        // the dialog is placed relative to the owner window.
        setSize(Utilities.adjustSize(1100, 750, 0.9, 0.9));
        setLocationRelativeTo(window);
        setVisible(true);
    }
}
