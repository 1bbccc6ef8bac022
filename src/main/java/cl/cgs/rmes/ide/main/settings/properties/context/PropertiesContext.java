/*
 * Contract for the shared state of a properties view: the chain, a set of selected subsystems, the
 * chosen indicators, a time interval and plugin calculator data. Callers write each value through
 * a setter or add/remove and read it back later.
 */
package cl.cgs.rmes.ide.main.settings.properties.context;

import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;

import java.util.List;

public interface PropertiesContext {
	public Chain getChain();
	void addSubsystem(Subsystem ss);
	void removeSubsystem(Subsystem ss);
	List<Subsystem> getSelectedSubsystems();
	MixSelectedIndicators getSelectedIndicators();
	void setSelectedIndicators(MixSelectedIndicators selectedIndicators);
	IInterval getInterval();
	void setInterval(IInterval interval);
	void setPluginData(PluginCalculatorSimpleData sd);
	PluginCalculatorSimpleData getPluginData();
}
