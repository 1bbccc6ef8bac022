/*
 * Edits the manager's goals and the dated value rows of one goal at a time. The left table shows
 * manager.getGoals() through a row sorter, so view indexes are converted to model indexes before
 * the list is read. Selecting a goal calls updateGoalsRowsView, which stores it as currentGoal and
 * hands it to the read-only rows model on the right. Goal add, remove and rename go through the
 * manager. Row add, edit and remove change currentGoal's row list directly and reject intervals
 * that overlap an existing row. Export writes the goals to a CSV file, and import is delegated to
 * an action that receives this panel.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.CsvFileFilter;
import cl.cgs.rmes.ide.components.input.InputDialog;
import cl.cgs.rmes.ide.components.input.TextInputVerifier;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Pestaña de metas: a la izquierda las metas del administrador (agregar, eliminar, renombrar,
 * importar y exportar a CSV), a la derecha las filas (intervalo y valor) de la meta elegida.
 */
public class RmesGoalManagerPanelGoals extends JPanel {

    private final Window window;
    private final Chain chain;
    private final RmesGoalManager manager;
    private RmesGoalManagerPanelGoalsTableModel tableModelGoals;
    private GoalTableModelReadOnly tableModelRows;
    private JComboBox comboCodificacion;
    /**
     * The goal whose rows are shown. It is set only by updateGoalsRowsView, and the row operations
     * refuse to act while it is null.
     */
    private Goal currentGoal;

    private JSplitPane split;
    private JTable tableGoals;
    private JTable tableRows;

    public RmesGoalManagerPanelGoals(Window window, Chain chain, RmesGoalManager manager) {
        this.window = window;
        this.chain = chain;
        this.manager = manager;
        initComponents();
    }

    public RmesGoalManager getManager() {
        return manager;
    }

    public RmesGoalManagerPanelGoalsTableModel getTableModelGoals() {
        return tableModelGoals;
    }

    public JSplitPane getSplit() {
        return split;
    }

    public JComboBox getComboCodificacion() {
        return comboCodificacion;
    }

    public void setComboCodificacion(JComboBox comboCodificacion) {
        this.comboCodificacion = comboCodificacion;
    }

    /**
     * Selecciona la meta en la tabla de metas.
     */
    public void selectGoalOnTable(Goal goal) {
        // The position in the manager list is the model index, and convertRowIndexToView maps it
        // through the sorter. Example: with goals [A,B,C] sorted by name descending, C has model
        // index 2 and view row 0. A goal not in the list (index -1) selects nothing.
        int index = manager.getGoals().indexOf(goal);
        if (index >= 0) {
            int vrow = tableGoals.convertRowIndexToView(index);
            // Selecting the row fires the selection listener, which also refreshes the rows view.
            tableGoals.setRowSelectionInterval(vrow, vrow);
            tableGoals.scrollRectToVisible(tableGoals.getCellRect(vrow, 0, true));
        }
    }

    /**
     * Muestra las filas de la meta (ninguna si es nula).
     */
    public void updateGoalsRowsView(Goal goal) {
        currentGoal = goal;
        tableModelRows.setGoal(goal);
        tableModelRows.fireTableDataChanged();
    }

    private Goal getSelectedGoal() {
        // getSelectedRow returns a view index, so it is converted to the model index to read the
        // right goal when the table is sorted. No selection gives null.
        int vrow = tableGoals.getSelectedRow();
        if (vrow < 0) {
            return null;
        }
        return manager.getGoals().get(tableGoals.convertRowIndexToModel(vrow));
    }

    private void addGoal() {
        InputDialog dialog = new InputDialog(window, Keys.Nombre, Keys.get("Nueva_meta"), manager.createDefaultName(),
                new NameVerifier(null));
        dialog.showMe();
        if (!dialog.isOk()) {
            return;
        }
        // The type is chosen from all GoalType values with the first one preselected. Cancelling
        // returns null and adds nothing.
        GoalType[] values = GoalType.values();
        GoalType type = (GoalType) JOptionPane.showInputDialog(window, Keys.get("Seleccione_el_tipo_de_meta_a_ingresar"),
                Keys.get("Nueva_meta"), JOptionPane.QUESTION_MESSAGE, null, values, values[0]);
        if (type == null) {
            return;
        }
        try {
            // The verifier already checked the name, but the manager can still refuse it with
            // RmesGoalManagerException, which is shown as a warning.
            Goal goal = manager.addGoal(dialog.getValue(), type);
            tableModelGoals.fireTableDataChanged();
            selectGoalOnTable(goal);
            updateGoalsRowsView(goal);
        } catch (RmesGoalManagerException ex) {
            Utilities.showWarn(window, ex.getMessage());
        }
    }

