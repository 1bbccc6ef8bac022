/*
 * Shows the storage manager's projects in a sortable table and connects the project actions to a
 * column of buttons, a popup menu, drag-and-drop and keyboard shortcuts. Selecting rows stores the
 * chosen projects, in model terms, in a context object that most actions are given. Create,
 * import, duplicate, rename, delete and close report back through property changes that reload the
 * manager and redraw the table. The load action ends the dialog, either recording the chosen
 * project or raising the window of one already open. The caller reads isOk and getProject after
 * the modal showMe returns.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Gestor de proyectos: lista los proyectos guardados y permite crearlos, importarlos, exportarlos,
 * duplicarlos, renombrarlos, eliminarlos, abrirlos y cerrarlos. Después de {@link #showMe()},
 * {@link #isOk()} indica si se eligió un proyecto para abrir y {@link #getProject()} lo entrega,
 * ya abierto.
 */
public class StorageManagerDialog extends JDialog {

    private final StorageManager storageManager;
    /**
     * Shared with the actions built in initComponents. Here the table's selection listener is its
     * only writer, and the load listener reads element 0 of it.
     */
    private final StorageManagerDialogContext context = new StorageManagerDialogContext();
    /**
     * The model holds no copy of the projects and reads rows straight from
     * storageManager.getProjects(). Changes only appear after refresh reloads the manager and
     * fires a data change.
     */
    private final StorageTableModel tableModel = new StorageTableModel();
    private final JTable table = new JTable(tableModel);
    /**
     * Written only by the load listener and the exit action. It is non-null exactly when ok is
     * true.
     */
    private RmesProject project = null;
    private boolean ok = false;

    public StorageManagerDialog(Window window, StorageManager storageManager) {
        // Application modal, so showMe blocks until the dialog is disposed; isOk and getProject
        // are read after it returns.
        super(window, Keys.get("Abrir_proyecto"), Dialog.ModalityType.APPLICATION_MODAL);
        this.storageManager = storageManager;
        initComponents();
    }

    public void showMe() {
        // A null component centers the dialog on the screen. Being modal, setVisible then blocks
        // until load, exit or the window close button disposes the dialog.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Null when the dialog ended through exit, the window close button, or the activation of an
     * already open project.
     */
    public RmesProject getProject() {
        return project;
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

        // Refreshes the table after any action that changes the projects.
        PropertyChangeListener refresh = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                refresh();
            }
        };

