/*
 * Modal dialog hosting a KpiClusterMainCalculatePanel for the chain and exposing its results. The
 * ok flag and the interval choices live in the panel and its interval chooser, and every accessor
 * here delegates to them. The panel is created in initValues, after initComponents sets a
 * horizontal BoxLayout, so the accessors need the constructor to have finished. loadIntervals
 * pushes given intervals into the chooser's historic panel, and getIntervalList and
 * getFullUserInterval read the chooser's current choice.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class KpiClusterMainCalculateDialog extends JDialog {

    private final Chain chain;
    private KpiClusterMainCalculatePanel panel;

    public KpiClusterMainCalculateDialog(Window window, Chain chain) {
        super(window, Keys.Calcular,
                Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        this.setIconImage(
                new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).
                getImage());
    }

    private void initValues() {
        // The panel receives this dialog as its owner and keeps the ok state itself.
        this.panel = new KpiClusterMainCalculatePanel(this, this.chain);
        this.add(panel);
    }

    public void showMe() {
        // Fixed 750x600 size centred on screen; being application modal, setVisible blocks until
        // the dialog is disposed.
        this.setSize(750, 600);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    public boolean isOk() {
        return panel.isOk();
    }

    public void setOk(boolean ok) {
        panel.setOk(ok);
    }    
    
    public List<IInterval> getIntervalList() {
        return panel.getIntervalsChooser().getIntervals();
    }

    public IInterval getFullUserInterval() {
        return panel.getIntervalsChooser().getFullUserInterval();
    }

    public void loadIntervals(List<IInterval> loadedIntervals, IInterval fullInterval) {
        panel.getIntervalsChooser().getPanelHistoric().loadIntervals(loadedIntervals, fullInterval);
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        pack();
    }
}