    private void removeGoal() {
        Goal goal = getSelectedGoal();
        if (goal == null) {
            Utilities.showWarn(window, Keys.get("Seleccione_una_meta"));
            return;
        }
        int option = Utilities.showYesNoQuestion(window, Keys.get("Desea_eliminar_la_meta") + ": " + goal.getName());
        if (option == JOptionPane.YES_OPTION) {
            manager.removeGoal(goal);
            tableModelGoals.fireTableDataChanged();
            // Showing no goal clears the removed goal's rows from the right table.
            updateGoalsRowsView(null);
        }
    }

    private void renameGoal() {
        Goal goal = getSelectedGoal();
        if (goal == null) {
            Utilities.showWarn(window, Keys.get("Seleccione_una_meta"));
            return;
        }
        InputDialog dialog = new InputDialog(window, Keys.Nombre, Keys.get("Renombrar"), goal.getName(),
                new NameVerifier(goal.getName()));
        dialog.showMe();
        if (dialog.isOk() && !dialog.getValue().equals(goal.getName())) {
            // el administrador indexa las metas por nombre: se quita y se vuelve a agregar
            int index = manager.getGoals().indexOf(goal);
            manager.removeGoal(goal);
            goal.setName(dialog.getValue());
            try {
                manager.addGoal(goal);
                List<Goal> goals = manager.getGoals();
                goals.remove(goal);
                // Moves the goal from wherever addGoal placed it back to its old position.
                // Example: renaming B in [A,B,C] saves index 1; after the add and this remove, the
                // list is [A,C], and the insert at min(1, 2) = 1 gives [A,B,C].
                goals.add(Math.min(index, goals.size()), goal);
            } catch (RmesGoalManagerException ex) {
                Utilities.showWarn(window, ex.getMessage());
            }
            // The goals table is refreshed even when the add fails, because the goal was already
            // removed.
            tableModelGoals.fireTableDataChanged();
            selectGoalOnTable(goal);
        }
    }

