package cl.cgs.rmes.storage;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Tarea de almacenamiento que corre fuera del hilo de eventos. Guarda la excepción en vez de
 * lanzarla, para que la acción que la ejecutó muestre su mensaje después.
 */
public abstract class StorageSwingWorker extends SwingWorker<Object, Object> {

	private Object input;
	private Object output;
	/**
	 * Null means the last run ended without an error.
	 */
	private StorageManagerException exception = null;

	/**
	 * El trabajo de la tarea.
	 */
	abstract void process() throws StorageManagerException;

	@Override
	protected Object doInBackground() throws Exception {
		try {
			process();
			exception = null;
		} catch (StorageManagerException ex) {
			exception = ex;
		}
		// The result is unused; subclasses pass data back through setOutput.
		return null;
	}

	/**
	 * get() lanza de nuevo cualquier error no controlado en doInBackground, y se guarda como la
	 * falla de la tarea.
	 */
	@Override
	protected void done() {
		try {
			get();
		} catch (InterruptedException ex) {
			exception = new StorageManagerException(ex.getMessage(), ex);
		} catch (ExecutionException ex) {
			// String.valueOf turns a null cause message into the text "null".
			exception = new StorageManagerException(String.valueOf(ex.getCause().getMessage()), ex.getCause());
		}
	}

	public Object getInput() {
		return input;
	}

	public void setInput(Object input) {
		this.input = input;
	}

	public Object getOutput() {
		return output;
	}

	public void setOutput(Object output) {
		this.output = output;
	}

	public StorageManagerException getException() {
		return exception;
	}
}
