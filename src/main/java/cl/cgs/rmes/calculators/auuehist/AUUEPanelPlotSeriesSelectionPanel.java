/*
 * Shows a table with one row per subsystem in the context and one checkbox column per KPI, so the
 * user can pick which subsystem/KPI series to plot. Checkbox state lives in the context's plot
 * grid, a map from subsystem to a Boolean array indexed by KPI position. isSelected and
 * setSelected read and write that grid; clicks, the space key, header clicks, popup actions and
 * buttons all change it through setSelected and then fire table events. getSeries turns the
 * checked cells, plus the goal and tendency checkboxes, into plot series. The constructor must
 * build the components before the labels and listeners are set.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesPanelSearch;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Panel de seleccion de series para graficar. <br>
 */
public class AUUEPanelPlotSeriesSelectionPanel extends javax.swing.JPanel {

    /** Ventana padre. */
    private Window window;
    /** Contexto de la aplicacion. */
    private AUUEContext context;
    /** Modelo de datos de la tabla de seleccion. */
    private PlotSelectionTableModel tableModel;
    /** Lista de seleccion completo para las filas. */
    private Map<Subsystem,Boolean> rowSelected = new HashMap<Subsystem,Boolean>();
    /** Lista de seleccion para las columnas. */
    private boolean[] kpiSelection;
    
