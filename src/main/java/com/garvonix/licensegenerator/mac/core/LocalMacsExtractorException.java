/*
 * Checked exception that carries a message and the underlying cause.
 */
package com.garvonix.licensegenerator.mac.core;

public class LocalMacsExtractorException extends Exception {

	public LocalMacsExtractorException(String msg, Throwable t) {
		super(msg, t);
	}

}
