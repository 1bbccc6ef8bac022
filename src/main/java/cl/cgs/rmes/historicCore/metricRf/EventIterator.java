package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * Clase dedicada a iterar sobre la lista de fallas validas para canculo de disponibilidad
 *  
 *
 */
public class EventIterator {

	private List<IFailure> failList;
	private IInterval intv;
	private Iterator<IFailure> iterator = null;
	private int prevDate = Integer.MIN_VALUE;
	
	
	/**
	 * Crea iterador de eventos de intervalos
	 * @param pData datos de intervalo propagados
	 * @param intv Intervalo a iterar
	 */
	EventIterator(PropagationData pData, IInterval intv) {
		this.failList = pData.getFailList();
		this.intv = intv;
		
		if (failList != null && !failList.isEmpty()) {
			IFailure fail = failList.get(0);			
			prevDate = fail.getInterval().getFrom();
			iterator = failList.iterator();			
		}
	}
	
	/**
	 * Procesar eventos de intervalo con aplicador de eventos
	 * @param processor Procesador de eventos
	 */
	public void iterate(IEventProcessor processor) {
		
		if(failList == null || failList.isEmpty()) return;
		
		IFailure fail = null;
		IInterval initerInters;
		int beginDate;
		int endDate;
		boolean insideEvent = false;
		
		// Walks failures in list order, merging back-to-back failures into one event; a gap
		// (prevDate differs from the next begin) closes the open event and opens a new one.
		while (true) {
			if (!iterator.hasNext()) {
				if(insideEvent) {
					processor.finishEvent(prevDate);
				}
				break;
			}
			
			fail = iterator.next();
			
			beginDate = fail.getInterval().getFrom();
			endDate = fail.getInterval().getTo();
			
			// Failures starting at or after the interval end are never processed; an open event is
			// closed at the last seen end.
			if(beginDate == intv.getTo() || beginDate > intv.getTo()) {
				if(insideEvent) {
					processor.finishEvent(prevDate);
				}
				break;
			}
			
			initerInters = intv.intersectInterval(beginDate, endDate);
			
			if (initerInters != null) {
				if(!insideEvent) {
					insideEvent = true;
					processor.initEvent(initerInters.getFrom());
				}
				
				if (prevDate != beginDate) {
					processor.finishEvent(prevDate);
					processor.initEvent(initerInters.getFrom());
				}
				
				processor.processFail(fail, initerInters);
			}
			
			// prevDate is taken from the raw failure end, not the intersection, so contiguity is
			// judged on the full failure.
			prevDate = fail.getInterval().getTo();
			
			// A failure reaching the interval end closes the event at intv.getTo(), clipping it to
			// the interval.
			if (prevDate == intv.getTo() || prevDate > intv.getTo()) {
				if (insideEvent) {
					processor.finishEvent(intv.getTo());
				}
				
				break;
			}
		}
		
		// postProcess gets the iterator positioned after the last consumed failure, so it can peek
		// at what follows.
		if (insideEvent) {
			processor.postProcess(iterator);
		}
	}
}
