package cl.cgs.rmes.ide.common.pattern;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Panel que puede comunicar cambios al resto de los objetos (Se pueden identificar como Comunicadores y OBservadores "al mismo tiempo").
 */
public abstract class ComunicablePanel extends JPanel {

	/**
	 * Panels notified by notifyChanges, in the order they were added; the same panel can be added
	 * more than once and is then notified once per entry.
	 */
	private final List<ComunicablePanel> observers = new ArrayList<ComunicablePanel>(2);
	
	/**
	 * Actualiza los cambios que hayan sido comunicados
	 */
	public abstract void updateChanges();

	/**
	 * Agrega otro ComunicablePanel como observador
	 * @param observer ComunicablePanel a observar
	 */
	public void addObserver(ComunicablePanel observer) {
		// Self observation is rejected, which keeps notifyChanges from calling this panel's own
		// updateChanges; longer cycles between panels are not checked.
		if(observer.equals(this))
			throw new RuntimeException("El objeto no se puede observar a si mismo");
		this.observers.add(observer);
	}
	
	/**
	 * Notifica los cambios a los observadores de este elemento
	 */
	public void notifyChanges() {
		for(ComunicablePanel op : this.observers)
			op.updateChanges();
	}
}
