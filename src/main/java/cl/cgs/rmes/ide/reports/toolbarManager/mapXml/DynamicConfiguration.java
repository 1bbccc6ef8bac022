package cl.cgs.rmes.ide.reports.toolbarManager.mapXml;

import cl.cgs.rmes.ide.reports.toolbarManager.IActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Configuracion de la barra de herramientas que declara un plugin (su toolbar.xml):
 *
 * <pre>
 * &lt;toolbar&gt;
 *   &lt;tab id="..." name="..."&gt;
 *     &lt;toolbars&gt;
 *       &lt;toolbar id="..."&gt;
 *         &lt;buttons&gt;
 *           &lt;button name="..."&gt;&lt;action&gt;clase.de.la.Accion&lt;/action&gt;&lt;/button&gt;
 *           &lt;menuButton id="..." menuProperty="clase.de.la.Propiedad"&gt;
 *             &lt;action&gt;clase.de.la.Accion&lt;/action&gt; ...
 *           &lt;/menuButton&gt;
 *         &lt;/buttons&gt;
 *       &lt;/toolbar&gt;
 *     &lt;/toolbars&gt;
 *   &lt;/tab&gt;
 * &lt;/toolbar&gt;
 * </pre>
 *
 * Cada hijo elemento de la raiz es un tab. Los valores id, name y menuProperty se leen como
 * atributos o, si no estan, como texto de un hijo con ese nombre.
 */
public class DynamicConfiguration {

    private final List<DynamicTab> dynamicTabCollection = new ArrayList<DynamicTab>();

    public DynamicConfiguration(Element root, IActionFactory actionFactory) {
        // Every element child of the root becomes a tab, whatever its name. Text, comments and
        // whitespace between tags are skipped.
        for (Element tab : getChildElements(root)) {
            dynamicTabCollection.add(new DynamicTab(tab, actionFactory));
        }
    }

    public Collection<DynamicTab> getDynamicTabCollection() {
        return dynamicTabCollection;
    }

    /**
     * @return los hijos de tipo elemento, en orden
     */
    static List<Element> getChildElements(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        // Copies only element nodes into a new list, keeping document order, so callers never
        // iterate the NodeList themselves.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * @return los hijos elemento con el nombre dado (sin importar mayusculas)
     */
    static List<Element> getChildElements(Element parent, String name) {
        List<Element> elements = new ArrayList<Element>();
        for (Element child : getChildElements(parent)) {
            // Names match without regard to case, so <Action> and <ACTION> both count. getNodeName
            // includes any namespace prefix, so a prefixed element does not match.
            if (child.getNodeName().equalsIgnoreCase(name)) {
                elements.add(child);
            }
        }
        return elements;
    }

    /**
     * @return el atributo, o el texto del primer hijo con ese nombre, o null
     */
    static String getValue(Element element, String name) {
        // An attribute wins over a child of the same name even when its value is empty.
        // hasAttribute tells an empty attribute apart from a missing one.
        if (element.hasAttribute(name)) {
            return element.getAttribute(name);
        }
        List<Element> children = getChildElements(element, name);
        if (!children.isEmpty()) {
            // Only the first matching child is read. Its whole text content, nested text included,
            // is trimmed, while attribute values are returned as they are.
            return children.get(0).getTextContent().trim();
        }
        return null;
    }
}
