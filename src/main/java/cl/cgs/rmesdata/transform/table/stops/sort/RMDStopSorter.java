package cl.cgs.rmesdata.transform.table.stops.sort;

import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.Comparator;
import java.util.Date;

/**
 * Ordena las detenciones por su fecha de inicio (las sin fecha primero).
 */
public class RMDStopSorter implements Comparator<IRMDStop> {

	@Override
	public int compare(IRMDStop s1, IRMDStop s2) {
		Date d1 = s1.getFechaInicioDetencion();
		Date d2 = s2.getFechaInicioDetencion();
		if (d1 == null) {
			return d2 == null ? 0 : -1;
		}
		// Two equal start dates give 0, so a stable sort keeps such stops in their original order.
		return d2 == null ? 1 : d1.compareTo(d2);
	}
}
