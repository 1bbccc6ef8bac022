/*
 * Shared mutable state of one reliability and production report session: the chain, the selected
 * subsystem, calendar periods, consequence options, interval settings for mean times and the two
 * annexes, export flags, and the calculated data. The UI and the calculator read and write it
 * through getters and setters. Most setters store references without copying, and getIncludes
 * exposes the live section flags. The constructor sets the defaults: the root subsystem selected,
 * every section included, and empty immutable lists until they are replaced.
 */
package cl.cgs.relpro.model;

import cl.cgs.rmes.calculators.criticalanalysis.CriticalOptions;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanelVertical;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Estado del reporte de confiabilidad y producción: la cadena y el subsistema, el calendario con
 * sus períodos (los períodos seguidos de los sub-períodos del último), las opciones, las secciones
 * a exportar y los datos calculados.
 */
public class RelProContext {

    /** Cantidad de secciones del reporte (ver {@link #getIncludes()}). */
    public static final int SECTIONS = 11;

    private final Chain chain;
    private Subsystem ssSelected;
    private HistoricCalendarPanelVertical calendar;
    /**
     * Collections.emptyList is immutable, so callers fill these by passing a new list to the
     * setter, not by adding to the returned one.
     */
    private List<HistoricPeriodData> mainPeriods = Collections.emptyList();
    private List<HistoricPeriodData> subPeriods = Collections.emptyList();
    private CriticalOptions optionsConsecuence = new CriticalOptions();
    private IInterval fullIntervalMeanTimes;
    private List<IInterval> intervalListMeanTimes = Collections.emptyList();
    private PluginCalculatorPeriodData meanTimesData;
    private boolean includedCritEquip;
    private IInterval fullIntervalCritEquip;
    private List<Subsystem> listCritEquip = Collections.emptyList();
    private List<HistoricPeriodData> periodsMeanTimesCritEquip = Collections.emptyList();
    private boolean includedBadActors;
    private IInterval fullIntervalBadActors;
    private List<Subsystem> listBadActors = Collections.emptyList();
    private List<HistoricPeriodData> periodsMeanTimesBadActors = Collections.emptyList();
    /**
     * The layout and export flags default to true; the two annex flags default to false.
     */
    private boolean vertical = true;
    private boolean logos = true;
    private boolean template = true;
    /**
     * One flag per section; SECTIONS fixes its size, so section indices 0 to 10 must stay within
     * it.
     */
    private final boolean[] includes = new boolean[SECTIONS];
    private RelProCalculatorData data;
    private int topNMant = 5;
    private int topNPareto = 3;
    private List<Subsystem> paretoSsList = Collections.emptyList();

    public RelProContext(Chain chain) {
        this.chain = chain;
        // The root is the default selection, so ssSelected is non-null until a setter passes null.
        this.ssSelected = chain.getRootSubsystem();
        Arrays.fill(includes, true);
    }

    public Chain getChain() {
        return chain;
    }

    public Subsystem getSsSelected() {
        return ssSelected;
    }

    public void setSsSelected(Subsystem ssSelected) {
        this.ssSelected = ssSelected;
    }

    public HistoricCalendarPanelVertical getCalendar() {
        return calendar;
    }

    public void setCalendar(HistoricCalendarPanelVertical calendar) {
        this.calendar = calendar;
    }

    /**
     * Fija los períodos del reporte y los sub-períodos del último de ellos.
     */
    public void setPeriods(List<HistoricPeriodData> mainPeriods, List<HistoricPeriodData> subPeriods) {
        // Both lists are kept by reference and must be non-null, because getPeriods copies them.
        this.mainPeriods = mainPeriods;
        this.subPeriods = subPeriods;
    }

    /**
     * Los períodos seguidos de los sub-períodos, en el orden de las series del reporte.
     */
    public List<HistoricPeriodData> getPeriods() {
        // Builds a new list on each call: 3 main periods and 4 sub-periods give 7 entries, main
        // first. Changing the returned list leaves the context unchanged.
        List<HistoricPeriodData> all = new ArrayList<HistoricPeriodData>(mainPeriods);
        all.addAll(subPeriods);
        return all;
    }

    public List<HistoricPeriodData> getMainPeriods() {
        return mainPeriods;
    }

    public List<HistoricPeriodData> getSubPeriods() {
        return subPeriods;
    }

    public CriticalOptions getOptionsConsecuence() {
        return optionsConsecuence;
    }

