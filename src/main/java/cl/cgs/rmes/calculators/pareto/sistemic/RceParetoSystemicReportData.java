package cl.cgs.rmes.calculators.pareto.sistemic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

/**
 * Elemento del pareto sistemico del reporte de causa efecto: un subsistema de origen de fallas,
 * con su total (horas o cantidad, segun lo que se acumule) separado por tipo de falla.
 */
public class RceParetoSystemicReportData extends ParetoSystemicChartData {

    private final Subsystem subsystem;

    public RceParetoSystemicReportData(Subsystem subsystem) {
        // subsystem must not be null, since its nickname and name are read before the field is
        // set.
        super(subsystem.getNickname(), subsystem.getName(), subsystem);
        this.subsystem = subsystem;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    /**
     * Suma value al tipo de falla y al total. El modo de falla de la tupla no separa las barras
     * de este pareto, que se apilan por tipo.
     */
    public void accumulate(FailureType type, FailureModeRf fm, double value) {
        String subkey = type.name();
        // Each call adds the same value to its type and to the total, so the total stays equal to
        // the sum of the per-type values.
        putValue(subkey, getValue(subkey) + value);
        setTotal(getTotal() + value);
    }

    /**
     * Returns the total as it is; it is in hours only when hours were accumulated.
     */
    public double getTotalHours() {
        return getTotal();
    }
}
