/*
 * Holds the shared count limit and a helper that throws IntervalsCreatorException with the given
 * message when the condition holds.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

public class IntervalsCreatorUtils {
	public final static int THRESHOLD = 366; 
	public static void throwEx(boolean condition, String userMsg) throws IntervalsCreatorException {
		if (condition) {
			throw new IntervalsCreatorException(userMsg);
		}
	}
}
