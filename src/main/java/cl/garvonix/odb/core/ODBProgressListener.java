/*
 * Receives progress events at the start of an operation, on updates, and at its end.
 */
package cl.garvonix.odb.core;

/**
 * Listen and receive progress events
 *
 */
public interface ODBProgressListener {
public void onStartProgress(ODBProgressEvent event);
public void onUpdateProgress(ODBProgressEvent event);
public void onEndProgress(ODBProgressEvent event);
}
