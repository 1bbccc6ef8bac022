package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

/**
 * Multiplicar los impactos directos de cada subsistema desde la raiz, hasta
 * los impactos de cada uno. La idea es utilizar esta misma clase para todos
 * los calculos de impactos.
 * 
 * 
 */
public class CAPCalculatorImpactVisitor implements ISubsystemVisitor {

    private PluginCalculatorSimpleData data;
    private PluginIndicator piDirect;
    private PluginIndicator piImpact;

    /**
     * Must be run in pre-order so that a parent's total is written before its children read it.
     */
    public CAPCalculatorImpactVisitor(PluginCalculatorSimpleData data, PluginIndicator piDirect, PluginIndicator piImpact) {
        this.data = data;
        this.piDirect = piDirect;
        this.piImpact = piImpact;
    }

    @Override
    public void visit(Subsystem parent) {
        if (!parent.isEquipment()) {
            // Recupero el impacto del padre para saber
            // cual es el valor actual del impacto
            // hasta la hoja actual.
            double parentImpact = data.get(parent, piImpact);
            List<Subsystem> childs = parent.getChilds();
            for (Subsystem child : childs) {
                double childImpact = data.get(child, piDirect);
                data.put(child, piImpact, parentImpact * childImpact);
            }
        }
    }
}
