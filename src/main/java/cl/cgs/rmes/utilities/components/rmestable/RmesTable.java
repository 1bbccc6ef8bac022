/*
 * Swing table bound to one RmesTableModel, which the shared configuration installs as its default
 * renderer and editor.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import javax.swing.JTable;

public class RmesTable extends JTable {

    private final RmesTableModel model;

    public RmesTable(RmesTableModel model) {
        super(model);
        this.model = model;
        initValues();
    }

    private void initValues() {
        RmesTableUtils.configure(this,model);
    }
}
