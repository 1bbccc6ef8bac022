/*
 * Edits a chain's named lists of subsystems, using a tree-table of subsystems beside a filterable
 * list of lists. gralList is the working set of lists, updatedData holds pending new contents for
 * lists already present, and modified records any create, remove or update not yet saved.
 * Selecting a list checks its pending or stored subsystems in the tree; Create and Update read the
 * tree's checked subsystems back. save writes pending contents into the list objects and gives the
 * chain a new copy of gralList; close offers to save when modified, then disposes a dialog parent.
 */
package cl.cgs.rmes.ide.listReportSelector.ide;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.MesListCellRenderer;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel to manage the chain's named lists of subsystems: the tree of subsystems on the left, the
 * lists on the right. A list is created from, or updated to, the subsystems checked in the tree;
 * selecting a list checks its subsystems. Changes are made on a working copy and reach the chain
 * when saved.
 */
public class ListAdminPanel extends JPanel {

    /**
     * Null when the panel was built from a chain alone; save then skips raising the workspace's
     * modified flag.
     */
    private final Workspace ws;
    private final Chain chain;
    /**
     * Starts out holding the chain's own list objects. Created lists are added and removed lists
     * dropped only here, so the chain sees neither change until save.
     */
    private final List<ListOfSubsystems> gralList = new ArrayList<ListOfSubsystems>();
    /**
     * Filtered view of gralList shown in the JList, rebuilt by updateList.
     */
    private final DefaultListModel<ListOfSubsystems> listModel = new DefaultListModel<ListOfSubsystems>();
    /** New contents of updated lists, applied to the chain's own lists only when saved. */
    private final Map<ListOfSubsystems, List<Subsystem>> updatedData = new HashMap<ListOfSubsystems, List<Subsystem>>();
    private TTSsModel treeModel;
    private TTPanel treePanel;
    /**
     * True after any create, remove or update and false again after save; close asks its question
     * only while this is true.
     */
    private boolean modified = false;

    private JList<ListOfSubsystems> listSubsystemList;
    private JTextField textSearch;
    private JButton createListButton;
    private JButton removeListButton;
    private JButton updateToListButton;
    private JButton buttonSave;
    private JButton closeButton;

    public ListAdminPanel(Workspace ws) {
        // Needs a non-null workspace, since its chain is read here.
        this(ws, ws.getChain());
    }

    /**
     * Without a workspace, saving stores the lists in the chain without raising a modified flag.
     */
    public ListAdminPanel(Chain chain) {
        this(null, chain);
    }

    private ListAdminPanel(Workspace ws, Chain chain) {
        this.ws = ws;
        this.chain = chain;
        // initComponents must run first: initValues adds the tree to machineListPanel, and
        // updateList reads textSearch, both created there.
        initComponents();
        initValues();
    }

    private void initValues() {
        treeModel = new TTSsModel(chain.getRootSubsystem());
        TTObject treeTable = new TTObject(treeModel, true);
        treePanel = new TTPanel(this, treeTable);
        treePanel.setListsVisible(false);
        machineListPanel.add(treePanel);
        // A chain with no lists yields an empty working set.
        if (chain.getListOfSubsystems() != null) {
            gralList.addAll(chain.getListOfSubsystems());
        }
        updateList();
    }

    /**
     * Shows the lists whose name contains the search text, ignoring case.
     */
    private void updateList() {
        listModel.clear();
        // With the search field blank, every list passes the filter; a list with no name is
        // treated as blank and shows only then.
        String filter = textSearch.getText().toLowerCase();
        for (ListOfSubsystems list : gralList) {
            String name = list.getNameOfList() == null ? "" : list.getNameOfList();
            if (name.toLowerCase().contains(filter)) {
                listModel.addElement(list);
            }
        }
    }

