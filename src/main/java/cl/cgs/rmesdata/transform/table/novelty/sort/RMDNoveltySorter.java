package cl.cgs.rmesdata.transform.table.novelty.sort;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;

import java.util.Comparator;
import java.util.Date;

/**
 * Ordena las novedades por su fecha de inicio (las sin fecha primero).
 */
public class RMDNoveltySorter implements Comparator<IRMDNovelty> {

	@Override
	public int compare(IRMDNovelty n1, IRMDNovelty n2) {
		Date d1 = n1.getFechaInicio();
		Date d2 = n2.getFechaInicio();
		// Nulls sort first and two nulls compare equal, which keeps the ordering consistent for
		// sorting.
		if (d1 == null) {
			return d2 == null ? 0 : -1;
		}
		return d2 == null ? 1 : d1.compareTo(d2);
	}
}
