/*
 * Groups a subsystem's critical-failure action plans and summarises them: the highest GLD017, the
 * highest-ranked risk, and a count of vulnerable failure modes. When setSs is called, the
 * subsystem is copied into every plan. Plans added later are not updated until setSs runs again.
 * The plan list and the subsystem reference are saved and restored through ODB.
 */
package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.gui.risk.CfmRiskComparatorActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CriticalFailureObject implements ODBPersistent {

    private List<CriticalFailureActionPlan> listActionPlans = new ArrayList<CriticalFailureActionPlan>();
    private Subsystem ss = null;

    public CriticalFailureObject() {
        updateActionPlansSs();
    }

    /**
     * Does nothing while ss is null. Otherwise it sets ss on each plan now in the list.
     */
    private void updateActionPlansSs() {
        if (ss != null) {
            if (listActionPlans != null) {
                for (CriticalFailureActionPlan ap : listActionPlans) {
                    ap.setSs(ss);
                }
            }
        }
    }

    /**
     * This constructor does not push ss into the plans; setSs does that.
     */
    public CriticalFailureObject(Subsystem ss) {
        this.ss = ss;
    }

    public Subsystem getSs() {
        return ss;
    }

    public void setSs(Subsystem ss) {
        this.ss = ss;
        updateActionPlansSs();
    }

    /**
     * Starts from 0, so an empty list or all-negative values give 0. For plans with 0.2, 0.7 and
     * 0.5 the result is 0.7.
     */
    public double getGLD017() {
        double maxGLD017 = 0;
        if (listActionPlans != null) {
            for (CriticalFailureActionPlan ap : listActionPlans) {
                if (ap.getGLD017() > maxGLD017) {
                    maxGLD017 = ap.getGLD017();
                }
            }
        }
        return maxGLD017;
    }

    /**
     * Plans are matched by equal names, not by identity. Each plan's name must be non-null for
     * equals to be called on it.
     */
    public boolean containsActionPlan(CriticalFailureActionPlan actionplan) {
        if (listActionPlans != null) {
            for (CriticalFailureActionPlan plan : listActionPlans) {
                if (plan.getName().equals(actionplan.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<CriticalFailureActionPlan> getListActionPlans() {
        return listActionPlans;
    }

    /**
     * Returns false only when the list is null. Duplicates are allowed, so check
     * containsActionPlan first if names must be unique.
     */
    public boolean addActionPlan(CriticalFailureActionPlan ap) {
        if (listActionPlans == null) {
            return false;
        }
        return listActionPlans.add(ap);
    }

    public boolean removeActionPlan(CriticalFailureActionPlan ap) {
        if (listActionPlans == null) {
            return false;
        }
        // List.remove uses equals and removes only the first match.
        return listActionPlans.remove(ap);
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.addReferencesGroup("listActionPlans", "CriticalFailureActionPlan", listActionPlans, ctx);
        element.setReference("ss", ss, ctx);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "CriticalFailureObject";
    }

    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // A new list is built so that plans held before restore are dropped.
        this.listActionPlans = new ArrayList<CriticalFailureActionPlan>();
        odbe.getReferencesGroup("listActionPlans", this.listActionPlans, odbc);
        this.ss = (Subsystem) odbe.getReference("ss", odbc, true);
    }
    
    /**
     * Returns the risk of the plan that CfmRiskComparatorActionPlan ranks highest, or null when
     * there are no plans.
     */
    public SimocaRisk getRisk(){
        if(listActionPlans!=null && !listActionPlans.isEmpty()){
            SimocaRisk max = Collections.max(listActionPlans,new CfmRiskComparatorActionPlan()).getRisk();
            return max;
        }
        return null;
    }
    
    /**
     * Only plans with both an entry date and an end date are counted. Vulnerable modes of open
     * plans are always counted, and those of closed plans only when the flag is set. For example,
     * an open plan with 2 vulnerable modes and a closed plan with 1 give 2, or 3 with the flag. A
     * mode in two plans is counted twice.
     */
    public int getCountVuls(boolean incluseClosePlans, IInterval interval) {
        int counter = 0;
        if(listActionPlans!=null && !listActionPlans.isEmpty()){
            for(CriticalFailureActionPlan actionPlan : listActionPlans){
                if(actionPlan.getDateEntry()!=null && actionPlan.getDateEnd()!=null){ 
                    if(actionPlan.isOpen()){
                        List<CriticalFailureMode> fmList = actionPlan.getListFm();
                        for(CriticalFailureMode fm : fmList){
                            if(fm.isVulnerable()){
                                counter++;
                            }
                        }
                    }if(incluseClosePlans && !actionPlan.isOpen()){
                        List<CriticalFailureMode> fmList = actionPlan.getListFm();
                        for(CriticalFailureMode fm : fmList){
                            if(fm.isVulnerable())
                                counter++;
                        }
                    }
                }
            }
        }
        
        return counter;
    }

}
