/*
 * Builds a jackknife chart panel for the failure modes of one selected subsystem. The subsystem is
 * wrapped in a one-element list, JackKnifeCalculatorFailureMode computes its data over the full
 * interval, and the result is filtered by limitFmCount. The filtered map, wrapped with the
 * interval, then feeds the panel model.
 */
package cl.cgs.rce.gui.chartPanel;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculatorFailureMode;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RceJackKnifesFMChartPanel {

    private static final PluginLogger log = PluginServices.getLogger(RceJackKnifesFMChartPanel.class);

    /**
     * Unlike RceJackKnifeChartPanel, it reads only the chain and interval from the inputs, leaves
     * out the propagator and sets no element title.
     */
    public static JackKnifeChartPanel getChartPanel(Window window, Subsystem ssSelected,
            int limitFmCount, RceInputData rid) {
        Chain chain = rid.getRceUiData().getChain();
        List<Subsystem> ssList = new ArrayList<Subsystem>();
        ssList.add(ssSelected);
        IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        Map<JackKnifeComparable, DispData> ssToDispSelected = JackKnifeCalculatorFailureMode.calculate(chain, ssList, interval);
        // Filtering happens before the data is wrapped, so the chart holds only the entries that
        // filterByCriticalValue keeps for the given limit.
        Map<JackKnifeComparable, DispData> ssToDispSelectedFiltered = JackKnifeCalculatorFailureMode.filterByCriticalValue(ssToDispSelected, limitFmCount);

        JackKnifeDispData jkDispData = new JackKnifeDispData(interval, ssToDispSelectedFiltered);

        JackKnifeChartPanelModel panelData = new JackKnifeChartPanelModel(jkDispData);

        return new JackKnifeChartPanel(window, panelData);
    }
}
