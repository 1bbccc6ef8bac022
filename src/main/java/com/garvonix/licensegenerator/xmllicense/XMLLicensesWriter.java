/*
 * Writes licenses to a file as XML. export builds a document whose licenses root holds each
 * license's toXml element, and writeFile serializes it with indentation and an ISO-8859-1
 * declaration.
 */
package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.exception.LicenseException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLLicensesWriter {
	public void export(List<XMLLicense> licenses, File f) throws LicenseException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			Element root = doc.createElement("licenses");
			doc.appendChild(root);
			for (XMLLicense lic : licenses) {
				// A LicenseException from any license stops the export before the file is opened.
				Element node = lic.toXml(doc);
				root.appendChild(node);
			}
			writeFile(doc,f);
		} catch (ParserConfigurationException e) {
			throw new LicenseException("Error de configuracion",e);
		} catch (UnsupportedEncodingException e) {
			// This clause has to stay above the IOException one, since
			// UnsupportedEncodingException extends IOException.
			throw new LicenseException("Error de configuracion",e);
		} catch (IOException e) {
			throw new LicenseException("Error de E/S",e);
		}
	}
	
	public static void writeFile(Document doc, File file) throws IOException {
		// The third argument turns on indenting.
		OutputFormat format = new OutputFormat(doc,"ISO-8859-1",true);
		FileWriter fileOut = new FileWriter(file);
		XMLSerializer serial = new XMLSerializer(fileOut,format);
		serial.asDOMSerializer();
		serial.serialize( doc.getDocumentElement() );
		fileOut.close();
	}
}
