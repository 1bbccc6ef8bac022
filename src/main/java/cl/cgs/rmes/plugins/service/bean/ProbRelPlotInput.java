/*
 * Input bean for a probabilistic reliability plot service. It carries a PCalculator and a
 * Subsystem, which can be replaced through setters, and exposes them as a map.
 */
package cl.cgs.rmes.plugins.service.bean;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.service.PluginServicesInput;
import cl.cgs.rmes.probabilistic.PCalculator;

import java.util.HashMap;
import java.util.Map;

public class ProbRelPlotInput implements PluginServicesInput{
  
  private PCalculator pcalculator;
  private Subsystem ss;

  public ProbRelPlotInput(PCalculator pc, Subsystem ss) {
    pcalculator = pc;
    this.ss = ss;
  }

  public void setPCalculator(PCalculator pcalculator) {
    this.pcalculator = pcalculator;
  }

  public void setSs(Subsystem ss) {
    this.ss = ss;
  }
  
  @Override
  public Map<String, Object> toMap() throws PluginException {
    // A new map is built on every call under the keys in_pcalculator and in_subsystem. Null fields
    // are stored as null values.
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("in_pcalculator", pcalculator);
    map.put("in_subsystem", ss);
    return map;
  }
  
}
