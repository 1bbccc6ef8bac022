/*
 * Decides whether a propagated failure counts for time-between-failures, and if so which type,
 * span and impact represent it. accept sends RmesFailureComposite instances to acceptAlg2 and all
 * other failures to acceptAlg1; both return null to reject. Both paths reject a failure whose
 * impact is below 1.0, and both reject composites when the configuration sets only-unitary. When
 * MC and MP compete, the higher impact wins. A tie goes to the first argument when the default
 * priority comparator orders it first or equal, and otherwise to the second.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.util.MesTupleTypeComparatorPriorityDefault;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

public final class SubsystemTbfListProcessorUtils {

    /**
     * Minimum impact, compared with strict less-than, so an impact of exactly 1.0 is kept.
     */
    private static final double THRESHOLD = 1.0;

    public static SubsystemTbfListProcessorData accept(IFailure fail, Configuration conf) {
        if (fail instanceof RmesFailureComposite) {
            return acceptAlg2(fail, conf);
        }

        return acceptAlg1(fail, conf);
    }

    private static SubsystemTbfListProcessorData acceptAlg1(IFailure fail, Configuration conf) {
        if (fail.getImpact() < THRESHOLD) {
            return null;
        }
        if ((fail.isComposite()) && (conf.getConfigurationMetric().getConfigurationMetricOperation().isOnlyUnitary())) {
            return null;
        }

        // Only composites of exactly two elements are resolved, and any other element count
        // returns null. Both elements must themselves be MC or MP, or the whole failure is
        // rejected.
        if ((fail.isComposite())) {
            int elementCount = fail.getElementCount();
            if (elementCount == 2) {
                SubsystemTbfListProcessorData f1 = acceptUnit(fail.getElementAt(0));
                if (f1 == null) {
                    return null;
                }
                SubsystemTbfListProcessorData f2 = acceptUnit(fail.getElementAt(1));
                if (f2 == null) {
                    return null;
                }
                //más alto (según impacto, más bajo según prioridad) gana
                double diff = f1.getImpact() - f2.getImpact();
                if (diff == 0) {
                    MesTupleTypeComparatorPriorityDefault comparator = MesTupleTypeComparatorPriorityDefault.getInstance();
                    return  (comparator.compare(f1.getType().getMesTupleType(), f2.getType().getMesTupleType()) <= 0 )?f1:f2;
                } else {
                    return  (diff > 0.0)?f1:f2;
                }

            }
            return null;
        }

        return acceptUnit(fail);
    }

    /**
     * Keeps only MC or MP failures and copies from, to, type and impact unchanged.
     */
    private static SubsystemTbfListProcessorData acceptUnit(IFailure fail) {
        if (!fail.getType().isMc() && !fail.getType().isMp()) {
            return null;
        }
        return new SubsystemTbfListProcessorData(fail.getFrom(), fail.getTo(), fail.getType(), fail.getImpact());

    }

    private static SubsystemTbfListProcessorData acceptAlg2(IFailure fail, Configuration conf) {

        RmesFailureComposite composite = (RmesFailureComposite) fail;

        if (fail.getImpact() < THRESHOLD) {
            return null;
        }
        if (conf.getConfigurationMetric().getConfigurationMetricOperation().isOnlyUnitary()) {
            return null;
        }
        List<RmesFailureUnit> units = composite.getUnits();
        // A single unit is judged by the composite's own type and impact, not the unit's.
        if (units.size() == 1) {
            if (!fail.getType().isMc() && !fail.getType().isMp()) {
                return null;
            }
            return new SubsystemTbfListProcessorData(composite.getFrom(), composite.getTo(), fail.getType(), fail.getImpact());
        }

        // One accumulator per class, each starting at zero impact and spanning the whole
        // composite. The MC one carries type MCM, and the winner is returned as is, so callers get
        // the composite's span with a summed impact.
        SubsystemTbfListProcessorData fmc = new SubsystemTbfListProcessorData(fail.getFrom(), fail.getTo(), FailureType.MCM, 0.0);
        SubsystemTbfListProcessorData fmp = new SubsystemTbfListProcessorData(fail.getFrom(), fail.getTo(), FailureType.MP, 0.0);
        SubsystemTbfListProcessorData fddl = new SubsystemTbfListProcessorData(fail.getFrom(), fail.getTo(), FailureType.DDL, 0.0);

        boolean mc = false;
        boolean mp = false;
        boolean ddl = false;

        for (RmesFailureUnit unit : units) {
            SubsystemTbfListProcessorData f = null;
            if (unit.getType().isMc()) {
                f = fmc;
                mc = true;
            } else if (unit.getType().isMp()) {
                f = fmp;
                mp = true;

            } else //ddl
            {
                f = fddl;
                ddl = true;
            }

            double impact = f.getImpact();
            impact += unit.getImpact();
            f.setImpact(impact);
        }

        //hay mc y mp
        if (mc && mp) {
            //más alto (según impacto, más bajo según prioridad) gana
            double diff = fmc.getImpact() - fmp.getImpact();
            if (diff == 0) {
                MesTupleTypeComparatorPriorityDefault comparator = MesTupleTypeComparatorPriorityDefault.getInstance();
                return  (comparator.compare(fmc.getType().getMesTupleType(), fmp.getType().getMesTupleType()) <= 0 )?fmc:fmp;
            } else {
                return  (diff > 0.0)?fmc:fmp;
            }

        }
        // Composites holding only DDL units are rejected below.
        if (mc && !mp) {
            return fmc;
        }
        if (!mc && mp) {
            return fmp;
        }
        if (ddl) {
            return null;
        }
        // Reached only when the unit list is empty, since every unit sets one of the three flags.
        throw new RuntimeException("este caso no puede darse");
    }

}
