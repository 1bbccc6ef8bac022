package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

/**
 * Calcula los CAP en 2 pasadas, la primera de abajo para arriba
 * y la segunda de arriba para abajo.
 * 
 * 
 */
public abstract class CAPCalculatorStatistic {

    private Chain chain;

    protected CAPCalculatorImpactData connector;

    /**
     * Metodo que se debe implementar para especificar los valores del 
     * impacto directo.
     */
    abstract double calculateDirect(Subsystem ss);

    /**
     * En la clase madre se proveeran ambos parametros para tener
     * un acceso generalizado a los subsistemas y a sus datos o metricas de forma 
     * compartida.
     * 
     * @param chain
     * @param connector 
     */
    CAPCalculatorStatistic(Chain chain, CAPCalculatorImpactData connector) {
        this.chain = chain;
        this.connector = connector;
    }

    /**
     * The top-down pass reads the child's own direct impact: child total = child
     * direct × parent total.
     */
    public void calculate() {
        Subsystem ssRoot = chain.getRootSubsystem();

        // Se recorre de abajo para arriba.
        ssRoot.postOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                double direct = calculateDirect(ss);
                connector.setImpactDirect(ss, direct);
            }
        });

        // Se recorre de arriba para abajo.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                Subsystem parent = ss.getParent();
                if (parent != null) {
                    double crDirect = connector.getImpactDirect(ss);
                    double crParent = connector.getImpact(parent);
                    connector.setImpact(ss, crDirect * crParent);
                } else { // Es el padre
                    // The root has no parent and is fixed at 1.
                    connector.setImpact(ss, 1);
                }
            }
        });
    }
}
