/*
 * Turns a propagated failure into an HRTuple when its impact reaches a threshold. The tuple is
 * labeled by the kind of its units, with priority M (mc), then P (mp), then X (anything else). The
 * Configuration overload reads the threshold from the probabilistic configuration and then
 * delegates.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

public final class HRPropagationTupleFilter {

    /**
     * Retorna la falla si tiene impacto mayor o igual a un umbral,
     * null de lo contrario.
     */
    public static HRTuple accept(final IFailure fail, Configuration conf) {
        return accept(fail, conf.getConfigurationProbabilistic().getThreshold());
    }

    public static HRTuple accept(final IFailure fail, double threshold) {

        // The failure must be an RmesFailureComposite; any other IFailure throws
        // ClassCastException.
        RmesFailureComposite composite = (RmesFailureComposite) fail;
            
        // 1. Veo si vale la pena aceptarlo
        if(fail.getImpact() < threshold) {
            return null;
        }

        // 2. Tiempos
        int from = composite.getFrom();
        int to = composite.getTo();

        // 3. Verificacion de tipo
        List<RmesFailureUnit> units = composite.getUnits();
        // Every unit sets exactly one flag, so a mix resolves by priority. For example, units of
        // types mp and ddl give 'P', and any mc unit gives 'M'.
        boolean mc = false, mp = false, ddl = false;
        for(RmesFailureUnit unit : units) {
            if(unit.getType().isMc()) {
                mc = true;
            }
            else if(unit.getType().isMp()) {
                mp = true;
            }
            else {
                ddl = true;
            }
        }

        // 4. Devolver segun tipo
        if(mc) {
            return new HRTuple(from, to, 'M');
        }
        else if(mp) {
            return new HRTuple(from, to, 'P');
        }
        else if(ddl) { 
            return new HRTuple(from, to, 'X');
        }
        else {
            // This branch is reached only when the composite has no units.
            throw new RuntimeException("Estado no soportado: ni mc, ni mp, ni ddl");
        }
        
    }
    
}
