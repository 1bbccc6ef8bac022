/*
 * Holds the report parameters chosen in the user interface: title, list name, chain, interval
 * cutter, goals, equipment and subsystem lists and the selected configuration. Most fields are set
 * once by the constructor and exposed only through getters. Only disableLogN and the two include
 * arrays can change later, through setters. The include arrays stay null until they are set.
 */
package cl.cgs.rce.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;

import java.util.List;

public class RceUiData {
    private String reportTitle;
    private Chain chain;
    private IIntervalCutter intervalCutter;
    private Goal goalAvailAcum, goalUsageAcum;
    private final Goal goalAvailSys, goalUsageSys;
    private List<Subsystem> equipmentList;
    private boolean isLogoBackground;
    /**
     * Raw list. RceMeanTimesChartPanel reads it as a list of Integer indicators, so elements of
     * any other type fail only when they are used.
     */
    private List meanTimesIndList;
    private List<Subsystem> ssList;
    private Subsystem configSelected;
    private String listName;
    private boolean[] includes;
    private boolean[] subIncludes;
    /**
     * Stays false unless setDisableLogN is called, since the constructor does not touch it.
     */
    private boolean disableLogN = false;
    
    
    /**
     * logo is a Boolean that is unboxed when assigned, so passing null throws
     * NullPointerException. The system goals come before the lists, while the accumulated goals
     * are the last two parameters, so swapped arguments compile without error.
     */
    public RceUiData(String reportTitle, String listName, Chain chain,
            IIntervalCutter ic, List<Subsystem> eqList, Goal goalAvailSys,
            Goal goalUsageSys, Boolean logo, List indList, List<Subsystem> ssList,
            Subsystem configSelected, Goal goalAvailAcum, Goal goalUsageAcum) {
        this.reportTitle = reportTitle;
        this.listName = listName;
        this.chain = chain;
        this.intervalCutter = ic;
        this.equipmentList = eqList;
        this.goalAvailAcum = goalAvailAcum;
        this.goalUsageAcum = goalUsageAcum;
        this.isLogoBackground = logo;
        this.meanTimesIndList = indList;
        this.ssList = ssList;
        this.configSelected = configSelected;
        this.goalAvailSys = goalAvailSys;
        this.goalUsageSys = goalUsageSys;
    }
    
    public boolean isDisableLogN() {
        return disableLogN;
    }

    public void setDisableLogN(boolean disableLogN) {
        this.disableLogN = disableLogN;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public Chain getChain() {
        return chain;
    }

    public IIntervalCutter getIntervalCutter() {
        return intervalCutter;
    }

    public List<Subsystem> getEquipmentList() {
        return equipmentList;
    }

    public Goal getGoalAvailAcum() {
        return goalAvailAcum;
    }

    public Goal getGoalUsageAcum() {
        return goalUsageAcum;
    }

    /**
     * Delegates to isIsLogoBackground, so both getters always return the same flag.
     */
    public boolean isLogoBackground() {
        return isIsLogoBackground();
    }

    public boolean isIsLogoBackground() {
        return isLogoBackground;
    }

    public List getMeanTimesIndList() {
        return meanTimesIndList;
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }

    public Subsystem getConfigSelected() {
        return configSelected;
    }

    public String getListName() {
        return listName;
    }

    public Goal getGoalAvailSys() {
        return goalAvailSys;
    }

    public Goal getGoalUsageSys() {
        return goalUsageSys;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object's state.
     */
    public boolean[] getIncludes() {
        return includes;
    }

    public void setIncludes(boolean[] includes) {
        this.includes = includes;
    }

    public boolean[] getSubIncludes() {
        return subIncludes;
    }

    public void setSubIncludes(boolean[] subIncludes) {
        this.subIncludes = subIncludes;
    }
}
