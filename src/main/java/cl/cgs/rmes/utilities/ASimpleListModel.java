package cl.cgs.rmes.utilities;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Un Modelo Simple, que no permite listeners.
 * (Aca no se ponen listeners)
 *
 */
public abstract class ASimpleListModel implements ListModel {


	/**
	 * Listener registration is ignored, so views never hear about changes and must be refreshed by
	 * other means.
	 */
	@Override
	public void addListDataListener(ListDataListener l) {
	}

	@Override
	public void removeListDataListener(ListDataListener l) {
	}



}
