/*
 * Stores a homogeneous list of values as repeated child elements that all share one tag name
 * (attName), under a group element. When writing, a new element is created, optionally tagged with
 * classRef and fileRef attributes. When reading, an existing element is wrapped and attName is
 * inferred from its first element child. getAttributes parses every child with that tag back into
 * values of the requested type, in document order.
 */
package cl.garvonix.odb.xml;

import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Representa un grupo de objetos guardado en XML. 
 * 
 *
 */
public class ODBXMLGroup<T> implements ODBGroup<T> {
	private Document document;
	private Element element;
	private ODBConverter converter;
	/**
	 * Tag name shared by every value element in this group.
	 */
	private String attName;
	// Atributos para poder restaurar el objeto despues
	private String classRef;
	private String fileRef;
	
	public ODBXMLGroup(Document doc, String name, String an, ODBConverter c) {
		this.document = doc;
		this.element = document.createElement(name);
		this.converter = c;
		this.attName = an;
	}
	
	public ODBXMLGroup(Document doc, String name, String an, String cr, String fr, ODBConverter c) {
		this.document = doc;
		this.element = document.createElement(name);
		this.converter = c;
		this.attName = an;
		this.classRef = cr;
		this.fileRef= fr;
		element.setAttribute("classRef",cr);
		element.setAttribute("fileRef",fr);
	}

	/**
	 * DOM getAttribute yields an empty string when an attribute is absent. A group without fileRef
	 * needs at least one element child to supply attName; otherwise, or when group is null,
	 * ODBException is thrown. A group with a fileRef is accepted even with no children, and
	 * attName then stays null.
	 */
	public ODBXMLGroup(Element group, ODBConverter c) throws ODBException {
		this.element = group;
		// Tomamos el primer elemento como el nombre del atributo en el grupo para agregar atributos al grupo.
		boolean valid = false;
		if (element != null) {
			this.classRef = element.getAttribute("classRef");
			this.fileRef = element.getAttribute("fileRef");
			if (fileRef==null || fileRef.equals("")) {
				Node n = element.getFirstChild();
				while (n != null) {
					if (n instanceof Element) {
						this.attName = n.getNodeName();
						valid = true;
						break;
					}
					n = n.getNextSibling();
				}
			} else {
				valid = true; // Si poseemos un fileRef, entonces el grupo podra ser valido
			}
		}
		
		if (!valid) {
			throw new ODBException("ODBXMLGroup with invalid firstchild");
		}
		
		this.converter = c;
	}
	

	@Override
	public void addAttribute(T value) {
		// Appends one value element; repeated calls keep insertion order.
		this.element.appendChild(XMLHelper.createTextElement(document, this.attName, converter.format(value)));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<T> getAttributes(Class<?> type)  {
		List<T> values = new LinkedList<T>();
		// Only children named attName are read, and each text is converted with the given type.
		List<Element> elements = XMLHelper.getChildElements(this.element, this.attName);
		for (Element child: elements) {
			String s = XMLHelper.getTextValue(child);
			T i = (T) converter.parse(type, s);
			values.add(i);
		}
		return values;
	}


	@Override
	public String getAttName() {
		return this.attName;
	}


	@Override
	public String getName() {
		return this.element.getNodeName();
	}


	public Element getXML() {
		return this.element;
	}


	public String getClassRef() {
		return classRef;
	}


	public String getFileRef() {
		return fileRef;
	}
	
}
