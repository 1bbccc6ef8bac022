/*
 * Working state for the fraction dialog: model name, subsystem list, MinToWork, and a
 * subsystem-to-impact map holding impacts as fractions of 1. It is built either from a
 * FractionMachine, where MinToWork 0 means FRACTION, or from a bare subsystem list with an even
 * split. The dialog changes it through the setters and through the map that getSsToImp returns.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FractionInput {
  
    public static final String FRACTION = "FRACTION";
    public static final String REDUNDANT = "REDUNDANT";
    
    private String model;
    private List<Subsystem> ssList;
    private int minToWork;
    private Map<Subsystem, Double> ssToImp;
    
    public FractionInput(FractionMachine fm){
        this.model = (fm.getMinToWork() == 0)?FRACTION:REDUNDANT;
        this.ssList = fm.getChilds();
        if(model.equals(FRACTION)){
            minToWork = 1;
            ssToImp = new HashMap<Subsystem, Double>();
            for(Subsystem ss : ssList){
                ssToImp.put(ss, ss.getImpact());
            }
        }
        else{
            // The map starts with an even split of 1/n, e.g. 4 subsystems get 0.25 each, so
            // switching to the fraction model in the dialog starts from valid impacts.
            minToWork = fm.getMinToWork();
            ssToImp = new HashMap<Subsystem, Double>();
            for(Subsystem ss : ssList){
                double imp = 1/((double)ssList.size());
                ssToImp.put(ss, imp);
            }
        }
    }
    
    public FractionInput(List<Subsystem> ssList){
        this.model = FRACTION;
        this.ssList = ssList;
        minToWork = 1;
        // With an empty list the loop never runs, so a zero n never reaches the division.
        int n = ssList.size();
        ssToImp = new HashMap<Subsystem, Double>();
        for(Subsystem ss : ssList){
            ssToImp.put(ss, 1/(double)n);
        }
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getMinToWork() {
        return minToWork;
    }

    public void setMinToWork(int minToWork) {
        this.minToWork = minToWork;
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }

    /**
     * Returns the field itself, so puts through it change this object's state.
     */
    public Map<Subsystem, Double> getSsToImp() {
        return ssToImp;
    }
    
    public boolean isFractionModel(){
        return model.equals(FRACTION);
    }
}