    /** Constructor.
     *
     * @param window ventana padre.
     * @param context contexto.
     */
    public AUUEPanelPlotSeriesSelectionPanel(Window window, AUUEContext context) {
        // Order matters: initComponents creates the widgets that initI18NResources and initValues
        // then configure, so calling either one first would meet null fields.
        this.window = window;
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Replaces the bracketed placeholder texts set in initComponents with localized strings.
     */
    private void initI18NResources() {
        labelMsg.setText(Keys.get("Seleccione_las_series_a_graficar"));
        checkIncludeTendency.setText(Keys.get("Tendencia"));
        checkIncludeGoals.setText(Keys.get("Metas"));
    }
    
    /**
     * Replaces the placeholder table model, then wires the mouse, key and header listeners, the
     * row sorter and search panel, and the icon buttons.
     */
    private void initValues() {
        // acoplar modelo de datos a la tabla de indicadores
        int n = context.getContainer().getOrderIndicators().size();
        // One header-toggle flag per indicator in the container's order list; all start false, so
        // the first header click on a column checks it.
        kpiSelection = new boolean[n];
        for (int i=0; i<n; i++) kpiSelection[i] = false;
        tableModel = new PlotSelectionTableModel();
        table.setModel(tableModel);
        // Cell selection lets the popup's CheckSelectedAction act on a block of rows by columns,
        // not just whole rows.
        table.setCellSelectionEnabled(true);
        // formatear tamanios de columnas
        TableUtilities.widths(table, new int[]{250, 50});
        // crear popup y agregarlo a la tabla
        JPopupMenu popupTable = new JPopupMenu();
        popupTable.add(new TableSelectAllAction(table));
        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        popupTable.add(new JSeparator());
        // The two entries check or uncheck only the currently selected cells.
        popupTable.add(new CheckSelectedAction(true));
        popupTable.add(new CheckSelectedAction(false));
        table.setComponentPopupMenu(popupTable);
        // agregar listener mouse para cambiar seleccion al hacer click
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The model is not editable, because AbstractTableModel cells default to
                // read-only, so checkbox cells are toggled here instead of by an editor.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
                    int vrow = table.rowAtPoint(e.getPoint());
                    int vcol = table.columnAtPoint(e.getPoint());
                    // View indices must be mapped to model indices because the row sorter and
                    // search filter reorder or hide rows, and columns may be moved.
                    int mrow = table.convertRowIndexToModel(vrow);
                    int mcol = table.convertColumnIndexToModel(vcol);
                    updateCell(mrow, mcol);
                }
            }
        });
        // agregar listener mouse motion para mostrar cursor por cada celda
        table.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int vcol = table.columnAtPoint(e.getPoint());
                int mcol = table.convertColumnIndexToModel(vcol);
                // Column 0 holds the subsystem name; clicking it toggles the whole row, so the
                // hand cursor marks it as clickable.
                if (mcol == 0) table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                else table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));                                
            }
        });
        // agregar listener de teclado para hacer check al presionar espacio en las celdas de seleccion
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Space toggles only the lead selected cell, through the same updateCell path as a
                // click.
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    int vrow = table.getSelectedRow();
                    int vcol = table.getSelectedColumn();
                    int mrow = table.convertRowIndexToModel(vrow);
                    int mcol = table.convertColumnIndexToModel(vcol);
                    updateCell(mrow, mcol);
                }
            }
        });
        // agregar listener de mouse sobre la cabecera de la tabla para hacer check/uncheck de toda una columna
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int vcol = table.columnAtPoint(e.getPoint());                
                int mcol = table.convertColumnIndexToModel(vcol);                
                // Column 0 is the name column and has no column-wide toggle.
                if (mcol >= 1) {                    
                    // Grows the flag array when the table has more KPI columns than it was sized
                    // for. For example, length 2 and mcol 4 gives a length-4 copy whose new flags
                    // are false.
                    if (mcol > kpiSelection.length) kpiSelection = Arrays.copyOf(kpiSelection, mcol);
                    // The toggle alternates per column, independent of each cell's current state:
                    // a column with mixed checks becomes fully checked or fully unchecked.
                    boolean selected = !kpiSelection[mcol-1];
                    kpiSelection[mcol-1] = selected;
                    List<Subsystem> ssList = context.getSelectedSubsystems();
                    for (Subsystem ss : ssList) {
                        setSelected(ss, mcol-1, selected);
                    }
                    // A full data change is fired because every row of the column may have
                    // changed.
                    tableModel.fireTableDataChanged();                    
                }
            }
        });
        // agregar listener de mouse sobre la cabecera de la tabla para definir cual es la celda de accion de toda una columna
        table.getTableHeader().addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int vcol = table.columnAtPoint(e.getPoint());                
                int mcol = table.convertColumnIndexToModel(vcol);
                if (mcol >= 1) table.getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                else table.getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
        // agregar panel de busqueda
        TableRowSorter sorter = new TableRowSorter(tableModel);
        // The same sorter feeds the search panel, so filtering hides rows without changing the
        // model's row order.
        table.setRowSorter(sorter);
        panelSeriesSearch.add(new RmesPanelSearch(sorter));
        // configurar titulo de secciones
        panelSeriesMsg.setBorder(AUUESwingUtils.BORDER);
        panelSeries.setBorder(AUUESwingUtils.BORDER);
        // configurar botones
        buttonCheckAll.setAction(new CheckAllAction(true));
        // setAction copies the action's name into the button text, so the text is cleared
        // afterwards to leave an icon-only button with a tooltip.
        buttonCheckAll.setText("");
        buttonCheckAll.setToolTipText(Keys.get("Marcar_todo"));
        buttonCheckAll.setMargin(new Insets(1,1,1,1));
        buttonCheckAll.setIcon(AUUESwingUtils.ICON_CHECK);
        buttonUncheckAll.setAction(new CheckAllAction(false));
        buttonUncheckAll.setText("");
        buttonUncheckAll.setToolTipText(Keys.get("Desmarcar_todo"));
        buttonUncheckAll.setMargin(new Insets(1,1,1,1));
        buttonUncheckAll.setIcon(AUUESwingUtils.ICON_UNCHECK);
    }

    /** Alterna el estado de la casilla para graficar.
     *
     * @param mrow indice de fila del modelo.
     * @param mcol indice de columna del modelo.
     */
    private void updateCell(int mrow, int mcol) {
        // KPI columns start at model index 1, so KPI index equals mcol - 1.
        if (mcol >= 1) {
            Subsystem ss = context.getSelectedSubsystems().get(mrow);
            Boolean selected = isSelected(ss, mcol-1);
            // Flips the single cell. isSelected already maps a missing or null entry to false, so
            // an unset cell becomes true.
            setSelected(ss, mcol-1, !(selected != null && selected.booleanValue()));
            tableModel.fireTableCellUpdated(mrow, mcol);
        }
        else {
            // Row toggle: the state kept in rowSelected, not the cells' current values, decides
            // whether the whole row is checked or unchecked.
            Subsystem ss = context.getSelectedSubsystems().get(mrow);
            Boolean selected = rowSelected.get(ss);
            // The first click on a row with no recorded state checks every KPI in it.
            if (selected == null) selected = true;
            else selected = !selected;
            rowSelected.put(ss, selected);
            // Column count is KPIs + 1, so the loop covers KPI indices 0..n-2. For example, 3 KPIs
            // give n = 4 and i = 0, 1, 2.
            int n = tableModel.getColumnCount();
            for(int i=0; i<n-1; i++) {
                setSelected(ss, i, selected);
            }
            tableModel.fireTableRowsUpdated(mrow, mrow);
        }
    }

    /** Retorna si un indicador para un cierto subsistema esta seleccionado para ser graficado.
     *
     * @param ss subsistema.
     * @param kpiIndex indice del kpi a consultar.
     * @return true si la serie esta seleccionada, o false en caso contrario.
     */
    public Boolean isSelected(Subsystem ss, int kpiIndex) {
        // Returns false for a subsystem with no grid entry, for an index past the array's end and
        // for a null slot, so callers can unbox the result directly.
        Boolean[] array = context.getPlotGrid().get(ss);
        if (array != null && kpiIndex < array.length) return (array[kpiIndex] != null) ? array[kpiIndex] : false;
        else return false;
    }

    /** Establece la seleccion.
     *
     * @param ss subsistema.
     * @param kpiIndex indice del kpi.
     * @param value estado nuevo.
     */
    public void setSelected(Subsystem ss, int kpiIndex, Boolean value) {
        // Grid arrays are created lazily on the first write for a subsystem, and replaced with a
        // longer copy when needed. The new array is put back into the map because copyOf returns a
        // new object.
        Boolean[] array = context.getPlotGrid().get(ss);
        if (array == null) {
            // New arrays hold nulls, which isSelected reads as false.
            array = new Boolean[context.getKpis().length];
            context.getPlotGrid().put(ss, array);
        } else if (kpiIndex >= array.length) {
            // Grows to at least the current KPI count. For example, length 3, 5 KPIs and kpiIndex
            // 4 give a copy of length max(5, 5) = 5.
            array = Arrays.copyOf(array, Math.max(kpiIndex + 1, context.getKpis().length));
            context.getPlotGrid().put(ss, array);
        }
        array[kpiIndex] = value;
    }

    /** Modelo de datos de la tabla.
     *
     */
    private class PlotSelectionTableModel extends AbstractTableModel {
        /**
         * Rows follow the context's selected-subsystem list in its order, so model row r is
         * subsystem r in that list.
         */
        public int getRowCount() {
            return context.getSelectedSubsystems().size();
        }
        public int getColumnCount() {
            return context.getKpis().length+1;
        }
        /**
         * Headers show each KPI's indicator symbol; column 0 uses the localized subsystem label.
         */
        public String getColumnName(int column) {            
            return (column == 0) ? Keys.get("Subsistema") : context.getKpis()[column-1].getIndicator().getSymbol();
        }
        public Class<?> getColumnClass(int columnIndex) {
            // Boolean column class makes JTable render the KPI cells as checkboxes.
            return (columnIndex == 0) ? String.class : Boolean.class;
        }
        public Object getValueAt(int rowIndex, int columnIndex) {
            Subsystem ss = context.getSelectedSubsystems().get(rowIndex);
            if (columnIndex == 0) return ss.getName();
            else return isSelected(ss, columnIndex-1);
        }
    }

    /** Actualiza los datos listados en la tabla.
     *
     */
    public void updateTableData() {
        // Re-reads row count and cell values from the context after its subsystem list or plot
        // grid has changed elsewhere.
        tableModel.fireTableDataChanged();
    }
    /** Marca / desmarca todos los indicadores.
     *
     */
    private class CheckAllAction extends AbstractAction {

        /**
         * True sets every cell, false clears every cell.
         */
        private boolean check;

        public CheckAllAction(boolean check) {
            this.check = check;
            putValue(Action.NAME, check ? Keys.get("Marcar") : Keys.get("Desmarcar"));
        }

        /**
         * Affects every selected subsystem and every KPI, whether or not its row is visible under
         * the search filter. It leaves the rowSelected and kpiSelection toggle state as it was.
         */
        public void actionPerformed(ActionEvent e) {
            List<Subsystem> ssList = context.getSelectedSubsystems();
            for (Subsystem ss : ssList) {
                for (int kpiIndex=0; kpiIndex<context.getKpis().length; kpiIndex++) {
                    setSelected(ss, kpiIndex, check);
                }
            }
            tableModel.fireTableDataChanged();
        }
    }

    /** Marca / desmarca todos los indicadores seleccionados.
     *
     */
    private class CheckSelectedAction extends AbstractAction {

        private boolean check;

        public CheckSelectedAction(boolean check) {
            this.check = check;
            putValue(Action.NAME, check ? Keys.get("Marcar_seleccionados") : Keys.get("Desmarcar_seleccionados"));
        }

        public void actionPerformed(ActionEvent e) {
            // With cell selection enabled, the selected rows and columns form a block, and every
            // cell in it is set.
            int[] vrows = table.getSelectedRows();
            int[] vcols = table.getSelectedColumns();
            for (int i=0; i<vrows.length; i++) {
                int mrow = table.convertRowIndexToModel(vrows[i]);
                Subsystem ss = context.getSelectedSubsystems().get(mrow);
                for (int j=0; j<vcols.length; j++) {
                    int mcol = table.convertColumnIndexToModel(vcols[j]);
                    // Selected cells in the name column are skipped.
                    if (mcol >= 1) setSelected(ss, mcol-1, check);
                }
            }
            tableModel.fireTableDataChanged();
        }
    }

    /** Retorna el checkbox de incluir metas.
     *
     * @return checkbox de incluir metas.
     */
    public JCheckBox getCheckIncludeGoals() {
        return checkIncludeGoals;
    }

    /** Retorna la lista de series seleccionadas.
     *
     * @return lista de series seleccionadas.
     */
    public List<AUUEPlotSerie> getSeries() {
        // Order of the result is subsystem by subsystem, then KPI by KPI, with the value series
        // first, then goal, then tendency. For example, 2 subsystems with one checked KPI each and
        // both checkboxes on give 6 series.
        List<AUUEPlotSerie> series = new ArrayList<AUUEPlotSerie>();
        PluginIndicator[] kpis = context.getKpis();
        for (Subsystem ss : context.getSelectedSubsystems()) {
            for (int kpiIndex=0; kpiIndex<kpis.length; kpiIndex++) {
                // Iterates the context's KPIs, not the table view, so rows hidden by the search
                // filter still contribute their checked cells.
                if (isSelected(ss, kpiIndex)) {
                    IIndicator kpi = kpis[kpiIndex].getIndicator();
                    String symbol = kpi.getSymbol();
                    // agregar serie para el indicador
                    series.add(new AUUEPlotSerie(ss, kpiIndex, symbol, AUUEPlotSerie.VALUE, kpi.isPercentual()));
                    // agregar serie de metas
                    if (checkIncludeGoals.isSelected()) series.add(new AUUEPlotSerie(ss, kpiIndex, symbol, AUUEPlotSerie.GOAL, kpi.isPercentual()));
                    // agregar serie de tendencia
                    if (checkIncludeTendency.isSelected()) series.add(new AUUEPlotSerie(ss, kpiIndex, symbol, AUUEPlotSerie.TENDENCY, kpi.isPercentual()));
                }
            }
        }
        return series;
    }
    
    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {

        // Builds the layout: message label at the top, the table with the search panel below it in
        // the center, and the check buttons and series checkboxes at the bottom.
        panelSeriesMsg = new javax.swing.JPanel();
        labelMsg = new javax.swing.JLabel();
        panelSeries = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelSeriesSearch = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        panelButtonsLeft = new javax.swing.JPanel();
        buttonCheckAll = new javax.swing.JButton();
        buttonUncheckAll = new javax.swing.JButton();
        panelButtonsRight = new javax.swing.JPanel();
        checkIncludeTendency = new javax.swing.JCheckBox();
        checkIncludeGoals = new javax.swing.JCheckBox();

        setLayout(new java.awt.BorderLayout());

        labelMsg.setText("<Seleccione_las_series_a_graficar>");
        panelSeriesMsg.add(labelMsg);

        add(panelSeriesMsg, java.awt.BorderLayout.NORTH);

        panelSeries.setLayout(new java.awt.BorderLayout());

        // Placeholder model only; initValues replaces it with PlotSelectionTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scroll.setViewportView(table);

        panelSeries.add(scroll, java.awt.BorderLayout.CENTER);

        panelSeriesSearch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        panelSeries.add(panelSeriesSearch, java.awt.BorderLayout.SOUTH);

        add(panelSeries, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.BorderLayout());

        panelButtonsLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text, overwritten when initValues installs the actions and icons.
        buttonCheckAll.setText("<>");
        buttonCheckAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCheckAllActionPerformed(evt);
            }
        });
        panelButtonsLeft.add(buttonCheckAll);

        buttonUncheckAll.setText("<>");
        panelButtonsLeft.add(buttonUncheckAll);

        panelButtons.add(panelButtonsLeft, java.awt.BorderLayout.WEST);

        checkIncludeTendency.setText("<Tendencia>");
        panelButtonsRight.add(checkIncludeTendency);

        checkIncludeGoals.setText("<Metas>");
        panelButtonsRight.add(checkIncludeGoals);

        panelButtons.add(panelButtonsRight, java.awt.BorderLayout.EAST);

        add(panelButtons, java.awt.BorderLayout.SOUTH);

    }

    private void buttonCheckAllActionPerformed(java.awt.event.ActionEvent evt) {
    }

    // Variables declaration
    private javax.swing.JButton buttonCheckAll;
    private javax.swing.JButton buttonUncheckAll;
    private javax.swing.JCheckBox checkIncludeGoals;
    private javax.swing.JCheckBox checkIncludeTendency;
    private javax.swing.JLabel labelMsg;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsLeft;
    private javax.swing.JPanel panelButtonsRight;
    private javax.swing.JPanel panelSeries;
    private javax.swing.JPanel panelSeriesMsg;
    private javax.swing.JPanel panelSeriesSearch;
    private javax.swing.JScrollPane scroll;
    /**
     * The table whose model, sorter, popup and listeners are set up in initValues.
     */
    private javax.swing.JTable table;
    // End of variables declaration

}
