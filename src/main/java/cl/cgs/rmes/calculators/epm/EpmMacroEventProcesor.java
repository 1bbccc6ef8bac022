/*
 * Collects macro events through the IEventProcessor callbacks. initEvent opens a new event,
 * processFail forwards each failure and interval intersection to it, and finishEvent sets its end
 * and appends it to the list. actualEvent starts null, so initEvent must be called before the
 * other two.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IEventProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpmMacroEventProcesor implements IEventProcessor {
	
	
	private List<EpmMacroEvent> macroEvents = new ArrayList<>();
	private EpmMacroEventImpl actualEvent;
	
	@Override
	public void initEvent(int beginDate) {
		actualEvent = new EpmMacroEventImpl(beginDate);		
	}

	@Override
	public void processFail(IFailure fail, IInterval intersection) {
		actualEvent.processFail(fail, intersection);
		
	}

	@Override
	public void finishEvent(int endDate) {
		actualEvent.setTo(endDate);
		// The open event is appended as-is; only the next initEvent replaces actualEvent.
		macroEvents.add(actualEvent);
		
	}

	@Override
	public void postProcess(Iterator<IFailure> iterator) {};

	/**
	 * Returns the internal list itself, so callers see events added later.
	 */
	public List<EpmMacroEvent> getMacroEvents() {
		return macroEvents;
	}
}
