/*
 * Keeps the most recent console lines, up to 500, and posts each added line on its own event bus
 * so listeners such as the console dialog can append it as it arrives.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.ide.main.settings.EventBus;

import java.util.LinkedList;
import java.util.List;

public class MainOutput {
	private static final int MAX_LINES = 500;
	
	private LinkedList<String> lines = new LinkedList<String>();
	
	private EventBus eventBus = new EventBus();

	/**
	 * Returns the live list, so callers see later adds and clears.
	 */
	public List<String> getLines() {
		return lines;
	}
	
	void add(String line) {
		// At the cap the oldest line is dropped before appending, so the size stays 500; e.g. the
		// 501st add evicts the first line.
		if (lines.size() == MAX_LINES) {
			lines.removeFirst();
			lines.addLast(line);
		}
		else lines.addLast(line);
		
		eventBus.postNoLogger(new MainOutputAddLineEvent(line));
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * Empties the stored lines only; no event is posted, so listeners must clear their own view.
	 */
	public void clear() {
		lines.clear();
	}
}
