/*
 * Tracks event groups during an EventIterator walk and remembers the latest event that contains an
 * MC failure, along with the one selected before it. initEvent opens an event, and processFail
 * flags it as MC and records the last failure end. finishEvent closes the event and promotes it
 * when MC. postProcess reverts to the earlier selection when the next unvisited failure starts
 * exactly at that recorded end. getCorrectedStart then returns the selected event's end, or
 * Integer.MIN_VALUE if nothing was selected.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesDataUtils;

import java.util.Iterator;

/**
 * Procesador de evento de intervalo, para casos de correccion de intervalos
 * @see IntervalCorrector
 */
public class IntervalCorrectorEventProcessor implements IEventProcessor {

	private class SimpleEvent {
		private int begin = Integer.MIN_VALUE;
		private int end = Integer.MIN_VALUE;
		private boolean mc = false;
		
		public int getBegin() {
			return begin;
		}
		
		public void setBegin(int begin) {
			this.begin = begin;
		}
		
		public int getEnd() {
			return end;
		}
		
		public void setEnd(int end) {
			this.end = end;
		}
		
		public boolean isMc() {
			return mc;
		}

		public void setMc(boolean mc) {
			this.mc = mc;
		}
	}

	private IInterval interval;
	private SimpleEvent prevSelected = null;
	private SimpleEvent selected = null;
	private SimpleEvent actual = null;
	private int lastTo = Integer.MIN_VALUE;
	
	IntervalCorrectorEventProcessor(IInterval interval) {
		this.interval = interval;
	}
	
	@Override
	public void initEvent(int beginDate) {
		actual = new SimpleEvent();
		actual.setBegin(beginDate);	
	}
	
	@Override
	public void processFail(IFailure fail, IInterval intersection) {
		// Once an event is flagged MC it stays flagged; later non-MC failures in the same event do
		// not clear it.
		if (!actual.isMc()) {
			actual.setMc(MesDataUtils.isMc(fail.getType().getIdMesData()));
		}
		
		lastTo = fail.getInterval().getTo();
	}
	
	@Override
	public void finishEvent(int endDate) {
		actual.setEnd(endDate);
		
		if(actual != null && actual.isMc()) {
			prevSelected = selected;
			selected = actual;
		}
	}
	
	@Override
	public void postProcess(Iterator<IFailure> iterator) {
		if(selected != null) {
			if(iterator.hasNext()) {
				IFailure next = iterator.next();
				int fromDate = next.getInterval().getFrom();
			
				if (!RmesDateManager.isNull(lastTo) && lastTo == fromDate) {
					selected = prevSelected;
				}
			}
		}
	}
	
	public int getCorrectedStart() {
		if (selected != null) {
			return selected.getEnd();
		}
		else {
			return Integer.MIN_VALUE;
		}	
	}
}
