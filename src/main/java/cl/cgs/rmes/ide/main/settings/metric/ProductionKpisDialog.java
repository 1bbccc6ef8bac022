/*
 * Lets the user choose, for each production indicator, whether it takes 100% or 0% when it becomes
 * undefined, shown as a checkbox in a two-column table. The rows and their configuration indexes
 * come from one of two parallel array pairs, picked by whether the active flavor is Centinela
 * Muelle. All edits go to a working copy obtained from duplicate() of the configuration passed in.
 * Aceptar copies that working copy back through update, Cerrar or closing the window throws it
 * away, and Defecto reloads defaults into the working copy only. Selecting a row shows its name
 * and a shared description in an HTML pane.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.ConfigurationMetricProduction;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

// ---------------------------------------------------------------------------
/**
 * Es el dialogo de configuraci&oacute;n de los indicadores de producci&oacute;n.
 */
public class ProductionKpisDialog extends JDialog
{
    // -----------------------------------------------------------------------
    private int[] rowKpiIndex =
        new int[]{ 0, 1, 2, 3 };

    // -----------------------------------------------------------------------
    private String[] rowKpisNames =
        new String[]{ Keys.Disponibilidad, Keys.Utilizacion, Keys.Utilizacion_Efectiva, Keys.get("Rendimiento_Costo_de_la_Falta") };

    // -----------------------------------------------------------------------
    private int[] rowKpiIndexCentinelaMuelle =
        new int[]{ 0, 1, 2, 4, 5 };

    // -----------------------------------------------------------------------
    private String[] rowKpisNamesCentinelaMuelle =
        new String[]{ Keys.Disponibilidad, Keys.Utilizacion, Keys.Utilizacion_Efectiva, Keys.get("Coefiente_de_Marcha"), Keys.get("NIC") };

    // -----------------------------------------------------------------------
    private int[] indexs =
        MainConfig.getInstance().getActualFlavor().isCentinelaMuelle() ? rowKpiIndexCentinelaMuelle : rowKpiIndex;

    // -----------------------------------------------------------------------
    private String[] rows =
        MainConfig.getInstance().getActualFlavor().isCentinelaMuelle() ? rowKpisNamesCentinelaMuelle : rowKpisNames;

    // -----------------------------------------------------------------------
    private String rowKpisDesc = Keys.get("Cuando_el_indicador_se_indefine,_su_valor_puede_configurarse_a_100%_o_0%");

    // -----------------------------------------------------------------------
    private final ConfigurationMetricProduction buffer;

    // -----------------------------------------------------------------------
    /** Copia de trabajo de la configuracion, aplicada al aceptar. */
    private final ConfigurationMetricProduction bufferBuffer;

    // -----------------------------------------------------------------------
    /**
     * Constructor de ProductionKpisDialog.java
     * @param window ventana padre.
     * @param productionOptions configuracion a editar.
     */
    public ProductionKpisDialog(final Window window, final ConfigurationMetricProduction productionOptions)
    {
        // APPLICATION_MODAL blocks input to the application's other windows, and setVisible(true)
        // in showMe does not return until the dialog is disposed.
        super(window, Keys.get("Configuracion"), Dialog.ModalityType.APPLICATION_MODAL);
        // buffer stays the caller's object; it changes only when the user accepts.
        this.buffer = productionOptions;
        // Every table edit and default reload below goes to this duplicate, so cancelling leaves
        // the caller's configuration untouched.
        this.bufferBuffer = (ConfigurationMetricProduction) this.buffer.duplicate();

        // The order matters: initComponents creates the buttons, panels and table that
        // initI18NResources and initValues dereference, so calling either one first would throw a
        // NullPointerException.
        initComponents();
        initI18NResources();
        initValues();
    }

