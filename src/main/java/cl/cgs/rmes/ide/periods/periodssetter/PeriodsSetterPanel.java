/*
 * Swing panel that edits the groups of periods held by a PeriodsManager: group names on the left,
 * the selected group's periods on the right. The group list and each group's period list come from
 * the manager and are displayed by reference, so after each change the panel re-reads the
 * selection and fires model or list refreshes. Most changes go through manager calls, but CSV
 * import and the re-sorts after adding or editing a period change the list returned by getPeriods
 * directly. Manager errors are shown as warnings, other exceptions as an exception dialog. Accept
 * and close record the outcome and dispose the enclosing dialog.
 */
package cl.cgs.rmes.ide.periods.periodssetter;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.exported.exportFileChooser.CsvFilter;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.GroupDialog;
import cl.cgs.rmes.ide.periods.IntervalNoOverlapComparator;
import cl.cgs.rmes.ide.periods.PeriodDialog;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * <h1>PeriodsSetterPanel</h1>
 * <p>
 * Administrator of the groups of periods of a chain: groups on the left (add, remove, rename),
 * the periods of the selected group on the right (add, remove, edit, import from and export to
 * CSV).</br>
 * The accept button (hidden until showAcceptButton) chooses the selected group; accept and close
 * dispose the dialog that holds the panel, if any.
 * </p>
 */
@SuppressWarnings("serial")
public class PeriodsSetterPanel extends JPanel {

    private static transient Logger logger = Logger.getLogger(PeriodsSetterPanel.class);
    /**
     * Extension passed to getExportableFile for the file chosen in the export dialog.
     */
    private static final transient String csvExtension = "csv";
    /**
     * Used for both dates of each exported line; the comma inside the pattern does not clash with
     * the ';' field separator.
     */
    private static final transient String csvDatePattern = "dd-MM-yyyy, HH:mm:ss";

    private final PeriodsManager manager;
    /**
     * Taken once from the manager; indices computed from it after adding or removing a group
     * assume the manager changes this same list.
     */
    private final List<String> groupList;
    private final PeriodsSetterDialogTableModel model;
    /**
     * Changed only by accept and close; stays -1 unless accept picks exactly one group.
     */
    private int selectedGroupIndex = -1;
    private boolean ok = false;
    /**
     * Optional date range of the chain's data; null means unknown and is shown as '-' in the
     * label.
     */
    private Date limitFrom;
    private Date limitTo;

    private JList<String> listGroups;
    private JTable table;
    private JLabel labelLimits;
    private JPanel buttonsPanel;
    private JPanel saveButtonPanel;
    private JButton buttonOk;
    private JButton buttonClose;
    private JButton buttonGroupAdd;
    private JButton buttonGroupRemove;
    private JButton buttonGroupEdit;
    private JButton buttonPeriodAdd;
    private JButton buttonPeriodDelete;
    private JButton buttonPeriodEdit;
    private JButton buttonPeriodImport;
    private JButton buttonPeriodExport;

    /**
     * @param manager the manager of the groups of periods
     * @param selectedGroupIndex the group selected at start, -1 for the first one
     */
    public PeriodsSetterPanel(PeriodsManager manager, int selectedGroupIndex) {
        this.manager = manager;
        this.groupList = manager.getGroupList();
        this.model = new PeriodsSetterDialogTableModel();
        initComponents();
        initValues(selectedGroupIndex);
    }

