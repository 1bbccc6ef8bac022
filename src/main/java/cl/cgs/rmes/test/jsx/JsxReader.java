/*
 * Parses an XML file with StAX into a JsxNode tree. When the root's first child is named "object",
 * it prints that child's name and child count, removes each grandchild whose "class" attribute
 * lacks "Workspace", and prints the new count. read builds the tree; process only filters and
 * reports.
 */
package cl.cgs.rmes.test.jsx;

import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class JsxReader {

	public void process(File file) {
		JsxNode root = this.read(file);

		JsxNode ws = root.getChilds().get(0);
		if (ws.isObjet()) {
			System.out.println(ws.getName());

			List<JsxNode> childs = ws.getChilds();
			System.out.println(childs.size());

			Iterator<JsxNode> iterator = childs.iterator();
			while (iterator.hasNext()) {
				JsxNode next = iterator.next();
				System.out.println(next.getName());

				// Removing through the iterator edits the node's live child list without a
				// ConcurrentModificationException.
				if (!next.getAtts().get("class").contains("Workspace")) {
					iterator.remove();
				}
			}

			childs = ws.getChilds();
			System.out.println(childs.size());
		}

	}

	private JsxNode read(File file) {
		JsxNode root = null;

		// actual is the innermost element still open; e.g. for <a><b/><c/></a>, the end of b moves
		// actual back to a, so c also becomes a child of a.
		JsxNode actual = null;
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLEventReader eventReader = factory
					.createXMLEventReader(new FileReader(file));
			while (eventReader.hasNext()) {
				XMLEvent event = eventReader.nextEvent();
				if (event.getEventType() == XMLStreamConstants.START_ELEMENT) {
					StartElement se = event.asStartElement();
					String name = se.getName().getLocalPart();
					Map<String, String> atts = this.createAttributes(se);
					JsxNode node = new JsxNode(name, atts);
					if (actual == null) {
						root = node;
						actual = root;
					} else {
						actual.addNode(node);
						actual = node;
					}

				} else if (event.getEventType() == XMLStreamConstants.END_ELEMENT) {
					actual = actual.getParent();
				}
			}
			return root;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Keys are local names only, so same-named attributes from different namespaces keep the last
	 * one read.
	 */
	private Map<String, String> createAttributes(StartElement se) {
		Map<String, String> attMap = new HashMap<String, String>();
		for (Iterator<?> attributes = se.getAttributes(); attributes.hasNext();) {
			Attribute at = (Attribute) attributes.next();
			String key = at.getName().getLocalPart();
			String value = at.getValue();
			attMap.put(key, value);
		}
		return attMap;
	}

	public static void main(String[] args) {
		File file = new File("/home/demo/Escritorio/mes");
		JsxReader reader = new JsxReader();
		reader.process(file);
	}
}