    // -----------------------------------------------------------------------
    /**
     * Sets all I18N resources.
     */
    private void initI18NResources()
    {
        // These texts replace the angle-bracket placeholders set in initComponents.
        this.buttonOk.setText(Keys.Aceptar);
        this.buttonOk.setToolTipText(Keys.Aceptar);

        this.buttonClose.setText(Keys.Cerrar);
        this.buttonClose.setToolTipText(Keys.Cerrar);

        this.buttonDefault.setText(Keys.Defecto);
        this.buttonDefault.setToolTipText(Keys.get("Cargar_propiedades_por_defecto"));

        // The titled border was created in initComponents with a placeholder title; this sets its
        // real text.
        Utilities.setTitledBorderText(this.splitDesc, Keys.get("Descripcion"));
    }

    // -----------------------------------------------------------------------
    /**
     * Inits all values.
     */
    private void initValues()
    {
        // Replaces the four-row placeholder model built in initComponents with the model bound to
        // bufferBuffer.
        this.table.setModel(new TableModel());
        // Renderer and editor are registered as defaults for Object.class, and each one picks its
        // component by column index.
        this.table.setDefaultRenderer(Object.class, new TableRenderer());
        this.table.setDefaultEditor(Object.class, new TableEditor());
        // Refreshes the description pane whenever the selected row changes.
        this.table.getSelectionModel().addListSelectionListener(new TableSelectionListener());

        // One width entry per column, matching the two columns reported by TableModel.
        TableUtilities.configure(this.table, new int[]{ 230, 150 });

        this.table.setRowSelectionAllowed(true);
        this.table.setColumnSelectionAllowed(true);

        // HTML content type is needed because the selection listener writes an h3 heading followed
        // by the description.
        this.textpaneDesc.setContentType("text/html");
        this.textpaneDesc.setEditable(false);
    }

    // -----------------------------------------------------------------------
    public void stopCellEditing()
    {
        // Commits any checkbox still being edited, so setValueAt writes it into bufferBuffer
        // before that copy is applied or reloaded.
        this.table.getDefaultEditor(Object.class).stopCellEditing();
    }

    // -----------------------------------------------------------------------
    void check() throws SettingsException
    {
        return;
    }

