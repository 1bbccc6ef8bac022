package cl.cgs.rmes.ide.imported.historic;

import java.util.Date;

/**
 * Objetos que son notificados de los
 * cambios en el período.
 *
 */

public interface PeriodChangeListener {
    /**
     * Notifica al observador de un cambio
     * en el período
     */
    public void periodChange(Date from,Date to);
    
    /**
     * Notifica al observador de un cambio en la base histórica.
     */
    public void historicBaseChanged(boolean change, double xFactor);

};
