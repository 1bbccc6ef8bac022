/*
 * Shows every subsystem of the plant in a two-column table sorted by name, whose first column is a
 * check box bound directly to the report template. Reading a row asks the configuration whether
 * that subsystem's nickname is included. Ticking a box writes the new value back with
 * includeSubsystem, so the template passed in is changed in place and getConfiguration returns it
 * with the edits.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Tarjeta de plantilla del informe: los equipos de la planta, cada uno con la marca de si entra
 * al informe.
 */
public class RMDInformeConfigurationPanel extends JPanel {

    private final RMDReportConfiguration configuration;
    /**
     * Snapshot of the map's values taken once in the constructor; table rows index into this list.
     */
    private final List<Subsystem> subsystems = new ArrayList<>();

    /**
     * @param configuration plantilla que se edita
     * @param editable si las marcas se pueden cambiar
     * @param root subsistema raiz de la planta
     * @param mapSs subsistemas de la planta por nickname
     */
    public RMDInformeConfigurationPanel(RMDReportConfiguration configuration, final boolean editable, Subsystem root,
            Map<String, Subsystem> mapSs) {
        super(new BorderLayout(10, 10));
        this.configuration = configuration;
        subsystems.addAll(mapSs.values());
        // Case-insensitive by name, so "bomba" sorts after "Alimentador" and before "Chancador".
        subsystems.sort((s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
        final String[] columns = {Utilities.getString("Incluir"), Utilities.getString("Equipo")};
        JTable table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return subsystems.size();
            }

            @Override
            public int getColumnCount() {
                return columns.length;
            }

            @Override
            public String getColumnName(int column) {
                return columns[column];
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Boolean for the first column makes JTable draw and edit it as a check box.
                return column == 0 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                // Only the check box column is editable, and only when the panel was built
                // editable.
                return editable && column == 0;
            }

            @Override
            public Object getValueAt(int row, int column) {
                Subsystem ss = subsystems.get(row);
                return column == 0 ? (Object) RMDInformeConfigurationPanel.this.configuration.isSubsystemIncluded(ss.getNickname()) : ss.getName();
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                // Writes straight into the template, keyed by nickname; fireTableCellUpdated then
                // repaints the cell.
                RMDInformeConfigurationPanel.this.configuration.includeSubsystem(subsystems.get(row).getNickname(), (Boolean) value);
                fireTableCellUpdated(row, column);
            }
        });
        // Keeps the check box column narrow, at most 80 pixels.
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        add(new JLabel(Utilities.getString("Plantilla") + ": " + configuration.getName() + " - " + root.getName()), BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public RMDReportConfiguration getConfiguration() {
        return configuration;
    }
}
