/*
 * Lets the user tick which KPIs to work with, out of the full list the KPI registry returns, in a
 * modal dialog with a searchable three-column table. Each KPI is wrapped in a bean that holds its
 * check state: allBeans holds every bean, and showBeans holds the subset the table currently
 * displays. Typing in the search box rebuilds showBeans from allBeans, and check edits change the
 * beans directly. Callers construct the dialog, call showMe (which blocks while the modal dialog
 * is open), then read isOk and getSeletedKpis.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class KpiClusterMainKpiManagerDialog 
    extends JDialog{

    /**
     * KPIs selected when the dialog opened; used only to pre-check the matching beans in
     * initValues.
     */
    private List<IIndicator> kpis;
    /**
     * One bean per KPI from the registry, in registry order; this is the list the result is built
     * from.
     */
    private List<KpiBean> allBeans;
    /**
     * Beans visible in the table. They are the same objects as in allBeans, so checking a row
     * through this list also updates allBeans.
     */
    private List<KpiBean> showBeans;
    /**
     * Set to true only by the Accept button; closing with Close or the window frame leaves it
     * false.
     */
    private boolean ok = false;
    
    /**
     * The steps must run in this order: initComponents creates the widgets, the other two methods
     * configure them, and kpis must be assigned before initValues calls contains on it.
     */
    public KpiClusterMainKpiManagerDialog(Window parent, 
                                          List<IIndicator> selectedKpis){
        super(parent, Keys.get("Seleccione_indicadores"), Dialog.ModalityType.APPLICATION_MODAL);
        this.kpis = selectedKpis;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        buttonCleanSearch.setText(Keys.Limpiar);

        buttonOk.setToolTipText(Keys.Aceptar);
        buttonClose.setToolTipText(Keys.Cerrar);
        buttonCleanSearch.setToolTipText(Keys.Limpiar);

        buttonCheck.setToolTipText(Keys.get("Chequear_filas_seleccionadas"));
        buttonUncheck.setToolTipText(Keys.get("Deschequear_filas_seleccionadas"));
        
        labelSearch.setText(Keys.get("Buscar"));
    }
    
    /**
     * Builds the beans, installs the real model, renderer and editor in place of the placeholder
     * model, and wires up the search behaviour.
     */
    private void initValues(){
        
        buttonCheck.setText("");
        buttonUncheck.setText("");
        buttonCheck.setIcon(new ImageIcon(getClass().getResource("/icons/check.png")));
        buttonUncheck.setIcon(new ImageIcon(getClass().getResource("/icons/uncheck.png")));

        showBeans = new ArrayList<KpiBean>();

        List<IIndicator> allKpis = 
            KpiClusterKpis.getInstance().getAllKpis();
        
        allBeans = new ArrayList<KpiBean>();
        // A KPI starts checked when selectedKpis contains it, by equals. Selected KPIs missing
        // from the registry get no bean, so they can never be returned.
        for(IIndicator kpi : allKpis){
            KpiBean bean = new KpiBean();
            bean.kpi = kpi;
            bean.selected = kpis.contains(kpi);
            allBeans.add(bean);
        }
        
        restartShowBeans();

        table.setModel(new TableModel());
        table.setDefaultRenderer(Object.class, new TableRenderer());
        table.setDefaultEditor(Object.class, new TableEditor());

        // Column widths are given in column order: check box, symbol, name.
        TableUtilities.configure(table, new int[]{35, 80, 310});
        
        textSearch.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Commits any check box still being edited before showBeans changes. setValueAt
                // looks the bean up by row index, so a late commit could land on whichever bean
                // the filter has moved into that row.
                KpiClusterMainKpiManagerDialog.this.
                    table.getDefaultEditor(Object.class).stopCellEditing();

                String text = KpiClusterMainKpiManagerDialog.this.textSearch.getText();
                // An empty query shows every bean again. Otherwise, a case-insensitive substring
                // match on either the name or the symbol keeps the bean. For example, "cp" keeps a
                // KPI whose symbol is "CPU" even if its name does not contain "cp". The match uses
                // getName, while the table shows getFullName.
                if(text.isEmpty()){
                    KpiClusterMainKpiManagerDialog.this.restartShowBeans();
                }else{
                    KpiClusterMainKpiManagerDialog.this.showBeans.clear();
                    for(KpiBean bean : KpiClusterMainKpiManagerDialog.this.allBeans){
                        IIndicator kpi = bean.kpi;
                        String textlc = text.toLowerCase();
                        String namelc = kpi.getName().toLowerCase();
                        String symbollc = kpi.getSymbol().toLowerCase();
                        if(namelc.contains(textlc) || symbollc.contains(textlc)){
                            KpiClusterMainKpiManagerDialog.this.showBeans.add(bean);
                        }
                    }
                }

                // Repaints the table so that it rereads getRowCount and the cells from the rebuilt
                // showBeans.
                KpiClusterMainKpiManagerDialog.this.table.updateUI();
            }
        });

        // This listener performs the clean-search behaviour: it commits pending edits, empties the
        // box and shows all beans. It runs in addition to the listener attached in initComponents.
        buttonCleanSearch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                table.getDefaultEditor(Object.class).stopCellEditing();
                textSearch.setText("");
                restartShowBeans();
                table.updateUI();
            }
        });
    }
    
    /**
     * Refills the same list instance in place rather than replacing it, because the table model
     * and the listeners all read the showBeans field.
     */
    private void restartShowBeans(){
        showBeans.clear();
        for(KpiBean bean : allBeans){
            showBeans.add(bean);
        }
    }
    
    /**
     * The dialog is application-modal, so setVisible(true) does not return until the dialog is
     * disposed by Accept, Close or the window frame.
     */
    public void showMe(){
        setSize(500, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    public boolean isOk(){
        return ok;
    }
    
    /**
     * Scans allBeans rather than showBeans, so KPIs that the current search hides still count if
     * they are checked. The list is in registry order and is built even when the dialog was
     * cancelled, so callers should check isOk first.
     */
    public List<IIndicator> getSeletedKpis(){
        List<IIndicator> list = new ArrayList<IIndicator>();
        for(KpiBean bean : allBeans){
            if(bean.selected){
                list.add(bean.kpi);
            }
        }
        return list;
    }

    /**
     * Mutable pairing of a KPI with its check state; the beans are shared by allBeans and
     * showBeans.
     */
    private class KpiBean{
        private boolean selected = false;
        private IIndicator kpi = null;
    }
    
    /**
     * Maps each row to showBeans by index: column 0 is the Boolean check state, column 1 the
     * symbol and column 2 the full name.
     */
    private class TableModel
        extends EditableTableModel{

        private String[] colNames = new String[]{
            "",
            Keys.get("Simbolo"),
            Keys.get("Nombre")
        };
        
        @Override
        public int getRowCount() {
            return showBeans.size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }
        
        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }
        
        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the check box column accepts edits, so setValueAt ignores the text columns.
            return column == 0;
        }
        
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            KpiBean bean = showBeans.get(rowIndex);
            if(columnIndex == 0){
                return bean.selected;
            }else if(columnIndex == 1){
                return bean.kpi.getSymbol();
            }else{
                return bean.kpi.getFullName();
            }
        }
        
        @Override
        public void setValueAt(Object value, int row, int column) {
            if(column == 0){
                KpiBean bean = showBeans.get(row);
                // The editor supplies a Boolean for column 0; any other type fails this cast.
                bean.selected = (Boolean)value;
            }
        }
    }
    
    private class TableRenderer
        implements TableCellRenderer{
        
        private final TableRendererFactory factory = new TableRendererFactory();

        public Component getTableCellRendererComponent(JTable table, Object value, 
                                                       boolean isSelected, boolean hasFocus, 
                                                       int row, int column) {
            // Column 0 values are Booleans from getValueAt and the other columns hold Strings,
            // which matches the casts below.
            if(column == 0){
                CheckCellRenderer ccr = factory.getCheck(0);
                return ccr.getComponent((Boolean)value, isSelected);
            }else{
                LabelCellRenderer lcr = factory.getLabel();
                return lcr.getComponent((String)value, isSelected);
            }
        }
    }
    
    private class TableEditor
        extends EditableTableCellEditor{

        private final TableEditorFactory factory = new TableEditorFactory();
        
        /**
         * Supplies an editor component only for the check box column; the other columns are not
         * editable, so they get null.
         */
        public Component getComponent(JTable table, Object value, 
                                      boolean isSelected, int row, int column) {
            if(column == 0){
                CheckCellEditor cce = factory.getCheck(0);
                return cce.getComponent((Boolean)value);
            }else{
                return null;
            }
        }

        public Object getValue(Component component, int row, int column) {
            if(column == 0){
                CheckCellEditor cce = factory.getCheck();
                return cce.isSelected();
            }else{
                return null;
            }
        }
    }

    /**
     * Sets every highlighted row to the given state. The selected row indices are looked up in
     * showBeans, matching the model's row order. Rows hidden by the search are left unchanged.
     */
    private void select(boolean flag){
        int[] selectedRows = table.getSelectedRows();
        if(selectedRows.length > 0){
            for(int i = 0; i < selectedRows.length; i++){
                int index = selectedRows[i];
                KpiBean bean = showBeans.get(index);
                bean.selected = flag;
            }
        }
        table.updateUI();
    }

    /**
     * Builds the layout: the table and search bar are in the centre, the check and uncheck buttons
     * are at the bottom left, and Accept and Close are at the bottom right. The placeholder model
     * and texts set here are replaced by initValues and initI18NResources.
     */
    private void initComponents() {

        panelCenter = new JPanel();
        scroll = new JScrollPane();
        table = new JTable();
        jPanel2 = new JPanel();
        labelSearch = new JLabel();
        textSearch = new JTextField();
        buttonCleanSearch = new JButton();
        panelButtons = new JPanel();
        panelNorth = new JPanel();
        buttonCheck = new JButton();
        buttonUncheck = new JButton();
        jPanel1 = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        table.setModel(new DefaultTableModel(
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

        panelCenter.add(scroll, BorderLayout.CENTER);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelSearch.setText("Buscar");
        jPanel2.add(labelSearch);

        textSearch.setColumns(20);
        jPanel2.add(textSearch);

        buttonCleanSearch.setText("Limpiar");
        buttonCleanSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCleanSearchActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCleanSearch);

        panelCenter.add(jPanel2, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new BorderLayout());

        panelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonCheck.setText("x");
        buttonCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCheckActionPerformed(evt);
            }
        });
        panelNorth.add(buttonCheck);

        buttonUncheck.setText(".");
        buttonUncheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonUncheckActionPerformed(evt);
            }
        });
        panelNorth.add(buttonUncheck);

        panelButtons.add(panelNorth, BorderLayout.WEST);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        jPanel1.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(buttonClose);

        panelButtons.add(jPanel1, BorderLayout.EAST);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        // Commits any pending edit before disposing so that the Accept and Close paths leave the
        // beans in the same state; the result is ignored anyway because ok is false.
        table.getDefaultEditor(Object.class).stopCellEditing();
        ok = false;
        dispose();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        // Commits the check box still being edited; otherwise its last click would not reach the
        // bean before getSeletedKpis runs.
        table.getDefaultEditor(Object.class).stopCellEditing();
        ok = true;
        dispose();
    }

    private void buttonUncheckActionPerformed(ActionEvent evt) {
        // Commits the pending edit first so that it cannot overwrite the bulk change afterwards.
        table.getDefaultEditor(Object.class).stopCellEditing();
        select(false);
    }

    private void buttonCheckActionPerformed(ActionEvent evt) {
        table.getDefaultEditor(Object.class).stopCellEditing();
        select(true);
    }

    private void buttonCleanSearchActionPerformed(ActionEvent evt) {
    }

    private JButton buttonCheck;
    private JButton buttonCleanSearch;
    private JButton buttonClose;
    private JButton buttonOk;
    private JButton buttonUncheck;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel labelSearch;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelNorth;
    private JScrollPane scroll;
    private JTable table;
    private JTextField textSearch;

}
