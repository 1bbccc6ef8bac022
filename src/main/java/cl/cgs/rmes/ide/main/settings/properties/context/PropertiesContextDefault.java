package cl.cgs.rmes.ide.main.settings.properties.context;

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
 * Keeps the PropertiesContext state in plain fields. Nothing is copied or validated. Indicators,
 * interval and plugin data stay null until they are set, and the chain is fixed at construction.
 */
public class PropertiesContextDefault implements PropertiesContext {
	private static PluginLogger LOG = PluginServices.getLogger(PropertiesContextDefault.class);

	private Chain chain;
	/**
	 * Starts empty. addSubsystem keeps it free of duplicates, judged by equals.
	 */
	private List<Subsystem> selectedSubsystems = new ArrayList<Subsystem>();
	private MixSelectedIndicators selectedIndicators;
	private IInterval interval;
	private PluginCalculatorSimpleData pluginData;
	
	public PropertiesContextDefault(Chain chain){
		this.chain = chain;
	}

	@Override
	public Chain getChain() {
		return chain;
	}

	@Override
	public void addSubsystem(Subsystem ss) {
		// Adding a subsystem already present, such as adding the same ss twice, leaves the list
		// with a single entry.
		if (!selectedSubsystems.contains(ss)) selectedSubsystems.add(ss);
	}
	
	@Override
	public void removeSubsystem(Subsystem ss){
		// Removes the first equal element. Removing a subsystem that is not selected does nothing.
		selectedSubsystems.remove(ss);
	}

	@Override
	public List<Subsystem> getSelectedSubsystems() {
		// Returns the live list, so changes made by the caller change this context's selection
		// directly.
		return selectedSubsystems;
	}
	
	@Override
	public MixSelectedIndicators getSelectedIndicators() {
		return selectedIndicators;
	}

	@Override
	public void setSelectedIndicators(MixSelectedIndicators selectedIndicators) {
		this.selectedIndicators = selectedIndicators;
	}

	@Override
	public IInterval getInterval() {
		return interval;
	}

	@Override
	public void setInterval(IInterval interval) {
		this.interval = interval;
	}

	@Override
	public void setPluginData(PluginCalculatorSimpleData pluginData) {
		this.pluginData = pluginData;		
	}

	@Override
	public PluginCalculatorSimpleData getPluginData() {
		return pluginData;
	}


}
