/*
 * Moves the start of a requested interval forward using the failures recorded before it. It walks
 * the fail list over the stretch from the first failure's start to the interval's start, and an
 * IntervalCorrectorEventProcessor picks an MC event there. The corrected interval runs from that
 * event's end to the original end.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.List;

/**
 * Correctora de intervalos, recorre patrones de fallas para detectar multiples paradas
 *  y ajustar el intervalo pedido por la métrica
 * @see IEventProcessor
 */
public class IntervalCorrector {
	
	public static IInterval correct(PropagationData pData, IInterval interval) {
		
		IInterval cIntv = interval;
		List<IFailure> failList = pData.getFailList();
		
		if (failList != null && !failList.isEmpty()) {
			int begin = failList.get(0).getInterval().getFrom();
			int end = interval.getFrom();
			
			// Correction applies only when failures begin before the requested start. For example,
			// failures from 100 and an interval of [500,900] give a left stretch of [100,500]; if
			// the selected event ends at 300, the result is [300,900].
			if (begin < end) {
				IInterval leftInterval = IntervalFactory.create(begin, end);
				IntervalCorrectorEventProcessor processor = new IntervalCorrectorEventProcessor(interval);
				EventIterator eventIterator = new EventIterator(pData, leftInterval);
				
				eventIterator.iterate(processor);		
				int start = processor.getCorrectedStart();
				
				// When RmesDateManager.isNull accepts the corrected start, the original interval
				// object is returned as it is.
				cIntv = !RmesDateManager.isNull(start) ? IntervalFactory.create(start, interval.getTo()) : cIntv;		
			}
		}
		
		return cIntv;
	}
}
