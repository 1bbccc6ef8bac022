/*
 * Criticality plugin that opens CAPMainPanel over a fresh CAPContext and also publishes a service
 * that runs the consequence calculation without any UI. The service builds a CAPContextConsecuence
 * from the parameter map and runs CAPViewConsecuenceCalculatorTaskAlg2 on the caller's thread. It
 * then turns each output entry other than the queried subsystem into a row and sorts the rows by
 * the consequence value.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPConsecuenceData;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContext;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPViewConsecuenceCalculatorTaskAlg2;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.IPluginServiceFunction;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginServiceProvider;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Plugin de analisis de criticidad (criticidad, consecuencia y riesgo). Servicio
 * "consecuence.list": con chain, ss, interval (opcional), consecuenceOption y types entrega en
 * "list" los subsistemas bajo ss como filas {Subsystem, consecuencia, incidencia, inoperatividad
 * real}, de mayor a menor consecuencia.
 */
public class CriticalAnalysisPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.criticalanalysis";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Analisis_de_Criticidad");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // Each opened panel gets its own context over the chain.
        return new CAPMainPanel(window, new CAPContext(chain));
    }

    @Override
    public IPluginService getPluginService() {
        PluginServiceProvider provider = new PluginServiceProvider();
        // Callers reach the calculation through this key with a parameter map.
        provider.addService("consecuence.list", new IPluginServiceFunction() {
            @Override
            public Map<String, Object> serve(Map<String, Object> params) {
                return consecuenceList(params);
            }
        });
        return provider;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> consecuenceList(Map<String, Object> params) {
        // Parameters are cast without checks, so a wrongly typed value throws ClassCastException
        // here.
        Chain chain = (Chain) params.get("chain");
        final Subsystem ss = (Subsystem) params.get("ss");
        CAPContextConsecuence context = new CAPContextConsecuence(new CAPContext(chain));
        context.setSelectedSubsystem(ss);
        // Without an interval the context keeps the interval it starts with.
        if (params.get("interval") != null) {
            context.setInterval((IInterval) params.get("interval"));
        }
        context.setConsecuenceOption((Integer) params.get("consecuenceOption"));
        // Without types, the operative types already held in the options are used.
        if (params.get("types") != null) {
            context.getOptions().setOperativeTimeTypes((Set<String>) params.get("types"));
        }
        CAPViewConsecuenceCalculatorTaskAlg2 task = new CAPViewConsecuenceCalculatorTaskAlg2(context);
        try {
            // Runs synchronously; a propagation failure is rethrown unchecked because serve
            // declares no checked exceptions.
            task.calculate();
        } catch (RmesPropagationException ex) {
            throw new RuntimeException(ex);
        }
        List<Object[]> list = new ArrayList<>();
        for (Map.Entry<Subsystem, CAPConsecuenceData> e : task.getOutput().entrySet()) {
            // The queried subsystem itself is skipped, so only the other entries of the output are
            // listed.
            if (!e.getKey().equals(ss)) {
                CAPConsecuenceData data = e.getValue();
                list.add(new Object[]{e.getKey(), data.getConsecuence(), data.getIncidence(), data.getInoperativityReal()});
            }
        }
        Collections.sort(list, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] o1, Object[] o2) {
                // The arguments are reversed for descending order, so 0.8 sorts before 0.3; the
                // cast requires getConsecuence to yield a boxed Double.
                return Double.compare((Double) o2[1], (Double) o1[1]);
            }
        });
        Map<String, Object> result = new HashMap<>();
        result.put("list", list);
        return result;
    }
}
