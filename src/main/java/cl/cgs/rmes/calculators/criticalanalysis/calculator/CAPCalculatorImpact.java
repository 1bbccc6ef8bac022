package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Subclasses read chain, selectedSubsystem and interval, so all three setters must be called
 * before calculate().
 */
public abstract class CAPCalculatorImpact {

    /**
     * A cual Cadena calcularle los impactos.
     */
    protected Chain chain;
    
    /**
     * Subsistema seleccionado al cual se calcularan sus impactos.
     */
    protected Subsystem selectedSubsystem;
    
    /**
     * Ventana temporal o intervalo en el que se calculan los impactos.
     */
    protected IInterval interval;
    
    /**
     * Calcula los impactos en los subsistemas de una chain ingresada, 
     * del subsistema seleccionado, de un intervalo determinado. Esto
     * es dependiente de cada modo de calcular los impactos, de ahi que
     * tiene esta clase como abstracta.
     * 
     * @return Entrega el objeto que contiene las metricas.
     */
    public abstract CAPCalculatorImpactData calculate();

    public Chain getChain() {
        return chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }

    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }
}
