/*
 * Holds the failure-time types that are removed from possible time and those that count against
 * operativity. The possible-time set is copied from the configuration once. The operative set
 * comes from the configuration's "metric.types.avail" list, and the loader and setters drop any
 * type that is already in the possible-time set. duplicate and save copy the operative set and
 * goal map between instances.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FCOptions implements ConfigurationConstants {
  private Configuration conf;  
  private final Set<String> possibleTimeTypes;
  private Set<String> operativeTypes;
  @Deprecated
  private Map<Subsystem, Double> ssToOperativityGoal;
  
  public FCOptions(){
    this(Configuration.getInstance());
  }
  
  /**
   * Replaces the configured operative set with MC, plus MP for AVAIL_MC_MP; these two are added
   * without the possible-time filter that the setters apply.
   */
  public FCOptions(FCAvailType type){
    this(Configuration.getInstance());
    operativeTypes.clear();
    operativeTypes.add("MC");
    if (type == FCAvailType.AVAIL_MC_MP) {
      operativeTypes.add("MP");
    }
  }
  
  public FCOptions(Configuration conf){
    this.conf = conf;
    possibleTimeTypes = new HashSet(conf.getPossibleTimeTypes());
    loadDefaultOperativityTypes();
    loadDefaultOpertivityGoals();
  }
  
  public Set<String> getBaseTypes(){
    return possibleTimeTypes;
  }
  
  public Set<String> getOperativeTypes(){
    return operativeTypes;
  }
  
  /**
   * Builds a fresh set, so a set obtained earlier from getOperativeTypes is left unchanged; the
   * List and varargs overloads instead clear and refill the current set in place.
   */
  public void setOpertiveTypes(Set<String> types){
    operativeTypes = new HashSet<>();
    for (String type : types) {
      if (!possibleTimeTypes.contains(type)) {
        operativeTypes.add(type);
      }
    }
  }
  
  public void setOpertiveTypes(List<String> types){
    operativeTypes.clear();
    for (String type : types) {
      if (!possibleTimeTypes.contains(type)) {
        operativeTypes.add(type);
      }
    }
  }  
  
  public void setOpertiveTypes(String ... types){
    operativeTypes.clear();
    for (String type : types) {
      if (!possibleTimeTypes.contains(type)) {
        operativeTypes.add(type);
      }
    }
  }  
  
  @Deprecated
  public double getOperativeGoal(Subsystem ss){
    // A subsystem with no stored goal defaults to 1.0.
    return ssToOperativityGoal.containsKey(ss) ? ssToOperativityGoal.get(ss) : 1.0;
  }
  
  @Deprecated
  public void setOperativeGoal(Subsystem ss, double goal){
    ssToOperativityGoal.put(ss, goal);
  }
  
  @Deprecated
  public Map<Subsystem, Double> getOperativeGoals(){
    return ssToOperativityGoal;
  }
  
  @Deprecated
  public void setOperativeGoals(Map<Subsystem, Double> goals){
    ssToOperativityGoal = goals;
  }
  
  public void loadDefaultOperativityTypes() {
    Set<String> flavorAvailTypes = conf.getConfigurationMetric().getConfigurationMetricTypes().getTypes("metric.types.avail").getValues();
    operativeTypes = new HashSet<>();
    for (String type : flavorAvailTypes) {
      if (!possibleTimeTypes.contains(type)) {
        operativeTypes.add(type);
      }
    }
  }  
  
  public void loadDefaultOpertivityGoals(){
    ssToOperativityGoal = new HashMap();
  }
  
  /**
   * The copy takes its configuration and possible-time set from Configuration.getInstance(), not
   * from this instance; only the operative set and the goal map are copied from here.
   */
  public FCOptions duplicate(){
    FCOptions opt = new FCOptions();
    opt.operativeTypes = new HashSet(operativeTypes);
    opt.ssToOperativityGoal = new HashMap(ssToOperativityGoal);
    return opt;
  }
  
  /**
   * Copies the buffer's collections into fresh ones, so later edits to the buffer do not reach
   * this instance.
   */
  public void save(FCOptions buffer){
    operativeTypes = new HashSet(buffer.operativeTypes);
    ssToOperativityGoal = new HashMap(buffer.ssToOperativityGoal);
  }
  
  Configuration getConfiguration(){
    return conf;
  }
}
