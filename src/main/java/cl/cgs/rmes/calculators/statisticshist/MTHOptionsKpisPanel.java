/*
 * Shows two 3×3 grids of check boxes, one for MTB indicators and one for MTT indicators, where
 * each tick cell stands for one MeanTimesCategory chosen by its row and column. The constructor
 * builds the widgets and then fills each grid from the indicators already selected in the context
 * options, mapping each indicator to its category and that category's ordinal to a cell. A click
 * on a tick cell toggles it in place through the model, and every change refreshes both "all"
 * check boxes. Ticking an "all" box sets every cell of its grid. getSelectedMtbKpis and
 * getSelectedMttKpis read the grids back into indicator lists in row order.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableUtils;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class MTHOptionsKpisPanel extends JPanel {

    /**
     * Supplies the saved selections through getOptions and maps between indicators and categories
     * through getKpiManager.
     */
    private final MTHContext context;
    /**
     * Backs tableObjectMtb; it is created in initValues, so it stays null until the constructor
     * has got that far.
     */
    private KpiTableModel tableModelMtb;
    private KpiTableModel tableModelMtt;
    /**
     * Grid size; the cell loops in this class run rows 0..2 and, in table coordinates, columns
     * 1..3, because table column 0 holds the row label.
     */
    private final int MATRIX_MAX_COL = 3;
    private final int MATRIX_MAX_ROW = 3;

    /**
     * Creates new form MTHOptionsKpisPanel
     */
    public MTHOptionsKpisPanel(MTHContext context) {
        this.context = context;
        // initComponents must come first, because initValues sets models on the tables and text on
        // the check boxes that it creates.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {

        // create the table model
        tableModelMtb = new KpiTableModel(false);
        // Ticks the cells of the indicators already chosen in the options; the matrix built here
        // becomes the model's live state.
        tableModelMtb.setMatrix(getMatrix(context.getOptions().getSelectedMtbKpis()));

        // assign the table
        tableObjectMtb.setModel(tableModelMtb);
        RmesTableUtils.configure(tableObjectMtb, tableModelMtb);

        // style the table
        TableUtilities.widths(tableObjectMtb, new int[]{120});
        tableObjectMtb.setColumnSelectionAllowed(false);
        tableObjectMtb.setRowSelectionAllowed(false);

        // create the table model
        tableModelMtt = new KpiTableModel(true);
        tableModelMtt.setMatrix(getMatrix(context.getOptions().getSelectedMttKpis()));

        // assign the table
        tableObjectMtt.setModel(tableModelMtt);
        RmesTableUtils.configure(tableObjectMtt, tableModelMtt);

        // style the table
        TableUtilities.widths(tableObjectMtt, new int[]{120});
        tableObjectMtt.setColumnSelectionAllowed(false);
        tableObjectMtt.setRowSelectionAllowed(false);

        // style the check
        checkAllmtb.setText(Keys.Todos + " (" + Utilities.getString("MTB") + ")");
        checkAllmtt.setText(Keys.Todos + " (" + Utilities.getString("MTT") + ")");

        // Both models must exist before these calls, since each call reads its own grid; together
        // they make the "all" boxes match the loaded selection.
        checkMttStatus();
        checkMtbStatus();
    }

    /**
     * Builds a fresh grid with one true cell per indicator, placing the category ordinal
     * row-major: ordinal 5 gives row 5/3 = 1 and column 5%3 = 2. An empty list gives an all-false
     * grid, and duplicates set the same cell again. Ordinals must stay below 9, or the row index
     * falls outside the grid.
     */
    private boolean[][] getMatrix(List<PluginIndicator> selectedKpis) {
        boolean[][] matrix = new boolean[MATRIX_MAX_ROW][MATRIX_MAX_COL];
        for (PluginIndicator pi : selectedKpis) {
            MeanTimesCategory category = context.getKpiManager().getCategory(pi);
            int index = category.ordinal();
            int row = index / MATRIX_MAX_ROW;
            int col = index % MATRIX_MAX_COL;
            matrix[row][col] = true;
        }
        return matrix;
    }

    /**
     * Walks the live MTB grid row by row and asks the KPI manager for the MTB indicator of each
     * ticked cell's category, so the list comes back in row-major order. For example, ticks at
     * (0,2) and (1,0) give the indicator of MeanTimesCategory.get(0,2) first and then that of
     * get(1,0). With nothing ticked the list is empty.
     */
    public List<PluginIndicator> getSelectedMtbKpis() {

        List<PluginIndicator> kpis = new ArrayList<>();
        boolean[][] matrixMtb = tableModelMtb.getMatrix();
        for (int event = 0; event < MATRIX_MAX_ROW; event++) {
            for (int planification = 0; planification < MATRIX_MAX_COL; planification++) {
                // Grid indices go straight into MeanTimesCategory.get, so this layout must agree
                // with the ordinal mapping getMatrix uses when loading.
                MeanTimesCategory category = MeanTimesCategory.get(event, planification);
                if (matrixMtb[event][planification]) {
                    kpis.add(context.getKpiManager().getMtbKpi(category));
                }
            }
        }

        return kpis;
    }

    /**
     * Same walk as getSelectedMtbKpis, but over the MTT grid and asking for MTT indicators.
     */
    public List<PluginIndicator> getSelectedMttKpis() {

        List<PluginIndicator> kpis = new ArrayList<>();
        boolean[][] matrixMtt = tableModelMtt.getMatrix();
        for (int event = 0; event < MATRIX_MAX_ROW; event++) {
            for (int planification = 0; planification < MATRIX_MAX_COL; planification++) {
                MeanTimesCategory category = MeanTimesCategory.get(event, planification);
                if (matrixMtt[event][planification]) {
                    kpis.add(context.getKpiManager().getMttKpi(category));
                }
            }
        }

        return kpis;
    }

    /**
     * Selects the MTT "all" box only when all nine cells are ticked; the labelled break leaves
     * both loops at the first unticked cell. Table column j maps to grid column j-1, which is why
     * j runs from 1 to 3.
     */
    public void checkMttStatus() {

        boolean allMtt = true;

        check:
        for (int i = 0; i < MATRIX_MAX_ROW; i++) {
            for (int j = 1; j <= MATRIX_MAX_COL; j++) {
                // For tick columns getValueAt returns a boxed Boolean, so the cast is needed
                // before negating it.
                if (!(Boolean) tableModelMtt.getValueAt(i, j)) {
                    allMtt = false;
                    break check;
                }
            }
        }

        checkAllmtt.setSelected(allMtt);
    }

    /**
     * Mirror of checkMttStatus for the MTB grid and its "all" box.
     */
    public void checkMtbStatus() {

        boolean allMtb = true;

        check:
        for (int i = 0; i < MATRIX_MAX_ROW; i++) {
            for (int j = 1; j <= MATRIX_MAX_COL; j++) {
                if (!(Boolean) tableModelMtb.getValueAt(i, j)) {
                    allMtb = false;
                    break check;
                }
            }
        }

        checkAllmtb.setSelected(allMtb);
    }

    /*
     * ============================= INNER CLASS ===========================
     */
    private class KpiTableModel extends RmesTableModelEditable {

        /**
         * Column 0 has an empty header above the row labels and the other three headers name the
         * grid columns, so the table has one more column than the grid.
         */
        private String[] colNames = new String[]{
            "",
            Keys.get("No_planificado"),
            Keys.get("Planificado"),
            Keys.get("Ambas")
        };
        /**
         * One label per grid row; the length of this array sets the model's row count.
         */
        private String[] rowNames = new String[]{
            Keys.get("Detenciones"),
            Keys.get("Mantenciones"),
            Keys.get("Ambas")
        };
        /**
         * Ticks indexed as [row][table column - 1]; setMatrix replaces the whole array.
         */
        private boolean[][] matrix;
        /**
         * Selects whether each cell's symbol, name and tooltip come from the MTT side or the MTB
         * side of its category.
         */
        private boolean mtt;

        public KpiTableModel(boolean mtt) {

            // Default grid sized from the label arrays, 3 by 3, used until setMatrix replaces it.
            matrix = new boolean[rowNames.length][colNames.length - 1];
            this.mtt = mtt;

            // Registers the renderers under the names that loadRenderer fetches: "label" for
            // column 0 and "check" for the tick cells.
            getRegRender().putLabel("label");
            getRegRender().putCheck("check").
                    set("align", "left");
        }

        public boolean[][] getMatrix() {
            return matrix;
        }

        /**
         * Keeps the given array itself, not a copy, so later toggles write into it and getMatrix
         * returns that same array.
         */
        public void setMatrix(boolean[][] matrix) {
            this.matrix = matrix;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            // Column 0 shows the row label, and the other columns read the grid shifted by one;
            // for example, cell (2,3) reads matrix[2][2].
            switch (columnIndex) {
                case 0: // event
                    return rowNames[rowIndex];
                default:
                    return matrix[rowIndex][columnIndex - 1];
            }
        }

        @Override
        public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // Each tick cell shows its category's symbol, MTT or MTB according to the mtt flag,
            // with a tooltip describing the category. For example, row 1, column 2 uses
            // MeanTimesCategory.get(1, 1).
            switch (column) {
                case 0: // first column (empty header) with the row name
                    return getRegRender().get("label");
                default: // any other: checkbox with the kpi symbol
                    MeanTimesCategory category = MeanTimesCategory.get(row, column - 1);
                    String symbol = mtt ? category.getMttSymbol() : category.getMtbSymbol();
                    String kpiName = mtt ? category.getMttName() : category.getMtbName();
                    return getRegRender().get("check").set("text", symbol).set("tooltip", createCellToolTip(category, kpiName));
            }
        }

        /**
         * Builds an HTML tooltip with the category name, the indicator name, the basic failure
         * types (preceded by MC when isMc is true) and the optional types, each item followed by
         * two spaces. An empty type array leaves its line with only its heading.
         */
        private String createCellToolTip(MeanTimesCategory category, String kpiName) {

            FailureType[] basicTypes = category.getBasicTypes();
            FailureType[] optTypes = category.getOptTypes();

            StringBuilder sb = new StringBuilder();
            sb.append("<html>");
            sb.append("<b>").append(Keys.get("Categoria")).append("</b>: ").append(category.getName());
            sb.append("<br>");
            sb.append("<b>").append(Keys.get("Indicador")).append("</b>: ").append(kpiName);
            sb.append("<br>");
            sb.append("<b>").append(Keys.get("Tipos_Basicos")).append("</b>: ");
            
            if( category.isMc())
                sb.append("MC").append("  ");
            
            for (FailureType bt : basicTypes) {
                sb.append(bt.toString()).append("  ");
            }

            sb.append("<br>");
            sb.append("<b>").append(Keys.get("Tipos_Opcionales")).append("</b>: ");
            for (FailureType ot : optTypes) {
                sb.append(ot.toString()).append("  ");
            }
            sb.append("</html>");

            return sb.toString();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {

            switch (column) {
                case 0:
                    // nothing
                    break;
                default:
                    // Stores the tick, repaints that cell and then refreshes both "all" boxes
                    // whichever grid changed. Edits to column 0 are ignored, and the value must be
                    // a non-null Boolean for the unboxing to succeed.
                    matrix[row][column - 1] = (Boolean) value;
                    fireTableCellUpdated(row, column);
                    checkMtbStatus();
                    checkMttStatus();
                    break;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only tick columns count as editable; the label column never does.
            return column > 0 ? true : false;
        }

        /**
         * Handles a click by toggling the clicked tick directly through setValueAt and then
         * returning false, so no editor ever opens; that is why loadEditor can return null. A
         * click on the label column changes nothing.
         */
        @Override
        public boolean isCellEditable(EventObject e) {

            int[] cell = getCellSelected(e);
            int row = cell[0];
            int col = cell[1];

            switch (col) {
                case 0:
                    break;
                default:
                    boolean value = (Boolean) getValueAt(row, col);
                    setValueAt(!value, row, col);
            }

            return false;
        }

        @Override
        public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected,
                int row, int column) {
            return null;
        }
    }
    /*
     * ============================= GENERATED CODE ===========================
     */
    private Box.Filler filler1;
    private JPanel jPanel1;
    private JPanel panelCenter;
    private JScrollPane scrollMtb;
    private JScrollPane scrollMtt;
    private JTable tableObjectMtb;
    private JTable tableObjectMtt;
    private javax.swing.JCheckBox checkAllmtb;
    private javax.swing.JCheckBox checkAllmtt;

    private void initComponents() {

        panelCenter = new JPanel();
        scrollMtb = new JScrollPane();
        tableObjectMtb = new JTable();
        scrollMtt = new JScrollPane();
        tableObjectMtt = new JTable();
        // Vertical filler that can grow up to 32767 pixels high and takes the spare height below
        // the two tables, which are capped at 90 pixels.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        jPanel1 = new JPanel();
        checkAllmtb = new javax.swing.JCheckBox();
        checkAllmtt = new javax.swing.JCheckBox();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

        scrollMtb.setMaximumSize(new Dimension(32767, 90));
        scrollMtb.setPreferredSize(new Dimension(453, 90));

        // Placeholder model with four rows and four columns; initValues replaces it with a
        // KpiTableModel.
        tableObjectMtb.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollMtb.setViewportView(tableObjectMtb);

        panelCenter.add(scrollMtb);

        scrollMtt.setMaximumSize(new Dimension(32767, 90));
        scrollMtt.setPreferredSize(new Dimension(453, 90));

        tableObjectMtt.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollMtt.setViewportView(tableObjectMtt);

        panelCenter.add(scrollMtt);
        panelCenter.add(filler1);

        // Row of the two "all" boxes, left-aligned (0 is FlowLayout.LEFT).
        jPanel1.setLayout(new FlowLayout(0));

        // Placeholder text; initValues overwrites it with the translated label.
        checkAllmtb.setText("<Todos_MTB>");
        checkAllmtb.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                checkAllmtbActionPerformed(evt);
            }
        });

        jPanel1.add(checkAllmtb);

        checkAllmtt.setText("<Todos_MTT>");
        checkAllmtt.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                checkAllmttActionPerformed(evt);
            }
        });

        jPanel1.add(checkAllmtt);

        panelCenter.add(jPanel1);

        add(panelCenter);
    }

    /**
     * The box state is read once before the loop because each setValueAt re-runs checkMtbStatus
     * and unticks the box while some cells are still false. For example, ticking the box while all
     * cells are clear unticks it after the first cell and only selects it again after the ninth.
     */
    private void checkAllmtbActionPerformed(final ActionEvent evt) {

        final boolean active = checkAllmtb.isSelected();
        for (int i = 0; i < MATRIX_MAX_ROW; i++) {
            for (int j = 1; j <= MATRIX_MAX_COL; j++) {
                tableModelMtb.setValueAt(active, i, j);
            }
        }
    }

    /**
     * Same as the MTB handler, applied to the MTT grid and its "all" box.
     */
    private void checkAllmttActionPerformed(final ActionEvent evt) {

        final boolean active = checkAllmtt.isSelected();
        for (int i = 0; i < MATRIX_MAX_ROW; i++) {
            for (int j = 1; j <= MATRIX_MAX_COL; j++) {
                tableModelMtt.setValueAt(active, i, j);
            }
        }
    }
}
