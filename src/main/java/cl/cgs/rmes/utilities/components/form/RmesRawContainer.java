/*
 * Scroll pane over a panel with no layout manager. Each component is placed at explicit pixel
 * bounds and can be registered under a name for later lookup.
 */
package cl.cgs.rmes.utilities.components.form;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class RmesRawContainer extends JScrollPane {

    private JPanel content;
    private Map<String, JComponent> map;

    public RmesRawContainer() {
        map = new HashMap<>();
        content = new JPanel();
        // With a null layout the panel takes no size from its children, so setContentSize must
        // give the area the scroll pane scrolls over.
        content.setLayout(null);
        setBorder(new EmptyBorder(0, 0, 0, 0));
        setViewportView(content);
    }

    public void add(JComponent c, int x, int y, int w, int h) {
        c.setBounds(x, y, w, h);
        content.add(c);
    }

    public void add(JComponent c, int x, int y, int w, int h, String name) {
        c.setBounds(x, y, w, h);
        c.setName(name);
        // A reused name replaces the earlier lookup entry, though both components stay on the
        // panel. Components added without a name cannot be fetched with get.
        map.put(name, c);
        content.add(c);
    }

    public JComponent get(String name) {
        return map.get(name);
    }

    public void setContentSize(Dimension dimension) {
        content.setPreferredSize(dimension);
    }

}
