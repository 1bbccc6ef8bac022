/*
 * Lets the user build, rename, refill and delete named lists of subsystems that belong to a chain,
 * then either store them back in the chain or throw the edits away. The left side shows the
 * chain's subsystem tree, whose checked entries feed new lists and list updates. The right side
 * shows a text-filtered view of gralList, the working collection of lists, and choosing a list
 * there passes its subsystems to the tree model. Each edit sets modified, and closing through
 * closeDialog then saves, restores names and contents from savedLists, or keeps the dialog open.
 * The constructors must run initComponents before the other init methods, because those configure
 * widgets it creates.
 */
package cl.cgs.rmes.ide.listReportSelector.ide;

import cl.cgs.rmes.actions.CopyAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.listReportSelector.models.ListFilterByText;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.MesListCellRenderer;
import cl.cgs.rmes.ide.listReportSelector.util.UtilitiesList;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.ide.ASimpleListModel;
import cl.cgs.rmes.utilities.lists.ListModelFiltered;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Modal for the whole application, so showMe blocks its caller until closeDialog or saveAction
 * calls dispose.
 */
public class ListAdminDialogSuite extends JDialog {

    private transient Logger logger = Logger.getLogger(ListAdminDialogSuite.class);
    /**
     * Set only by the Workspace constructor and null when the dialog is built from a Chain, so
     * saveAction and repairListsAction check it before raising its modified flag.
     */
    private Workspace ws;
    /**
     * Owner of the lists being edited; read in initTempLists and written only by saveAction and
     * repairListsAction.
     */
    private Chain chain;
    /**
     * Built over the chain's root subsystem; its getCheckedData supplies the subsystems for
     * createList and updateElements.
     */
    private TTSsModel treeModel;
    private TTPanel treePanel;
    /**
     * Holds gralList's entries in the same order; rebuilt on each updateList and shown only
     * through filteredListModel.
     */
    private DefaultListModel listModel;
    /**
     * Working collection of lists. Its elements are shared with the chain, but adding or removing
     * entries reaches the chain only when saveAction or repairListsAction hands the lists over.
     */
    private List<ListOfSubsystems> gralList = new ArrayList<ListOfSubsystems>();
    /**
     * Name and contents of each of the chain's lists as loaded, put back when changes are discarded.
     */
    private Map<ListOfSubsystems, ListOfSubsystems> savedLists = new HashMap<ListOfSubsystems, ListOfSubsystems>();
    /**
     * Resource key for the prompt titles, looked up through Utilities.getString on every use.
     */
    private String information = "Informacion";
    /**
     * The model the JList actually displays; replaced by every updateList, so a filter set on an
     * earlier instance no longer applies.
     */
    ListModelFiltered filteredListModel;
    /**
     * Set by create, rename, update and remove, and cleared only by repairListsAction; closeDialog
     * asks about saving only while it is true.
     */
    private boolean modified = false;

    /**
     * Used when a workspace is at hand, so saving also flags the workspace as changed.
     */
    public ListAdminDialogSuite(Window window, Workspace ws) {
        super(window, Utilities.getString("Selector_de_Listas"), Dialog.ModalityType.APPLICATION_MODAL);
        this.ws = ws;
        this.chain = ws.getChain();
        // initComponents creates every widget the next two calls touch; calling them first would
        // throw NullPointerException.
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Leaves ws null, so saved lists reach the chain but no workspace is flagged.
     */
    public ListAdminDialogSuite(Window window, Chain chain) {
        super(window, Utilities.getString("Selector_de_Listas"), Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initReloadButton() {
        // Swaps the text "REPARAR" set in initComponents for an icon; the leading slash makes the
        // resource path absolute, so CopyAction only supplies the class loader.
        buttonReload.setIcon(new ImageIcon(CopyAction.class.getResource("/icons/refresh.png")));
        buttonReload.setText("");
    }

    /**
     * Overwrites the initial texts and border titles set in initComponents with texts from
     * Utilities and Keys, so it must run after that method.
     */
    private void initI18NResources() {
        updateToListButton.setText(Utilities.getString("Actualizar_Lista"));
        createListButton.setText(Keys.Crear);
        removeListButton.setText(Keys.Eliminar);
        closeButton.setText(Keys.Cerrar);
        listsPanel.setBorder(new TitledBorder(Utilities.getString("Listas_Disponibles")));
        machineListPanel.setBorder(new TitledBorder(Utilities.getString("Equipos/Configuraciones_Disponibles")));
        labelSearch.setText(Keys.Buscar + ": ");
    }

    private void initValues() {
        Subsystem ssRoot = chain.getRootSubsystem();
        treeModel = new TTSsModel(ssRoot);
        TTObject treeTable = new TTObject(treeModel, true);
        treePanel = new TTPanel(this, treeTable);
        treePanel.setListsVisible(false);
        machineListPanel.add(treePanel);
        // Overrides the SINGLE_SELECTION set in initComponents so several lists can be removed at
        // once; actions using getSelectedValue then act on the selected entry with the lowest
        // index.
        listSubsystemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listSubsystemList.setCellRenderer(new MesListCellRenderer());
        listSubsystemList.setAlignmentX(JList.LEFT_ALIGNMENT);
        listSubsystemList.setAlignmentY(JList.TOP_ALIGNMENT);
        // Both popup actions act on the list currently selected in listSubsystemList.
        JPopupMenu popup = new JPopupMenu();
        popup.add(new SeeSubsystemsAction());
        popup.add(new ChangeNameAction());
        listSubsystemList.setComponentPopupMenu(popup);
        // gralList must be filled and listModel created before updateList copies one into the
        // other.
        initTempLists();
        listModel = new DefaultListModel();
        updateList();
        // Overrides DISPOSE_ON_CLOSE from initComponents, so the window's close box goes through
        // closeDialog and its save prompt, just like the close button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                closeDialog();
            }
        });
        initReloadButton();

    }

