/*
 * Report elements carry a type code of KPI, TYPE or VAR; the calculator branches on getType and
 * casts TYPE and VAR elements.
 */
package cl.cgs.rmes.calculators.oee.refactor;

/**
 * Elemento generico OEE/FPN: KPI/Type/Var. EffectivenessElement
 */
public interface EffectivenessElement extends EffectivenessPersistent {
    public int KPI = 0;
    public int TYPE = 1;
    public int VAR = 2;    
    
    public String getName();
    public int getType();
    
    public EffectivenessElement duplicate();
}
