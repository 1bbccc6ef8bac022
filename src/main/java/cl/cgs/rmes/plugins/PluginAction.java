/*
 * Swing action that stands for one entry of a plugin's toolbar. At construction it walks the XML
 * from the plugin's getToolbarXml and turns every action name it finds into an Action through an
 * ActionFactoryPlugin. Those actions are kept in document order. actionIndex picks one of them,
 * and both event handling and property lookup are forwarded to that one.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.ide.reports.toolbarManager.ActionFactoryPlugin;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class PluginAction extends AbstractAction {

    /**
     * Zero-based position in actions, not checked here; an index beyond the collected count fails
     * with IndexOutOfBoundsException on the first actionPerformed or getValue.
     */
    private int actionIndex;
    private ActionFactoryPlugin afp;
    private List<Action> actions;

    public PluginAction(Plugin plugin, PluginContextFactory pcf) {
        this(plugin, 0, pcf);
    }

    public PluginAction(Plugin plugin, int actionIndex, PluginContextFactory pcf) {
        this.actionIndex = actionIndex;
        this.afp = new ActionFactoryPlugin(plugin, pcf);
        actions = new ArrayList(1);
        PluginInterface pi = plugin.getInstance();
        Document doc = pi.getToolbarXml();
        this.tabs(doc.getDocumentElement());

    }

    /**
     * Every element child of the root is treated as a tab, whatever its name; text and comment
     * nodes are skipped.
     */
    private void tabs(Element root) {
        NodeList tabNodeList = root.getChildNodes();
        for (int i = 0; i < tabNodeList.getLength(); i++) {
            Node tabNode = tabNodeList.item(i);

            if (tabNode instanceof Element) {
                Element tab = (Element) tabNode;
                toolbars(tab);
            }

        }
    }

    /**
     * Only children named toolbars, in any letter case, are followed, and every element inside
     * them is handled as a toolbar.
     */
    private void toolbars(Element tab) {
        NodeList toolbarNodeList = tab.getChildNodes();
        for (int i = 0; i < toolbarNodeList.getLength(); i++) {
            Node node = toolbarNodeList.item(i); // aqui obtengo el toolbars nodo
            if (node instanceof Element) {
                if (node.getNodeName().equalsIgnoreCase("toolbars")) {
                    NodeList toolbars = node.getChildNodes(); //obtengo los toolbar

                    for (int j = 0; j < toolbars.getLength(); j++) {
                        Node nodeToolbar = toolbars.item(j);
                        if (nodeToolbar instanceof Element) {
                            Element toolbar = (Element) nodeToolbar;
                            this.button(toolbar);
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads only the first buttons element found anywhere under the toolbar, so a toolbar without
     * one throws NullPointerException. Example: buttons holding button(action A) and then
     * menuButton(B, C) yields A, B, C in that order. Other element names are ignored.
     */
    private void button(Element toolbar) {
        // obtengo BUTTONS
        NodeList nodeListButtons = toolbar.getElementsByTagName("buttons");
        // obtengo BUTTON
        NodeList nodeListButton = nodeListButtons.item(0).getChildNodes();

        for (int i = 0; i < nodeListButton.getLength(); i++) {
            Node nodeButton = nodeListButton.item(i);
            if (nodeButton instanceof Element) {
                Element elementButton = (Element) nodeButton;
                if (elementButton.getNodeName().equalsIgnoreCase("button")) {
                    action(elementButton);
                } else if (elementButton.getNodeName().equalsIgnoreCase("menuButton")) {
                    actions(elementButton);
                }

            }
        }
    }

    /**
     * Takes the text of the first action element under the button; the cast expects that element's
     * first child to be a text node.
     */
    private void action(Element button) {
        //Obtengo ACTION
        NodeList nodeListAction = button.getElementsByTagName("action");
        //obtengo texto de ACTION
        Text nodeAction = (Text) nodeListAction.item(0).getFirstChild();
        //Obtengo el nombre de ACTION (como string)
        String stringAction = nodeAction.getNodeValue();
        actions.add(this.afp.getAction(stringAction));
    }

    /**
     * Every element child of a menuButton counts as one action, named by the value of its first
     * child node, so a menu adds as many actions as it has element children.
     */
    private void actions(Element buttons) {
        NodeList childs = buttons.getChildNodes();
        for (int i = 0; i < childs.getLength(); i++) {
            Node node = childs.item(i);
            if (node instanceof Element) {
                Element elementAction = (Element) node;
                String stringAction = elementAction.getFirstChild().getNodeValue();
                actions.add(this.afp.getAction(stringAction));
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        actions.get(this.actionIndex).actionPerformed(e);
    }

    @Override
    public Object getValue(String key) {
        return actions.get(actionIndex).getValue(key);
    }

}
