/*
 * Checked error from XmlHostReader.read, keeping the underlying failure as cause.
 */
package cl.cgs.security.macextractor.xml;

public class XmlHostReaderException extends Exception {

	public XmlHostReaderException(String msg, Throwable t) {
		super(msg, t);
	}
}
