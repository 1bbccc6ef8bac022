package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Iterator;
import java.util.List;

/**
 * Walks a failure list that is expected to be sorted by start, grouping failures that chain
 * end-to-start into events clipped to one interval.
 */
public class MacroEventIterator
{
	private List<IFailure> failList;
	private IInterval intv;
	private Iterator<IFailure> iterator = null;
	/**
	 * Holds the end of the previous failure. A new event starts whenever a failure does not begin
	 * exactly there.
	 */
	private int prevDate = Integer.MIN_VALUE; 

	public MacroEventIterator(final PropagationDataInterface pData, final IInterval intv)
	{
		this.failList = pData.getFailures();
		this.intv = intv;
		if(failList != null && !failList.isEmpty())
		{
			IFailure firstFail = failList.get(0);
			prevDate = firstFail.getFrom();
			iterator = failList.iterator();
		}
	}
	
	/*
	 * Itera sobre la lista de fallas.
	 * Tiene el puntero iterator, que se detiene según el intervalo pedido.
	 */
	public void iterate(final IEventProcessor processor)
	{
		if(failList == null || failList.isEmpty()) return;
		
		boolean eventFound = false;
		boolean closed = false;

		while(iterator.hasNext())
		{
			IFailure fail = iterator.next();
			int from = fail.getFrom();
			int to = fail.getTo();
			
			// A failure starting at or after the interval end is outside the half-open interval,
			// so the open event is closed at the last failure's end.
			if(from == intv.getTo() || from > intv.getTo())
			{
				if(eventFound) processor.finishEvent(prevDate);
				closed = true;
				break;
			}
			
			IInterval intersection = intv.intersectInterval(from, to); //interseccion de la falla con el intervalo

			if(intersection != null)
			{
				if(!eventFound)
				{
					eventFound = true;
					processor.initEvent(intersection.getFrom());
				}
				// When a later intersecting failure's start differs from prevDate, the open event
				// is finished at prevDate and a new one is started at the intersection start.
				else if(prevDate != from)
				{
					processor.finishEvent(prevDate);
					processor.initEvent(intersection.getFrom());
				}
				processor.processFail(fail, intersection);
			}

			prevDate = fail.getTo();
			// Once a failure reaches the interval end, the open event is finished at the interval
			// end rather than at the failure end.
			if(prevDate < intv.getTo()) continue;

			if(eventFound) processor.finishEvent(intv.getTo());
			closed = true;
			break;
		}
		// A list that ends inside the interval leaves its last event open: it ends at the last
		// failure's end.
		if(eventFound && !closed) processor.finishEvent(prevDate);
		
		// The iterator is passed on partly consumed, so postProcess sees only the failures after
		// the one that stopped the loop.
		if(eventFound) processor.postProcess(iterator);
	}
}