    /**
     * Null if the panel is not inside a window.
     */
    private Window getWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }

    /**
     * Checks in the tree the subsystems of the selected list, or none.
     */
    private void showSelectedList() {
        // Under multiple selection, getSelectedValue returns only the selected list with the
        // lowest index.
        ListOfSubsystems sel = listSubsystemList.getSelectedValue();
        if (sel != null) {
            // Pending contents from Update take precedence over the stored ones, so the tree shows
            // what save would write.
            treeModel.select(updatedData.containsKey(sel) ? updatedData.get(sel) : sel.getData());
        } else {
            treeModel.deselectAll();
        }
        treeModel.fireTableDataChanged();
    }

    private void createList() {
        // At least one subsystem must be checked to create a list.
        List<Subsystem> selected = treeModel.getCheckedData();
        if (selected.isEmpty()) {
            Utilities.showInfo(getWindow(), Keys.Por_favor_seleccione_por_lo_menos_un_equipo);
            return;
        }
        // The constructor blocks while the modal dialog shows. Null means it was cancelled; an
        // empty string means it was accepted with a blank or whitespace-only name, since that
        // dialog trims its text.
        String nameList = new ListNameCreateDialog(getWindow(), true).getText();
        if (nameList == null) {
            return;
        }
        if (nameList.isEmpty()) {
            Utilities.showWarn(getWindow(), Keys.get("Nombre_nulo_o_vacio"));
            return;
        }
        // Names are compared exactly and case-sensitively against every list, including lists
        // hidden by the filter.
        for (ListOfSubsystems list : gralList) {
            if (nameList.equals(list.getNameOfList())) {
                Utilities.showInfo(getWindow(), Utilities.getString("Ya_Existe_una_Lista_con_ese_Nombre"));
                return;
            }
        }
        ListOfSubsystems list = new ListOfSubsystems(nameList);
        // A new list is filled directly rather than through updatedData, since the chain does not
        // hold it until save.
        list.getData().addAll(selected);
        gralList.add(list);
        // Clearing the filter ensures the new list is in the model, so setSelectedValue can select
        // it; that selection then checks its subsystems in the tree.
        textSearch.setText("");
        updateList();
        listSubsystemList.setSelectedValue(list, true);
        modified = true;
    }

    private void removeLists() {
        // Several lists can be removed at once because the JList allows multiple interval
        // selection.
        List<ListOfSubsystems> selected = listSubsystemList.getSelectedValuesList();
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder msg = new StringBuilder(Keys.get("Se_eliminaran_las_siguientes_listas._¿Esta_seguro?"));
        for (ListOfSubsystems list : selected) {
            msg.append(System.getProperty("line.separator")).append(list.getNameOfList());
        }
        if (Utilities.showYesNoQuestion(getWindow(), msg.toString()) == JOptionPane.YES_OPTION) {
            // Only the working set changes; pending updates for the removed lists are dropped as
            // well, so save doesn't write into lists no longer kept.
            gralList.removeAll(selected);
            updatedData.keySet().removeAll(selected);
            updateList();
            modified = true;
        }
    }

    /**
     * Replaces the contents of the selected list with the subsystems checked in the tree.
     */
    private void updateToList() {
        ListOfSubsystems sel = listSubsystemList.getSelectedValue();
        if (sel == null) {
            Utilities.showWarn(getWindow(), Keys.get("Seleccione_una_lista"));
            return;
        }
        List<Subsystem> selected = treeModel.getCheckedData();
        // A copy of the checked subsystems, so later checks in the tree don't change the pending
        // contents. An empty selection is accepted, and saving then empties the list.
        updatedData.put(sel, new ArrayList<Subsystem>(selected));
        modified = true;
        listSubsystemList.repaint();
        if (selected.isEmpty()) {
            Utilities.showInfo(getWindow(), Utilities.getString("La_lista_esta_vacia"));
        } else {
            Utilities.showInfo(getWindow(), Utilities.getString("Se_ha_actualizado_correctamente_la_Lista"));
        }
    }

    /**
     * Stores the working copy in the chain.
     */
    public void save() {
        // Pending contents are written in place into the list objects, which for lists loaded from
        // the chain are the same objects the chain holds.
        for (Map.Entry<ListOfSubsystems, List<Subsystem>> entry : updatedData.entrySet()) {
            entry.getKey().getData().clear();
            entry.getKey().getData().addAll(entry.getValue());
        }
        // Cleared so that a later save does not apply the same contents again.
        updatedData.clear();
        // A new list, so later edits to gralList reach the chain only on the next save.
        chain.setListOfSubsystems(new ArrayList<ListOfSubsystems>(gralList));
        if (ws != null) {
            ws.raiseModifiedFlag();
        }
        modified = false;
    }

    /**
     * Closes the window holding the panel (if it is a dialog), asking first whether unsaved
     * changes are saved; cancelling keeps it open.
     */
    public void close() {
        if (modified) {
            String msg = Utilities.getString("¿Desea_guardar_todos_los_cambios_realizados?");
            // Yes saves and closes, No closes without saving, and Cancel or dismissing the
            // question returns, leaving the window open.
            int sel = JOptionPane.showConfirmDialog(getWindow(), msg, Keys.Aviso, JOptionPane.YES_NO_CANCEL_OPTION);
            if (sel == JOptionPane.YES_OPTION) {
                save();
            } else if (sel != JOptionPane.NO_OPTION) {
                return;
            }
        }
        Window window = getWindow();
        // Hosted in any other kind of window, close only runs the save question and leaves that
        // window open.
        if (window instanceof JDialog) {
            window.dispose();
        }
    }

    public JButton getButtonSave() {
        return buttonSave;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JButton getCreatListButton() {
        return createListButton;
    }

    public JButton getRemoveListbButton() {
        return removeListButton;
    }

    public JButton getUpdateToListButton() {
        return updateToListButton;
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Assigned in initComponents, before initValues adds the tree to it.
     */
    private JPanel machineListPanel;

    private void initComponents() {
        setLayout(new BorderLayout());
        machineListPanel = new JPanel();
        machineListPanel.setLayout(new BoxLayout(machineListPanel, BoxLayout.LINE_AXIS));
        machineListPanel.setBorder(new TitledBorder(Utilities.getString("Equipos/Configuraciones_Disponibles")));

        textSearch = new JTextField();
        textSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                updateList();
            }
        });
        JPanel panelSearch = new JPanel(new BorderLayout(5, 0));
        panelSearch.add(new JLabel(Keys.Buscar + ": "), BorderLayout.WEST);
        panelSearch.add(textSearch, BorderLayout.CENTER);
        listSubsystemList = new JList<ListOfSubsystems>(listModel);
        // Multiple selection is used by removeLists; showSelectedList and updateToList act only on
        // the first selected list.
        listSubsystemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listSubsystemList.setCellRenderer(new MesListCellRenderer());
        listSubsystemList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events, such as those fired during a mouse drag, are ignored.
                if (!e.getValueIsAdjusting()) {
                    showSelectedList();
                }
            }
        });
        JPanel listsPanel = new JPanel(new BorderLayout());
        listsPanel.setBorder(new TitledBorder(Utilities.getString("Listas_Disponibles")));
        listsPanel.add(panelSearch, BorderLayout.PAGE_START);
        listsPanel.add(new JScrollPane(listSubsystemList), BorderLayout.CENTER);

        JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, machineListPanel, listsPanel);
        splitPanel.setDividerLocation(500);
        add(splitPanel, BorderLayout.CENTER);

        updateToListButton = createButton(Utilities.getString("Actualizar_Lista"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateToList();
            }
        });
        createListButton = createButton(Keys.Crear, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createList();
            }
        });
        removeListButton = createButton(Keys.Eliminar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeLists();
            }
        });
        buttonSave = createButton(Keys.Guardar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Saves without asking, then confirms to the user.
                save();
                Utilities.showInfo(getWindow(), Keys.get("Datos_guardados"));
            }
        });
        closeButton = createButton(Keys.Cerrar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(updateToListButton);
        buttonsPanel.add(createListButton);
        buttonsPanel.add(removeListButton);
        buttonsPanel.add(buttonSave);
        buttonsPanel.add(closeButton);
        add(buttonsPanel, BorderLayout.SOUTH);
    }
}
