/*
 * Runs one SNTP query on a separate thread and blocks the caller until that thread reports a date
 * or an error, or until ten seconds pass. getNTPDate starts the thread and then calls getResult.
 * runQuery stores the outcome in the shared date and error fields under the object's monitor and
 * notifies, and getResult waits on that same monitor.
 */
package com.garvonix.licensegenerator.ntp;

import java.io.IOException;
import java.util.Date;

/**
 * Asynchronous wrapper for SNTP client.
 */
public class AsynchSntpClient extends Thread {
	private String server;
	private Date date;
	private IOException error;

	public static Date getNTPDate(String server) throws IOException {
		AsynchSntpClient t = new AsynchSntpClient(server);
		System.out.println("Starting NTP query");
		t.start();

		Date d = t.getResult();
		return d;
	}

	private AsynchSntpClient(String s) {
		this.server = s;
	}

	private Date getResult() throws IOException {
		if (this.date == null) {
			try {
				System.out.println("Waiting for result");
				// Wait on the same monitor the query thread notifies.
				synchronized (this) {
					// Checked again inside the lock, so a result stored just before the block is
					// entered does not leave the caller waiting the full timeout.
					if (this.date == null && this.error == null) {
						this.wait(10000); // 10 secs timeout.
					}
				}
			} catch (java.lang.InterruptedException e) {
				// An interrupt ends the wait early; with no result stored, the method then reports
				// a timeout.
				System.out.println("Ups!");
			}
		} else {
			System.out.println("Result already here!");
		}

		if (this.error != null) {
			throw this.error;
		} else if (this.date == null) {
			// If this.date still equals null it means timeout, throw exception.
			System.out.println("TimedOut!");

			throw new IOException("Time server timed out");
		} else {
			System.out.println("Query ok");

			return this.date;
		}
	}

	@Override
	public void run() {
		this.runQuery();
	}

	private void runQuery() {
		Date d = null;
		IOException ex = null;
		try {
			System.out.println("Quering NTP server");
			d = SntpClient.getNTPDate(this.server);
			System.out.println("NTP server response received");
		} catch (IOException e) {
			System.out.println("Error returned");
			ex = e;
		}
		// Both fields are written and the waiter notified while the lock is held, so getResult
		// sees them together.
		synchronized (this) {
			this.date = d;
			this.error = ex;
			this.notify();
		}
	}
}
