/*
 * Builds a titled Swing panel that lists the registered plugins in a scrolling table. The table's
 * rows come from a PluginCentralTableModel that is created once, when the panel is constructed.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PluginCentralPanel extends JPanel {

	private JScrollPane scrollPane;
	private JTable table;

	public PluginCentralPanel() {
		initComponents();
	}

	private void initComponents() {
		scrollPane = new JScrollPane();
		table = new JTable();

		setLayout(new BorderLayout());
		// The border title is looked up as localized text, not written as a fixed string.
		setBorder(BorderFactory.createTitledBorder(Utilities.getString("Plugins_detectados")));

		table.setModel(new PluginCentralTableModel());
		scrollPane.setViewportView(table);

		add(scrollPane, BorderLayout.CENTER);
	}

}
