/*
 * Parses a license XML file into license objects. parseFile builds the DOM, and read passes each
 * element directly under the root to parse, which picks the license type by element name.
 */
package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.exception.LicenseException;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLLicensesReader {
	public List<XMLLicense> read(File f) throws LicenseException {
		List<XMLLicense> licenses=new LinkedList<XMLLicense>();
		Document doc = parseFile(f);
		Element root = doc.getDocumentElement();
		NodeList lics = root.getChildNodes();
		for (int i = 0; i < lics.getLength(); i++) {
			Node element = lics.item(i);
			if (element instanceof Element ) {
				// Elements that match neither type come back as null and are still added, so the
				// list can hold nulls.
				XMLLicense lic = parse((Element)element);
				licenses.add(lic);
			}
		}
		return licenses;
	}

	private XMLLicense parse(Element element) {
		XMLLicense result=null;
		// Static licenses are tried before floating ones.
		if (XMLStaticLicense.canParse(element)) {
			result=XMLStaticLicense.parse(element);
		} else if (XMLFloatingLicense.canParse(element)) {
			result=XMLFloatingLicense.parse(element);
		}
		return result;
	}
	
	public static Document parseFile(File file) throws LicenseException {
		DOMParser parser = new DOMParser();

		try {
			final String uri = file.toURI().toString();
			// skip loading of external DTDs
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// leave ignorable whitespace out of the DOM
			parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
			
			parser.parse(uri);

			return parser.getDocument();
		} catch (Exception e) {
			// Any setup or parse failure, including an unreadable file, is wrapped together with
			// the file path.
			throw new LicenseException("Error al leer el fichero: " + file, e);
		}
	}
}