    public void setOptionsConsecuence(CriticalOptions optionsConsecuence) {
        this.optionsConsecuence = optionsConsecuence;
    }

    public IInterval getFullIntervalMeanTimes() {
        return fullIntervalMeanTimes;
    }

    public void setFullIntervalMeanTimes(IInterval fullIntervalMeanTimes) {
        this.fullIntervalMeanTimes = fullIntervalMeanTimes;
    }

    public List<IInterval> getIntervalListMeanTimes() {
        return intervalListMeanTimes;
    }

    public void setIntervalListMeanTimes(List<IInterval> intervalListMeanTimes) {
        this.intervalListMeanTimes = intervalListMeanTimes;
    }

    public PluginCalculatorPeriodData getMeanTimesData() {
        return meanTimesData;
    }

    public void setMeanTimesData(PluginCalculatorPeriodData meanTimesData) {
        this.meanTimesData = meanTimesData;
    }

    public boolean isIncludedCritEquip() {
        return includedCritEquip;
    }

    public void setIncludedCritEquip(boolean includedCritEquip) {
        this.includedCritEquip = includedCritEquip;
    }

    public IInterval getFullIntervalCritEquip() {
        return fullIntervalCritEquip;
    }

    public void setFullIntervalCritEquip(IInterval fullIntervalCritEquip) {
        this.fullIntervalCritEquip = fullIntervalCritEquip;
    }

    public List<Subsystem> getListCritEquip() {
        return listCritEquip;
    }

    public void setListCritEquip(List<Subsystem> listCritEquip) {
        this.listCritEquip = listCritEquip;
    }

    public List<HistoricPeriodData> getPeriodsMeanTimesCritEquip() {
        return periodsMeanTimesCritEquip;
    }

    public void setPeriodsMeanTimesCritEquip(List<HistoricPeriodData> periodsMeanTimesCritEquip) {
        this.periodsMeanTimesCritEquip = periodsMeanTimesCritEquip;
    }

    public boolean isIncludedBadActors() {
        return includedBadActors;
    }

    public void setIncludedBadActors(boolean includedBadActors) {
        this.includedBadActors = includedBadActors;
    }

    public IInterval getFullIntervalBadActors() {
        return fullIntervalBadActors;
    }

    public void setFullIntervalBadActors(IInterval fullIntervalBadActors) {
        this.fullIntervalBadActors = fullIntervalBadActors;
    }

    public List<Subsystem> getListBadActors() {
        return listBadActors;
    }

    public void setListBadActors(List<Subsystem> listBadActors) {
        this.listBadActors = listBadActors;
    }

    public List<HistoricPeriodData> getPeriodsMeanTimesBadActors() {
        return periodsMeanTimesBadActors;
    }

    public void setPeriodsMeanTimesBadActors(List<HistoricPeriodData> periodsMeanTimesBadActors) {
        this.periodsMeanTimesBadActors = periodsMeanTimesBadActors;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean hasLogos() {
        return logos;
    }

    public void setLogos(boolean logos) {
        this.logos = logos;
    }

    public boolean hasTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    /**
     * Secciones del reporte por índice: 0 resumen, 1 OEE, 2 producción, 3 tablas de pérdidas, 4
     * disponibilidad, 5 criticidad, 6 pareto de equipos, 7 pareto top N, 8 calidad de datos, 9
     * anexo de equipos críticos, 10 anexo de malos actores. El arreglo es el del contexto.
     */
    public boolean[] getIncludes() {
        // Writing into this array changes which sections are exported, since it is not a copy.
        return includes;
    }

    public RelProCalculatorData getData() {
        return data;
    }

    public void setData(RelProCalculatorData data) {
        // Stored without copying, so later changes to the data object are seen through this
        // context.
        this.data = data;
    }

    public int getTopNMant() {
        return topNMant;
    }

    public void setTopNMant(int topNMant) {
        this.topNMant = topNMant;
    }

    public int getTopNPareto() {
        return topNPareto;
    }

    public void setTopNPareto(int topNPareto) {
        this.topNPareto = topNPareto;
    }

    /**
     * Los subsistemas del pareto top N: los primeros del pareto sistémico, en su orden.
     */
    public List<Subsystem> getParetoSsList() {
        return paretoSsList;
    }

    public void setParetoSsList(List<Subsystem> paretoSsList) {
        this.paretoSsList = paretoSsList;
    }
}
