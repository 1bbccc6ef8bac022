/*
 * Callback for RmesEventObject.fire; source and parameters may arrive null.
 */
package cl.cgs.rmes.utilities.notifier;

import java.util.Map;

public interface RmesEventObjectListener {
        public void listen(Object source, Map<String, Object> parameters);
}