        StorageCreateAction createAction = new StorageCreateAction(this, storageManager, false, false);
        createAction.addPropertyChangeListener(refresh);
        StorageImportAction importAction = new StorageImportAction(this, storageManager);
        importAction.addPropertyChangeListener(refresh);
        // Export and export-plus get no listener, so running them leaves the table as it was.
        StorageExportAction exportAction = new StorageExportAction(this, storageManager, context);
        StorageExportPlusAction exportPlusAction = new StorageExportPlusAction(this, storageManager, context);
        StorageDuplicateAction duplicateAction = new StorageDuplicateAction(this, storageManager, context, false);
        duplicateAction.addPropertyChangeListener(refresh);
        StorageRenameAction renameAction = new StorageRenameAction(this, storageManager, context);
        renameAction.addPropertyChangeListener(refresh);
        StorageDeleteAction deleteAction = new StorageDeleteAction(this, storageManager, context, false);
        deleteAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A non-null new value is the failure of one of the deletions.
                if (evt.getNewValue() != null) {
                    // The new value is taken to be a StorageManagerException; its message is shown
                    // before the reload.
                    StorageManagerException ex = (StorageManagerException) evt.getNewValue();
                    Utilities.showWarn(StorageManagerDialog.this, ex.getMessage());
                }
                // Runs even after a failure, so projects deleted before the failing one still
                // vanish from the table.
                refresh();
            }
        });
        final StorageLoadAction loadAction = new StorageLoadAction(this, storageManager, context);
        loadAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only the first selected project is used: the topmost selected row in the current
                // sort order, since the context array follows view order.
                RmesProject selected = context.getSelectedProjects()[0];
                if (evt.getPropertyName().equals(StorageLoadAction.OPEN_PROJECT_ACTIVATION)) {
                    // The project is already open: its window is brought to the front and no new
                    // one is opened.
                    showForm(selected.getWorkspace());
                    project = null;
                    ok = false;
                } else {
                    project = selected;
                    ok = true;
                }
                // Disposing in both branches is what lets the blocked showMe return.
                dispose();
            }
        });
        StorageCloseAction closeAction = new StorageCloseAction(this, storageManager, context);
        closeAction.addPropertyChangeListener(refresh);
        SimpleAction exitAction = new SimpleAction(Keys.get("Salir"), "close_dialog", "ESCAPE") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Leaving through this action or through the window close button both end with ok
                // false and no project.
                project = null;
                ok = false;
                dispose();
            }
        };

        // Zero rows in the GridLayout gives a single column with one row per button. Placing it at
        // NORTH of panelWest keeps the buttons at their preferred height instead of stretching
        // them to the dialog's height.
        JPanel panelLeft = new JPanel(new GridLayout(0, 1, 2, 2));
        panelLeft.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 5));
        panelLeft.add(new JButton(createAction));
        panelLeft.add(new JButton(importAction));
        panelLeft.add(new JButton(exportAction));
        panelLeft.add(new JButton(exportPlusAction));
        panelLeft.add(new JButton(duplicateAction));
        panelLeft.add(new JButton(renameAction));
        panelLeft.add(new JButton(deleteAction));
        JPanel panelWest = new JPanel(new BorderLayout());
        panelWest.add(panelLeft, BorderLayout.NORTH);
        getContentPane().add(panelWest, BorderLayout.WEST);

        // Several rows can be selected so that export, duplicate and delete can work on many
        // projects, while load uses only the first.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setAutoCreateRowSorter(true);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The whole array is rebuilt on each selection change, and an empty selection
                // yields a length-0 array. Example: sorted by name, view rows {0, 2} that map to
                // model rows {3, 1} give projects [p3, p1].
                int[] views = table.getSelectedRows();
                RmesProject[] projects = new RmesProject[views.length];
                for (int i = 0; i < views.length; i++) {
                    // The row sorter lets view order differ from model order.
                    projects[i] = storageManager.getProjects().get(table.convertRowIndexToModel(views[i]));
                }
                context.setSelectedProjects(projects);
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click on a selected row runs load as its button would, passing a null
                // event.
                if (e.getClickCount() == 2 && table.getSelectedRow() >= 0) {
                    loadAction.actionPerformed(null);
                }
            }
        });

        // The popup reuses the same Action objects as the buttons, so its items follow the
        // actions' enabled state and names.
        JPopupMenu popup = new JPopupMenu();
        popup.add(loadAction);
        popup.add(closeAction);
        popup.add(new JSeparator());
        popup.add(exportAction);
        popup.add(exportPlusAction);
        popup.add(duplicateAction);
        popup.add(renameAction);
        popup.add(new JSeparator());
        popup.add(deleteAction);
        table.setComponentPopupMenu(popup);

        JScrollPane scroll = new JScrollPane(table);
        // Sets the initial table area that pack uses to size the dialog.
        scroll.setPreferredSize(new Dimension(600, 300));
        // Dropping a .rmes file on the list imports it.
        StorageFileTransferHandler transferHandler = new StorageFileTransferHandler(importAction);
        table.setDropMode(DropMode.ON);
        // The handler is set on the scroll pane as well as the table, so both accept a dropped
        // file.
        table.setTransferHandler(transferHandler);
        scroll.setTransferHandler(transferHandler);
        scroll.setToolTipText(Keys.get("Puede_arrastrar_archivos_rmes_aqui"));
        JPanel panelCenter = new JPanel(new BorderLayout());
        panelCenter.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
        panelCenter.add(scroll, BorderLayout.CENTER);
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(new JButton(closeAction));
        panelButtons.add(new JButton(loadAction));
        panelButtons.add(new JButton(exitAction));
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // The cast holds because a JDialog's default content pane is a JPanel.
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), exitAction);
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), loadAction);
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), deleteAction);

        // Packing before showMe centers the dialog means the centering uses the final size.
        pack();
    }

    private void refresh() {
        // The reload must come first so that getRowCount and getValueAt see the new list when the
        // data-change event redraws every row.
        storageManager.reload();
        tableModel.fireTableDataChanged();
    }

    private void showForm(Workspace ws) {
        // Nothing happens when the project has no workspace or its form is not an internal frame.
        // A vetoed selection is ignored and leaves the frame as it was.
        if (ws != null && ws.getForm() instanceof JInternalFrame) {
            JInternalFrame frame = (JInternalFrame) ws.getForm();
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException ex) {
            }
        }
    }

    /**
     * Rows map one to one, in model order, onto storageManager.getProjects(). The table's row
     * sorter does any reordering for display.
     */
    private class StorageTableModel extends AbstractTableModel {

        /**
         * The header order must match the switch cases 0 to 4 in getValueAt.
         */
        private final String[] colNames = {
            Keys.get("Nombre"),
            Keys.get2("Abierto"),
            Keys.get2("Tamanho"),
            Keys.get2("Fecha_Ultima_Modificacion"),
            Keys.get2("Activa")
        };

        @Override
        public int getRowCount() {
            return storageManager.getProjects().size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // The JTable converts view rows before calling this, so rowIndex is a model index.
            RmesProject p = storageManager.getProjects().get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return p.getName();
                case 1:
                    return p.isOpen() ? Keys.get2("Si") : Keys.get2("No");
                case 2:
                    return p.getSizeInfo();
                case 3:
                    Date date = p.getLastModificationDate();
                    // A project with no modification date shows " - ".
                    return date != null ? DateFormatRmes.getInstance().formatB(date) : " - ";
                default:
                    // The default branch covers column 4, the last of the five. isActiva is asked
                    // by the same model index used for getProjects.
                    return storageManager.isActiva(rowIndex) ? Keys.get2("Activa") : "";
            }
        }
    }
}
