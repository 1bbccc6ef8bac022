/*
 * Implements IMesData for a tuple built during propagation that carries only a date, a failure
 * type and a failure-mode id; every other accessor returns a fixed value.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Date;

public class RmesPropagationTuple implements IMesData {

    /**
     * Failure-mode id used by the two-argument constructor.
     */
    public static final String FMID_VARIOS = "varios";

    private int orDate;
    private FailureType type;
    
    private String failureModeId;
   
    public RmesPropagationTuple(int orDate, FailureType type) {
        this(orDate, type, FMID_VARIOS);
    }
   
    public RmesPropagationTuple(int orDate, FailureType type, String failureModeId) {
        this.orDate = orDate;
        this.type = type;
        
        this.failureModeId = failureModeId;
    }

    
    /**
     * Fixed values: detention is always true, impact is 1, date objects are null and from and to
     * are Integer.MIN_VALUE, so getOrDate is the only real time.
     */
    public boolean getSystemDetention(){ return true;}
    public Date getOrDateAsDate(){ return null;}
    public int getOrDate() { return orDate; }
    public Date getFromAsDate(){ return null;}
    public int getFrom() { return Integer.MIN_VALUE; }
    public Date getToAsDate(){ return null;}
    public int getTo() { return Integer.MIN_VALUE; }
    public MesTupleType getMesTupleType() { return type.getMesTupleType(); }
    public double getImpact() { return 1;}
    public String getFailureModeId() { return failureModeId; }
    
    public void setFailureModeId(String failureModeId) {
        this.failureModeId = failureModeId;
    }
    

}
