/*
 * Checked exception only this package can create, its constructors being package-private.
 */
package com.garvonix.licensegenerator.mac.core;

public class HostException extends Exception {
	HostException(String msg) {
		super(msg);
	}

	HostException(String msg, Throwable t) {
		super(msg, t);
	}
}
