/*
 * Immutable event carrying one console line, posted by MainOutput.add to listeners on its bus.
 */
package cl.cgs.rmes.main;

public class MainOutputAddLineEvent {
	private final String line;
	
	public MainOutputAddLineEvent(String line) {
		this.line = line;
	}
	
	public String getLine() {
		return line;
	}
}
