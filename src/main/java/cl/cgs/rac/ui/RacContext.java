/*
 * Mutable holder of settings and results for one report run, created over a Chain and passed to
 * RacMainPanel. The constructor points the consequence subsystem at the chain's root. Every other
 * object field stays null until its setter runs, except the mix-maint indicator set and the top-n
 * risk list, which start as a fresh instance and an empty list. Setters store references as given
 * without copying or checking, so callers and the panel share the same objects. Several accessors
 * are aliases over one field, so a write through either name is seen by both.
 */
package cl.cgs.rac.ui;

import cl.cgs.rmes.calculators.criticalanalysis.CriticalOptions;
import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.probabilistic.PCalculator;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RacContext {

    /**
     * Final and required: the constructor dereferences it at once, so a null chain throws
     * NullPointerException.
     */
    private final Chain                     chain;
    /**
     * Written by both setMissionTimeNextDention and setNdt and read by both matching getters; null
     * means unset.
     */
    private Date                            ndt=null;
    /**
     * Shared the same way by setMissionTimeRunningTime and setRt and their getters.
     */
    private Date                            rt=null;
    /**
     * Kept apart from the dates: setting a date does not change these flags, nor the reverse.
     */
    private boolean                         manualRt=false;
    private boolean                         manualNdt=false;
    private Goal                            goalAvail;
    private Subsystem                       oneConfigSelected;
    private Subsystem                       selectedSubsystemConsecuence;
    private IIntervalCutter                 intervalCutter;
    private List<Equipment>                 eqNoAliasList;
    private List<Integer>                   meanTimesIndList;
    private CriticalOptions                 optionsConsecuence;
    /**
     * Both Pareto options start enabled and disableJkLogN starts off, so a fresh context has these
     * values without any setter call.
     */
    private boolean                         useParetoCauses = true;
    private boolean                         useParetoSymptoms = true;
    private boolean                         disableJkLogN = false;
    private boolean                         logos;
    /**
     * Read back only through isVertical.
     */
    private boolean                         orientation;
    /**
     * Written by both setVertImage and setVertImg.
     */
    private boolean                         vertImg;
    /**
     * Starts as its own new instance, so getSelectedIndicatorsMixMaint is non-null until a setter
     * replaces it, possibly with null.
     */
    private MixSelectedIndicators           selectedIndicatorsMixMaint = new MixSelectedIndicators();
    private PluginCalculatorPeriodData      pluginDataHistAuue;
    private PluginCalculatorPeriodData      pluginDataHistStat;
    private PluginCalculatorSimpleData      pluginDataMixMaint;
    private PCalculator                     pc;
    /**
     * Collections.emptyList is immutable, so adding to the list returned before setTopnRiskList
     * runs throws UnsupportedOperationException.
     */
    private List<Subsystem>                 topnRiskList = Collections.emptyList();
    
    /**
     * Defaulting the consequence subsystem to the root lets getSelectedSubsystemConsecuence return
     * a subsystem before any selection is made.
     */
    public RacContext(Chain chain) {
        this.chain = chain;
        selectedSubsystemConsecuence = chain.getRootSubsystem();
    }

    public Chain getChain() { return chain; }

    public void setMissionTimeNextDention( Date missionTimeNextDention ) {
        this.ndt = missionTimeNextDention;
    }

    public void setMissionTimeRunningTime( Date missionTimeRunningTime ) {
        this.rt = missionTimeRunningTime;
    }

	public Date getMissionTimeDateNextDetention() {
		return ndt;
	}

	public Date getMissionTimeDateRunningTime() {
		return rt;
	}
	
	public void setManualRt(boolean manualMt) {
		this.manualRt = manualMt;
	}

	public void setManualNdt(boolean manualNdt) {
		this.manualNdt = manualNdt;
	}

	public boolean isManualRt() {
		return manualRt;
	}

	public boolean isManualNdt() {
		return manualNdt;
	}
	
	public Goal getGoalAvail() {
		return goalAvail;
	}
	
	public void setGoalAvail(Goal goalAvail) {
		this.goalAvail = goalAvail;
	}

	public Subsystem getOneConfigSelected() {
		return oneConfigSelected;
	}
	
	public void setOneConfigSelected(Subsystem oneConfigSelected) {
		this.oneConfigSelected = oneConfigSelected;
	}

	public Subsystem getSelectedSubsystemConsecuence() {
		return selectedSubsystemConsecuence;
	}
	
	public void setSelectedSubsystemConsecuence(Subsystem selectedSubsystemConsecuence) {
		this.selectedSubsystemConsecuence = selectedSubsystemConsecuence;
	}
	
	public boolean isDisableJkLogN() {
		return disableJkLogN;
	}

	public void setDisableJkLogN(boolean disableJKLogN) {
		this.disableJkLogN = disableJKLogN;
	}

	public IIntervalCutter getIntervalCutter() {
		return intervalCutter;
	}

    /**
     * Returns the list stored by setEqNoAliasList, or null if it was never set.
     */
    public List<Equipment> getEquipmentNoAliasList() {
        return eqNoAliasList;
    }

	public List<Integer> getMeanTimesIndList() {
		return meanTimesIndList;
	}

	/**
	 * Alias of setMissionTimeNextDention: both write ndt.
	 */
	public void setNdt(Date ndt) {
		this.ndt = ndt;
	}

	public Date getNdt() {
		return ndt;
	}

	public void setRt(Date rt) {
		this.rt = rt;
	}

	public Date getRt() {
		return rt;
	}

	public boolean useParetoCauses() {
		return useParetoCauses;
	}

	public boolean useParetoSymptoms() {
		return useParetoSymptoms;
	}
	
    public boolean hasLogos() {
        return logos;
    }

    public void setLogos(boolean boolLogos) {
        this.logos = boolLogos;
    }

    /**
     * Returns the flag set through setOrientation.
     */
    public boolean isVertical() {
        return orientation;
    }

    public void setOrientation(boolean boolOrientation) {
        this.orientation = boolOrientation;
    }
    
    public boolean hasVertImage() {
        return vertImg;
    }

    public void setVertImage(boolean vertImg) {
        this.vertImg = vertImg;
    }

    public CriticalOptions getOptionsConsecuence() {
        return optionsConsecuence;
    }

    public void setOptionsConsecuence(CriticalOptions optionsConsecuence) {
        this.optionsConsecuence = optionsConsecuence;
    }

    public void setIntervalCutter(IIntervalCutter intervalCutter) {
        this.intervalCutter = intervalCutter;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show through
     * getEquipmentNoAliasList.
     */
    public void setEqNoAliasList(List<Equipment> eqNoAliasList) {
        this.eqNoAliasList = eqNoAliasList;
    }
    
    public void setMeanTimesIndList(List<Integer> meanTimesIndList) {
        this.meanTimesIndList = meanTimesIndList;
    }

    public void setUseParetoCauses(boolean useParetoCauses) {
        this.useParetoCauses = useParetoCauses;
    }

    public void setUseParetoSymptoms(boolean useParetoSymptoms) {
        this.useParetoSymptoms = useParetoSymptoms;
    }
    
    public void setVertImg(boolean vertImg) {
        this.vertImg = vertImg;
    }

    public PluginCalculatorPeriodData getPluginDataHistAuue() {
        return pluginDataHistAuue;
    }

    public void setPluginDataHistAuue(PluginCalculatorPeriodData pluginData) {
        this.pluginDataHistAuue = pluginData;
    }
    
    public PluginCalculatorPeriodData getPluginDataHistStat() {
        return pluginDataHistStat;
    }

    public void setPluginDataHistStat(PluginCalculatorPeriodData pluginData) {
        this.pluginDataHistStat = pluginData;
    }    

    public PluginCalculatorSimpleData getPluginDataMixMaint() {
        return pluginDataMixMaint;
    }

    public void setPluginDataMixMaint(PluginCalculatorSimpleData pluginData) {
        this.pluginDataMixMaint = pluginData;
    }

    public PCalculator getPc() {
        return pc;
    }

    public void setPc(PCalculator pc) {
        this.pc = pc;
    }

    public MixSelectedIndicators getSelectedIndicatorsMixMaint() {
        return selectedIndicatorsMixMaint;
    }

    /**
     * Replaces the default instance; passing null makes the getter return null.
     */
    public void setSelectedIndicatorsMixMaint(MixSelectedIndicators selectedIndicatorsMixMaint) {
        this.selectedIndicatorsMixMaint = selectedIndicatorsMixMaint;
    }
    
    public List<Subsystem> getTopnRiskList() {
        return topnRiskList;
    }

    /**
     * Replaces the initial empty list; the given list is kept as passed.
     */
    public void setTopnRiskList(List<Subsystem> topnRiskList) {
        this.topnRiskList = topnRiskList;
    }

}
