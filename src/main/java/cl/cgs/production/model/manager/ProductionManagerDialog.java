/*
 * A modal dialog for editing a ProductionManager: a list on the left shows the names of its goal
 * sets, and a table on the right shows every subsystem of the chain with its goal in the selected
 * set. Add, edit and delete call the manager and then refresh the list. Selecting a name loads
 * that container into the selected field, which the table model reads and writes directly. Errors
 * from the manager are shown as warnings and the dialog stays open.
 */
package cl.cgs.production.model.manager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Configuracion de los conjuntos de metas de produccion: crear, renombrar y borrar conjuntos, y
 * fijar la meta de produccion de cada subsistema del conjunto elegido.
 */
public class ProductionManagerDialog extends JDialog {

    private final ProductionManager manager;
    /**
     * Filled once in the constructor by a pre-order walk from the root; the goal table's rows
     * follow this order.
     */
    private final List<Subsystem> subsystems = new ArrayList<>();
    private final NamesModel namesModel = new NamesModel();
    private final GoalsModel goalsModel = new GoalsModel();
    private final JList listNames = new JList(namesModel);
    /**
     * Container for the selected name, or null when none is selected or the lookup failed; the
     * table shows no rows while it is null.
     */
    private ProductionManagerContainer selected;

    public ProductionManagerDialog(ProductionManagerSelectorDialog parent, Chain chain, ProductionManager manager) {
        super(parent, Keys.get("Produccion"), Dialog.ModalityType.APPLICATION_MODAL);
        this.manager = manager;
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                subsystems.add(ss);
            }
        });
        initComponents();
    }

    private void initComponents() {
        listNames.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listNames.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while the selection is still changing, so the
                // container is looked up once per change.
                if (!e.getValueIsAdjusting()) {
                    selectName((String) listNames.getSelectedValue());
                }
            }
        });
        JPanel panelNames = new JPanel(new BorderLayout());
        panelNames.add(new JScrollPane(listNames), BorderLayout.CENTER);
        JPanel panelNamesButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        JButton buttonEdit = new JButton(Keys.get("Editar"));
        JButton buttonDelete = new JButton(Keys.get("Eliminar"));
        panelNamesButtons.add(buttonAdd);
        panelNamesButtons.add(buttonEdit);
        panelNamesButtons.add(buttonDelete);
        panelNames.add(panelNamesButtons, BorderLayout.SOUTH);
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A cancelled input returns null and does nothing; the name is trimmed, and the
                // same trimmed text is then selected.
                String name = JOptionPane.showInputDialog(ProductionManagerDialog.this, Keys.get("Nombre"));
                if (name != null) {
                    try {
                        manager.add(name.trim());
                        namesModel.fireChanged();
                        // Selecting the new name fires the selection listener, which loads its
                        // container into the table.
                        listNames.setSelectedValue(name.trim(), true);
                    } catch (ProductionManagerException ex) {
                        Utilities.showWarn(ProductionManagerDialog.this, ex.getMessage());
                    }
                }
            }
        });
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String oldName = (String) listNames.getSelectedValue();
                if (oldName == null) {
                    Utilities.showWarn(ProductionManagerDialog.this, Keys.Seleccione_un_elemento_de_la_tabla);
                    return;
                }
                String name = JOptionPane.showInputDialog(ProductionManagerDialog.this, Keys.get("Nombre"), oldName);
                if (name != null) {
                    try {
                        // Renames from the selected name to the trimmed new one; if the manager
                        // refuses, its message is shown and nothing else changes here.
                        manager.edit(oldName, name.trim());
                        namesModel.fireChanged();
                        listNames.setSelectedValue(name.trim(), true);
                    } catch (ProductionManagerException ex) {
                        Utilities.showWarn(ProductionManagerDialog.this, ex.getMessage());
                    }
                }
            }
        });
        buttonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String name = (String) listNames.getSelectedValue();
                if (name == null) {
                    Utilities.showWarn(ProductionManagerDialog.this, Keys.Seleccione_un_elemento_de_la_tabla);
                    return;
                }
                try {
                    manager.delete(name);
                    // Clearing the selection before the refresh makes the listener set selected to
                    // null and empty the table, so it no longer points at the removed set.
                    listNames.clearSelection();
                    namesModel.fireChanged();
                } catch (ProductionManagerException ex) {
                    Utilities.showWarn(ProductionManagerDialog.this, ex.getMessage());
                }
            }
        });

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelNames, new JScrollPane(new JTable(goalsModel)));
        split.setDividerLocation(220);
        getContentPane().add(split, BorderLayout.CENTER);
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Resets selected first so a failed lookup leaves an empty table instead of the previous set;
     * the table is refreshed in both cases.
     */
    private void selectName(String name) {
        selected = null;
        if (name != null) {
            try {
                selected = manager.get(name);
            } catch (ProductionManagerException ex) {
                Utilities.showWarn(this, ex.getMessage());
            }
        }
        goalsModel.fireTableDataChanged();
    }

    public void showMe() {
        setSize(700, 450);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Reads the names from the manager on every call and keeps no copy, so it only needs
     * fireChanged after each change.
     */
    private class NamesModel extends AbstractListModel {

        @Override
        public int getSize() {
            return manager.getNames().size();
        }

        @Override
        public Object getElementAt(int index) {
            return manager.getNames().get(index);
        }

        void fireChanged() {
            // Reports the whole range as changed; with no names the range is 0 to 0 instead of 0
            // to -1.
            fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
        }
    }

    /**
     * Meta de produccion de cada subsistema en el conjunto elegido; una celda vacia no tiene meta.
     */
    private class GoalsModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // Zero rows while nothing is selected, which also keeps getValueAt and setValueAt from
            // reaching a null container.
            return selected == null ? 0 : subsystems.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? Keys.get("Subsistema") : Keys.get("Meta_de_Produccion");
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Declaring Double for column 1 makes JTable use its number editor, so setValueAt
            // receives a Double, or null when the cell is left empty.
            return columnIndex == 0 ? String.class : Double.class;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the goal column can be edited.
            return columnIndex == 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Subsystem ss = subsystems.get(rowIndex);
            return columnIndex == 0 ? ss.getName() : selected.getGoal(ss);
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            // A null value removes the subsystem's goal; the cast relies on column 1 being the
            // only editable column.
            selected.setGoal(subsystems.get(rowIndex), (Double) value);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }
}
