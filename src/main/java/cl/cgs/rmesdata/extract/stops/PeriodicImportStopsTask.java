package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Importacion automatica y periodica de detenciones: cada vez que corre importa y se vuelve a
 * programar en el mismo Timer despues de {@link #DELAY} milisegundos.
 */
public abstract class PeriodicImportStopsTask extends TimerTask {

    /** Minutes between automatic imports when the property is missing or invalid. */
    private static final int DEFAULT_DELAY_MINS = 60;

    /** Milliseconds between automatic imports, from the property "rmes.AUTOIMPORT_DELAY_MINS". */
    public static final long DELAY = getDelay();

    protected final Timer timer;

    public PeriodicImportStopsTask(Timer timer) {
        this.timer = timer;
    }

    private static long getDelay() {
        int mins = DEFAULT_DELAY_MINS;
        try {
            // Read once, when the class is loaded; changing the property afterwards does not alter
            // DELAY.
            mins = Integer.parseInt(RMDPropertiesManager.getValue(0, RMDPropertiesManager.AUTOIMPORT_DELAY_MINS).trim());
        } catch (NullPointerException | NumberFormatException ex) {
            // The default delay is kept.
        }
        // The long factors keep the product from overflowing int; 60 minutes gives 3600000 ms. A
        // negative value makes Timer.schedule throw.
        return mins * 60L * 1000L;
    }

    @Override
    public void run() {
        importStops();
        // The next run is scheduled only after importStops returns, so the delay counts from its
        // end; if it throws, no next run is scheduled.
        timer.schedule(next(), DELAY);
    }

    /** Runs one automatic import. */
    protected abstract void importStops();

    /** A new task for the next run (a TimerTask can be scheduled only once). */
    protected abstract PeriodicImportStopsTask next();
}
