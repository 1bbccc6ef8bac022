/*
 * Modal dialog with two tabs, one holding an IntervalsChooserHistoricPanel and one an
 * IntervalsChooserPeriodsPanel, which stores the result of the first property-change event either
 * panel sends. Each handler stores the interval list, a covering interval and a group name, sets
 * ok to true and disposes the dialog, which lets the blocking setVisible call in showMe return. If
 * the window is closed any other way, ok stays false and intervals stays the empty list made in
 * initValues. Callers construct the dialog, call showMe, then check isOk before reading the other
 * getters.
 */
package cl.cgs.rmes.ide.periods.intervalchooser;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class IntervalsChooserPanelSimpleDialog extends JDialog {

    //<editor-fold defaultstate="collapsed" desc=" Atributes ">
    private Chain chain;
    private IntervalsChooserHistoricPanel panelHistoric;
    private IntervalsChooserPeriodsPanel panelPeriods;
    private List<IInterval> intervals;
    private IInterval fullUserInterval;
    private String groupName;
    /**
     * Only the three panel handlers set this to true, so a close through the window frame reads as
     * a cancel.
     */
    private boolean ok = false;
    // Controls
    private JPanel tabHistoric;
    private JPanel tabPeriods;
    private JTabbedPane tabbed;
    // </editor-fold>
    
    public IntervalsChooserPanelSimpleDialog(Window window, Chain chain) {
        // APPLICATION_MODAL makes setVisible(true) in showMe block until one of the handlers, or a
        // window close, disposes the dialog.
        super(window, "", Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        initComponents();
        // Must run after initComponents, because it adds the panels to tabHistoric and tabPeriods,
        // which are created there.
        initValues();
    }
    
    private void initValues() {
        intervals = new ArrayList<>();
        
        //<editor-fold defaultstate="collapsed" desc=" tab Historic ">
        panelHistoric = new IntervalsChooserHistoricPanel(this, chain);
        tabHistoric.add(panelHistoric);
        panelHistoric.addPropertyChangeListener("generate", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The "generate" value is an Object array with the interval list at index 0 and
                // the covering interval at index 1; groupName is blanked because this tab has no
                // group.
                Object newObj[] = (Object[]) evt.getNewValue();
                intervals = (List<IInterval>) newObj[0];
                fullUserInterval = (IInterval) newObj[1];
                groupName = "";
                ok = true;
                dispose();
            }
        });
        // Clear counts as an accepted choice: ok becomes true with no intervals and a null
        // covering interval, which a caller must tell apart from a cancel.
        panelHistoric.addPropertyChangeListener("clear", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                intervals = new ArrayList<>();
                fullUserInterval = null;
                groupName = "";
                ok = true;
                dispose();
            }
        });
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc=" tab Periods ">
        panelPeriods = new IntervalsChooserPeriodsPanel(this, chain);
        tabPeriods.add(panelPeriods);
        panelPeriods.addPropertyChangeListener(IntervalsChooserPeriodsPanel.SELECT, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Same layout as the periods panel's SELECT array: list, covering interval from
                // its getFullUserInterval, and the group name at index 2.
                Object newObj[] = (Object[]) evt.getNewValue();
                intervals = (List<IInterval>) newObj[0];
                fullUserInterval = (IInterval) newObj[1];
                groupName = (String) newObj[2];
                ok = true;
                dispose();
            }
        });
        //</editor-fold>
    }

    public void showMe() {
        this.setSize(600, 300);
        // A null argument centres the dialog on the screen.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    public List<IInterval> getIntervals() {
        return intervals;
    }

    public IInterval getFullUserInterval() {
        return fullUserInterval;
    }

    public String getGroupName() {
        return groupName;
    }
    
    public boolean isOk() {
        return ok;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        tabbed = new JTabbedPane();
        tabHistoric = new JPanel();
        tabPeriods = new JPanel();

        // Closing the window disposes it as well, which also ends the modal wait but leaves ok
        // false.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        tabbed.setPreferredSize(new Dimension(212, 300));

        tabHistoric.setLayout(new BoxLayout(tabHistoric, BoxLayout.LINE_AXIS));
        tabbed.addTab("<Metrica_simple>", tabHistoric);

        tabPeriods.setLayout(new BoxLayout(tabPeriods, BoxLayout.LINE_AXIS));
        tabbed.addTab("<Periodos_configurables>", tabPeriods);

        getContentPane().add(tabbed, BorderLayout.CENTER);

        pack();
    }
    // </editor-fold>
    
}
