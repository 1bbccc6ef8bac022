/*
 * Modal dialog where the user switches a time metric on or off and picks how many metrics per
 * period (1 to 365) and the period unit. The constructors build the widgets, apply localized text,
 * then load values from the given TimeMetricData, or defaults when it is null. A caller opens it
 * with showMe, which blocks until the dialog is disposed, then reads isOk and getTimeMetricData.
 * Accept gives a new TimeMetricData when the check box is ticked and null when it is not, while
 * Close gives isOk false.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCoreImpl.metric.TimeMetricData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class RmesCellEditorTimeMetricData  extends JDialog{

    
    /**
     * Value passed in by the caller; the dialog only reads it, and edits go into result instead.
     */
    private TimeMetricData input;
    private boolean ok=false;
    /**
     * Outcome built on Accept; it is null after Close and also after Accept with the check box
     * cleared, so callers need isOk to tell those two cases apart.
     */
    private TimeMetricData result;
    
    public RmesCellEditorTimeMetricData(Window w, TimeMetricData tmd, String title) {
        super(w,title,ModalityType.APPLICATION_MODAL);
        input = tmd;
        
        initComponents();
        initI18NResources();
        initValues();
        // With the per-period title the check box is hidden so the user cannot switch it; its
        // state still comes from initValues, ticked only when tmd is non-null.
        if(title.equals(Keys.get("Metricas_por_periodo"))){
            checkActive.setVisible(false);
        }
    }

    public RmesCellEditorTimeMetricData(Window w, TimeMetricData tmd) {
        super(w,Keys.get("Metricas_por_periodo"),ModalityType.APPLICATION_MODAL);
        input = tmd;
        
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        ImageIcon icon = new ImageIcon(getClass().getResource("/icons/16x16/mes.png"));
        setIconImage(icon.getImage());
        
        buttonOk.setText(Keys.get("Aceptar"));
        buttonClose.setText(Keys.get("Cerrar"));
        labelMetricsPerPeriod.setText(Keys.get("Metricas_por_periodo"));
    }

    /**
     * A null input falls back to 1 per MONTH and starts with the check box cleared and both inputs
     * disabled; a non-null input starts ticked and enabled.
     */
    private void initValues() {
        TimeMetricData tmd;
        if(input == null){
            tmd = new TimeMetricData(1, HistoricMetricType.MONTH);
        }
        else{
            tmd = input.duplicate();
        }
        int mbp = tmd.getMetricByPeriods();
        // Out-of-range counts are reset to 1 rather than clamped, so 0 and 400 both become 1; the
        // SpinnerNumberModel constructor throws if the initial value lies outside 1..365.
        mbp = (mbp>=1 && mbp<=365)?mbp:1;
        spinnerMbp.setModel(new SpinnerNumberModel(mbp, 1, 365, 1));
        comboMetric.addItem(HistoricMetricType.DAY);
        comboMetric.addItem(HistoricMetricType.WEEK);
        comboMetric.addItem(HistoricMetricType.MONTH);
        comboMetric.addItem(HistoricMetricType.YEAR);
        // The selected index is the metric's ordinal, so the right unit is shown only while the
        // four items above are added in the enum's declaration order.
        comboMetric.setSelectedIndex(tmd.getMetric().ordinal());
        
        // Escape on the content pane does the same as the Close button.
        UtilitiesGUI.addShortcut(
                (JPanel)getContentPane(), 
                new SimpleAction(Keys.Cerrar, "close", "ESCAPE") {
            public void actionPerformed(ActionEvent e) {
                buttonCloseActionPerformed(e);
            }
        });
        if(input == null){
            checkActive.setSelected(false);
            spinnerMbp.setEnabled(false);
            comboMetric.setEnabled(false);
        }
        else{
            checkActive.setSelected(true);
            spinnerMbp.setEnabled(true);
            comboMetric.setEnabled(true);
        }
    }
    
    /**
     * Because the dialog is application modal, setVisible blocks until dispose, so returning this
     * lets a caller chain showMe().isOk().
     */
    public RmesCellEditorTimeMetricData showMe(){
        setSize(400,150);
        setLocationRelativeTo(null);
        setVisible(true);
        return this;
    }
    
    public boolean isOk(){
        return ok;
    }

    public TimeMetricData getTimeMetricData() {
        return result;
    }
 
    /**
     * Lays the controls out in one row with right-aligned buttons below; the bracketed texts are
     * placeholders that initI18NResources replaces.
     */
    private void initComponents() {

        panelContent = new JPanel();
        checkActive = new JCheckBox();
        labelMetricsPerPeriod = new JLabel();
        labelTwoPoint3 = new JLabel();
        spinnerMbp = new JSpinner();
        comboMetric = new JComboBox();
        panelButtons = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        checkActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkActiveActionPerformed(evt);
            }
        });
        panelContent.add(checkActive);

        labelMetricsPerPeriod.setText("<Metricas por Periodo>");
        panelContent.add(labelMetricsPerPeriod);

        labelTwoPoint3.setText(" : ");
        panelContent.add(labelTwoPoint3);
        panelContent.add(spinnerMbp);

        comboMetric.setMaximumSize(new Dimension(100, 20));
        comboMetric.setMinimumSize(new Dimension(23, 20));
        panelContent.add(comboMetric);

        getContentPane().add(panelContent, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        if(checkActive.isSelected()){
            // The spinner model was built from int arguments in initValues, so its value is an
            // Integer and the cast holds.
            result = new TimeMetricData(
                (Integer) spinnerMbp.getValue(),
                (HistoricMetricType)comboMetric.getSelectedItem());            
        }
        else{
            result = null;
        }
        ok = true;
        dispose();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        ok = false;
        result = null;
        dispose();
    }

    /**
     * Keeps the spinner and combo enabled exactly while the check box is ticked.
     */
    private void checkActiveActionPerformed(ActionEvent evt) {
        spinnerMbp.setEnabled(checkActive.isSelected());
        comboMetric.setEnabled(checkActive.isSelected());
    }

    private JButton buttonClose;
    private JButton buttonOk;
    private JCheckBox checkActive;
    private JComboBox comboMetric;
    private JLabel labelMetricsPerPeriod;
    private JLabel labelTwoPoint3;
    private JPanel panelButtons;
    private JPanel panelContent;
    private JSpinner spinnerMbp;}
