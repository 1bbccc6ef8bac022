package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Statistic impacts need operMap to be set first, because availabilities are read from it during
 * calculate().
 */
public class CAPCalculatorImpactStatistic extends CAPCalculatorImpact {

    public static final PluginIndicator PI_IMPACT_DIRECT = new PluginIndicator("", Keys.get("Impacto_Estadistico_Directo") );
    public static final PluginIndicator PI_IMPACT = new PluginIndicator("", Keys.get("Impacto_Estadistico") );

    /**
     * Disponibilidad de cada subsistema, usada en el calculo
     * estadistico de los impactos.
     */
    private Map<Subsystem, Double> operMap;

    /**
     * La data necesaria para que el calculo de impactos tenga
     * un acceso mas generalizado.
     */
    private CAPCalculatorImpactStatisticData data;

    public Map<Subsystem, Double> getOperMap() {
        return operMap;
    }

    public void setOperMap(Map<Subsystem, Double> operMap) {
        this.operMap = operMap;
    }

    @Override
    public CAPCalculatorImpactData calculate() {
        List<PluginIndicator> piList = new ArrayList<>();
        piList.add(PI_IMPACT_DIRECT);
        piList.add(PI_IMPACT);

        // operMap is passed in as the availability source; a subsystem missing from it fails when
        // its availability is read.
        data = new CAPCalculatorImpactStatisticData(piList, getInterval(), operMap);

        Subsystem node = chain.getRootSubsystem();
        // The root starts at 1.0 so that products taken down the tree start from full impact.
        data.put(node, PI_IMPACT_DIRECT, 1.0);
        data.put(node, PI_IMPACT, 1.0);
        
        // This pass writes direct impacts for every subsystem, and also propagated impacts counted
        // from the root.
        CAPCalculatorStatisticReliability calculator = new CAPCalculatorStatisticReliability(getChain(), data);
        // Los impactos estadisticos directos se calculan
        // en base a la confiabilidad.
        calculator.calculate();

        // Defino el impacto del subsistema seleccionado para
        // el analisis.
        data.put(getSelectedSubsystem(), PI_IMPACT, 1.0);        
        // Recomputes impacts below the selected subsystem so they are relative to it (1.0) and not
        // to the root; nodes outside its subtree keep the values from the pass above.
        getSelectedSubsystem().preOrden(new CAPCalculatorImpactVisitor(data, PI_IMPACT_DIRECT, PI_IMPACT));

        return data;
    }
}