    private void exportGoals() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(CsvFileFilter.getInstance());
        if (fc.showSaveDialog(window) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fc.getSelectedFile();
        // Appends .csv when the chosen name lacks it, compared case-insensitively, so report.CSV
        // is kept and report becomes report.csv.
        if (!file.getName().toLowerCase().endsWith(".csv")) {
            file = new File(file.getParentFile(), file.getName() + ".csv");
        }
        try {
            // Export failures arrive as GoalsDataLoaderException and are shown as a warning, not
            // rethrown.
            new GoalsDataLoaderV2().exportGoals(file, manager);
            Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);
        } catch (GoalsDataLoaderException ex) {
            Utilities.showWarn(window, ex.getMessage());
        }
    }

    private void addRow() {
        if (currentGoal == null) {
            Utilities.showWarn(window, Keys.get("Seleccione_una_meta"));
            return;
        }
        RmesGoalManagerPanelGoalRowDialog dialog = new RmesGoalManagerPanelGoalRowDialog(window, currentGoal.isPercentual());
        dialog.setGoalRow(null);
        dialog.showMe();
        if (dialog.isOk()) {
            GoalRow row = dialog.getGoalRow();
            // A row whose interval overlaps one already in the goal is rejected with a warning and
            // is not added.
            if (currentGoal.intersect(row)) {
                Utilities.showWarn(window, Keys.get("El_intervalo_ingresado_presenta_traslape"));
                return;
            }
            currentGoal.getGoalRowList().add(row);
            tableModelRows.fireTableDataChanged();
        }
    }

    private void editRow() {
        int vrow = tableRows.getSelectedRow();
        if (currentGoal == null || vrow < 0) {
            Utilities.showWarn(window, Keys.get("Seleccione_una_fila"));
            return;
        }
        List<GoalRow> rows = currentGoal.getGoalRowList();
        // The view row is converted to a model index, which is the row's position in the goal's
        // row list.
        int mrow = tableRows.convertRowIndexToModel(vrow);
        GoalRow old = rows.get(mrow);
        RmesGoalManagerPanelGoalRowDialog dialog = new RmesGoalManagerPanelGoalRowDialog(window, currentGoal.isPercentual());
        dialog.setGoalRow(old);
        dialog.showMe();
        if (dialog.isOk()) {
            GoalRow row = dialog.getGoalRow();
            // la fila editada no se compara consigo misma
            rows.remove(mrow);
            if (currentGoal.intersect(row)) {
                // On overlap, the old row goes back at the same index, so the list is left as it
                // was.
                rows.add(mrow, old);
                Utilities.showWarn(window, Keys.get("El_intervalo_ingresado_presenta_traslape"));
                return;
            }
            // The new row takes the old one's index, which keeps the list order.
            rows.add(mrow, row);
            tableModelRows.fireTableDataChanged();
        }
    }

    private void removeRows() {
        if (currentGoal == null) {
            return;
        }
        int[] vrows = tableRows.getSelectedRows();
        List<GoalRow> rows = currentGoal.getGoalRowList();
        List<GoalRow> selection = new java.util.ArrayList<GoalRow>();
        // Rows are collected as objects before removal, because removing by index one at a time
        // would shift the later indexes. An empty selection removes nothing.
        for (int vrow : vrows) {
            selection.add(rows.get(tableRows.convertRowIndexToModel(vrow)));
        }
        rows.removeAll(selection);
        tableModelRows.fireTableDataChanged();
    }

    /**
     * Acepta nombres no vacios que no usa otra meta.
     */
    private class NameVerifier implements TextInputVerifier {

        private final String currentName;

        NameVerifier(String currentName) {
            this.currentName = currentName;
        }

        @Override
        public boolean validate(String text) {
            // With currentName null, only names no goal uses pass. When renaming, the current name
            // also passes so the dialog can be confirmed, and renameGoal then ignores it.
            return text != null && !text.isEmpty() && (text.equals(currentName) || !manager.existsName(text));
        }

        @Override
        public String getInvalidMessage(String text) {
            return Keys.get("El_nombre_ya_existe_o_no_es_valido");
        }

        @Override
        public String getSuccessfulMessage() {
            return "";
        }
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // metas
        tableModelGoals = new RmesGoalManagerPanelGoalsTableModel(manager);
        tableGoals = new JTable(tableModelGoals);
        tableGoals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sorter makes view and model indexes differ, which is why every access to the goal
        // list converts them.
        tableGoals.setAutoCreateRowSorter(true);
        TableUtilities.setDefaultActions(tableGoals);
        tableGoals.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate selection events, so the rows view is reloaded once per final
                // selection.
                if (!e.getValueIsAdjusting()) {
                    updateGoalsRowsView(getSelectedGoal());
                }
            }
        });
        tableGoals.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click on a goal opens rename, just like the rename button.
                if (e.getClickCount() == 2) {
                    renameGoal();
                }
            }
        });
        JPanel panelGoals = new JPanel(new BorderLayout());
        panelGoals.setBorder(BorderFactory.createTitledBorder(Keys.Metas));
        panelGoals.add(new JScrollPane(tableGoals), BorderLayout.CENTER);
        JPanel panelGoalsButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelGoalsButtons.add(createButton(Keys.Agregar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addGoal();
            }
        }));
        panelGoalsButtons.add(createButton(Keys.Eliminar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeGoal();
            }
        }));
        panelGoalsButtons.add(createButton(Keys.get("Renombrar"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                renameGoal();
            }
        }));
        // The button takes its behavior from the import action, receives this panel and window,
        // and then gets its label from Keys.Importar.
        JButton buttonImport = new JButton(new RmesGoalManagerPanelGoalsImportAction(window, this));
        buttonImport.setText(Keys.Importar);
        panelGoalsButtons.add(buttonImport);
        panelGoalsButtons.add(createButton(Keys.Exportar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportGoals();
            }
        }));
        panelGoals.add(panelGoalsButtons, BorderLayout.SOUTH);

        // filas de la meta elegida
        tableModelRows = new GoalTableModelReadOnly();
        tableRows = new JTable(tableModelRows);
        // One renderer, built with the rows model, serves every column class.
        tableRows.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(tableModelRows));
        TableUtilities.setDefaultActions(tableRows);
        tableRows.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click on a row opens the same edit as the edit button.
                if (e.getClickCount() == 2) {
                    editRow();
                }
            }
        });
        JPanel panelRows = new JPanel(new BorderLayout());
        panelRows.setBorder(BorderFactory.createTitledBorder(Keys.get("Valores")));
        panelRows.add(new JScrollPane(tableRows), BorderLayout.CENTER);
        JPanel panelRowsButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelRowsButtons.add(createButton(Keys.Agregar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addRow();
            }
        }));
        panelRowsButtons.add(createButton(Keys.Editar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editRow();
            }
        }));
        panelRowsButtons.add(createButton(Keys.Eliminar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeRows();
            }
        }));
        panelRows.add(panelRowsButtons, BorderLayout.SOUTH);

        // Fixed 300-pixel divider between the goals table and the rows table.
        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelGoals, panelRows);
        split.setDividerLocation(300);
        split.setDividerSize(4);
        add(split, BorderLayout.CENTER);
    }
}
