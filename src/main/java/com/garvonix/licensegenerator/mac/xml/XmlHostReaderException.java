/*
 * Checked exception that wraps any failure while reading a host file.
 */
package com.garvonix.licensegenerator.mac.xml;

public class XmlHostReaderException extends Exception {
	public XmlHostReaderException(String msg, Throwable t) {
		super(msg, t);
	}
}