    /**
     * Rebuilds the working copy from the chain. The ArrayList is new, but its elements are the
     * same ListOfSubsystems objects the chain holds. A rename or content update therefore changes
     * those objects directly, so their name and contents are kept in savedLists and put back when
     * closeDialog discards the changes; adding or removing lists waits for saveAction. Any unsaved
     * additions or removals in gralList are dropped here.
     */
    private void initTempLists() {
        gralList.clear();
        savedLists.clear();
        if (chain.getListOfSubsystems() != null) {
            gralList.addAll(chain.getListOfSubsystems());

            for (ListOfSubsystems los : gralList) {
                // Null names become an empty string, so the snapshot and later name checks always
                // work with a string; this changes the chain's own object.
                if (los.getNameOfList() == null) {
                    los.setListOfSubsystemsName("");
                }
                // The snapshot is a separate list holding the same Subsystem references, so a
                // later clear of los.getData() leaves it intact.
                ListOfSubsystems saved = new ListOfSubsystems(los.getNameOfList());
                saved.getData().addAll(los.getData());
                savedLists.put(los, saved);
            }
        }

    }

    private void updateList() {
        // The search text is cleared because the filter set by searchList belonged to the previous
        // ListModelFiltered, keeping the field in line with the unfiltered view.
        textSearch.setText("");
        listModel.clear();
        for (ListOfSubsystems list : gralList) {
            listModel.addElement(list);
        }
        filteredListModel = new ListModelFiltered(listModel);
        listSubsystemList.setModel(filteredListModel);
        // updateUI reinstalls the look-and-feel delegate, which makes the list redraw against its
        // new model.
        listSubsystemList.updateUI();
    }

    public void showMe() {
        setSize(800, 600);
        // Passing null centers the dialog on the screen; setVisible then blocks until dispose
        // because the dialog is application modal.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void closeDialog() {
        // Without edits there is nothing to save or restore, so the dialog closes at once.
        if (modified) {
            String msg = Utilities.getString("¿Desea_guardar_todos_los_cambios_realizados?");
            int sel = JOptionPane.showConfirmDialog(this, msg, Utilities.getString(information), JOptionPane.YES_NO_CANCEL_OPTION);
            // OK_OPTION and YES_OPTION share the value 0, so this branch is the Yes answer; Cancel
            // or closing the prompt matches neither branch and leaves the dialog open.
            if (sel == JOptionPane.OK_OPTION) {
                saveAction();
            } else if (sel == JOptionPane.NO_OPTION) {
                // Restores name and contents on every list present at load time, including lists
                // removed here, since renames and updates changed those shared objects; lists
                // created here vanish along with gralList.
                for (Map.Entry<ListOfSubsystems, ListOfSubsystems> e : savedLists.entrySet()) {
                    e.getKey().setListOfSubsystemsName(e.getValue().getNameOfList());
                    e.getKey().getData().clear();
                    e.getKey().getData().addAll(e.getValue().getData());
                }
                dispose();
            }
        } else {
            dispose();
        }
    }

