/*
 * Represents a license with a server and port, converting it to and from a floatingLicense XML
 * element and validating it. toXml writes each property as a child element and appends a stamp
 * that the base class builds from createStampFromProperties. parse reads those children back, and
 * check compares the expected product data and then recomputes the stamp to compare with the
 * stored one. The stamp text must therefore come out identical when writing and when checking.
 */
package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.exception.InvalidLicenseException;
import com.garvonix.licensegenerator.exception.LicenseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLFloatingLicense extends XMLLicense {
	private String server;
	private String port;

	@Override
	public String createStampFromProperties() {
		// Fields are joined by underscores in a fixed order, with a space before the underscore
		// after the product; uid u1, product p, version 1, flavor f, serial s, server h and port
		// 80 give "u1_p _1_f_s_h_80". Any change here makes stamps already in files fail
		// checkStamp.
		return getUid()+"_"+getProduct()+" _"+getVersion()+"_"+
			getFlavor()+"_"+getSerial()+"_"+getServer()+"_"+getPort();
	}
	
	@Override
	public Element toXml(Document doc) throws LicenseException {
		Element eLicencia = doc.createElement("floatingLicense");
		Element eUid = doc.createElement("uid");
		Text textUid = doc.createTextNode(getUid());
		eUid.appendChild(textUid);
		eLicencia.appendChild(eUid);
		Element eProduct = doc.createElement("product");
		Text textProduct = doc.createTextNode(getProduct());
		eProduct.appendChild(textProduct);
		eLicencia.appendChild(eProduct);
		Element eVersion = doc.createElement("version");
		Text textVersion = doc.createTextNode(getVersion());
		eVersion.appendChild(textVersion);
		eLicencia.appendChild(eVersion);
		Element eFlavor = doc.createElement("flavor");
		Text textFlavor = doc.createTextNode(getFlavor());
		eFlavor.appendChild(textFlavor);
		eLicencia.appendChild(eFlavor);
		Element eSerial = doc.createElement("serial");
		Text textSerial = doc.createTextNode(getSerial());
		eSerial.appendChild(textSerial);
		eLicencia.appendChild(eSerial);
		Element eServer = doc.createElement("server");
		Text textServer = doc.createTextNode(getServer());
		eServer.appendChild(textServer);
		eLicencia.appendChild(eServer);
		Element ePort = doc.createElement("port");
		Text textPort = doc.createTextNode(getPort());
		ePort.appendChild(textPort);
		eLicencia.appendChild(ePort);
		// The stamp element comes last and is computed from the same getters used for the elements
		// above.
		Element eStamp = createStamp(doc);
		eLicencia.appendChild(eStamp);
		return eLicencia;
	}

	public static boolean canParse(Element e) {
		// Only the element name is checked, not its children.
		boolean correctName = e.getNodeName().equals("floatingLicense");
		return correctName;
	}
	
	public static XMLLicense parse(Element e) {
		XMLFloatingLicense lic = new XMLFloatingLicense();
		NodeList values = e.getChildNodes();
		// Only element children count; text nodes between them are skipped.
		for (int i = 0; i < values.getLength(); i++) {
			Node n = values.item(i);
			if (n instanceof Element ) {
				Element child = (Element) n;
				String nodeName = child.getNodeName();
				Node firstChild = child.getFirstChild();
				// An element with no content is skipped and leaves its property null. For the rest
				// only the first child's value is read, so text split over several nodes is cut
				// short. Unknown names are ignored, and user and pass keep their encrypted form.
				if (null != firstChild) {
					if (nodeName.equals("stamp")) {
						String stamp = firstChild.getNodeValue();
						lic.setEncryptedStamp(stamp);
					} else if (nodeName.equals("user")) {
						String user = firstChild.getNodeValue();
						lic.setRealUser(user);
					} else if (nodeName.equals("pass")) {
						String pass = firstChild.getNodeValue();
						lic.setRealPass(pass);
					} else if (nodeName.equals("uid")) {
						String uid = firstChild.getNodeValue();
						lic.setUid(uid);
					} else if (nodeName.equals("product")) {
						String product = firstChild.getNodeValue();
						lic.setProduct(product);
					} else if (nodeName.equals("version")) {
						String version = firstChild.getNodeValue();
						lic.setVersion(version);
					} else if (nodeName.equals("flavor")) {
						String flavor = firstChild.getNodeValue();
						lic.setFlavor(flavor);
					} else if (nodeName.equals("serial")) {
						String serial = firstChild.getNodeValue();
						lic.setSerial(serial);
					} else if (nodeName.equals("server")) {
						String server = firstChild.getNodeValue();
						lic.setServer(server);
					} else if (nodeName.equals("port")) {
						String port = firstChild.getNodeValue();
						lic.setPort(port);
					}
				}
			}
		}
		return lic;		
	}

	@Override
	public void check(String product, String version,
			String flavor, String serial,int counter)
			throws InvalidLicenseException {
		// The counter is not used here; common fields are checked first, so a product mismatch is
		// reported before any stamp decryption.
		checkCommons(product,version,flavor,serial);
		checkStamp();
		return;
	}

	public String getPort() {
		return port;
	}
 
	public void setPort(String port) {
		this.port = port;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}
}
