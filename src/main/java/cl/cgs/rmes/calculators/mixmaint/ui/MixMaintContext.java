/*
 * Holds the state that the maintenance-mix views share: the chain, the selected subsystems in the
 * order they were added, the selected indicators, the interval and the plugin data that holds the
 * values. Every field except the chain is set after construction through setters.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que contiene el estado compartido entre los componentes del mix de
 * mantenimiento
 * 
 */
public class MixMaintContext {

  private static PluginLogger LOG = PluginServices.getLogger(MixMaintContext.class);

  private Chain chain;

  /**
   * Keeps insertion order, which is the chart's order 0. addSubsystem keeps duplicates out.
   */
  private List<Subsystem> selectedSubsystems = new ArrayList<>( );

  private MixSelectedIndicators selectedIndicators;

  private IInterval interval;

  private PluginCalculatorSimpleData pluginData;

  public MixMaintContext(Chain chain) {
    this.chain = chain;
  }

  public Chain getChain() {
    return chain;
  }

  public void addSubsystem(Subsystem ss) {
    // contains uses equals, so adding an equal subsystem a second time leaves the list unchanged.
    if ( !selectedSubsystems.contains(ss))
      this.selectedSubsystems.add(ss);
  }

  public void removeSubsystem(Subsystem ss) {
    // Removes the first equal element, and does nothing if the subsystem is absent.
    this.selectedSubsystems.remove(ss);
  }

  public List<Subsystem> getSelectedSubsystems() {
    // Returns the live list rather than a copy. Later add and remove calls are seen by callers
    // that keep the list, such as the chart's order-0 sort.
    return selectedSubsystems;
  }

  public MixSelectedIndicators getSelectedIndicators() {
    return selectedIndicators;
  }

  public void setSelectedIndicators(MixSelectedIndicators selectedIndicators) {
    this.selectedIndicators = selectedIndicators;
  }

  public IInterval getInterval() {
    return interval;
  }

  public void setInterval(IInterval interval) {
    this.interval = interval;
  }

  public void setPluginData(PluginCalculatorSimpleData pluginData) {
    this.pluginData = pluginData;
  }

  public PluginCalculatorSimpleData getPluginData() {
    return this.pluginData;
  }

}
