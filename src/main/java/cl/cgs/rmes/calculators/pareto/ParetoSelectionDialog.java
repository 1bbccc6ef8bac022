/*
 * A modal dialog lets the user tick which ParetoFailureType values to include, working on a
 * private copy of the caller's selection map. The table model reads and writes that copy directly,
 * and the "all" and MC checkboxes bulk-update it and then repaint the table. Because the dialog is
 * application modal, setVisible inside showMe blocks until it is disposed. Callers then read isOk,
 * getSelection and isResumeMc. The OK button keeps the edited copy, while the close button clears
 * it to null.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class ParetoSelectionDialog extends JDialog
{
    /**
     * Working copy edited by the table and the bulk checkboxes; it becomes null when the close
     * button is pressed.
     */
    private Map<ParetoFailureType, Boolean> pftToSelected;
    private boolean ok = false;
    /**
     * Initial state for the resume checkbox only; isResumeMc reads the checkbox itself, not this
     * field.
     */
    private boolean resumeMc = false;

    public ParetoSelectionDialog(Window parent, Map<ParetoFailureType, Boolean> pftToSelected)
    {
        this(parent, pftToSelected, false);
    }

    public ParetoSelectionDialog(Window parent, Map<ParetoFailureType, Boolean> pftToSelected, boolean resumeMc)
    {
        super(parent, Keys.get("Seleccion_de_Mantenciones/Detenciones"), ModalityType.APPLICATION_MODAL);

        // The copy lets edits happen without touching the caller's map. The renderer unboxes each
        // row's value, so the map needs a non-null entry for every enum constant.
        this.pftToSelected = new HashMap<>(pftToSelected);
        this.resumeMc = resumeMc;

        // initComponents must run first, because the next two methods dereference the widget
        // fields it creates.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources()
    {
        this.buttonOk.setText(Keys.Aceptar);
        this.buttonClose.setText(Keys.Cerrar);
        this.checkMc.setText(Keys.MC);
        this.checkAll.setText(Keys.Todos);
        this.checkResumeMcs.setText(Keys.get("Resumir_MC"));

        this.buttonOk.setToolTipText(Keys.Aceptar);
        this.buttonClose.setToolTipText(Keys.Cerrar);
        this.checkMc.setToolTipText(Keys.get("Seleccionar_solo_tipos_MC"));
        this.checkAll.setToolTipText(Keys.get("Seleccionar_todos_los_tipos"));
        this.checkResumeMcs.setToolTipText(Keys.get("Al_presentar_los_resutados_resumir_las_MCs_en_un_solo_elemento"));
    }

    private void initValues()
    {
        /* Table */
        this.table.setModel(new AbstractTableModel() {
            // The empty header sits over the checkbox column.
            String[] colNames = new String[]{"", Keys.Tipo};

            @Override
            public int getRowCount()
            {
                // There is one row per enum constant, in declaration order, so row index r maps to
                // values()[r] everywhere in this model.
                return ParetoFailureType.values().length;
            }

            @Override
            public int getColumnCount() { return this.colNames.length; }

            @Override
            public String getColumnName(int col) { return this.colNames[col]; }

            @Override
            public Class<?> getColumnClass(int col)
            {
                // Declaring Boolean for column 0 makes JTable use the Boolean renderer and editor
                // registered below.
                return col == 0 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) { return columnIndex == 0; }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex)
            {
                ParetoFailureType pft = ParetoFailureType.values()[rowIndex];

                // Reads the shared map live, so bulk changes from selectAll and selectMc show up
                // on the next repaint.
                if (columnIndex == 0)
                    return pftToSelected.get(pft);
                else
                    return Keys.get(pft.getFailureType().getMesTupleType().getFullName());
            }

            @Override
            public void setValueAt(Object value, int rowIndex, int columnIndex)
            {
                if (columnIndex == 0)
                {
                    ParetoFailureType pft = ParetoFailureType.values()[rowIndex];
                    // The value is the Boolean committed by the DefaultCellEditor checkbox set up
                    // below.
                    pftToSelected.put(pft, (Boolean)value);
                }
            }
        });

        this.table.setDefaultRenderer(Boolean.class, new DefaultTableCellRenderer() {

            // A single checkbox instance is reused for every row; its selected state and
            // background are reset on each call.
            private final JCheckBox check = new JCheckBox();

            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int r, int c)
            {
                // Branches on the view column index, which matches the model index only because
                // column reordering is disabled below.
                if(c == 0)
                {
                    check.setSelected((Boolean)value);
                    check.setBackground(isSelected ? t.getSelectionBackground() : t.getBackground());

                    return check;
                }
                else
                {
                    JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, r, c);
                    label.setText((String)value);

                    return label;
                }
            }
        });

        // Use JCheckBox in the editor
        this.table.setDefaultEditor(Boolean.class, new DefaultCellEditor(new JCheckBox()));

        //Table
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Keeps the view column order fixed, so column 0 stays the checkbox column that the
        // renderer's c == 0 test depends on.
        this.table.getTableHeader().setReorderingAllowed(false);
        // With auto-resize off, the widths are kept as given: 35 + 350 = 385 pixels, which fits
        // inside the 500-pixel dialog set by showMe.
        this.table.getColumnModel().getColumn(0).setPreferredWidth(35);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(350);

        // Hidden by default; a caller that wants it must call setCheckResumeMcsVisible before
        // showMe.
        this.checkResumeMcs.setVisible(false);
        this.checkResumeMcs.setSelected(resumeMc);
    }

    public void setCheckResumeMcsVisible(boolean visible)
    {
        this.checkResumeMcs.setVisible(visible);
    }

    public boolean isOk()
    {
        return this.ok;
    }

    /**
     * Returns the dialog's own copy, so it reflects every edit, or null after the close button.
     */
    public Map<ParetoFailureType, Boolean> getSelection()
    {
        return this.pftToSelected;
    }

    public boolean isResumeMc()
    {
        // Reads the checkbox live; if the user never touches it, the result equals the resumeMc
        // constructor argument.
        return this.checkResumeMcs.isSelected();
    }

    private void selectAll(boolean checked)
    {
        // Overwrites every constant, discarding individual row edits.
        ParetoFailureType[] values = ParetoFailureType.values();

        for (ParetoFailureType pft : values)
            this.pftToSelected.put(pft, checked);

        // The model fires no change events, so updateUI is what forces the table to redraw the new
        // values.
        this.table.updateUI();
    }

    private void selectMc(boolean checked)
    {
        ParetoFailureType[] values = ParetoFailureType.values();

        for (ParetoFailureType pft : values)
        {
            // Only MC types are changed; the others keep their current state, so checking MC adds
            // to any existing selection.
            if (pft.isMc())
                this.pftToSelected.put(pft, checked);
        }

        this.table.updateUI();
    }

    public void showMe()
    {
        // The fixed 500x500 size replaces the packed size, and the null argument centres the
        // dialog on the screen.
        this.setSize(500, 500);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        panelCenter = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelSouth = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        checkMc = new javax.swing.JCheckBox();
        checkAll = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        checkResumeMcs = new javax.swing.JCheckBox();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without running either button
        // handler, so ok stays false but the selection map stays non-null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder model, replaced by the AbstractTableModel in initValues.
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

        panelCenter.add(scroll);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.BorderLayout());

        checkMc.setText("MC");
        checkMc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                checkMcActionPerformed(evt);
            }
        });
        jPanel1.add(checkMc);

        checkAll.setText("<Todos>");
        checkAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                checkAllActionPerformed(evt);
            }
        });
        jPanel1.add(checkAll);

        panelSouth.add(jPanel1, java.awt.BorderLayout.WEST);

        checkResumeMcs.setText("<Resumir_MC>");
        checkResumeMcs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                checkResumeMcsActionPerformed(evt);
            }
        });
        jPanel2.add(checkResumeMcs);

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonOkActionPerformed(evt);
            }
        });
        jPanel2.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonClose);

        panelSouth.add(jPanel2, java.awt.BorderLayout.EAST);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt)
    {
        // ok must be set before dispose, because dispose releases the modal wait in showMe and the
        // caller reads isOk right after.
        this.ok = true;
        dispose();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.ok = false;
        // A null map tells getSelection callers that the dialog was cancelled.
        this.pftToSelected = null;
        dispose();
    }

    private void checkAllActionPerformed(java.awt.event.ActionEvent evt)
    {
        // By the time the action fires the checkbox has already toggled, so isSelected gives the
        // new state.
        selectAll(this.checkAll.isSelected());
    }

    private void checkMcActionPerformed(java.awt.event.ActionEvent evt)
    {
        selectMc(this.checkMc.isSelected());
    }

    /**
     * Empty: the resume choice is read from the checkbox on demand by isResumeMc.
     */
    private void checkResumeMcsActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    // Variables declaration
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.JCheckBox checkAll;
    private javax.swing.JCheckBox checkMc;
    private javax.swing.JCheckBox checkResumeMcs;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelSouth;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JTable table;
    // End of variables declaration
}
