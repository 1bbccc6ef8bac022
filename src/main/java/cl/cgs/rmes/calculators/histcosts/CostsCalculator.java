/*
 * Fills a map keyed by subsystem and interval with fail-cost, impact and maintenance-cost data for
 * each subsystem visited in the chain's tree. For each interval, one fcCalculator call computes
 * fail costs for the whole chain. Two post-order walks of the subsystem tree then run: the first
 * creates a CostsData per subsystem, and the second attaches own and accumulated maintenance
 * costs. The matrix is shared across calls, so an interval computed again overwrites its earlier
 * entries, and results pile up until getMatrix is read.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.maintenance.MaintenanceCostCalculator;
import cl.cgs.rmes.calculators.maintenance.MaintenanceCostData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculatorFactory;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculatorInterface;
import cl.cgs.rmes.historicCoreImpl.fc.FCDataInterface;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calcula el costo de falla y costo de mantenimiento para cada intervalo
 * para cada subsistema.
 */
public class CostsCalculator {

    private final Chain chain;
    private final CostsOptions options;
    private final FCCalculatorInterface fcCalculator;
    
    /**
     * matriz que contiene los {@link CostsData}
     */
    private Map<CostsKey, CostsData> matrix;

    public CostsCalculator(Chain chain, CostsOptions options) {
        this.chain = chain;
        this.options = options;
        
        // One calculator instance from the factory is reused for every interval this object
        // computes.
        this.fcCalculator = FCCalculatorFactory.create();
        this.matrix = new HashMap<CostsKey, CostsData>();
    }

    public void calculate(
            IInterval fullInterval,
            List<IInterval> intervals) throws FCCalculatorException {
        // The full interval goes first, then each sub-interval, and all coexist in the matrix
        // because the interval is part of the key. An exception on any interval stops the loop,
        // and the entries already written stay in place.
        calculate(fullInterval);
        for (IInterval interval : intervals) {
            calculate(interval);
        }
    }

    public void calculate(final IInterval interval) throws FCCalculatorException {
        // Wraps PropagationException so callers handle a single checked exception type.
        try {
            calculateByInterval(interval);
        } catch (PropagationException ex) {
            throw new FCCalculatorException(ex);
        }
    }

    public void calculateByInterval(final IInterval interval)
            throws FCCalculatorException, PropagationException {
        
        // ///////////////////////////////////////////////////////////////////
        // calculo de costo de falla : por subsistema
        // ///////////////////////////////////////////////////////////////////        
        Map<Subsystem, FCDataInterface> ssToFc =
                fcCalculator.calculate(chain, interval, options.getFcOptions());
        
        // ///////////////////////////////////////////////////////////////////
        // crea contenedor de costo de falla y datos de impacto
        // ///////////////////////////////////////////////////////////////////
        Subsystem ssRoot = chain.getRootSubsystem();
        // This pass must finish before the maintenance pass, which calls matrix.get on every
        // subsystem's key and on its children's keys.
        ssRoot.postOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {                
                CostsData data = new CostsData();
                // A subsystem absent from ssToFc gets a null failCostData.
                data.setFailCostData(ssToFc.get(ss));
                data.setImpact(ss.getImpact());                
                matrix.put(new CostsKey(ss, interval), data);
            }
        });
        
        // ///////////////////////////////////////////////////////////////////
        // calculo de costo de mantencion
        // ///////////////////////////////////////////////////////////////////
        ssRoot.postOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {                
                // //////////////////////////////////////////////////
                // calcula mantencion solamente del subsistema actual
                //  y el mantenimiento global como:
                //  mantenimiento_global= suma de mantenimiento de los hijos + mantenimiento propio
                // //////////////////////////////////////////////////                
                CostsKey key = new CostsKey(ss, interval);
                // Post-order visits children before their parent, so each child's accumulated
                // total already exists when the parent sums it. For example, leaves with own costs
                // 10 and 5 under a parent with own cost 2 give the parent 2+10+5=17 under the rule
                // above.
                MaintenanceCostData mcostOwn =
                        MaintenanceCostCalculator.calculateSingle(ss, interval);
                matrix.get(key).setMaintenceCostDataOwn(mcostOwn);
                MaintenanceCostData mcost = new MaintenanceCostData();
                mcost.acum(mcostOwn);
                List<Subsystem> childs = ss.getChilds();
                for (Subsystem child : childs) {
                    mcost.acum(matrix.get(new CostsKey(child, interval)).getMaintenceCostData());
                }
                matrix.get(key).setMaintenceCostData(mcost);
            }
        });                        
    }

    /**
     * Returns the live map, so entries added by later calculate calls show up through the same
     * reference.
     */
    public Map<CostsKey, CostsData> getMatrix() {
        return matrix;
    }

}
