package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

/**
 * Los valores de impacto directo e impacto de la raiz se ponen en 1.0.
 *
 * Para calcular los valores de impacto directo se recorre la cadena en Post-
 * Orden y luego se calcula el impacto individualmente dependiendo del tipo del
 * subsistema.
 *
 */
public class CAPCalculatorImpactTopologic extends CAPCalculatorImpact {

    /**
     * The direct and total indicators are separate keys, so both can be stored per subsystem in
     * the same data object.
     */
    public static final PluginIndicator PI_IMPACT_DIRECT = new PluginIndicator("", Keys.get("Impacto_Topologico_Directo"));
    public static final PluginIndicator PI_IMPACT = new PluginIndicator("", Keys.get("Impacto_Topologico"));

    /**
     * La data necesaria para que el calculo de impactos tenga un acceso mas
     * generalizado.
     */
    private CAPCalculatorImpactTopologicData data;

    @Override
    public CAPCalculatorImpactData calculate() {
        List<PluginIndicator> piList = new ArrayList<>();
        piList.add(PI_IMPACT_DIRECT);
        piList.add(PI_IMPACT);

        this.data = new CAPCalculatorImpactTopologicData(piList, getInterval());

        Subsystem node = chain.getRootSubsystem();
        data.put(node, PI_IMPACT_DIRECT, 1.0);
        data.put(node, PI_IMPACT, 1.0);

        // Post-order visits children before their parent; direct impacts of a node's children are
        // set while visiting that node.
        CAPImpactDirectVisitor visitor = new CAPImpactDirectVisitor();
        getChain().getRootSubsystem().postOrden(visitor);

        // Defino el impacto del subsistema seleccionado para
        // el analisis.
        data.put(getSelectedSubsystem(), PI_IMPACT, 1.0);
        // Only the selected subtree gets nonzero totals: the visitor set every child's total to
        // 0.0 and the selected node is forced to 1.0.
        getSelectedSubsystem().preOrden(new CAPCalculatorImpactVisitor(data, PI_IMPACT_DIRECT, PI_IMPACT));

        return data;
    }

    /**
     * Calcula los impactos topologicos directos de los hijos de cada
     * subsistema segun el tipo del padre.
     */
    private class CAPImpactDirectVisitor implements ISubsystemVisitor {

        @Override
        public void visit(Subsystem parent) {
            // Equipment are leaves and have no children to assign.
            if (!parent.isEquipment()) {
                List<Subsystem> childs = parent.getChilds();
                for (Subsystem child : childs) {
                    MesNodeType type = parent.getMesNodeType();
                    double impactDirect;
                    if (type.isRedundantClass()) {
                        impactDirect = 0.0;
                    } else if (type.isFraction()) {
                        FractionMachine fm = (FractionMachine) parent;
                        double sum = fm.getSubsystemImpactSum();
                        // Fraction: the child's direct impact is 1 minus the sum of the other
                        // children's impacts, floored at 0. Example: sum 1.2, child 0.5 gives 1 -
                        // 0.7 = 0.3.
                        impactDirect = sum - child.getImpact();
                        impactDirect = 1.0 - impactDirect;
                        impactDirect = impactDirect < 0 ? 0 : impactDirect;
                    } else if (type.isLinear()) {
                        // la impactDirect siempre se afectara.
                        impactDirect = 1.0;
                    } else if (type.isStockpile()) {
                        StockpileMachine sp = (StockpileMachine) parent;
                        // Stockpile: the upstream child gets 0 and any other child gets 1.
                        impactDirect = sp.getUp() == child ? 0.0 : 1.0;
                    } else {
                        // A parent type not handled above fails the whole calculation.
                        throw new RuntimeException("tipo no soportado: " + type);
                    }
                    data.put(child, CAPCalculatorImpactTopologic.PI_IMPACT_DIRECT, impactDirect);
                    data.put(child, CAPCalculatorImpactTopologic.PI_IMPACT, 0.0);
                }
            }
        }
    }
}
