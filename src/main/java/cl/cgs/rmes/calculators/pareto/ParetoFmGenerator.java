/*
 * Builds failure-mode Pareto chart panels by requesting them from the plugin service
 * "mes.failuremodes" through its "srv_plot_fm" service. getPanels makes one request per subsystem
 * and keeps only the hours panel, giving it a titled border with the subsystem name.
 * getchartPanels makes one request for a single subsystem and returns both the hours panel and the
 * count panel. Both methods send the same parameters: the interval's start and end dates, a
 * one-element subsystem list, the chain, the MC tuple filters, the failure-mode limit, the parent
 * window, nicknames off, and 0 for the "0_no_indexado_1_indexado" key. When the plugin service is
 * not available, the returned array holds only nulls.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public final class ParetoFmGenerator {
    
    /**
     * The result has one slot per subsystem, in the same order as the input list. With no plugin
     * service, every slot stays null and callers must handle that.
     */
    public static UIChartPanel[] getPanels(List<Subsystem> listSs, int limitParetoFm, IInterval interval, Chain chain, Window dialog) {
        int n = listSs.size();
        UIChartPanel[] panels = new UIChartPanel[n];
        IPluginService ps = PluginServicesUtils.getPluginServiceNoEx("mes.failuremodes");
        if (ps != null) {
            Map<String, Object> parameters;
            Map<String, Object> result;
            for (int i = 0; i < n; i++) {
                Subsystem ss = listSs.get(i);
                // Each request carries a list holding only the current subsystem, so each panel
                // shows the failure modes of exactly one subsystem.
                List<Subsystem> listCriticalEq = new ArrayList<>();
                listCriticalEq.add(ss);
                parameters = new HashMap<>();
                parameters.put("in_from", interval.getFromAsDate());
                parameters.put("in_to", interval.getToAsDate());
                parameters.put("useNicknames", false);
                parameters.put("in_ss_list", listCriticalEq);
                parameters.put("in_chain", chain);
                parameters.put("listFilters", Utilities.getMcTupleTypes());
                parameters.put("limitFmCount", limitParetoFm);
                parameters.put("parentDialog", dialog);
                parameters.put("0_no_indexado_1_indexado", 0);
                result = ps.serve("srv_plot_fm", parameters);
                // Only the hours panel is kept here; the count panel returned by the service is
                // ignored in this method.
                panels[i] = (UIChartPanel) result.get("out_uichartdialog_hours");
                panels[i].setBorder(BorderFactory.createTitledBorder(Utilities.getString("Pareto_Modos_de_Falla") + ": " + ss.getName() + " (" + Keys.Horas + ")"));
                panels[i].setDividerLocation(900);
            }
        }
        return panels;
    }
    
    public static UIChartPanel[] getchartPanels(Subsystem ss, int limitParetoFm, IInterval interval, Chain chain, Window parent) {
        List<Subsystem> listCriticalEq = new ArrayList<>();
        listCriticalEq.add(ss);
        IPluginService ps = PluginServicesUtils.getPluginServiceNoEx("mes.failuremodes");
        // Slot 0 receives the hours panel and slot 1 the count panel. Both stay null when the
        // plugin service is missing.
        UIChartPanel[] panels = new UIChartPanel[2];
        Map<String, Object> parameters;
        Map<String, Object> result;
        parameters = new HashMap<>();
        parameters.put("in_from", interval.getFromAsDate());
        parameters.put("in_to", interval.getToAsDate());
        parameters.put("useNicknames", false);
        parameters.put("in_ss_list", listCriticalEq);
        parameters.put("in_chain", chain);
        parameters.put("listFilters", Utilities.getMcTupleTypes());
        parameters.put("limitFmCount", limitParetoFm);
        parameters.put("parentDialog", parent);
        parameters.put("0_no_indexado_1_indexado", 0);

        if (ps != null) {
            result = ps.serve("srv_plot_fm", parameters);
            panels[0] = (UIChartPanel) result.get("out_uichartdialog_hours");
            panels[1] = (UIChartPanel) result.get("out_uichartdialog_count");
        }
        return panels;
    }
}
