/*
 * Panel that wraps an RmesTable in a scroll pane, laid out along a horizontal BoxLayout.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RmesTablePanel extends JPanel {

    private final RmesTable table;

    public RmesTablePanel(RmesTableModel model) {
        this(new RmesTable(model));
    }

    public RmesTablePanel(RmesTable table) {
        this.table = table;
        // The layout is set before the scroll pane is added, so BoxLayout places the child.
        initComponents();
        initValues();
    }

    private void initValues() {
        add(new JScrollPane(table));
    }

    public RmesTable getTable() {
        return table;
    }

    private void initComponents() {
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    }
}