    private void saveAction() {
        // Hands gralList to the chain so that lists created or removed here take effect; renames
        // and content updates were already applied to the shared objects.
        chain.setListOfSubsystems(gralList);
        if (ws != null) {
            ws.raiseModifiedFlag();
        }
        // Ends the modal showMe call.
        dispose();
    }

    private void createList() {
        List<Subsystem> selected = treeModel.getCheckedData();

        // New lists need at least one checked subsystem in the tree.
        if (selected.isEmpty()) {
            JOptionPane.showMessageDialog(this, Keys.Por_favor_seleccione_por_lo_menos_un_equipo,
                    Utilities.getString(information), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ListNameCreateDialog nameListDialog = new ListNameCreateDialog(this, true);
        String nameList = nameListDialog.getText();

        //Revisar que no exista una lista con el mismo nombre
        for (ListOfSubsystems list : gralList) {
            //Si una lista no tiene nombre se salta
            if (list.getNameOfList() != null && list.getNameOfList().equals(nameList)) {
                JOptionPane.showMessageDialog(this, Utilities.getString("Ya_Existe_una_Lista_con_ese_Nombre"),
                        Utilities.getString(information), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        // The checked subsystems are copied into the new list's own data list, so later changes to
        // the tree's checks do not alter it.
        ListOfSubsystems newList = new ListOfSubsystems(nameList);
        newList.getData().addAll(selected);
        gralList.add(newList);
        updateList();
        modified = true;
    }

    /**
     * Replaces the list's contents with the checked subsystems, changing the chain's shared object
     * directly; only the No path in closeDialog can undo it. For example, three checked entries
     * leave count at 3 and show the success message, while none empties the list and reports that
     * instead.
     */
    private void updateElements(ListOfSubsystems ssList) {
        int count = 0;
        ssList.getData().clear();
        List<Subsystem> selected = treeModel.getCheckedData();

        for (Subsystem ss : selected) {
            count++;
            ssList.getData().add(ss);
        }

        if (count > 0) {
            Utilities.showInfo(this, Utilities.getString("Se_ha_actualizado_correctamente_la_Lista"));
        } else {
            Utilities.showInfo(this, Utilities.getString("La_lista_esta_vacia"));
        }

    }

    private void searchList(String text) {
        // Runs on every key release, so the view narrows as the user types; ListFilterByText
        // receives the raw text.
        filteredListModel.setFilter(new ListFilterByText(text, false));
    }

    /**
     * Shows the subsystems of the selected list in a read-only list inside a plain message dialog.
     */
    private class SeeSubsystemsAction extends AbstractAction {

        public SeeSubsystemsAction() {
            putValue(Action.NAME, Keys.get("Ver_subsistemas"));
        }

        public void actionPerformed(ActionEvent e) {
            Object value = listSubsystemList.getSelectedValue();

            if (value != null) {
                final ListOfSubsystems los = (ListOfSubsystems) value;
                final List<Subsystem> data = los.getData();
                // The model reads los.getData() on each call instead of copying it.
                JList list = new JList(new ASimpleListModel() {

                    public int getSize() {
                        return data.size();
                    }

                    public Object getElementAt(int index) {
                        return data.get(index);
                    }
                });

                list.setCellRenderer(new DefaultListCellRenderer() {

                    // The label text is built from Subsystem.getName rather than toString, and a
                    // null value gives an empty label.
                    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        String strValue = "";
                        if (value != null) {
                            Subsystem ss = (Subsystem) value;
                            strValue = ss.getName() + " (" + ss.getName() + ")";
                        }
                        setText(strValue);
                        return label;
                    }
                });
                // With a null parent the message is centered on the screen instead of over this
                // dialog.
                JOptionPane.showMessageDialog(null, new JScrollPane(list),
                        Keys.get("Ver_subsistemas"), JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    /**
     * Renames the selected list in place.
     */
    private class ChangeNameAction extends AbstractAction {

        public ChangeNameAction() {
            putValue(Action.NAME, Keys.get("Cambiar_nombre"));
        }

        public void actionPerformed(ActionEvent e) {
            Object value = listSubsystemList.getSelectedValue();

            if (value != null) {
                ListOfSubsystems los = (ListOfSubsystems) value;
                // The input box is prefilled with the current name; Cancel returns null and leaves
                // the name unchanged.
                String opt = (String) JOptionPane.showInputDialog(ListAdminDialogSuite.this, "",
                        Keys.get("Cambiar_nombre"), JOptionPane.PLAIN_MESSAGE, null, null, los.getNameOfList());
                if (opt != null) {
                    // Changes the shared object at once; the No path in closeDialog restores the
                    // old name from savedLists.
                    los.setListOfSubsystemsName(opt);
                    updateList();
                    modified = true;
                }
            }
        }
    }

    /**
     * Only an explicit No aborts. Any other answer, including closing the prompt, runs the repair
     * on the chain itself. The working copy is first stored in the chain, as saveAction does, and
     * is then reloaded from the chain after the repair, so modified is cleared.
     */
    private void repairListsAction() {
        if (Utilities.showYesNoQuestion(this,
                Keys.get("Se_procedera_a_reparar_todas_las_listas_que_presenten_inconsistencias._Para_continuar_deberan_guardarse_los_cambios_realizados_hasta_el_momento._¿Desea_continuar?")) == JOptionPane.NO_OPTION) {
            return;
        }
        // The chain gets a copy rather than gralList itself, because initTempLists below clears
        // gralList before refilling it from chain.getListOfSubsystems(). If both were the same
        // object, that clear would empty it before the addAll.
        chain.setListOfSubsystems(new ArrayList<ListOfSubsystems>(gralList));
        if (ws != null) {
            ws.raiseModifiedFlag();
        }
        modified = false;
        UtilitiesList.repairLists2(chain);
        // Reloading also takes a fresh snapshot, so a later discard returns to the repaired state
        // rather than to the lists first loaded.
        initTempLists();
        updateList();
        Utilities.showInfo(this, Keys.get2("Listas reparadas"));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code ">
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        centerPanel = new javax.swing.JPanel();
        splitPanel = new javax.swing.JSplitPane();
        machineListPanel = new javax.swing.JPanel();
        listsPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        labelSearch = new javax.swing.JLabel();
        textSearch = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        listSubsystemList = new javax.swing.JList();
        buttonsPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        buttonReload = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        createListButton = new javax.swing.JButton();
        removeListButton = new javax.swing.JButton();
        updateToListButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();

        // Replaced by DO_NOTHING_ON_CLOSE in initValues.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        centerPanel.setMaximumSize(new java.awt.Dimension(4500, 4500));
        centerPanel.setMinimumSize(new java.awt.Dimension(450, 350));
        centerPanel.setPreferredSize(new java.awt.Dimension(700, 350));
        centerPanel.setLayout(new java.awt.BorderLayout());

        splitPanel.setDividerLocation(500);
        splitPanel.setAutoscrolls(true);
        splitPanel.setMinimumSize(new java.awt.Dimension(207, 200));
        // This title, and the texts of the search label and the buttons, are overwritten in
        // initI18NResources.
        machineListPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("<Equipos/Subsistemas Disponibles>"));
        machineListPanel.setAutoscrolls(true);
        machineListPanel.setMaximumSize(new java.awt.Dimension(32000, 32000));
        machineListPanel.setMinimumSize(new java.awt.Dimension(300, 250));
        machineListPanel.setPreferredSize(new java.awt.Dimension(300, 250));
        machineListPanel.setLayout(new javax.swing.BoxLayout(machineListPanel, javax.swing.BoxLayout.LINE_AXIS));
        splitPanel.setLeftComponent(machineListPanel);

        listsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Listas Disponibles"));
        listsPanel.setAutoscrolls(true);
        listsPanel.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        labelSearch.setText("<Buscar>");
        jPanel1.add(labelSearch);

        textSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textSearchActionPerformed(evt);
            }
        });
        textSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                textSearchKeyReleased(evt);
            }
        });
        jPanel1.add(textSearch);

        listsPanel.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        listSubsystemList.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 14));
        // Replaced by multiple-interval selection in initValues.
        listSubsystemList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        listSubsystemList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listSubsystemListValueChanged(evt);
            }
        });

        jScrollPane1.setViewportView(listSubsystemList);

        listsPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        splitPanel.setRightComponent(listsPanel);

        centerPanel.add(splitPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        buttonsPanel.setMinimumSize(new java.awt.Dimension(450, 35));
        buttonsPanel.setPreferredSize(new java.awt.Dimension(700, 35));
        buttonsPanel.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Shown only until initReloadButton replaces it with an icon.
        buttonReload.setText("REPARAR");
        buttonReload.setToolTipText(Keys.get("Reparar_inconsistencias_de_las_listas_de_equipo"));
        buttonReload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonReloadActionPerformed(evt);
            }
        });
        jPanel2.add(buttonReload);

        buttonsPanel.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        createListButton.setText("Crear Lista");
        createListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createListButtonActionPerformed(evt);
            }
        });
        jPanel3.add(createListButton);

        removeListButton.setText("Eliminar Lista");
        removeListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeListButtonActionPerformed(evt);
            }
        });
        jPanel3.add(removeListButton);

        updateToListButton.setText("Actualizar Lista");
        updateToListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateToListButtonActionPerformed(evt);
            }
        });
        jPanel3.add(updateToListButton);

        closeButton.setText("Cerrar");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jPanel3.add(closeButton);

        buttonsPanel.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(buttonsPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        closeDialog();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void createListButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createListButtonActionPerformed
        createList();
    }//GEN-LAST:event_createListButtonActionPerformed

    private void updateToListButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateToListButtonActionPerformed
        // getSelectedValue returns the selected entry with the lowest index, so when several lists
        // are selected only that one is refilled.
        ListOfSubsystems sList = (ListOfSubsystems) listSubsystemList.getSelectedValue();

        if (sList == null) {
            JOptionPane.showMessageDialog(this, Utilities.getString("Debe_seleccionar_una_lista"),
                    Utilities.getString(information), JOptionPane.INFORMATION_MESSAGE);
        } else {
            int sel = JOptionPane.showConfirmDialog(this, Utilities.getString("Se_actualizara_la_lista_seleccionada_Este_cambio_es_irreversible_Esta_seguro"),
                    Utilities.getString(information), JOptionPane.YES_NO_OPTION);
            // OK_OPTION equals YES_OPTION; No or closing the prompt changes nothing.
            if (sel == JOptionPane.OK_OPTION) {
                updateElements(sList);
                modified = true;
            }
        }

    }//GEN-LAST:event_updateToListButtonActionPerformed

    private void removeListButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeListButtonActionPerformed
        // The values come from the filtered view, so only lists visible under the current search
        // text can be removed.
        List list = listSubsystemList.getSelectedValuesList();
        if (list == null || list.isEmpty()) {
            JOptionPane.showMessageDialog(this, Utilities.getString("Debe_seleccionar_una_lista"),
                    Utilities.getString(information), JOptionPane.INFORMATION_MESSAGE);
        } else {
            int sel = JOptionPane.showConfirmDialog(this, Utilities.getString("Se_eliminaran_los_elementos_seleccionados") + "\n" + Keys.get("Desea_continuar?"),
                    Utilities.getString(information), JOptionPane.YES_NO_OPTION);
            if (sel == JOptionPane.OK_OPTION) {
                for (Object o : list) {
                    ListOfSubsystems los = (ListOfSubsystems) o;
                    // remove drops the first element equal to los; the list stays in the chain
                    // until saveAction hands gralList over.
                    gralList.remove(los);
                }

                updateList();
                modified = true;
            }
        }
    }//GEN-LAST:event_removeListButtonActionPerformed

    private void listSubsystemListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_listSubsystemListValueChanged
        ListOfSubsystems sel = (ListOfSubsystems) listSubsystemList.getSelectedValue();
        if (sel != null) {
            // A selected list hands its subsystems to the tree model's select, while an empty
            // selection calls deselectAll; either way the structure-changed event makes the tree
            // table rebuild its view.
            treePanel.getTreeTable().getTreeTableModel().select(sel.getData());
        } else {
            treePanel.getTreeTable().getTreeTableModel().deselectAll();
        }
        treePanel.getTreeTable().getTreeTableModel().fireTableStructureChanged();
    }//GEN-LAST:event_listSubsystemListValueChanged

    private void textSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_textSearchActionPerformed
    }//GEN-LAST:event_textSearchActionPerformed

    private void textSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_textSearchKeyReleased
        // The text is read after each key is released, so the filter follows every edit in the
        // field.
        searchList(textSearch.getText());
    }//GEN-LAST:event_textSearchKeyReleased

    private void buttonReloadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonReloadActionPerformed
        // The refresh-icon button runs the repair, which stores the current lists in the chain
        // before repairing them.
        repairListsAction();
    }//GEN-LAST:event_buttonReloadActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonReload;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton createListButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelSearch;
    private javax.swing.JList listSubsystemList;
    private javax.swing.JPanel listsPanel;
    private javax.swing.JPanel machineListPanel;
    private javax.swing.JButton removeListButton;
    private javax.swing.JSplitPane splitPanel;
    private javax.swing.JTextField textSearch;
    private javax.swing.JButton updateToListButton;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
