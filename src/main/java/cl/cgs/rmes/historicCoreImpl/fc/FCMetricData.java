/*
 * Mutable holder for one subsystem's fail-cost inputs: three inoperativity figures, a map from
 * time-type name to hours, and two maintenance costs. FCVisitor reads getInoper and
 * getInoperSimple from it to split a parent's cost among children, and passes the holder into each
 * child's FCData.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import java.util.Map;

public class FCMetricData {
  private double inoper;
  private double inoperSimple;
  private double inoperOwn;
  /**
   * Set only through setTypeToTime, which stores the given map itself, so later changes to that
   * map show here.
   */
  private Map<String, Double> typeToTimeReal;   
  private double maintenanceCost;
  private double maintenanceCostOwn;

  public double getInoper(){
    return inoper;
  }
  
  public void setInoper(double inoper){
    this.inoper = inoper;
  }
  
  public double getInoperSimple(){
    return inoperSimple;
  }
  
  public void setInoperSimple(double inoperSimple){
    this.inoperSimple = inoperSimple;
  }

  public double getInoperOwn(){
    return inoperOwn;
  }
  
  public void setInoperOwn(double inoperOwn){
    this.inoperOwn = inoperOwn;
  }
  
  public Map<String, Double> getTypeToTimeReal(){
    return typeToTimeReal;
  }
  
  public void setTypeToTime(Map<String, Double> typeToTimeReal){
    this.typeToTimeReal = typeToTimeReal;
  }
  
  public double getMaintenanceCost(){
    return maintenanceCost;
  }
  
  public void setMaintenanceCost(double maintenanceCost){
    this.maintenanceCost = maintenanceCost;
  }
  
  public double getMaintenanceCostOwn(){
    return maintenanceCostOwn;
  }
  
  public void setMaintenanceCostOwn(double maintenanceCostOwn){
    this.maintenanceCostOwn = maintenanceCostOwn;
  }
}
