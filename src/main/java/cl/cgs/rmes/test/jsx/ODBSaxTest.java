/*
 * Opens a file as a zip archive, streams its "mes" entry through StAX into an ODBNode tree kept in
 * root, and prints the root element's name and its direct children's names indented by two spaces.
 * The tree is built only on the first call to test; later calls build nothing and only check the
 * usedForWriting flag, throwing if it is set. Any failure while reading is wrapped in
 * ODBException.
 */
package cl.cgs.rmes.test.jsx;

import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class ODBSaxTest {
	private ODBNode root;
	private boolean usedForWriting = false;


	private Map<String, String> createAttributes(StartElement se) {
		Map<String, String> attMap = new HashMap<String, String>();
		for (Iterator<?> attributes = se.getAttributes(); attributes.hasNext();) {
			Attribute at = (Attribute) attributes.next();
			String key = at.getName().getLocalPart();
			// intern makes equal attribute values across elements share one String instance.
			String value = at.getValue().intern();
			attMap.put(key, value);
		}
		return attMap;
	}

	public void test(File file) throws ODBException {
		// A non-null root means the tree was already read, so the file argument is then ignored.
		if (root == null) {
			try {

				ZipFile zipFile = new ZipFile(file);
				ZipEntry xmlEntry = zipFile.getEntry("mes");
				//Para la lectura...
				XMLInputFactory factory = XMLInputFactory.newInstance();
				factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				XMLEventReader eventReader = factory.createXMLEventReader(zipFile.getInputStream(xmlEntry));

				ODBNode actual = null;
				while (eventReader.hasNext()) {
					XMLEvent event = eventReader.nextEvent();
					if (event.getEventType() == XMLStreamConstants.START_ELEMENT) {
						StartElement se = event.asStartElement();
						String name = se.getName().getLocalPart();
						Map<String, String> atts = this.createAttributes(se);
						ODBNode node = new ODBNode(name, atts);
						if (actual == null) {
							root = node;
							actual = root;
						} else {
							actual.addNode(node);
							actual = node;
						}
					} else if (event.getEventType() == XMLStreamConstants.END_ELEMENT) {
						// Each end tag moves back to the parent; after the root's end tag actual
						// is null again.
						actual = actual.getParent();
					}
				}
				System.out.println(root.getName());
				List<ODBNode> childs = root.getChilds();
				for (ODBNode child : childs) {
					System.out.println("  " + child.getName());
				}
			} catch (Exception e) {
				throw new ODBException(e);
			}
			usedForWriting = false;
		} else {
			// Only reached on repeat calls; usedForWriting is cleared after each successful read.
			if (usedForWriting) {
				throw new ODBException("Platform is on writing mode");
			}
		}
	}

	public static void main(String[] args) {
		try {
			File parent = new File("/home/demo/trabajo/proyecto/files/persistence");
			File file = new File(parent, "01312-OPE-RMES-002-H SIC.rmes");
			ODBSaxTest test = new ODBSaxTest();
			test.test(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
