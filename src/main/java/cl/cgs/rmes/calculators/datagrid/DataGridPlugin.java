/*
 * Adds the data verification tool under KEY to the history toolbar. createPanel preselects every
 * equipment subsystem and a default interval, builds a date bar with summary and tuple tabs, and
 * runs one calculation before returning. The Calculate button checks the chosen dates, replaces
 * the interval and runs update again. update recalculates the context first, then pushes the
 * selection into the summary table and refreshes both tabs.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Plugin de verificacion y control de datos: por equipo, el resumen de sus detenciones por tipo en
 * el intervalo, y la grilla de las detenciones.
 */
public class DataGridPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.datagrid";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Verificacion_y_Control_de_Datos");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        final DataGridContext context = new DataGridContext(chain);
        List<Subsystem> equipments = new ArrayList<>();
        // Walks the whole tree from the root subsystem and keeps only equipment, so parent
        // subsystems never get a row.
        for (Subsystem ss : Utilities.getSubsystemList(chain.getRootSubsystem())) {
            if (ss.isEquipment()) {
                equipments.add(ss);
            }
        }
        context.setSelectedSubsystems(equipments);
        // The date choosers start at this interval's bounds, so the first calculation and the
        // shown dates agree.
        IInterval interval = Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
        context.setInterval(interval);
        final DataGridSummaryPanel summaryPanel = new DataGridSummaryPanel(window, context);
        final DataGridTuplesPanel tuplesPanel = new DataGridTuplesPanel(context);
        final JDateChooser chooserFrom = new JDateChooser(interval.getFromAsDate());
        final JDateChooser chooserTo = new JDateChooser(interval.getToAsDate());
        final JPanel panel = new JPanel(new BorderLayout());
        JButton buttonCalculate = new JButton(Keys.get("Calcular"));
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Rejects an empty chooser or a start not strictly before the end. For example,
                // equal dates give a warning, and the context keeps its previous interval and
                // data.
                if (chooserFrom.getDate() == null || chooserTo.getDate() == null
                        || !chooserFrom.getDate().before(chooserTo.getDate())) {
                    Utilities.showWarn(panel, Keys.get("Intervalo_invalido"));
                    return;
                }
                context.setInterval(new Interval(chooserFrom.getDate(), chooserTo.getDate()));
                update(context, summaryPanel, tuplesPanel);
            }
        });
        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel(Keys.Desde));
        panelTop.add(chooserFrom);
        panelTop.add(new JLabel(Keys.Hasta));
        panelTop.add(chooserTo);
        panelTop.add(buttonCalculate);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Keys.get("Resumen"), summaryPanel);
        tabs.addTab(Keys.get("Tuplas"), tuplesPanel);
        panel.add(panelTop, BorderLayout.NORTH);
        panel.add(tabs, BorderLayout.CENTER);
        // The first calculation runs here, so both tabs already show data when the panel opens.
        update(context, summaryPanel, tuplesPanel);
        return panel;
    }

    /**
     * The context is calculated before the panels refresh because they read its data; the summary
     * rows are set before its updateForm.
     */
    private static void update(DataGridContext context, DataGridSummaryPanel summaryPanel, DataGridTuplesPanel tuplesPanel) {
        context.calculate();
        summaryPanel.getPanelTable().getTableModel().setRows(context.getSelectedSubsystems());
        summaryPanel.updateForm();
        tuplesPanel.updateForm();
    }
}
