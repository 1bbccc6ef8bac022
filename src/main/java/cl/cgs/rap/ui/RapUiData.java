package cl.cgs.rap.ui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.goals.Goal;

import java.util.List;

/**
 * Datos de entrada del reporte automático de producción: la cadena, el subsistema, los equipos del
 * resumen, los períodos (con su cortador de intervalos) y la meta de disponibilidad.
 */
public class RapUiData {

    private final Chain chain;
    private final Subsystem subsystem;
    /**
     * The report builds one summary table per entry, in this order.
     */
    private final List<Subsystem> equipments;
    private final IIntervalCutter cutter;
    /**
     * Used only for row names. An index with no period falls back to its interval.
     */
    private final List<HistoricPeriodData> periods;
    private final Goal goalAvail;

    /**
     * The arguments are stored as given and the lists are not copied. Later changes by the caller
     * show through the getters.
     */
    public RapUiData(Chain chain, Subsystem subsystem, List<Subsystem> equipments, IIntervalCutter cutter,
            List<HistoricPeriodData> periods, Goal goalAvail) {
        this.chain = chain;
        this.subsystem = subsystem;
        this.equipments = equipments;
        this.cutter = cutter;
        this.periods = periods;
        this.goalAvail = goalAvail;
    }

    public Chain getChain() {
        return chain;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public List<Subsystem> getEquipments() {
        return equipments;
    }

    public IIntervalCutter getCutter() {
        return cutter;
    }

    public List<HistoricPeriodData> getPeriods() {
        return periods;
    }

    /**
     * La meta de disponibilidad, o null sin meta.
     */
    public Goal getGoalAvail() {
        return goalAvail;
    }
}
