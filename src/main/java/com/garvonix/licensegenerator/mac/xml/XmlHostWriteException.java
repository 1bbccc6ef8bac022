/*
 * Checked exception that wraps any failure while writing a host file.
 */
package com.garvonix.licensegenerator.mac.xml;

public class XmlHostWriteException extends Exception {
	public XmlHostWriteException(String msg, Throwable t) {
		super(msg, t);
	}
}
