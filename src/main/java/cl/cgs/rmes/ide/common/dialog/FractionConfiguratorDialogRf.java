/*
 * Modal dialog that edits a FractionInput in place: the user picks the FRACTION or REDUNDANT
 * model, sets MinToWork for the redundant model, and for the fraction model types each subsystem's
 * impact as a percentage in a table. The combo, spinner and table listeners write straight into
 * the shared input, and the table model reads it back on every repaint. Accept checks that
 * fraction impacts add up to about 100 % before closing. Callers read isOk after showMe returns.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.ADefaultTableCellEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

public class FractionConfiguratorDialogRf extends JDialog{

    /**
     * False while the constructor fills the controls, so action events fired by removeAllItems,
     * addItem and setSelectedIndex in initValues neither write into input nor touch the table
     * before setup is done.
     */
    private boolean ready=false;
    private FractionInput input;
    /**
     * Set true only by a successful Accept; Close and closing the window leave it false.
     */
    private boolean ok=false;
   
    /**
     * Edits are written into the given input as they happen, even if the user later presses Close,
     * so isOk rather than the input's state tells whether the user accepted.
     */
    public FractionConfiguratorDialogRf(Window w, FractionInput input) {
        super(w,"Configuracion de Fraccionamiento",ModalityType.APPLICATION_MODAL);
        this.input = input;
        ready = false;
        
        initComponents();
        initI18NResources();
        initValues();
        
        ready = true;
    }

    private void initI18NResources() {
        labelModel.setText(Keys.get("Modelo"));
        labelMinToWork.setText("MinToWork");
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
    }

    /**
     * Replaces the placeholder combo items with the two model constants and selects the one
     * matching input.
     */
    private void initValues() {
        comboModel.removeAllItems();
        comboModel.addItem(FractionInput.FRACTION);
        comboModel.addItem(FractionInput.REDUNDANT);
        comboModel.setSelectedIndex(input.isFractionModel()?0:1);
        // The items stay the raw constants; this renderer shows a localized name instead, and any
        // value other than FRACTION gets the redundancy label.
        comboModel.setRenderer(new DefaultListCellRenderer(){
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object val, int index, boolean sel, boolean foc) {
                JLabel label = (JLabel)super.getListCellRendererComponent(l, val, index, sel, foc);

                String value = (String)val;
                String str;
                if(value.equals(FractionInput.FRACTION)){
                    str = Keys.get("Fraccionamiento");
                }
                else{
                    str = Keys.get("Fraccionamiento/Redundancia");
                }
                label.setText(str);
                return label;
            }
        });
        // The upper bound is the subsystem count, but at least 1, so that an empty list still
        // gives a valid range with the minimum of 1.
        spinnerMinToWork.setModel(new SpinnerNumberModel(1,1,Math.max(1,input.getSsList().size()),1));
        // MinToWork can only be edited under the redundant model.
        spinnerMinToWork.setEnabled(!input.isFractionModel());
        // This fires the spinner's change listener, which is not gated by ready and writes the
        // same value back into input.
        spinnerMinToWork.setValue(input.getMinToWork());

        // Rows come from input's subsystem list, and column 1 depends on the combo's current
        // choice, so switching model changes what is shown without altering the stored impacts.
        table.setModel(new AbstractTableModel() {

            private String [] colNames = {Keys.get("Subsistema"), Keys.get("Impacto")+" [%]"};

            @Override
            public int getRowCount() {
                return input.getSsList().size();
            }

            @Override
            public int getColumnCount() {
                return colNames.length;
            }

            @Override
            public String getColumnName(int col){
                return colNames[col];
            }

            @Override
            public Class<?> getColumnClass(int col) {
                return (col==0)?String.class:Double.class;
            }

            @Override
            public Object getValueAt(int row, int col) {
                Subsystem ss = input.getSsList().get(row);
                if(col == 0){
                    return ss.getName();
                }
                else{
                    // Fraction model shows the stored impact as a percent, e.g. 0.25 shows as
                    // 25.0; redundant shows an equal share computed from the spinner, e.g.
                    // MinToWork 3 gives 100/3 = 33.33.
                    if(comboModel.getSelectedItem().equals(FractionInput.FRACTION)){
                        return input.getSsToImp().get(ss) * 100;
                    }
                    else{
                        int minToWork = getMinToWork();
                        return (1.0 / ((double)minToWork)) * 100.0d;
                    }
                }
            }

            @Override
            public boolean isCellEditable(int row, int col) {
                // Only the impact column is editable, and only under the fraction model; names are
                // never editable.
                if(comboModel.getSelectedItem().equals(FractionInput.FRACTION)){
                    if(col == 1){
                        return true;
                    }
                    return false;
                }
                else{
                    return false;
                }
            }

            @Override
            public void setValueAt(Object val, int row, int col) {
                // Accepts an Integer or Double percentage in (0, 100] and stores it as a fraction,
                // e.g. 40 becomes 0.4; null, zero, negative, above-100 or other-typed values leave
                // the stored impact unchanged with no message.
                if(val != null){
                    double imp = -1;
                    if(val instanceof Integer){
                        imp = ((Integer)val).intValue();
                    }
                    else if(val instanceof Double){
                        imp = ((Double)val).doubleValue();
                    }
                    if(imp > 0.0d && imp <= 100.0d){
                        imp /= 100.0d;
                        Subsystem ss = input.getSsList().get(row);
                        input.getSsToImp().put(ss, imp);
                        this.fireTableCellUpdated(row, col);
                    }
                }
            }

            
            
        });

        // Impact editor: shows the current value formatted by RmesNumberFormat and fully selected,
        // so typing replaces it; text that fails to parse yields null, which setValueAt ignores,
        // so the old impact stays.
        table.setDefaultEditor(Double.class, new ADefaultTableCellEditor() {

            private JTextField text = new JTextField();

            public Object getCellEditorValue() {
                try{
                    String str = text.getText();
                    return RmesNumberFormat.parse(2, str);
                }catch(ParseException ex){
                    return null;
                }
            }

            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                String strValue = RmesNumberFormat.format(2, ((Double)value).doubleValue());
                text.setText(strValue);
                text.selectAll();
                return text;
            }
        });
        table.setCellSelectionEnabled(true);
    }
    
    public void showMe(){
        setSize(400, 300);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    /**
     * Reads the spinner directly; the table model uses it for the redundant share.
     */
    public int getMinToWork(){
        return (Integer)spinnerMinToWork.getValue();
    }
    
    public boolean isOk(){
        return ok;
    }
 
    /**
     * Model row at the top, MinToWork row above a scrollable table in the centre, buttons bottom
     * right; the four combo items and the 4x4 table model are placeholders that initValues
     * replaces.
     */
    private void initComponents() {

        panelNorth = new JPanel();
        panelModel = new JPanel();
        labelModel = new JLabel();
        comboModel = new JComboBox();
        panelCenter = new JPanel();
        panelMinToWork = new JPanel();
        labelMinToWork = new JLabel();
        spinnerMinToWork = new JSpinner();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        panelButtons = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        panelNorth.setLayout(new BoxLayout(panelNorth, BoxLayout.Y_AXIS));

        panelModel.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelModel.setText("<Modelo>");
        labelModel.setMaximumSize(new Dimension(120, 15));
        labelModel.setMinimumSize(new Dimension(120, 15));
        labelModel.setPreferredSize(new Dimension(120, 15));
        panelModel.add(labelModel);

        comboModel.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboModel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboModelActionPerformed(evt);
            }
        });
        panelModel.add(comboModel);

        panelNorth.add(panelModel);

        getContentPane().add(panelNorth, BorderLayout.PAGE_START);

        panelCenter.setLayout(new BorderLayout());

        panelMinToWork.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelMinToWork.setText("<MinToWork>");
        labelMinToWork.setMaximumSize(new Dimension(120, 15));
        labelMinToWork.setMinimumSize(new Dimension(120, 15));
        labelMinToWork.setPreferredSize(new Dimension(120, 15));
        panelMinToWork.add(labelMinToWork);

        spinnerMinToWork.setPreferredSize(new Dimension(70, 20));
        spinnerMinToWork.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerMinToWorkStateChanged(evt);
            }
        });
        panelMinToWork.add(spinnerMinToWork);

        panelCenter.add(panelMinToWork, BorderLayout.PAGE_START);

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
        jScrollPane1.setViewportView(table);

        panelCenter.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        // Only the fraction model is checked; the redundant model is accepted at once.
        if(input.isFractionModel()){
            // validar impactos que la suma sea 100
            Map<Subsystem, Double> ssToImp = input.getSsToImp();
            Set<Entry<Subsystem, Double>> entrySet = ssToImp.entrySet();
            double sum = 0.0d;
            for(Entry<Subsystem, Double> e : entrySet){
                sum += e.getValue().doubleValue();
            }
            // Impacts are stored as fractions, so 1.0 means 100 %. The dialog warns and stays open
            // when the sum falls short of 1 by more than 0.0001, e.g. 0.5 + 0.3 = 0.8; sums at or
            // above 1, and shortfalls within the tolerance such as 0.99995, are accepted.
            if(sum < 1.0d && (1.0d - sum) > 0.0001d){
                Utilities.showWarn(this, "La sumatoria de impactos debe ser mayor que 100");
            }
            else{
                ok = true;
                dispose();
            }            
        }
        else{
            ok = true;
            dispose();
        }
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        ok = false;
        dispose();
    }

    /**
     * Mirrors the combo choice into input, enables the spinner only for the redundant model,
     * cancels any open impact edit so a value typed under the old model is not committed, and
     * repaints the table with the new column values.
     */
    private void comboModelActionPerformed(ActionEvent evt) {
        if(ready){
            String model = (String)comboModel.getSelectedItem();
            input.setModel(model);
            spinnerMinToWork.setEnabled(model.equals("REDUNDANT"));
            table.getDefaultEditor(Double.class).cancelCellEditing();
            table.updateUI();
        }
    }

    /**
     * Stores each spinner change in input and repaints, so the redundant share column follows it,
     * e.g. 2 gives 50 %.
     */
    private void spinnerMinToWorkStateChanged(ChangeEvent evt) {
        input.setMinToWork((Integer)spinnerMinToWork.getValue());
        table.updateUI();
    }

    private JButton buttonClose;
    private JButton buttonOk;
    private JComboBox comboModel;
    private JScrollPane jScrollPane1;
    private JLabel labelMinToWork;
    private JLabel labelModel;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelMinToWork;
    private JPanel panelModel;
    private JPanel panelNorth;
    private JSpinner spinnerMinToWork;
    private JTable table;}
