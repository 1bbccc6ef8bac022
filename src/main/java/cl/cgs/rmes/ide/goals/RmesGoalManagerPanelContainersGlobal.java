/*
 * Shows a table with one row per subsystem and one column per indicator, where each cell holds the
 * goal that the current container assigns to that subsystem and indicator pair. Rows come from the
 * list passed to setSsList, columns from the kpis list given at construction, and cells are read
 * lazily from currentContainer through GlobalTableModel.getValueAt. The popup menu and the two
 * buttons call the same set and clear routines, which write to currentContainer and then refresh
 * the table. Double-clicking a row selects its subsystem in the tree panel, "Quitar" removes rows
 * and unchecks them in that tree, and "Ver_Meta" publishes the cell's goal to GOTO_GOAL listeners.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesPanelSearch;
import cl.cgs.rmes.utilities.converter.StringConverter;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;
import cl.cgs.rmes.utilities.listeners.model.RmesListenerManager;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class RmesGoalManagerPanelContainersGlobal extends JPanel{
    
    /**
     * Model column i+1 shows kpis.get(i). The list is kept by reference, so the column count
     * follows its current size.
     */
    private final List<IIndicator> kpis;
    private final Window window;    
    private final RmesGoalManager manager;
    private final MesNodeTTPanel panelTree;
    /**
     * Null until setCurrentContainer is called; while null, goal cells render empty and set/clear
     * only show a warning.
     */
    private RmesGoalContainer currentContainer;
    private GlobalTableModel tableModelGlobal;
    
    /**
     * Holds the GOTO_GOAL listeners that fireGotoGoal notifies.
     */
    private RmesListenerManager lmanager = new RmesListenerManager();
    
    
    public RmesGoalManagerPanelContainersGlobal(Window window, 
            RmesGoalManager manager,List<IIndicator> kpis, 
            MesNodeTTPanel panelTree){
        this.window = window;
        this.manager = manager;
        this.kpis = kpis;
        this.panelTree = panelTree;
        // initComponents must run first because the next two calls use the buttons and the table
        // it creates.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources(){
        buttonGlobalSetGoal.setText(Keys.get("Asignar_Meta"));
        buttonGlobalSetGoal.setToolTipText(Keys.get("Agregar_Meta_a_elementos_seleccionados"));
        buttonGlobalClearGoal.setText(Keys.get("Limpiar_Meta"));
        buttonGlobalClearGoal.setToolTipText(Keys.get("Limpiar_Meta_de_los_elementos_seleccionados"));
    }
    
    private void initValues(){
        tableModelGlobal = new GlobalTableModel();
        // Replaces the placeholder four-column DefaultTableModel installed by initComponents.
        tableGlobal.setModel(tableModelGlobal);
        
        tableGlobal.setDefaultRenderer(String.class, new LabelCellRenderer(new StringConverter()));
        // Columns 1 and up report Goal.class in getColumnClass, so this renderer draws every goal
        // cell through GoalConverter.
        tableGlobal.setDefaultRenderer(Goal.class, new LabelCellRenderer(new GoalConverter()));
        TableUtilities.widths(tableGlobal,new int[]{250,120});
        // Cell selection lets the user pick a block of subsystem rows and indicator columns; the
        // set and clear routines act on every selected row paired with every selected column.
        tableGlobal.setCellSelectionEnabled(true);
        // TableUtilities builds the base popup for the table; the goal actions are appended after
        // a separator.
        JPopupMenu popupGlobal = TableUtilities.setDefaultActions(tableGlobal);
        popupGlobal.add(new JSeparator());
        popupGlobal.add(new SetGoalAction());
        popupGlobal.add(new ClearGoalAction());
        popupGlobal.add(new GotoGoalAction());
        popupGlobal.add(new JSeparator());
        popupGlobal.add(new RemoveAction());
        tableGlobal.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent e) {
                if(SwingUtilities.isLeftMouseButton(e)){
                    if(e.getClickCount() == 2){
                        int vrow = tableGlobal.getSelectedRow();
                        if(vrow >= 0){
                            // View rows can be sorted or filtered by the row sorter, so the index
                            // is mapped back to the model before it is used with getSsList.
                            int mrow = tableGlobal.convertRowIndexToModel(vrow);
                            Subsystem ss = tableModelGlobal.getSsList().get(mrow);
                            panelTree.getTreeTable().setSelectedNode(ss);
                        }
                    }
                }
            }
        });
        
        TableRowSorter sorterGlobal = new TableRowSorter(tableModelGlobal);
        tableGlobal.setRowSorter(sorterGlobal);
        // The search panel receives the same sorter, so its filtering changes the view rows that
        // every selection conversion in this class maps back to the model.
        panelGlobalTableOptionsAreaLeft.add(new RmesPanelSearch(sorterGlobal,20, 0));
    }
    
    /**
     * Only stores the container. Cells read it on each getValueAt, so the table shows the new
     * container's goals after its next repaint or model event.
     */
    public void setCurrentContainer(RmesGoalContainer currentContainer) {
        this.currentContainer = currentContainer;
    }

    public GlobalTableModel getTableModelGlobal() {
        return tableModelGlobal;
    }

    public JTable getTableGlobal() {
        return tableGlobal;
    }

    class GlobalTableModel extends AbstractTableModel implements HasSubsystems{
        
        /**
         * setSsList keeps the given list itself, and RemoveAction calls removeAll on it, so any
         * list that is set must allow removal.
         */
        private List<Subsystem> ssList = Collections.EMPTY_LIST;

        @Override
        public List<Subsystem> getSsList() {
            return ssList;
        }

        public void setSsList(List<Subsystem> ssList) {
            this.ssList = ssList;
        }
        
        @Override
        public int getRowCount() {
            return ssList.size();
        }

        @Override
        public int getColumnCount() {
            // Column 0 is the subsystem name; for example, three indicators give four columns.
            return 1 + kpis.size();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0?String.class:Goal.class;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0?Keys.get("Subsistema"):kpis.get(column - 1).getName();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Subsystem ss = ssList.get(rowIndex);
            if(columnIndex == 0 ) return ss.getName();
            IIndicator kpi  = kpis.get(columnIndex - 1);
            // For example, column 2 looks up kpis.get(1) and asks the container for that
            // indicator's goal for the row's subsystem.
            return currentContainer != null ? currentContainer.getGoal(kpi, ss) : null;
        }
    }

    private class GotoAction extends AbstractAction {
        
        public GotoAction() {
           this.putValue(NAME, Keys.get("Ir"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int vrow = tableGlobal.getSelectedRow();
            if(vrow >= 0){
                int mrow = tableGlobal.convertRowIndexToModel(vrow);
                Subsystem ss = tableModelGlobal.getSsList().get(mrow);
                panelTree.getTreeTable().setSelectedNode(ss);
            }
        }
    }
    
    private class GotoGoalAction extends AbstractAction {
        
        public GotoGoalAction() {
           this.putValue(NAME, Keys.get("Ver_Meta"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // getSelectedRow and getSelectedColumn return the first selected index, so with a
            // multi-cell selection only that one cell is used.
            int vrow = tableGlobal.getSelectedRow();
            int vcol = tableGlobal.getSelectedColumn();
            if(vrow >= 0 && vcol >= 0){
                int mrow = tableGlobal.convertRowIndexToModel(vrow);
                int mcol = tableGlobal.convertColumnIndexToModel(vcol);
                // Column 0 holds the subsystem name rather than a Goal, so it is skipped before
                // the cast.
                if(mcol == 0) return;
                Goal goal = (Goal)tableModelGlobal.getValueAt(mrow, mcol);
                if(goal != null)
                    fireGotoGoal(goal);
            }
        }
    }
    
    private class SetGoalAction extends AbstractAction {
        
        public SetGoalAction() {
            this.putValue(NAME, Keys.get("Asignar_Meta"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            setGoalAction();
        }
    }
    
    /**
     * Each check shows a warning and stops in this order: no container, empty table, no selected
     * rows, no selected columns, no configured goals. Then the name column, or selected indicators
     * that do not all share the same isPercentual value, also stop it. Only after all of these
     * checks pass does the goal selector dialog open.
     */
    public void setGoalAction(){
        if(currentContainer == null){
            Utilities.showWarn(window,Keys.get("Seleccione_o_agregue_un_contenedor"));
            return;
        }
        List<Subsystem> ssList = tableModelGlobal.getSsList();
        if(ssList.isEmpty()){
            Utilities.showWarn(window,Keys.get("Agregue_al_menos_un_subsistema_a_la_tabla"));
            return;
        }
        int[] vrows = tableGlobal.getSelectedRows();
        if(vrows.length == 0){
            Utilities.showWarn(window,Keys.get("Seleccione_al_menos_un_elemento_de_la_tabla"));
            return;
        }
        int[] vcols = tableGlobal.getSelectedColumns();
        if(vcols.length == 0){
            Utilities.showWarn(window,Keys.get("Seleccione_al_menos_un_elemento_de_la_tabla"));
            return;
        }
        List<Goal> goals = manager.getGoals();
        if(goals.isEmpty()){
            Utilities.showWarn(window,Keys.get("No_existen_metas_configuradas"));
            return;
        }
        // Rows are converted to model indices and read before the dialog opens.
        List<Subsystem> selectedSubsystems = new ArrayList<Subsystem>();
        for(int i = 0 ; i < vrows.length; i++){
            int mrow = tableGlobal.convertRowIndexToModel(vrows[i]);
            selectedSubsystems.add(ssList.get(mrow));
        }
        boolean state = true;
        boolean go = true;
        List<IIndicator> selectedKpis = new ArrayList<IIndicator>();
        // go becomes false at the first column whose isPercentual differs from the first one,
        // which ends the loop early.
        for(int i = 0 ; i < vcols.length && go; i++){
            int mcol = tableGlobal.convertColumnIndexToModel(vcols[i]);
            if(mcol == 0){
                Utilities.showWarn(window,Keys.get("Seleccione_solo_columnas_asociadas_a_indicadores"));
                return;
            }
            IIndicator kpi  = kpis.get(mcol - 1);
            selectedKpis.add(kpi);
            // The first selected indicator fixes the kind; it is passed to the selector dialog as
            // state.
            if(i==0) state = kpi.isPercentual();
            else{
                if(state != kpi.isPercentual()) go = false;
            }
        }
        if(!go){
            Utilities.showWarn(window,Keys.get("Seleccione_solo_kpis_o_porcentuales_o_numericos"));
            return;
        }
        // Gets the goal list and whether the selected indicators are percentual.
        RmesGoalSelectorDialog dialog = new RmesGoalSelectorDialog(window, goals, state);
        dialog.showMe();
        // Nothing changes unless the dialog was accepted. For example, two rows and three
        // indicator columns give six setGoal calls with the same goal.
        if(dialog.isOk()){
            Goal goal = dialog.getGoal();
            for(Subsystem ss: selectedSubsystems){
                for(IIndicator kpi: selectedKpis){
                    currentContainer.setGoal(kpi, ss, goal);
                }
            }
            // A full data change makes every cell read its goal from the container again.
            tableModelGlobal.fireTableDataChanged();
        }
    }
    
     private class ClearGoalAction extends AbstractAction {
        public ClearGoalAction() {
            this.putValue(NAME, Keys.get("Limpiar_Meta"));
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            clearGoalAction();
        }
    }
     
     /**
      * Runs the same selection checks as setGoalAction but without the goal-list or percentual
      * checks and without a dialog. It clears the goal of every selected subsystem for every
      * selected indicator.
      */
     private void clearGoalAction(){
        if(currentContainer == null){
            Utilities.showWarn(window,Keys.get("Seleccione_o_agregue_un_contenedor"));
            return;
        }
        List<Subsystem> ssList = tableModelGlobal.getSsList();
        if(ssList.isEmpty()){
            Utilities.showWarn(window,Keys.get("Agregue_al_menos_un_subsistema_a_la_tabla"));
            return;
        }
        int[] vrows = tableGlobal.getSelectedRows();
        if(vrows.length == 0){
            Utilities.showWarn(window,Keys.get("Seleccione_al_menos_un_elemento_de_la_tabla"));
            return;
        }
        int[] vcols = tableGlobal.getSelectedColumns();
        if(vcols.length == 0){
            Utilities.showWarn(window,Keys.get("Seleccione_al_menos_un_elemento_de_la_tabla"));
            return;
        }
        List<Subsystem> selection = new ArrayList<Subsystem>();
        for(int i = 0 ; i < vrows.length; i++){
            int mrow = tableGlobal.convertRowIndexToModel(vrows[i]);
            selection.add(ssList.get(mrow));
        }
        List<IIndicator> selectedKpis = new ArrayList<IIndicator>();
        // Hitting the name column returns before any goal has been cleared, because clearing
        // happens only after this loop.
        for(int i = 0 ; i < vcols.length; i++){
            int mcol = tableGlobal.convertColumnIndexToModel(vcols[i]);
            if(mcol == 0){
                Utilities.showWarn(window,Keys.get("Seleccione_solo_columnas_asociadas_a_indicadores"));
                return;
            }
            IIndicator kpi  = kpis.get(mcol - 1);
            selectedKpis.add(kpi);    
        }
        for(Subsystem ss: selection){
            for(IIndicator kpi: selectedKpis){
                currentContainer.clearGoal(kpi, ss);
            }
        }
        tableModelGlobal.fireTableDataChanged();
    }
     
    private class RemoveAction extends AbstractAction {
        public RemoveAction() {
            this.putValue(NAME, Keys.get("Quitar"));
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // Unchecks each selected subsystem in the tree model, refreshes the tree, then removes
            // the subsystems from the table list. All view rows are converted while the list is
            // unchanged, so the indices still match the model.
            int[] vrows = tableGlobal.getSelectedRows();
            if(vrows.length >= 0){
                List<Subsystem> selection = new ArrayList<Subsystem>();
                for(int i =0; i < vrows.length; i++){
                    int mrow = tableGlobal.convertRowIndexToModel(vrows[i]);
                    Subsystem ss = tableModelGlobal.getSsList().get(mrow);
                    selection.add(ss);
                    panelTree.getTreeTable().getTreeTableModel().check(ss, false);
                }
                panelTree.getTreeTable().getTreeTableModel().fireTableDataChanged();
                // Removal goes by the collected subsystems, not by index, so the order of the
                // selected rows does not matter.
                tableModelGlobal.getSsList().removeAll(selection);
                tableModelGlobal.fireTableDataChanged();
            }
        }
    }
    
    public void fireGotoGoal(Goal goal){
        // Sends this panel as the source and the goal as the value to listeners registered under
        // GOTO_GOAL.
        lmanager.fire(this, "GOTO_GOAL", goal);
    }
    
    public void addGotoGoalListener(RmesListener listener){
        lmanager.addListener("GOTO_GOAL", listener);
    }
    
    public RmesListenerManager getListenerManager(){
        return this.lmanager;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollGlobal = new javax.swing.JScrollPane();
        tableGlobal = new javax.swing.JTable();
        panelGlobalTableOptionsArea = new javax.swing.JPanel();
        panelGlobalTableOptionsAreaLeft = new javax.swing.JPanel();
        panelGlobalTableOptionsAreaRight = new javax.swing.JPanel();
        buttonGlobalClearGoal = new javax.swing.JButton();
        buttonGlobalSetGoal = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        // Placeholder model that initValues replaces with GlobalTableModel.
        tableGlobal.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollGlobal.setViewportView(tableGlobal);

        add(scrollGlobal, java.awt.BorderLayout.CENTER);

        panelGlobalTableOptionsArea.setLayout(new java.awt.BorderLayout());

        panelGlobalTableOptionsAreaLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        // The left area is empty here; initValues adds the search panel to it.
        panelGlobalTableOptionsArea.add(panelGlobalTableOptionsAreaLeft, java.awt.BorderLayout.WEST);

        panelGlobalTableOptionsAreaRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // These bracketed texts are replaced by localized text in initI18NResources.
        buttonGlobalClearGoal.setText("<Limpiar_Meta>");
        buttonGlobalClearGoal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGlobalClearGoalActionPerformed(evt);
            }
        });
        panelGlobalTableOptionsAreaRight.add(buttonGlobalClearGoal);

        buttonGlobalSetGoal.setText("<Asignar Meta>");
        buttonGlobalSetGoal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGlobalSetGoalActionPerformed(evt);
            }
        });
        panelGlobalTableOptionsAreaRight.add(buttonGlobalSetGoal);

        panelGlobalTableOptionsArea.add(panelGlobalTableOptionsAreaRight, java.awt.BorderLayout.EAST);

        add(panelGlobalTableOptionsArea, java.awt.BorderLayout.SOUTH);
    }

    /**
     * The buttons run the same routines as the popup's "Limpiar_Meta" and "Asignar_Meta" entries.
     */
    private void buttonGlobalClearGoalActionPerformed(java.awt.event.ActionEvent evt) {
        clearGoalAction();
    }

    private void buttonGlobalSetGoalActionPerformed(java.awt.event.ActionEvent evt) {
        setGoalAction();
    }


    // Variables declaration
    private javax.swing.JButton buttonGlobalClearGoal;
    private javax.swing.JButton buttonGlobalSetGoal;
    private javax.swing.JPanel panelGlobalTableOptionsArea;
    private javax.swing.JPanel panelGlobalTableOptionsAreaLeft;
    private javax.swing.JPanel panelGlobalTableOptionsAreaRight;
    private javax.swing.JScrollPane scrollGlobal;
    private javax.swing.JTable tableGlobal;
    // End of variables declaration
}
