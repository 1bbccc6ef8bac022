package com.garvonix.licensegenerator;

import org.apache.log4j.Logger;

/**
 * Illegal License Exception. used when a trasaction against the crypters instance 
 * has some unespected behaviour.
 */
@SuppressWarnings("serial")
public class IllegalLicenseException extends RuntimeException {

	private static transient Logger logger = Logger.getLogger(IllegalLicenseException.class);

	/**
	 * Unchecked, so crypt and decrypt can declare it without forcing callers to catch it.
	 */
	public IllegalLicenseException() {
		super("Invalid license");
	}
	
	/**
	 * The message becomes the cause's toString.
	 */
	public IllegalLicenseException(Throwable t) {
		super(t);
	}
	
	public IllegalLicenseException(String msg) {
		super(msg);
	}
	
	public IllegalLicenseException(String m, Exception e) {
		super(m,e);
	}

}