    private void initValues(int groupIndex) {
        // The list model reads groupList on every call and never fires events, so after a change
        // the panel calls updateUI to repaint it; an index outside the list returns null rather
        // than throwing.
        listGroups.setModel(new AbstractListModel<String>() {

            @Override
            public int getSize() {
                return groupList.size();
            }

            @Override
            public String getElementAt(int index) {
                return (index >= 0 && index < groupList.size()) ? groupList.get(index) : null;
            }
        });
        listGroups.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // Skips the intermediate events of a drag so the periods load once the selection
                // settles; with several groups selected getSelectedIndex gives the lowest one, and
                // with none it gives -1, which updateForSelectedGroup ignores.
                if (!evt.getValueIsAdjusting()) {
                    updateForSelectedGroup(listGroups.getSelectedIndex());
                }
            }
        });
        table.setModel(model);
        // Only the two Date columns use this renderer; the name column keeps the default String
        // renderer and editor.
        table.setDefaultRenderer(Date.class, new PeriodsSetterDialogTableRenderer());
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // double click on a date edits the period; the name is edited in the cell
                if (e.getClickCount() == 2 && table.columnAtPoint(e.getPoint()) > 0) {
                    editPeriod();
                }
            }
        });
        if (!groupList.isEmpty()) {
            // A start index outside 0 to size-1, including the default -1, falls back to the first
            // group; for example 5 with three groups selects group 0.
            int index = (groupIndex < 0 || groupIndex >= groupList.size()) ? 0 : groupIndex;
            listGroups.setSelectedIndex(index);
            updateForSelectedGroup(index);
        } else {
            // With no groups the table shows nothing and the period controls stay disabled until
            // addGroup enables them.
            model.setIntervalList(null);
            enabledComponents(false);
        }
        // Hidden by default; a host calls showAcceptButton when the panel is used to choose a
        // group.
        buttonOk.setVisible(false);
        // Shows '-' for both limits until setDateLimits or a limit setter is called.
        updateLimitsLabel();
    }

    /**
     * Shows the periods of the group in the table.
     */
    private void updateForSelectedGroup(int groupIndex) {
        try {
            // A negative index (no selection) or an empty group list leaves the table as it was.
            if (groupIndex >= 0 && !groupList.isEmpty()) {
                List<IInterval> periods = manager.getPeriods(groupIndex);
                model.setIntervalList(periods);
                // The model now holds a different list, so a full data change is fired for the
                // table to re-read rows and columns.
                model.fireTableDataChanged();
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    private void enabledComponents(boolean enabled) {
        buttonPeriodAdd.setEnabled(enabled);
        buttonPeriodDelete.setEnabled(enabled);
        buttonPeriodEdit.setEnabled(enabled);
        buttonPeriodExport.setEnabled(enabled);
        buttonPeriodImport.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    private Window getWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }

    /**
     * @return the index of the only selected group, or -1 (with a warning) otherwise
     */
    private int getSingleSelectedGroup() {
        // Several groups can be selected at once; editing a group and every period action need
        // exactly one.
        int[] groups = listGroups.getSelectedIndices();
        if (groups != null && groups.length == 1) {
            return groups[0];
        }
        Utilities.showWarn(getWindow(), Keys.Debe_seleccionar_solo_un_grupo);
        return -1;
    }

    private void addGroup() {
        GroupDialog dialog = new GroupDialog(getWindow(), "", true);
        dialog.showMe();
        if (dialog.isOk()) {
            try {
                manager.addGroup(dialog.getGroupName());
                // Re-enables the period controls, which were disabled if there were no groups
                // before.
                enabledComponents(true);
                // The new group is taken to be the last one; for example with three groups before
                // adding, it gets index 3.
                int index = groupList.size() - 1;
                listGroups.setSelectedIndex(index);
                updateForSelectedGroup(index);
                // Needed because the list model never fires change events, so the list would not
                // show the new size otherwise.
                listGroups.updateUI();
            } catch (PeriodsManagerException e) {
                Utilities.showWarn(getWindow(), e.getI18NMessage());
            } catch (Exception e) {
                Utilities.showException(getWindow(), e);
            }
        }
    }

    private void removeGroups() {
        // JList returns the selected indices in ascending order, which the shifted removal below
        // relies on.
        int[] rows = listGroups.getSelectedIndices();
        if (rows == null || rows.length == 0) {
            return;
        }
        try {
            StringBuilder msg = new StringBuilder(Keys.get("Se_eliminaran_los_siguientes_grupos._¿Esta_seguro?."));
            for (int row : rows) {
                // Names are read before any removal, while the indices still match.
                msg.append(System.getProperty("line.separator")).append(manager.getGroupName(row));
            }
            int confirmation = Utilities.showYesNoQuestion(getWindow(), msg.toString());
            if (confirmation == JOptionPane.YES_OPTION) {
                // each removal shifts the following indices down by one
                for (int i = 0; i < rows.length; i++) {
                    // For selected groups 1 and 3 this removes index 1, then 3-1=2, which is the
                    // old group 3.
                    manager.removeGroup(rows[i] - i);
                }
                // After removal the first group is selected, or, with no group left, the table is
                // emptied and the period controls disabled.
                if (!groupList.isEmpty()) {
                    listGroups.setSelectedIndex(0);
                    updateForSelectedGroup(0);
                } else {
                    model.setIntervalList(null);
                    model.fireTableDataChanged();
                    enabledComponents(false);
                }
                listGroups.updateUI();
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    private void editGroup() {
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex < 0) {
            return;
        }
        // The dialog opens with the group's current name.
        GroupDialog dialog = new GroupDialog(getWindow(), groupList.get(groupIndex), false);
        dialog.showMe();
        if (dialog.isOk()) {
            try {
                manager.editGroupName(groupIndex, dialog.getGroupName());
                // Keeps the renamed group selected and repaints the list with the new name.
                listGroups.setSelectedIndex(groupIndex);
                listGroups.updateUI();
            } catch (PeriodsManagerException e) {
                Utilities.showWarn(getWindow(), e.getI18NMessage());
            } catch (Exception e) {
                Utilities.showException(getWindow(), e);
            }
        }
    }

    /**
     * Default interval of a new period: after the last period of the group, or, for an empty group
     * with date limits, one hour from the first date with data.
     */
    private IInterval getDefaultInterval(int groupIndex) throws PeriodsManagerException {
        // Only an empty group with a known start limit uses the limits; for example a limit start
        // of 08:00 gives 08:00 to 09:00, or 08:00 to the end limit if that is earlier.
        if (manager.getPeriods(groupIndex).isEmpty() && limitFrom != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(limitFrom);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            Date to = calendar.getTime();
            if (limitTo != null && to.after(limitTo)) {
                to = limitTo;
            }
            return IntervalFactory.create(limitFrom, to);
        }
        // Otherwise the manager decides the default interval.
        return manager.getDefaultInterval(groupIndex);
    }

    private void addPeriod() {
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex < 0) {
            return;
        }
        try {
            IInterval intv = getDefaultInterval(groupIndex);
            List<IInterval> periods = manager.getPeriods(groupIndex);
            PeriodDialog dialog = new PeriodDialog(getWindow(), true, intv, periods);
            dialog.showMe();
            if (dialog.isOk()) {
                manager.addPeriod(groupIndex, dialog.getInterval());
                // Sorts the list returned by getPeriods in place so its order matches the table
                // rows, then finds the new period's row; indexOf compares with equals, and a -1
                // result leaves the selection as it was.
                Collections.sort(periods, IntervalNoOverlapComparator.getInstance());
                int insertIndex = periods.indexOf(dialog.getInterval());
                // Reloads the table before selecting the row, so the index refers to the sorted
                // rows.
                updateForSelectedGroup(groupIndex);
                if (insertIndex >= 0) {
                    table.setRowSelectionInterval(insertIndex, insertIndex);
                }
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    private void removePeriods() {
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex < 0) {
            return;
        }
        try {
            int[] rows = table.getSelectedRows();
            // Rows come in ascending order and each removal shifts later rows down: selected rows
            // 0 and 2 remove 0 and then 1. With no row selected nothing is removed.
            for (int i = 0; i < rows.length; i++) {
                manager.removePeriod(groupIndex, rows[i] - i);
            }
            // The model still holds the same list, so firing a data change is enough to show the
            // removal.
            model.fireTableDataChanged();
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    private void editPeriod() {
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex < 0) {
            return;
        }
        int[] rows = table.getSelectedRows();
        // Editing needs exactly one selected period; zero or several only show a notice.
        if (rows == null || rows.length != 1) {
            Utilities.showInfo(getWindow(), Keys.get("Seleccione_solo_un_periodo"));
            return;
        }
        try {
            int intvIndex = rows[0];
            IInterval oldIntv = manager.getPeriod(groupIndex, intvIndex);
            // the edited period is not compared with itself for overlaps
            List<IInterval> others = new ArrayList<IInterval>(manager.getPeriods(groupIndex));
            // remove(int) drops by position, so only the edited row leaves the copy and the
            // manager's list keeps all its periods.
            others.remove(intvIndex);
            PeriodDialog dialog = new PeriodDialog(getWindow(), false, oldIntv, others);
            dialog.showMe();
            if (dialog.isOk()) {
                IInterval intv = dialog.getInterval();
                // Copies the old name onto the returned interval so the edit keeps the name shown
                // in the first column.
                intv.setName(oldIntv.getName());
                manager.editPeriod(groupIndex, intvIndex, intv);
                // Re-sorts after the dates change, so the edited row may move; the table is
                // refreshed but no row is reselected.
                Collections.sort(manager.getPeriods(groupIndex), IntervalNoOverlapComparator.getInstance());
                model.fireTableDataChanged();
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    /**
     * Exports the periods of the selected group to a CSV file: name;from;to per line.
     */
    private void exportPeriods() {
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex < 0) {
            return;
        }
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.addChoosableFileFilter(new CsvFilter());
        // Any answer other than approve, including cancel, ends without writing.
        if (fc.showSaveDialog(getWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            File file = Utilities.getExportableFile(fc.getSelectedFile(), csvExtension);
            boolean write = true;
            // An existing file is replaced only after an explicit yes; no, or closing the prompt,
            // skips the write and the success message.
            if (file.exists()) {
                String msg = Keys.El_fichero_ya_existe + ". ¿" + Keys.Desea_reemplazarlo + "?";
                int option = JOptionPane.showConfirmDialog(getWindow(), msg, Keys.Aviso, JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                write = (option == JOptionPane.YES_OPTION);
            }
            if (write) {
                exportFile(file, manager.getPeriods(groupIndex));
                // The folder is remembered only after a successful write, so a failed export keeps
                // the previous one.
                Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());
                Utilities.showInfo(getWindow(), Keys.Archivo_exportado_correctamente);
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    private void exportFile(File file, List<IInterval> list) throws PeriodsManagerException {
        SimpleDateFormat formatter = new SimpleDateFormat(csvDatePattern);
        String ln = System.getProperty("line.separator");
        // try-with-resources closes the writer even if a write fails; FileWriter uses the
        // platform's default charset, and an IOException is logged and rethrown as a
        // PeriodsManagerException so exportPeriods shows it as a warning.
        try (FileWriter writer = new FileWriter(file)) {
            for (IInterval intv : list) {
                // Semicolons in a name become commas so each line keeps three fields; for example
                // the name "A;B" is written as "A,B". A null name writes an empty first field.
                String name = (intv.getName() == null) ? "" : intv.getName().replace(';', ',');
                writer.append(name + ";" + formatter.format(intv.getFromAsDate()) + ";"
                        + formatter.format(intv.getToAsDate()) + ln);
            }
        } catch (IOException ex) {
            logger.error("Error al exportar periodos", ex);
            throw new PeriodsManagerException(Keys.Error_al_exportar_archivo);
        }
    }

    /**
     * Imports periods from a CSV file into the selected group. The whole file is rejected when its
     * periods overlap each other or the periods already in the group.
     */
    private void importPeriods() {
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex < 0) {
            return;
        }
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.addChoosableFileFilter(new CsvFilter());
        if (fc.showOpenDialog(getWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            File file = fc.getSelectedFile();
            List<Object[]> rows = new PeriodsSetterReader().getDatesFromCSV(file);
            List<IInterval> fromFile = new ArrayList<IInterval>();
            for (Object[] row : rows) {
                // The last two columns of a row are taken as start and end, so a row of two dates
                // gives an unnamed interval; a name is read from column 0 only when there are more
                // than two columns.
                IInterval intv = IntervalFactory.create((Date) row[row.length - 2], (Date) row[row.length - 1]);
                if (row.length > 2) {
                    intv.setName((String) row[0]);
                }
                // Every interval is checked before any is added, so a failure here aborts the
                // import with the group unchanged.
                manager.checkInterval(intv);
                fromFile.add(intv);
            }
            // Compares each pair once because j starts after i; for example four intervals give
            // six comparisons, and the first overlap aborts before the group is touched.
            for (int i = 0; i < fromFile.size(); i++) {
                for (int j = i + 1; j < fromFile.size(); j++) {
                    if (IntervalUtilities.intersectDoNotIncludeBorder(fromFile.get(i), fromFile.get(j))) {
                        throw new PeriodsManagerException(Keys.get("Se_detectaron_traslapes_en_los_intervalos_extraidos_desde_el_archivo"));
                    }
                }
            }
            // Then each file interval is compared with every period already in the group.
            List<IInterval> periods = manager.getPeriods(groupIndex);
            for (IInterval intvInFile : fromFile) {
                for (IInterval intvInGroup : periods) {
                    if (IntervalUtilities.intersectDoNotIncludeBorder(intvInFile, intvInGroup)) {
                        throw new PeriodsManagerException(Keys.get("Se_detectaron_traslapes_entre_los_intervalos_extraidos_desde_el_archivo_y_los_existentes_en_el_grupo"));
                    }
                }
            }
            // Only after all checks pass is the group's list changed: the new periods are appended
            // and the list sorted in place so the table rows stay in order.
            periods.addAll(fromFile);
            Collections.sort(periods, IntervalNoOverlapComparator.getInstance());
            Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());
            updateForSelectedGroup(groupIndex);
            Utilities.showInfo(getWindow(), Keys.get("Archivo_importado_correctamente"));
        } catch (PeriodsSetterReaderException e) {
            Utilities.showWarn(getWindow(), e.getUserMsg());
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(getWindow(), e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(getWindow(), e);
        }
    }

    private void accept() {
        // With zero or several selected groups getSingleSelectedGroup warns and the dialog stays
        // open.
        int groupIndex = getSingleSelectedGroup();
        if (groupIndex >= 0) {
            ok = true;
            selectedGroupIndex = groupIndex;
            closeWindow();
        }
    }

    private void close() {
        // Clears any earlier choice, so a caller reading isOk and getSelectedGroupIndex after
        // close sees false and -1.
        ok = false;
        selectedGroupIndex = -1;
        closeWindow();
    }

    private void closeWindow() {
        Window window = getWindow();
        // In a window that is not a JDialog, accept and close only record the outcome and leave
        // the window open.
        if (window instanceof JDialog) {
            window.dispose();
        }
    }

    /**
     * Sets the dates with data of the chain: shown to the user and used as the start of the first
     * period of an empty group. Ignored if either date is null.
     */
    public void setDateLimits(Date from, Date to) {
        // Both dates are required; one null leaves both limits and the label unchanged.
        if (from == null || to == null) {
            return;
        }
        setLimitFrom(from);
        setLimitTo(to);
    }

    public void setLimitFrom(Date from) {
        // Unlike setDateLimits this accepts null, which clears the limit and shows '-' in the
        // label.
        this.limitFrom = from;
        updateLimitsLabel();
    }

    public void setLimitTo(Date to) {
        this.limitTo = to;
        updateLimitsLabel();
    }

    private void updateLimitsLabel() {
        DateFormatRmes dfr = DateFormatRmes.getInstance();
        // A missing limit is shown as '-' so the label always reads from and to separated by ' |
        // '.
        String from = (limitFrom == null) ? "-" : dfr.format(limitFrom);
        String to = (limitTo == null) ? "-" : dfr.format(limitTo);
        labelLimits.setText(Keys.get("Fechas_limites") + ": " + from + " | " + to);
    }

    public void showAcceptButton() {
        buttonOk.setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public int getSelectedGroupIndex() {
        return selectedGroupIndex;
    }

    public JButton getButtonOk() {
        return buttonOk;
    }

    public JButton getButtonClose() {
        return buttonClose;
    }

    /**
     * @return the panel holding the accept and close buttons
     */
    public JPanel getButtonsPanel() {
        return buttonsPanel;
    }

    /**
     * @return an empty panel, left of the buttons, where a host can add a save button
     */
    public JPanel getSaveButtonPanel() {
        return saveButtonPanel;
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private JButton createSmallButton(String text, String tooltip, ActionListener listener) {
        JButton button = createButton(text, listener);
        // A fixed 45 by 23 size keeps the '+', '-' and 'e' buttons equal in both the FlowLayout of
        // the groups and the vertical BoxLayout of the periods, which honours the maximum size.
        Dimension size = new Dimension(45, 23);
        button.setMaximumSize(size);
        button.setMinimumSize(size);
        button.setPreferredSize(size);
        button.setToolTipText(tooltip);
        return button;
    }

    private void initComponents() {
        setLayout(new BorderLayout());

        listGroups = new JList<String>();
        // Multiple selection lets several groups be removed at once; the other group actions
        // require a single group through getSingleSelectedGroup.
        listGroups.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        buttonGroupAdd = createSmallButton("+", Keys.Agregar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addGroup();
            }
        });
        buttonGroupRemove = createSmallButton("-", Keys.Eliminar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeGroups();
            }
        });
        buttonGroupEdit = createSmallButton("e", Keys.Editar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editGroup();
            }
        });
        JPanel panelGroups = new JPanel(new BorderLayout());
        panelGroups.setBorder(BorderFactory.createTitledBorder(Keys.get("Grupos_de_Periodos")));
        panelGroups.add(new JScrollPane(listGroups), BorderLayout.CENTER);
        JPanel panelGroupControl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelGroupControl.add(buttonGroupAdd);
        panelGroupControl.add(buttonGroupRemove);
        panelGroupControl.add(buttonGroupEdit);
        panelGroups.add(panelGroupControl, BorderLayout.PAGE_END);

        table = new JTable();
        buttonPeriodAdd = createSmallButton("+", Keys.Agregar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPeriod();
            }
        });
        buttonPeriodDelete = createSmallButton("-", Keys.Eliminar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removePeriods();
            }
        });
        buttonPeriodEdit = createSmallButton("e", Keys.Editar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editPeriod();
            }
        });
        buttonPeriodImport = createButton(Keys.Importar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                importPeriods();
            }
        });
        buttonPeriodExport = createButton(Keys.Exportar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportPeriods();
            }
        });
        JPanel panelPeriods = new JPanel(new BorderLayout());
        panelPeriods.setBorder(BorderFactory.createTitledBorder(Keys.Periodos));
        panelPeriods.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel panelPeriodsControl = new JPanel();
        panelPeriodsControl.setLayout(new BoxLayout(panelPeriodsControl, BoxLayout.Y_AXIS));
        panelPeriodsControl.add(buttonPeriodAdd);
        panelPeriodsControl.add(buttonPeriodDelete);
        panelPeriodsControl.add(buttonPeriodEdit);
        panelPeriods.add(panelPeriodsControl, BorderLayout.EAST);
        JPanel panelPeriodsButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelPeriodsButtons.add(buttonPeriodImport);
        panelPeriodsButtons.add(buttonPeriodExport);
        panelPeriods.add(panelPeriodsButtons, BorderLayout.PAGE_END);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelGroups, panelPeriods);
        // The group list starts 230 pixels wide, with a thin divider.
        split.setDividerLocation(230);
        split.setDividerSize(2);
        add(split, BorderLayout.CENTER);

        // Its text is set later by updateLimitsLabel, called from initValues once all components
        // exist.
        labelLimits = new JLabel();
        buttonOk = createButton(Keys.Aceptar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accept();
            }
        });
        buttonClose = createButton(Keys.Cerrar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // Zero gaps so the panel takes no room until a host adds a button to it.
        saveButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(saveButtonPanel);
        buttonsPanel.add(buttonOk);
        buttonsPanel.add(buttonClose);
        JPanel panelSouth = new JPanel(new BorderLayout());
        JPanel panelLimits = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelLimits.add(labelLimits);
        panelSouth.add(panelLimits, BorderLayout.WEST);
        panelSouth.add(buttonsPanel, BorderLayout.EAST);
        add(panelSouth, BorderLayout.SOUTH);
    }
}
