/*
 * Checked error from XmlHostWriter.write, keeping the underlying failure as cause.
 */
package cl.cgs.security.macextractor.xml;

public class XmlHostWriteException extends Exception {

	public XmlHostWriteException(String msg, Throwable t) {
		super(msg, t);
	}
}
