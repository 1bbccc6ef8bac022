/*
 * Property change listener that casts the new value to RmesProject and calls swap on it; a null
 * new value fails.
 */
package cl.cgs.rmes.storage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class StorageOpenActionSwaper implements PropertyChangeListener {

	public StorageOpenActionSwaper() {
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		RmesProject project = (RmesProject) evt.getNewValue();
		project.swap();
	}

}
