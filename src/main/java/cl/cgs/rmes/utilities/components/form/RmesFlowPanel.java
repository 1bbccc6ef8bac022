/*
 * Panel with a flow layout, centred unless an alignment such as FlowLayout.LEFT is given, plus a
 * helper that adds several components in order.
 */
package cl.cgs.rmes.utilities.components.form;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class RmesFlowPanel extends JPanel {

    public RmesFlowPanel() {
        this(FlowLayout.CENTER);
    }

    public RmesFlowPanel(int align) {
        super();
        setLayout(new FlowLayout(align));
    }

    public void add(JComponent... components) {
        for (JComponent c : components) {
            add(c);
        }
    }
}
