/*
 * Checks that the CSV stylesheet on the classpath compiles into a JAXP Transformer, and prints the
 * stack trace if configuration fails.
 */
package cl.cgs.rmes.exported.reportsexporter.extras;

import java.net.URL;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XslTest {

	public static void main(String args[]) {
		try {
			// getResource returns null when the file is absent, and toExternalForm() then throws a
			// NullPointerException that the catch below does not handle.
			URL url = XslTest.class.getResource("/xsl/xsl_csv.xsl");
			TransformerFactory tFactory = TransformerFactory.newInstance();
			tFactory.newTransformer(new StreamSource(url.toExternalForm()));

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}
	}
}
