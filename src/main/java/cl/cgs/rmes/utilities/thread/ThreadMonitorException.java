/*
 * Unchecked exception with no message; verifyStop throws it once the stop flag is set.
 */
package cl.cgs.rmes.utilities.thread;

public class ThreadMonitorException extends RuntimeException {

}
