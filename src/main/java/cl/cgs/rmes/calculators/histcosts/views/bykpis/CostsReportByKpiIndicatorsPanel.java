/*
 * Shows a combo box of every CostsKpi so the user can pick the main KPI shown by the by-KPI
 * report. Choosing an entry writes the KPI into the report context and fires the context's
 * KPI-changed event, which listeners use to refresh the table. The constructor builds the combo
 * first and fills it afterwards, so the placeholder items set in initComponents are replaced
 * before the panel is used.
 */
package cl.cgs.rmes.calculators.histcosts.views.bykpis;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class CostsReportByKpiIndicatorsPanel extends JPanel {

    private final CostsContext context;
    private JComboBox comboKpis;

    public CostsReportByKpiIndicatorsPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {
        CostsKpi[] values = CostsKpi.values();
        // Removes the placeholder strings so that every item is a CostsKpi, which the renderer's
        // cast relies on.
        comboKpis.removeAllItems();
        for (CostsKpi kpi : values) {
            comboKpis.addItem(kpi);
        }
        // The initial selection, and the one made implicitly by addItem, happen before the action
        // listener is added, so neither fires a KPI-changed event.
        comboKpis.setSelectedItem(context.getReportContext().getSelectedMainKpi());
        comboKpis.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list,
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                CostsKpi kpi = (CostsKpi) value;
                // The list shows the KPI's full name, while the report columns use getName.
                label.setText(kpi.getFullName());
                return label;
            }

        });
        comboKpis.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every selection, including re-choosing the current KPI, stores it and fires the
                // event.
                CostsKpi kpi = (CostsKpi) comboKpis.getSelectedItem();
                context.getReportContext().setSelectedMainKpi(kpi);
                context.fireReportKpiChanged();
            }
        });
    }

    private void initComponents() {

        comboKpis = new JComboBox<>();
        comboKpis.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        add(comboKpis);
    }

}
