package cl.cgs.rmes.utilities;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Iterator;
import java.util.List;

/**
 * The object of this class provides utilities useful on the work with
 * singular and compound failures.
 *
 *
 */

public class URMESIFailures {
	private static final transient PluginLogger LOG = PluginServices.getLogger(URMESIFailures.class);
	/**
	 * This method prints a set of failures detecting which ones are compound
	 * and which ones not in order to know the proper way to get the information
	 * @param failures
	 */
	public void printFailures(List<IFailure> failures) {
		// A composite failure logs each of its elements instead of itself, so its own dates are
		// never printed.
		Iterator<IFailure> i = failures.iterator();
		while(i.hasNext()) {
			IFailure next = i.next();
			if(next.isComposite()) {
				int elementCount = next.getElementCount();
				for(int j=0; j < elementCount; j++) {
					IFailure f = next.getElementAt(j);
					FailureType type = f.getType();
					LOG.info("Desde: " +f.getFromAsDate() + " Hasta: " + f.getToAsDate() + " Duración: " + f.getDurInHours() + " Tipo: " + type.name());
				}
			} else {
				FailureType type = next.getType();
				LOG.info("Desde: " +next.getFromAsDate() + " Hasta: " + next.getToAsDate() + " Duración: " + next.getDurInHours() + " Tipo: " + type.name());
			}
		}
	}
}
