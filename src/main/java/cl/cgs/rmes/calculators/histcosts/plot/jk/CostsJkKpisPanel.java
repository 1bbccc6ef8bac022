/*
 * Top bar of the jack knife view, with an interval combo and an export button. Choosing an
 * interval stores it in the plot jack knife context and fires the interval-changed event;
 * CostsJkPanel listens for that event and updates the plot area. updateComboIntervals refills the
 * combo from the calculate context, with the full interval first, and clearComboIntervals empties
 * it. The export action receives the owning CostsJkPanel along with the context.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsExportJackKnifeAction;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class CostsJkKpisPanel extends JPanel {

    private final CostsJkPanel panelJk;
    private final CostsContext context;

    private JButton buttonExport;
    private JComboBox comboIntervals;
    private JLabel jLabel2;
    private JLabel labelInterval;

    public CostsJkKpisPanel(CostsJkPanel panelJk, CostsContext context) {
        this.panelJk = panelJk;
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        labelInterval.setText(Keys.get("Intervalo"));
    }

    private void initValues() {

        // Drops the placeholder strings set by initComponents, because the renderer below casts
        // every non-null item to IInterval.
        comboIntervals.removeAllItems();
        comboIntervals.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A null value, as with an empty combo, leaves the default label unchanged.
                if (value != null) {
                    IInterval interval = (IInterval) value;
                    label.setText(interval.getName());
                }
                return label;
            }
        });

        // The selection is read back from the combo, not from the event, and stored before firing,
        // so listeners find the new interval in the plot context.
        comboIntervals.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                IInterval interval = ((IInterval) CostsJkKpisPanel.this.comboIntervals.getSelectedItem());
                context.getPlotJkContext().setInterval(interval);
                context.firePlotJackKnifeIntervalChanged();
            }
        });

        buttonExport.setAction(new CostsExportJackKnifeAction(panelJk, context));
        buttonExport.setToolTipText(Keys.get("Todas_las_secciones_segun_indicador_e_intervalo_seleccionados"));
    }

    /**
     * The full interval goes first in the combo, but the first entry of the intervals list is what
     * gets selected and stored in the plot context, so that list must not be empty.
     */
    public void updateComboIntervals() {
        comboIntervals.removeAllItems();

        IInterval fullInterval = context.getCalculateContext().getFullInterval();
        comboIntervals.addItem(fullInterval);

        java.util.List<IInterval> intervals = context.getCalculateContext().getIntervals();
        for (IInterval interval : intervals) {
            comboIntervals.addItem(interval);
        }

        comboIntervals.setSelectedItem(intervals.get(0));
        context.getPlotJkContext().setInterval(intervals.get(0));

        comboIntervals.updateUI();
    }

    public void clearComboIntervals() {
        comboIntervals.removeAllItems();
        comboIntervals.updateUI();

    }

    private void initComponents() {//GEN-BEGIN:initComponents
        labelInterval = new JLabel();
        comboIntervals = new JComboBox<>();
        jLabel2 = new JLabel();
        buttonExport = new JButton();

        labelInterval.setText("<Intervalo>");
        add(labelInterval);

        // Placeholder items only; initValues removes them before any interval is added.
        comboIntervals.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        add(comboIntervals);

        // The blank text acts as a fixed-width spacer between the combo and the export button.
        jLabel2.setText("             ");
        add(jLabel2);

        buttonExport.setText("<Exportar>");

        add(buttonExport);
    }//GEN-END:initComponents

}
