/*
 * Bundles every choice the fleet report needs; it is filled once through the constructor and only
 * read through getters afterwards. The subsystem lists for the main report, Pareto, Jack Knife and
 * EPM are separate parameters and may all be the same list. Each goal may be null, and the four
 * flags say which optional sections to build.
 */
package cl.cgs.prf.ui.util;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricFullCalendarPanel;
import cl.cgs.rmes.ide.goals.Goal;

import java.util.List;

/**
 * Datos de entrada del reporte de flota: la planta, el calendario con el intervalo, los equipos de
 * la flota, los subsistemas de cada análisis, las metas y qué secciones se generan.
 */
public class FleetReportInputData {

    private final Chain chain;
    /**
     * A reference to the live calendar panel whose intervals the report reads, not a snapshot of
     * its values.
     */
    private final HistoricFullCalendarPanel calendar;
    private final List<Subsystem> ssList;
    /**
     * The main panel passes the same fleet list for these three and for ssList.
     */
    private final List<Subsystem> listParetoSs;
    private final List<Subsystem> listJackKnifeSs;
    private final List<Subsystem> listEpmSs;
    /**
     * Null means no goal was chosen for that indicator.
     */
    private final Goal goalAvail;
    private final Goal goalMtbf;
    private final Goal goalMttr;
    /**
     * The main panel sets this exactly when goalAvail is non-null, but this class does not tie the
     * two together.
     */
    private final boolean generateAvailGoal;
    private final boolean generateJK;
    private final boolean generatePareto;
    private final boolean generateEpm;

    /**
     * Stores the arguments as given, with no checks or copies; the four lists and three goals are
     * told apart only by their position.
     */
    public FleetReportInputData(Chain chain, HistoricFullCalendarPanel calendar, List<Subsystem> ssList,
            List<Subsystem> listParetoSs, List<Subsystem> listJackKnifeSs, List<Subsystem> listEpmSs, Goal goalAvail,
            Goal goalMtbf, Goal goalMttr, boolean generateAvailGoal, boolean generateJK, boolean generatePareto,
            boolean generateEpm) {
        this.chain = chain;
        this.calendar = calendar;
        this.ssList = ssList;
        this.listParetoSs = listParetoSs;
        this.listJackKnifeSs = listJackKnifeSs;
        this.listEpmSs = listEpmSs;
        this.goalAvail = goalAvail;
        this.goalMtbf = goalMtbf;
        this.goalMttr = goalMttr;
        this.generateAvailGoal = generateAvailGoal;
        this.generateJK = generateJK;
        this.generatePareto = generatePareto;
        this.generateEpm = generateEpm;
    }

    public Chain getChain() {
        return chain;
    }

    public HistoricFullCalendarPanel getCalendar() {
        return calendar;
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }

    public List<Subsystem> getListParetoSs() {
        return listParetoSs;
    }

    public List<Subsystem> getListJackKnifeSs() {
        return listJackKnifeSs;
    }

    public List<Subsystem> getListEpmSs() {
        return listEpmSs;
    }

    public Goal getGoalAvail() {
        return goalAvail;
    }

    public Goal getGoalMtbf() {
        return goalMtbf;
    }

    public Goal getGoalMttr() {
        return goalMttr;
    }

    public boolean isGenerateAvailGoal() {
        return generateAvailGoal;
    }

    public boolean isGenerateJK() {
        return generateJK;
    }

    public boolean isGeneratePareto() {
        return generatePareto;
    }

    public boolean isGenerateEpm() {
        return generateEpm;
    }
}
