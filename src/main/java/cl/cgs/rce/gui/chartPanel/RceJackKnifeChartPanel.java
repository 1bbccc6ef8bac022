/*
 * Builds a jackknife chart panel for the report's equipment. It reads the propagator, chain, full
 * interval and equipment list from the inputs, and JackKnifeCalculator.disp turns them into a map
 * of comparable elements to their data. That map is wrapped with the interval, placed in a panel
 * model titled with the subsystems key, and shown in a panel owned by the given window. The static
 * table and tableData fields are shared by every caller through their getters.
 */
package cl.cgs.rce.gui.chartPanel;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeTableData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

public class RceJackKnifeChartPanel {

    private static final PluginLogger log = PluginServices.getLogger(RceJackKnifeChartPanel.class);
    private static JTable table;
    private static JackKnifeTableData tableData;

    /**
     * Requires getRceUiData(), its interval cutter and its equipment list to be non-null, or a
     * NullPointerException is thrown before any calculation. The propagator is passed on
     * unchecked.
     */
    public static JackKnifeChartPanel getChartPanel(Window window, RceInputData rid) {

        ISsPropagator propagator = rid.getPropagator();
        Chain chain = rid.getRceUiData().getChain();
        IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        List<Subsystem> equipmentList = rid.getRceUiData().getEquipmentList(); // listas de equipos
        // Copies the equipment into a new list, so the calculator never receives the list held by
        // RceUiData. An empty equipment list gives an empty copy.
        List<Subsystem> ssList = new ArrayList<Subsystem>();
        for (Subsystem eq : equipmentList) {
            ssList.add(eq);
        }
        JackKnifeCalculator calculator = new JackKnifeCalculator();
        Map<JackKnifeComparable, DispData> data = calculator.disp(propagator, chain, interval, ssList);
        JackKnifeDispData jkDispData = new JackKnifeDispData(interval, data);

        JackKnifeChartPanelModel panelData = new JackKnifeChartPanelModel(jkDispData);

        // Sets the element label the panel model uses for the calculated entries.
        panelData.setElementTitle(Keys.Subsistemas);

        return new JackKnifeChartPanel(window, panelData);
    }

    public static JTable getTable() {
        return table;
    }

    public static JackKnifeTableData getTableData() {
        return tableData;
    }
}
