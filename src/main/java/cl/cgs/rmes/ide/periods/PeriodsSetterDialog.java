/*
 * Runs a modal Swing dialog for managing named groups of time periods held by a PeriodsManager: a
 * list of groups on the left and a table of the selected group's intervals on the right. Each user
 * action, whether a button, popup menu item or double-click, reads the current list or table
 * selection. It then calls the matching manager method and refreshes the table through
 * updateForSelectedGroup. Manager failures are turned into warning or exception dialogs instead of
 * being propagated. In selectable mode, callers read isOk and getSelectedGroupIndex after showMe
 * returns to learn which group was picked.
 */
package cl.cgs.rmes.ide.periods;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.database.PeriodsSetterReader;
import cl.cgs.rmes.exported.exportFileChooser.CsvFilter;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.ide.ASimpleListModel;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class PeriodsSetterDialog extends JDialog {
    
    /**
     * Used only when building the removal confirmation message fails part-way.
     */
    private static transient Logger logger = Logger.getLogger(PeriodsSetterDialog.class);
    private static transient String lastFolder;
    private static final transient String csvExtension = "csv";
    private static final transient String csvDescription = Utilities.getString("Archivos_separados_por_comas");
    private static final transient String removeGroupConfirmation = Utilities.getString("Se_eliminaran_los_siguientes_grupos._¿Esta_seguro?.");
    /**
     * Single source of truth for groups and periods; the dialog keeps no copy of the periods
     * itself and re-reads them from here after each change.
     */
    private PeriodsManager manager;
    /**
     * Taken once from manager.getGroupList in initValues and read directly by the list model, so
     * group additions and removals are only visible here if they show up in this list.
     */
    private List<String> groupList;
    private PeriodsTableModel model;
    /**
     * When true the Select button is shown and the initial selection honours selectedGroupIndex;
     * it is fixed at construction.
     */
    private boolean isGroupSelectable = false;
    /**
     * Serves both as the requested initial group (negative means "first group") and as the result
     * returned to the caller, set by Select and reset to -1 by Close.
     */
    private int selectedGroupIndex = -1;
    /**
     * Dialog result: true only after Select with exactly one group selected; closing with the
     * window's own close control leaves it untouched.
     */
    private boolean ok = false;

    public PeriodsSetterDialog(Window parent, PeriodsManager manager) {
        this(parent, manager, -1, false);
    }

    /**
     * The order of the three init calls matters: initComponents creates every widget, and the
     * other two dereference those widgets, so moving them earlier would throw
     * NullPointerException. APPLICATION_MODAL makes showMe block until dispose is called.
     */
    public PeriodsSetterDialog(Window parent, PeriodsManager manager, int selectedGroupIndex, boolean isGroupSelectable) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.manager = manager;
        this.selectedGroupIndex = selectedGroupIndex;
        this.isGroupSelectable = isGroupSelectable;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Overwrites the builder's literal texts with localized ones; the TitledBorder casts hold
     * because initComponents installs titled borders on both panels.
     */
    private void initI18NResources() {
        buttonPeriodExport.setText(Keys.Exportar);
        buttonPeriodImport.setText(Keys.Importar);
        buttonSelect.setText(Keys.Seleccionar);
        buttonClose.setText(Keys.Cerrar);
        ((TitledBorder) panelGroups.getBorder()).setTitle(Utilities.getString("Grupos_de_Periodos"));
        ((TitledBorder) panelPeriods.getBorder()).setTitle(Keys.Periodos);
    }

    private void initValues() {
        groupList = manager.getGroupList();
        // The list model reads groupList live on every call instead of copying it. Size and
        // elements therefore follow whatever that list contains when the JList repaints.
        listGroups.setModel(new ASimpleListModel() {

            @Override
            public int getSize() {
                return groupList.size();
            }

            @Override
            public Object getElementAt(int index) {
                // Out-of-range indices return null instead of throwing, so a repaint racing a
                // removal does not fail.
                if (index >= 0 && index < groupList.size()) {
                    return groupList.get(index);
                } else {
                    return null;
                }
            }
        });

        // Selection is applied on mouse release so the table follows the click. With several
        // groups selected, getSelectedIndex returns the smallest selected index, so the table
        // shows that group.
        listGroups.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                int groupIndex = listGroups.getSelectedIndex();
                updateForSelectedGroup(groupIndex);
            }
        });
        // The popup actions call the same methods as the group buttons below the list.
        JPopupMenu popup = new JPopupMenu();
        popup.add(new AddGroupAction());
        popup.add(new EditGroupAction());
        popup.add(new RemoveGroupAction());
        listGroups.setComponentPopupMenu(popup);


        // Replaces the placeholder DefaultTableModel installed by initComponents; Date columns are
        // drawn by PeriodsRenderer.
        model = new PeriodsTableModel();
        table.setModel(model);
        table.setDefaultRenderer(Date.class, new PeriodsRenderer());
        TableUtilities.setDefaultActions(table);
        // Doble clic sobre la tabla edita el periodo seleccionado
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    editPeriod();
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // setCursor here resolves to the dialog itself, not the table. The hand cursor is
                // applied to the whole window while the pointer is over the table, and restored on
                // exit.
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setCursor(Cursor.getDefaultCursor());
            }
        });

        // Initial selection: in selectable mode a negative requested index becomes 0, so new
        // PeriodsSetterDialog(p, m, -1, true) starts on the first group; otherwise the first group
        // is always chosen. With no groups the table is cleared and the period controls are
        // disabled until a group is added.
        if (!groupList.isEmpty()) {
            if (isGroupSelectable) {
                selectedGroupIndex = selectedGroupIndex < 0 ? 0 : selectedGroupIndex;
                listGroups.setSelectedIndex(selectedGroupIndex);
                updateForSelectedGroup(selectedGroupIndex);

            } else {
                listGroups.setSelectedIndex(0);
                updateForSelectedGroup(0);
            }
        } else {
            model.setIntervalList(null);
            enabledComponents(false);
        }
        // Select is hidden unless the dialog was opened for choosing a group.
        buttonSelect.setVisible(isGroupSelectable);
    }

    /**
     * Size is forced to 800x600 after pack, and setVisible blocks because of the modal type until
     * one of the buttons disposes the dialog.
     */
    public void showMe() {
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Actualiza la tabla de periodos para que muestre los periodos del grupo
     * seleccionado en la lista de grupos.
     *
     * @param groupIndex Indice del grupo seleccionado.
     */
    private void updateForSelectedGroup(int groupIndex) {
        try {
            // An empty group list makes this a no-op, so callers can invoke it after removals
            // without checking first.
            if (!groupList.isEmpty()) {
                List<IInterval> periods = manager.getPeriods(groupIndex);
                model.setIntervalList(periods);
                // Firing the data-changed event is what makes the JTable re-read the new interval
                // list.
                model.fireTableDataChanged();
            }
        } catch (PeriodsManagerException e) {
            // PeriodsManagerException carries a user-facing localized message and is shown as a
            // warning. Any other exception is reported through the generic exception dialog; the
            // same two-level catch repeats in every action below.
            Utilities.showWarn(this, e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(this, e);
        }
    }

    /**
     * @param enabled TRUE habilita los componentes de la seccion periodos,
     * FALSE los deshabilita.
     */
    private void enabledComponents(boolean enabled) {
        // Only the period section is toggled; the group buttons stay enabled so a group can still
        // be added when the list is empty.
        buttonPeriodAdd.setEnabled(enabled);
        buttonPeriodDelete.setEnabled(enabled);
        buttonPeriodEdit.setEnabled(enabled);
        buttonPeriodExport.setEnabled(enabled);
        buttonPeriodImport.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    /**
     * Agrega un nuevo grupo.
     */
    private void addGroup() {
        // An empty initial name and true open GroupDialog for creating a group, while editGroup
        // passes the current name and false.
        GroupDialog dialog = new GroupDialog(this, "", true);
        dialog.showMe();
        if (dialog.isOk()) {
            String groupName = dialog.getGroupName();
            try {
                manager.addGroup(groupName);
                // Re-enables the period section, which initValues or removeGroups disables when no
                // groups exist.
                enabledComponents(true);
                int index = groupList.size() - 1; // Indice del ultimo grupo agregado
                updateForSelectedGroup(index);
                listGroups.setSelectedIndex(index); // Selecciona el ultimo grupo agregado
                // updateUI is used after each group change to make the list redraw from groupList,
                // since the list model here raises no change events itself.
                listGroups.updateUI();
            } catch (PeriodsManagerException e) {
                Utilities.showWarn(this, e.getI18NMessage());
            } catch (Exception e) {
                Utilities.showException(this, e);
            }
        }
    }

    /**
     * Remueve los grupos seleccionados.
     */
    private void removeGroups() {
        try {
            // getSelectedIndices returns indices in ascending order, which the index shift in the
            // loop below depends on.
            int[] rows = listGroups.getSelectedIndices();
            int confirmation = Utilities.showYesNoQuestion(this, getConfirmationMessage(rows));
            if (confirmation == JOptionPane.YES_OPTION) {
                // Se recorren los indices de los grupos seleccionados
                for (int i = 0; i < rows.length; i++) {
                    // Worked example: selecting {1, 3, 4} deletes index 1, then 3-1=2, then 4-2=2,
                    // which removes the original groups 1, 3 and 4 in turn.
                    int toDelete = rows[i] - i; // (indice - cantidad removida) = indice real
                    // cada vez que se remueve un grupo los indices cambian, es necesario calcularlos
                    manager.removeGroup(toDelete);
                }
                // After removal the table shows the first remaining group, or is cleared with the
                // period controls disabled when none remain.
                if (!groupList.isEmpty()) {
                    updateForSelectedGroup(0); // Actualiza la tabla de periodos con los datos del primer grupo
                } else {
                    model.setIntervalList(null);
                    model.fireTableDataChanged();
                    enabledComponents(false);
                }
                listGroups.setSelectedIndex(0);
                updateForSelectedGroup(0);
                listGroups.updateUI();
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(this, e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(this, e);
        }
    }

    /**
     * Genera el mensaje de confirmacion que se muestra al usuario al eliminar
     * grupos.
     *
     * @param rows Indices de los grupos a eliminar.
     * @return Mensaje de confirmacion.
     */
    private String getConfirmationMessage(int[] rows) {
        // Starts from the localized question and appends each selected group name on its own line
        // using the platform line separator.
        String msj = removeGroupConfirmation;
        try {
            for (int i = 0; i < rows.length; i++) {
                int groupIndex = rows[i];
                msj += System.getProperty("line.separator") + manager.getGroupName(groupIndex);
            }
        } catch (PeriodsManagerException ex) {
            logger.error("Error", ex);
        }

        return msj;
    }

    /**
     * Permite editar el nombre del grupo seleccionado.
     */
    private void editGroup() {
        // Exactly one group must be selected; zero or several leads to a warning and no dialog.
        int[] groups = listGroups.getSelectedIndices();
        if (groups != null && groups.length == 1) {
            int groupIndex = groups[0];
            String oldName = groupList.get(groupIndex);
            GroupDialog dialog = new GroupDialog(this, oldName, false);
            dialog.showMe();
            if (dialog.isOk()) {
                String newGroupName = dialog.getGroupName();
                try {
                    // The manager performs the rename; the list picks up the new name when
                    // updateUI redraws it.
                    manager.editGroupName(groupIndex, newGroupName);
                    enabledComponents(true);
                    listGroups.setSelectedIndex(groupIndex); // Selecciona el grupo editado
                    listGroups.updateUI();
                } catch (PeriodsManagerException e) {
                    Utilities.showWarn(this, e.getI18NMessage());
                } catch (Exception e) {
                    Utilities.showException(this, e);
                }
            }
        } else {
            Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
        }
    }

    /**
     * Permite agregar un nuevo periodo al grupo seleccionado.
     */
    private void addPeriod() {
        int[] groups= listGroups.getSelectedIndices();
        if (groups != null && groups.length == 1) {
            try {
                int groupIndex = groups[0];
                // The manager supplies the interval the new-period dialog starts from. The group's
                // current periods are passed in alongside it.
                IInterval intv = manager.getDefaultInterval(groupIndex);
                List<IInterval> periods = manager.getPeriods(groupIndex);
                PeriodDialog dialog = new PeriodDialog(this, true, intv, periods);
                dialog.showMe();
                if (dialog.isOk()) {
                    IInterval interval = dialog.getInterval();
                    // The manager returns the row where the period was inserted, which may not be
                    // the last row.
                    int insertIndex = manager.addPeriod(groupIndex, interval);
                    // The table must be refreshed before selecting the row, otherwise insertIndex
                    // could be beyond the old row count and setRowSelectionInterval would throw.
                    updateForSelectedGroup(groupIndex);
                    table.setRowSelectionInterval(insertIndex, insertIndex);// Selecciona el ultimo periodo agregado
                }
            } catch (PeriodsManagerException e) {
                Utilities.showWarn(this, e.getI18NMessage());
            } catch (Exception e) {
                Utilities.showException(this, e);
            }
        } else {
            Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
        }
    }

    /**
     * Permite remover los periodos seleccionados.
     */
    private void removePeriods() {
        try {
            int[] groups = listGroups.getSelectedIndices();
            if (groups != null && groups.length == 1) {
                int groupIndex = groups[0];
                // Rows are removed without a confirmation prompt; getSelectedRows is ascending, so
                // the same shift as in removeGroups applies. For example, rows {0, 2} remove index
                // 0 and then 2-1=1.
                int[] rows = table.getSelectedRows();
                // Se recorren los indices de los periodos seleccionados
                for (int i = 0; i < rows.length; i++) {
                    int intvIndex = rows[i] - i; // (indice - cantidad removida) = indice real
                    // cada vez que se remueve un periodo los indices cambian, es necesario calcularlos
                    manager.removePeriod(groupIndex, intvIndex);
                }
                // Only an event is fired here because the table model already points to the
                // group's period list; no reload through updateForSelectedGroup is done.
                model.fireTableDataChanged();
            } else {
                Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(this, e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(this, e);
        }
    }

    /**
     * Permite editar el periodo seleccionado en la tabla indicando su fecha de
     * inicio y termino.
     */
    private void editPeriod() {
        try {
            int[] groups = listGroups.getSelectedIndices();
            if (groups != null && groups.length == 1) {
                int[] rows = table.getSelectedRows();
                int groupIndex=groups[0];
                // Editing needs exactly one row; several or none shows an info message instead of
                // a warning.
                if (rows != null && rows.length == 1) {
                    int intvIndex = rows[0];
                    // The current interval seeds the dialog in edit mode, and the group's full
                    // period list goes with it.
                    IInterval oldIntv = manager.getPeriod(groupIndex, intvIndex);
                    List<IInterval> periods = manager.getPeriods(groupIndex);
                    PeriodDialog dialog = new PeriodDialog(this, false, oldIntv, periods);
                    dialog.showMe();
                    if (dialog.isOk()) {
                        IInterval intv = dialog.getInterval();
                        // The edited interval replaces the one at the same index; its row is not
                        // recomputed or re-selected.
                        manager.editPeriod(groupIndex, intvIndex, intv);
                        model.fireTableDataChanged();
                    }
                } else {
                    Utilities.showInfo(this, Utilities.getString("Seleccione_solo_un_periodo"));
                }
            } else {
                Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(this, e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(this, e);
        }
    }

    /**
     * Permite exportar a un archivo con formato CSV los periodos del grupo
     * seleccionado.
     */
    private void exportPeriods() {
        int[] groups= listGroups.getSelectedIndices();
        if (groups != null && groups.length == 1) {
            int groupIndex = groups[0];
            // The chooser opens in the last folder kept by Configuration, which both export and
            // import update after a successful operation.
            JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
            fc.addChoosableFileFilter(new CsvFilter());
            int approve = fc.showSaveDialog(this);
            if (approve == JFileChooser.APPROVE_OPTION) {
                try {
                    File selectedFile = fc.getSelectedFile();
                    // The user's choice is passed through getExportableFile with the csv extension
                    // before the existence check, so the overwrite prompt concerns the file
                    // actually written.
                    File file = Utilities.getExportableFile(selectedFile, csvExtension);
                    // This local flag only tracks the overwrite answer and is separate from the
                    // dialog result field of the same name.
                    boolean ok = true;
                    if (file.exists()) {
                        String msg = Keys.El_fichero_ya_existe +". ¿"+ Keys.Desea_reemplazarlo +"?";
                        String ttl = Keys.Aviso;
                        int option = JOptionPane.YES_NO_OPTION;
                        int type = JOptionPane.QUESTION_MESSAGE;
                        int okOption = JOptionPane.showConfirmDialog(this, msg, ttl, option, type);
                        ok = (okOption == JOptionPane.YES_OPTION);
                    }
                    // Declining to overwrite simply ends the export without a message and without
                    // saving the folder.
                    if (ok) {
                        List<IInterval> periods = manager.getPeriods(groupIndex);
                        exportFile(file, periods);
                        Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath()); // Guarda la ultima carpeta en memoria
                        Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
                    }
                } catch (PeriodsManagerException e) {
                    Utilities.showWarn(this, e.getI18NMessage());
                } catch (Exception e) {
                    Utilities.showException(this, e);
                }
            }
        } else {
            Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
        }
    }

    /**
     * Exporta los periodos extraidos desde la lista hacia un archivo CSV.
     *
     * @param file Archivo destino de los periodos.
     * @param list Periodos que se exportan.
     * @throws PeriodsManagerException Se produce al no poder guardar en el
     * archivo.
     */
    private void exportFile(File file, List<IInterval> list) throws PeriodsManagerException {
        // Each interval becomes one line: the start and end formatted with the pattern dd-MM-yyyy,
        // HH:mm:ss, joined by a semicolon. The comma inside the pattern therefore stays inside
        // each date field, and the semicolon is the only field separator.
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
            String ln = System.getProperty("line.separator");
            // An empty list produces an empty file, since the writer is still created and closed.
            for (int i = 0, n = list.size(); i < n; i++) {
                IInterval intv = list.get(i);
                writer.append(formatter.format(intv.getFromAsDate()) + ";" + formatter.format(intv.getToAsDate()) + ln);
            }
        } catch (IOException ex) {
            throw new PeriodsManagerException(Keys.Error_al_exportar_archivo);
        } finally {
            // The writer is closed in finally so the file handle is released even when a write
            // fails; a failure while closing is reported the same way.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new PeriodsManagerException(Keys.Error_al_exportar_archivo);
            }
        }
    }

    /**
     * Importa periodos desde un archivo CSV hacia el grupo seleccionado.
     */
    private void importPeriods() {
        int[] groups = listGroups.getSelectedIndices();
        if (groups != null && groups.length == 1) {
            int groupIndex = groups[0];
            JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
            fc.addChoosableFileFilter(new CsvFilter());
            int approve = fc.showOpenDialog(this);
            if (approve == JFileChooser.APPROVE_OPTION) {
                try {
                    File file = fc.getSelectedFile();
                    // The group's period list is fetched first because addPeriodFromCSV validates
                    // against it and then appends to it in place.
                    List<IInterval> periods = manager.getPeriods(groupIndex);
                    PeriodsSetterReader periodsReader= new PeriodsSetterReader();
                    // Each row returned by the reader is an Object array whose last two entries
                    // are the start and end dates.
                    List<Object[]> fechas = periodsReader.getDatesFromCSV(file);
                    addPeriodFromCSV(periods, fechas);                                                                
                    
                    Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath()); // Guarda la ultima carpeta en memoria
                    // Reloads the table from the manager so the imported rows appear sorted.
                    updateForSelectedGroup(groupIndex);
                    
                    Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
                } catch (PeriodsManagerException e) {
                    Utilities.showWarn(this, e.getI18NMessage());
                } catch (Exception e) {
                    Utilities.showException(this, e);
                }
            }
        } else {
            Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
        }
    }
   

    /**
     * Agrega los intervalos de tiempos extraidos desde un archivo CSV hacia la
     * coleccion de periodos del grupo.
     *
     * @param periodsInGroup Coleccion de periodos del grupo que recibe los
     * nuevos periodos.
     * @param datesInFile Fechas extraidas desde el archivo.
     * @throws PeriodsManagerException Se produce al detectarse un solapamiento
     * interno o un solapamiento con el archivo.
     */
    private void addPeriodFromCSV(List<IInterval> periodsInGroup, List<Object[]> datesInFile) throws PeriodsManagerException {
        // Validation happens in three passes before anything is added. If any interval fails, the
        // group's list is left exactly as it was: the import is all or nothing.
        List<IInterval> intvForFiles = new ArrayList<IInterval>();
        for (Object[] dArray : datesInFile) {
            // Each row from the reader ends with {from, to}, after an optional name.
            IInterval intv = IntervalFactory.create((Date) dArray[dArray.length - 2], (Date) dArray[dArray.length - 1]);
            // Each interval is checked individually by the manager first; its exception aborts the
            // whole import.
            manager.checkInterval(intv);
            intvForFiles.add(intv);
        }

        boolean overlap = false;
        int n = intvForFiles.size();
        // Every ordered pair of distinct file intervals is compared, so n intervals cost n*(n-1)
        // checks; for example, 3 intervals give 6 comparisons.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (i != j) {
                    IInterval intvInFile1 = intvForFiles.get(i);
                    IInterval intvInFile2 = intvForFiles.get(j);
                    // Overlap is decided by intersectDoNotIncludeBorder, and the same test is used
                    // for file-versus-group comparisons below.
                    overlap = IntervalUtilities.intersectDoNotIncludeBorder(intvInFile1, intvInFile2);
                    if (overlap) {
                        throw new PeriodsManagerException(Utilities.getString("Se_detectaron_traslapes_en_los_intervalos_extraidos_desde_el_archivo"));
                    }
                }
            }
        }

        // Every file interval is then compared with every interval already in the group.
        for (IInterval intvInFile : intvForFiles) {
            for (IInterval intvInGroup : periodsInGroup) {
                overlap = IntervalUtilities.intersectDoNotIncludeBorder(intvInFile, intvInGroup);
                if (overlap) {
                    throw new PeriodsManagerException(Utilities.getString("Se_detectaron_traslapes_entre_los_intervalos_extraidos_desde_el_archivo_y_los_existentes_en_el_grupo"));
                }
            }
        }

        // The new intervals are appended to the list passed in and the whole list is re-sorted
        // with IntervalNoOverlapComparator, so rows stay ordered however the file was ordered.
        periodsInGroup.addAll(intvForFiles);
        Collections.sort(periodsInGroup, IntervalNoOverlapComparator.getInstance()); // Ordena los periodos del grupo
    }

    /**
     * Meaningful only after showMe returns. Callers should check this before trusting
     * getSelectedGroupIndex, because closing via the window frame does not reset that index.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * Set to the chosen list index by Select, to -1 by Close, and otherwise left at its initial
     * value.
     */
    public int getSelectedGroupIndex() {
        return selectedGroupIndex;
    }

    // Acciones 
    private class AddGroupAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            addGroup();
        }

        /**
         * The label is supplied by overriding getValue for Action.NAME instead of calling
         * putValue. A JPopupMenu item built from this action therefore shows the localized text;
         * the key must be non-null since compareTo is called on it.
         */
        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Agregar;
            }
            return super.getValue(key);
        }
    }

    /**
     * Popup menu entry that removes every selected group after the confirmation prompt.
     */
    private class RemoveGroupAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            removeGroups();
        }

        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Eliminar;
            }
            return super.getValue(key);
        }
    }

    /**
     * Popup menu entry for renaming; it requires a single selected group like the edit button.
     */
    private class EditGroupAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            editGroup();
        }

        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Editar;
            }
            return super.getValue(key);
        }
    }
    

    /**
     * Builds the widget tree: a split pane with the group list and its buttons on the left, and
     * the period table with its buttons on the right. Select and Close sit along the bottom. Some
     * literal button texts and the table model set here are replaced later by initI18NResources
     * and initValues.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private void initComponents() {
        
        panelCentral = new JPanel();
        split = new JSplitPane();
        panelGroups = new JPanel();
        scrollGroup = new JScrollPane();
        listGroups = new JList<String>();
        panelGroupControl = new JPanel();
        buttonGroupAdd = new JButton();
        buttonGroupRemove = new JButton();
        buttonGroupEdit = new JButton();
        panelPeriods = new JPanel();
        panelPeriodsControl = new JPanel();
        buttonPeriodAdd = new JButton();
        buttonPeriodDelete = new JButton();
        buttonPeriodEdit = new JButton();
        scrollTable = new JScrollPane();
        table = new JTable();
        panelPeriodsButtons = new JPanel();
        buttonPeriodImport = new JButton();
        buttonPeriodExport = new JButton();
        panelButtons = new JPanel();
        buttonSelect = new JButton();
        buttonClose = new JButton();

        // With DISPOSE_ON_CLOSE the window's close control disposes the dialog directly, bypassing
        // buttonCloseActionPerformed and its reset of ok and selectedGroupIndex.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Administrador_de_periodos"));
        setMinimumSize(new Dimension(450, 600));

        panelCentral.setPreferredSize(new Dimension(450, 167));
        panelCentral.setLayout(new BoxLayout(panelCentral, BoxLayout.LINE_AXIS));

        // The divider starts 230 pixels from the left and is only 2 pixels wide.
        split.setDividerLocation(230);
        split.setDividerSize(2);

        panelGroups.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Grupos_de_periodos")));
        panelGroups.setLayout(new BorderLayout());
        scrollGroup.setViewportView(listGroups);

        panelGroups.add(scrollGroup, BorderLayout.CENTER);

        panelGroupControl.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // The group buttons use fixed 45x23 sizes so the "+", "-" and "e" labels stay compact in
        // the right-aligned flow.
        buttonGroupAdd.setText("+");
        buttonGroupAdd.setMaximumSize(new Dimension(45, 23));
        buttonGroupAdd.setMinimumSize(new Dimension(45, 23));
        buttonGroupAdd.setPreferredSize(new Dimension(45, 23));
        buttonGroupAdd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonGroupAddActionPerformed(evt);
            }
        });
        panelGroupControl.add(buttonGroupAdd);

        buttonGroupRemove.setText("-");
        buttonGroupRemove.setMaximumSize(new Dimension(45, 23));
        buttonGroupRemove.setMinimumSize(new Dimension(45, 23));
        buttonGroupRemove.setPreferredSize(new Dimension(45, 23));
        buttonGroupRemove.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonGroupRemoveActionPerformed(evt);
            }
        });
        panelGroupControl.add(buttonGroupRemove);

        buttonGroupEdit.setText("e");
        buttonGroupEdit.setMaximumSize(new Dimension(45, 23));
        buttonGroupEdit.setMinimumSize(new Dimension(45, 23));
        buttonGroupEdit.setPreferredSize(new Dimension(45, 23));
        buttonGroupEdit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonGroupEditActionPerformed(evt);
            }
        });
        panelGroupControl.add(buttonGroupEdit);

        panelGroups.add(panelGroupControl, BorderLayout.PAGE_END);

        split.setLeftComponent(panelGroups);

        panelPeriods.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Periodos")));
        panelPeriods.setLayout(new BorderLayout());

        // Period buttons are stacked vertically on the east side of the table.
        panelPeriodsControl.setLayout(new BoxLayout(panelPeriodsControl, BoxLayout.Y_AXIS));

        buttonPeriodAdd.setText("+");
        buttonPeriodAdd.setMaximumSize(new Dimension(45, 23));
        buttonPeriodAdd.setMinimumSize(new Dimension(45, 23));
        buttonPeriodAdd.setPreferredSize(new Dimension(45, 23));
        buttonPeriodAdd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPeriodAddActionPerformed(evt);
            }
        });
        panelPeriodsControl.add(buttonPeriodAdd);

        buttonPeriodDelete.setText("-");
        buttonPeriodDelete.setMaximumSize(new Dimension(45, 23));
        buttonPeriodDelete.setMinimumSize(new Dimension(45, 23));
        buttonPeriodDelete.setPreferredSize(new Dimension(45, 23));
        buttonPeriodDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPeriodDeleteActionPerformed(evt);
            }
        });
        panelPeriodsControl.add(buttonPeriodDelete);

        buttonPeriodEdit.setText("e");
        buttonPeriodEdit.setMaximumSize(new Dimension(45, 23));
        buttonPeriodEdit.setMinimumSize(new Dimension(45, 23));
        buttonPeriodEdit.setPreferredSize(new Dimension(45, 23));
        buttonPeriodEdit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPeriodEditActionPerformed(evt);
            }
        });
        panelPeriodsControl.add(buttonPeriodEdit);

        panelPeriods.add(panelPeriodsControl, BorderLayout.EAST);

        // Four empty placeholder rows, only until initValues installs PeriodsTableModel.
        table.setModel(new DefaultTableModel(
                new Object[][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        scrollTable.setViewportView(table);

        panelPeriods.add(scrollTable, BorderLayout.CENTER);

        panelPeriodsButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonPeriodImport.setText("Importar");
        buttonPeriodImport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPeriodImportActionPerformed(evt);
            }
        });
        panelPeriodsButtons.add(buttonPeriodImport);

        buttonPeriodExport.setText("Exportar");
        buttonPeriodExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPeriodExportActionPerformed(evt);
            }
        });
        panelPeriodsButtons.add(buttonPeriodExport);

        panelPeriods.add(panelPeriodsButtons, BorderLayout.PAGE_END);

        split.setRightComponent(panelPeriods);

        panelCentral.add(split);

        getContentPane().add(panelCentral, BorderLayout.CENTER);

        panelButtons.setMinimumSize(new Dimension(12, 12));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonSelect.setText("<Seleccionar>");
        buttonSelect.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSelectActionPerformed(evt);
            }
        });
        panelButtons.add(buttonSelect);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Close clears the result, so after showMe isOk is false and getSelectedGroupIndex is -1.
     */
    private void buttonCloseActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonCloseActionPerformed
    {//GEN-HEADEREND:event_buttonCloseActionPerformed
        ok = false;
        selectedGroupIndex = -1;
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonGroupAddActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonGroupAddActionPerformed
    {//GEN-HEADEREND:event_buttonGroupAddActionPerformed
        addGroup();
    }//GEN-LAST:event_buttonGroupAddActionPerformed

    private void buttonGroupRemoveActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonGroupRemoveActionPerformed
    {//GEN-HEADEREND:event_buttonGroupRemoveActionPerformed
        removeGroups();
    }//GEN-LAST:event_buttonGroupRemoveActionPerformed

    private void buttonPeriodExportActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonPeriodExportActionPerformed
    {//GEN-HEADEREND:event_buttonPeriodExportActionPerformed
        exportPeriods();
    }//GEN-LAST:event_buttonPeriodExportActionPerformed

    private void buttonPeriodImportActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonPeriodImportActionPerformed
    {//GEN-HEADEREND:event_buttonPeriodImportActionPerformed
        importPeriods();
    }//GEN-LAST:event_buttonPeriodImportActionPerformed

    private void buttonPeriodAddActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonPeriodAddActionPerformed
    {//GEN-HEADEREND:event_buttonPeriodAddActionPerformed
        addPeriod();
    }//GEN-LAST:event_buttonPeriodAddActionPerformed

    private void buttonPeriodDeleteActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonPeriodDeleteActionPerformed
    {//GEN-HEADEREND:event_buttonPeriodDeleteActionPerformed
        removePeriods();
    }//GEN-LAST:event_buttonPeriodDeleteActionPerformed

    private void buttonGroupEditActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonGroupEditActionPerformed
    {//GEN-HEADEREND:event_buttonGroupEditActionPerformed
        editGroup();
    }//GEN-LAST:event_buttonGroupEditActionPerformed

    private void buttonPeriodEditActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonPeriodEditActionPerformed
    {//GEN-HEADEREND:event_buttonPeriodEditActionPerformed
        editPeriod();
    }//GEN-LAST:event_buttonPeriodEditActionPerformed

    private void buttonSelectActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonSelectActionPerformed
    {//GEN-HEADEREND:event_buttonSelectActionPerformed
        // Select succeeds only with exactly one group selected; it records that index as the
        // result and closes the modal dialog, which returns control to the caller of showMe.
        int[] groups = listGroups.getSelectedIndices();
        if (groups != null && groups.length == 1) {
            ok = true;
            selectedGroupIndex = groups[0];
            dispose();
        } else {
            Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
        }
    }//GEN-LAST:event_buttonSelectActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonClose;
    private JButton buttonGroupAdd;
    private JButton buttonGroupEdit;
    private JButton buttonGroupRemove;
    private JButton buttonPeriodAdd;
    private JButton buttonPeriodDelete;
    private JButton buttonPeriodEdit;
    private JButton buttonPeriodExport;
    private JButton buttonPeriodImport;
    private JButton buttonSelect;
    /**
     * Declared raw although initComponents creates a JList<String>; its model is replaced in
     * initValues by the live view over groupList.
     */
    private JList listGroups;
    private JPanel panelButtons;
    private JPanel panelCentral;
    private JPanel panelGroupControl;
    private JPanel panelGroups;
    private JPanel panelPeriods;
    private JPanel panelPeriodsButtons;
    private JPanel panelPeriodsControl;
    private JScrollPane scrollGroup;
    private JScrollPane scrollTable;
    private JSplitPane split;
    /**
     * Its model becomes the PeriodsTableModel stored in model, and the row indices read from it
     * are passed directly as period indices to the manager.
     */
    private JTable table;
    // End of variables declaration//GEN-END:variables
}