    // -----------------------------------------------------------------------
    public void showMe()
    {
        // A null argument to setLocationRelativeTo centres the dialog on the screen; this size
        // overrides the one computed by pack.
        this.setSize(750, 400);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    // -----------------------------------------------------------------------
    /**
     * <P>
     * TableModel extiende EditableTableModel. Encapsula
     * el modelo de la informaci&oacute;n a mostrar en la tabla. Las operaciones
     * b&aacute;sicas sobre dichos datos son accedidas a trav&eacute; de este
     * modelo.
     * </P>
     */
    private class TableModel extends EditableTableModel
    {
        /**
         * @see javax.swing.table.TableModel#getRowCount()
         */
        @Override
        public int getRowCount()
        {
            // rows and indexs come from the same flavor test, so both have 4 entries or both have
            // 5, and every row index is valid in each.
            return ProductionKpisDialog.this.rows.length;
        }

        // -------------------------------------------------------------------
        /**
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        @Override
        public int getColumnCount()
        {
            return 2;
        }

        // -------------------------------------------------------------------
        /**
         * @see javax.swing.table.TableModel#getColumnName(int)
         */
        @Override
        public String getColumnName(final int column)
        {
            // Column 0 holds the indicator name and column 1 holds the flag.
            return (column == 0) ? Keys.Indicador : Keys.get("100%_al_indefinirse");
        }

        // -------------------------------------------------------------------
        /**
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        @Override
        public boolean isCellEditable(final int row, final int column)
        {
            // Only the checkbox column can be edited, so the editor is never asked for a column 0
            // component.
            return (column == 1);
        }

        // -------------------------------------------------------------------
        /**
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex)
        {
            if (columnIndex == 0)
            {
                return ProductionKpisDialog.this.rows[rowIndex];
            }
            else
            {
                // The row is mapped through indexs before the configuration is read. For example,
                // in the Centinela Muelle flavor row 3 maps to index 4, so index 3 is skipped.
                return ProductionKpisDialog.this.bufferBuffer.isOneIfUndefined(ProductionKpisDialog.this.indexs[rowIndex]);
            }
        }

        // -------------------------------------------------------------------
        /**
         * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
         */
        @Override
        public void setValueAt(final Object value, final int rowIndex, final int column)
        {
            if (column == 1)
            {
                // The cast relies on TableEditor.getValue, which returns Boolean.valueOf for
                // column 1.
                ProductionKpisDialog.this.bufferBuffer.setOneIfUndefined(ProductionKpisDialog.this.indexs[rowIndex], (Boolean) value);
            }
        }
    }

    // -----------------------------------------------------------------------
    /**
     * <P>
     * TableRenderer implementa la interfaz TableCellRenderer. A
     * trav&eacute;s de este Renderer, se determina el componente Swing que se
     * va a utilizar para desplegar el contenido de una celda determinada,
     * seg&uacute;n su posici&oacute;n, fila y columna. La ubicaci&oacute;n de
     * una celda est&aacute; determinada por los argumentos <I>row, column</I>.
     * </P>
     */
    private class TableRenderer implements TableCellRenderer
    {
        /**
         * One factory per renderer instance supplies the label and check renderers for every cell.
         */
        private final TableRendererFactory factory = new TableRendererFactory();

        // ---------------------------------------------------------------------------
        /**
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
         *      java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
            final int column)
        {
            if (column == 0)
            {
                // Indicator names are drawn bold and left-aligned.
                LabelCellRenderer lcr = this.factory.getLabel();
                lcr.setAlign(SwingConstants.LEFT);
                lcr.activeFontBold(true);

                return lcr.getComponent((String) value, isSelected);
            }
            else
            {
                CheckCellRenderer ccr = this.factory.getCheck(SwingConstants.CENTER);
                // Unboxing relies on getValueAt returning a Boolean for column 1; any other value
                // type would throw here.
                return ccr.getComponent(((Boolean) value).booleanValue(), isSelected);
            }
        }
    }

    // -----------------------------------------------------------------------
    /**
     * <P>
     * TableEditor extiende de EditableTableCellEditor. El editor de celdas se
     * encarga de definir y crear los distintos componentes swing que ser&aacute;n
     * utilizados para editar una celda dada. No se encarga del despliegue de las
     * celdas, responsabilidad que le compete al TableCellRenderer.
     * </P>
     */
    private class TableEditor extends EditableTableCellEditor
    {
        private final TableEditorFactory factory = new TableEditorFactory();

        // ---------------------------------------------------------------------------
        /**
         * @see cl.cgs.rmes.utilities.table.EditableTableCellEditor#getComponent(javax.swing.JTable,
         *      java.lang.Object, boolean, int, int)
         */
        @Override
        public Component getComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column)
        {
            if (column == 0)
            {
                // Never reached in practice, because isCellEditable rejects column 0.
                return null;
            }
            else
            {
                CheckCellEditor cce = this.factory.getCheck();
                // Matches the editor's colours to the table's selection state, so the cell does
                // not change colour when editing starts.
                cce.setColor(table, isSelected);
                cce.setAlign(SwingConstants.CENTER);

                return cce.getComponent((Boolean) value);
            }
        }

        // -------------------------------------------------------------------
        /**
         * @see cl.cgs.rmes.utilities.table.EditableTableCellEditor#getValue(java.awt.Component,
         *      int, int)
         */
        @Override
        public Object getValue(final Component component, final int row, final int column)
        {
            if (column == 0)
            {
                return null;
            }
            else
            {
                // The cast expects the component built by getComponent for column 1 to be a
                // JCheckBox.
                JCheckBox check = (JCheckBox) component;

                return Boolean.valueOf(check.isSelected());
            }
        }
    }

    // -----------------------------------------------------------------------
    /**
     * <P>
     * TableSelectionListener implementa ListSelectionListener. Muestra la
     * descripci&oacute;n del indicador seleccionado.
     * </P>
     */
    private class TableSelectionListener implements ListSelectionListener
    {
        /**
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(final ListSelectionEvent event)
        {
            // Skips the intermediate events fired while a selection is still changing and acts
            // only once it settles.
            if (!event.getValueIsAdjusting())
            {
                int rowIndex = ProductionKpisDialog.this.table.getSelectedRow();
                // getSelectedRow returns -1 when nothing is selected, which would be out of range
                // for rows.
                if (rowIndex < 0)
                {
                    return;
                }
                String title = ProductionKpisDialog.this.rows[rowIndex];
                // Every indicator shares the same description text; only the heading changes with
                // the row.
                String desc = ProductionKpisDialog.this.rowKpisDesc;
                StringBuilder sb = new StringBuilder();
                sb.append("<h3>");
                sb.append(title);
                sb.append("</h3>");
                sb.append(desc);
                ProductionKpisDialog.this.textpaneDesc.setText(sb.toString());
            }
        }
    }

    // -----------------------------------------------------------------------
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("all")
    private void initComponents()
    {
        panelCenter = new javax.swing.JPanel();
        splitArea = new javax.swing.JSplitPane();
        splitContent = new javax.swing.JPanel();
        scrollKpis = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        splitDesc = new javax.swing.JPanel();
        scrollDesc = new javax.swing.JScrollPane();
        textpaneDesc = new javax.swing.JTextPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes it the same way Cerrar does, so bufferBuffer is never
        // applied.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.X_AXIS));

        // The split is vertical, so the left component appears on top (the table) and the right
        // component below it (the description).
        splitArea.setDividerLocation(200);
        splitArea.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitArea.setOneTouchExpandable(true);

        splitContent.setLayout(new javax.swing.BoxLayout(splitContent, javax.swing.BoxLayout.X_AXIS));

        // This placeholder model is replaced in initValues before the dialog is shown.
        table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        scrollKpis.setViewportView(table);

        splitContent.add(scrollKpis);

        splitArea.setLeftComponent(splitContent);

        // This placeholder title is replaced in initI18NResources.
        splitDesc.setBorder(javax.swing.BorderFactory.createTitledBorder("<Descripcion>"));
        splitDesc.setLayout(new javax.swing.BoxLayout(splitDesc, javax.swing.BoxLayout.X_AXIS));

        scrollDesc.setViewportView(textpaneDesc);

        splitDesc.add(scrollDesc);

        splitArea.setRightComponent(splitDesc);

        panelCenter.add(splitArea);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // The placeholder button texts here and below are replaced in initI18NResources.
        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                buttonDefaultActionPerformed(evt);
            }
        });

        jPanel2.add(buttonDefault);

        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                buttonOkActionPerformed(evt);
            }
        });

        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        jPanel1.add(panelButtons, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog to its components, but showMe then sets a fixed size.
        pack();
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDefault;
    private javax.swing.JButton buttonOk;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JScrollPane scrollDesc;
    private javax.swing.JScrollPane scrollKpis;
    private javax.swing.JSplitPane splitArea;
    private javax.swing.JPanel splitContent;
    private javax.swing.JPanel splitDesc;
    private javax.swing.JTable table;
    private javax.swing.JTextPane textpaneDesc;

    // ---------------------------------------------------------------------------
    private void buttonCloseActionPerformed(final java.awt.event.ActionEvent evt)
    {
        // Disposes without calling update, so the changes held in bufferBuffer are discarded.
        this.dispose();
    }

    // ---------------------------------------------------------------------------
    private void buttonOkActionPerformed(final java.awt.event.ActionEvent evt)
    {
        // Editing is stopped first so the last checkbox click reaches bufferBuffer; only then is
        // the working copy copied into buffer with update.
        this.stopCellEditing();
        this.buffer.update(this.bufferBuffer);
        this.dispose();
    }

    // ---------------------------------------------------------------------------
    private void buttonDefaultActionPerformed(final java.awt.event.ActionEvent evt)
    {
        this.stopCellEditing();
        // Stopping the edit before asking keeps a pending checkbox value from being written over
        // the defaults after they load.
        int option = Utilities.showYesNoQuestion(this, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n" + Keys.get("Desea_continuar?"));

        if (option == JOptionPane.YES_OPTION)
        {
            // Only the working copy is reset; the caller's configuration changes only if Aceptar
            // is pressed afterwards.
            this.bufferBuffer.reloadDefaults();
            // The model reads bufferBuffer directly on every call, so a repaint is enough to show
            // the reloaded values without rebuilding the model.
            this.table.updateUI();
        }
    }
}
