package cl.cgs.rmes.utilities.memory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Toma muestras de la memoria de la JVM (libre y total) cada cierto tiempo, y guarda las ultimas
 * para graficarlas. Se ejecuta en su propio hilo hasta que el hilo se interrumpe.
 */
public class MemoryMonitorRunnable implements Runnable {

	/** Milisegundos entre muestras */
	private static final long PERIOD = 5000;
	/** Cantidad de muestras que se guardan (una hora) */
	private static final int MAX_SAMPLES = 720;

	/**
	 * Guarded by its own monitor, which the sampling thread and getData both lock.
	 */
	private final LinkedList<MemoryMonitorData> data = new LinkedList<MemoryMonitorData>();

	/**
	 * Una muestra de memoria
	 */
	public static class MemoryMonitorData {
		private final long time;
		private final long free;
		private final long total;

		public MemoryMonitorData(long time, long free, long total) {
			this.time = time;
			this.free = free;
			this.total = total;
		}

		/** Momento de la muestra, en milisegundos desde 1970 */
		public long getTime() {
			return time;
		}

		/** Memoria libre, en bytes */
		public long getFree() {
			return free;
		}

		/** Memoria total reservada, en bytes */
		public long getTotal() {
			return total;
		}
	}

	@Override
	public void run() {
		Runtime runtime = Runtime.getRuntime();
		// Each pass samples before it sleeps, so the first sample is taken at once; 720 samples
		// 5000 ms apart cover 3600 s.
		while (!Thread.currentThread().isInterrupted()) {
			MemoryMonitorData sample = new MemoryMonitorData(System.currentTimeMillis(), runtime.freeMemory(),
					runtime.totalMemory());
			synchronized (data) {
				data.add(sample);
				if (data.size() > MAX_SAMPLES) {
					// Drops the oldest sample, so at most MAX_SAMPLES are kept.
					data.removeFirst();
				}
			}
			try {
				Thread.sleep(PERIOD);
			} catch (InterruptedException ex) {
				// Sets the interrupt flag again because sleep clears it, so the loop condition
				// sees it and the thread ends.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Copia de las muestras guardadas, de la mas antigua a la mas reciente
	 */
	public List<MemoryMonitorData> getData() {
		synchronized (data) {
			return new ArrayList<MemoryMonitorData>(data);
		}
	}
}
