/*
 * Accumulates per-item statistics from tuples, where an item is either a failure mode or a cause
 * or symptom identified by id and name. Each call to acumDurAndCount adds one tuple's count and
 * duration to one of eight per-type buckets and also to per-subsystem totals of hours and
 * frequency. The overall count and duration fields are filled only through their setters, so
 * callers set them separately from the bucket accumulation.
 */
package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.HashMap;
import java.util.Map;

public class FmParetoData {

  // managment variables
  private FailureMode fm;

  /**
   * These totals are not updated by acumDurAndCount; they change only through setCount and
   * setDurInMills.
   */
  private int count;
  private long durInMills;

  /**
   * Both stay empty strings when the object is built from a failure mode.
   */
  private String id = "";
  private String name = "";

  // countStuff
  private int countMCE = 0;
  private int countMCI = 0;
  private int countMCM = 0;
  private int countMP = 0;
  private int countDO = 0;
  private int countDONP = 0;
  private int countDCE = 0;
  private int countDDL = 0;

  // durInMillsStuff
  private long durInMillsMCE = 0;
  private long durInMillsMCI = 0;
  private long durInMillsMCM = 0;
  private long durInMillsMP = 0;
  private long durInMillsDO = 0;
  private long durInMillsDONP = 0;
  private long durInMillsDCE = 0;
  private long durInMillsDDL = 0;

  /**
   * Keyed by subsystem, holding the summed tuple hours and the number of tuples recorded for each.
   */
  private Map<Subsystem, Double> ssToAcumHours;
  private Map<Subsystem, Integer> ssToAcumFreq;

  /**
   * Leaves id and name empty.
   */
  public FmParetoData(FailureMode fm) {
    this.fm = fm;
    ssToAcumHours = new HashMap<Subsystem, Double>();
    ssToAcumFreq = new HashMap<Subsystem, Integer>();
  }

  /**
   * Leaves the failure mode null, so getFm returns null for these instances.
   */
  public FmParetoData(String id, String name) {
    this.id = id;
    this.name = name;
    ssToAcumHours = new HashMap<Subsystem, Double>();
    ssToAcumFreq = new HashMap<Subsystem, Integer>();
  }

  /**
   * The tuple type is tested in a fixed order: MCE, MCI, MCM, MP, DO, DONP, DCE, then DDL. Only
   * the first match is counted. A tuple matching none of them adds to no bucket but is still added
   * to the subsystem totals below.
   */
  public void acumDurAndCount(Subsystem ss, Tuple tuple) {

    TupleType tupleType = tuple.getTupleType();
    if (tupleType.isMce()) {
      countMCE++;
      durInMillsMCE += tuple.getDuration();
    } else {
      if (tupleType.isMci()) {
        countMCI++;
        durInMillsMCI += tuple.getDuration();
      } else {
        if (tupleType.isMcm()) {
          countMCM++;
          durInMillsMCM += tuple.getDuration();
        } else {
          if (tupleType.isMp()) {
            countMP++;
            durInMillsMP += tuple.getDuration();
          } else {
            if (tupleType.isDo()) {
              countDO++;
              durInMillsDO += tuple.getDuration();
            } else {
              if (tupleType.isDonp()) {
                countDONP++;
                durInMillsDONP += tuple.getDuration();
              } else {
                if (tupleType.isDCE()) {
                  countDCE++;
                  durInMillsDCE += tuple.getDuration();
                } else {
                  if (tupleType.isDDL()) {
                    countDDL++;
                    durInMillsDDL += tuple.getDuration();
                  }
                }
              }
            }
          }
        }
      }
    }

    // Sums hours per subsystem. For example, tuples of 1.5 h and 2.0 h on the same subsystem give
    // 3.5 h, and the frequency map then holds 2.
    if (ssToAcumHours.containsKey(ss)) {
      double acumInHours = ssToAcumHours.get(ss);
      acumInHours = acumInHours + tuple.getDurInHours();
      ssToAcumHours.put(ss, acumInHours);
    } else {
      ssToAcumHours.put(ss, tuple.getDurInHours());
    }

    // Counts every tuple passed in for the subsystem, whatever its type matched above.
    if (ssToAcumFreq.containsKey(ss)) {
      int acumFreq = ssToAcumFreq.get(ss);
      acumFreq++;
      ssToAcumFreq.put(ss, acumFreq);
    } else {
      ssToAcumFreq.put(ss, 1);
    }

  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public long getDurInMills() {
    return durInMills;
  }

  public void setDurInMills(long durInMills) {
    this.durInMills = durInMills;
  }

  public FailureMode getFm() {
    return fm;
  }

  public int getCountMCE() {
    return countMCE;
  }

  public int getCountMCI() {
    return countMCI;
  }

  public int getCountMCM() {
    return countMCM;
  }

  public int getCountMP() {
    return countMP;
  }

  public int getCountDo() {
    return countDO;
  }

  public int getCountDonp() {
    return countDONP;
  }

  public int getCountDCE() {
    return countDCE;
  }

  public int getCountDDL() {
    return countDDL;
  }

  public long getDurInMillsMCE() {
    return durInMillsMCE;
  }

  public long getDurInMillsMCI() {
    return durInMillsMCI;
  }

  public long getDurInMillsMCM() {
    return durInMillsMCM;
  }

  public long getDurInMillsMp() {
    return durInMillsMP;
  }

  public long getDurInMillsDo() {
    return durInMillsDO;
  }

  public long getDurInMillsDonp() {
    return durInMillsDONP;
  }

  public long getDurInMillsDCE() {
    return durInMillsDCE;
  }

  public long getDurInMillsDDL() {
    return durInMillsDDL;
  }

  /**
   * Returns the live map held by this object, so changes made by callers alter the accumulated
   * totals.
   */
  public Map<Subsystem, Double> getSsToAcumHours() {
    return ssToAcumHours;
  }

  public Map<Subsystem, Integer> getSsToAcumFreq() {
    return ssToAcumFreq;
  }

  /**
   * Returns an empty string for instances built from a failure mode.
   */
  public String getCauseOrSymptomId() {
    return id;
  }

  public String getCauseOrSymptomName() {
    return name;
  }

}
