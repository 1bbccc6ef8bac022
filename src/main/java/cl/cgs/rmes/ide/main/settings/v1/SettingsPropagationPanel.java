/*
 * A settings panel that shows four failure-propagation parameters in a two-column property table
 * and edits them directly in a ConfigurationPropagation buffer. The table model reads and writes
 * the buffer by row index. The renderer and editor pick a label, a check box or a combo component
 * per row. Selecting a row builds an HTML description from three parallel text arrays and posts it
 * on the event bus. The default button reloads the buffer's defaults after the user confirms.
 */
package cl.cgs.rmes.ide.main.settings.v1;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionEvent;
import cl.cgs.rmes.properties.ConfigurationPropagation;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.ComboBean;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class SettingsPropagationPanel extends javax.swing.JPanel implements cl.cgs.rmes.ide.main.settings.SettingsPanelInterface {

    /**
     * Row indices shared by the model, renderer, editor and selection listener; each must match
     * the position of its row in rowKeys, row01, row02 and row03.
     */
    private static final int DURATION = 0;
    private static final int RESERVE = 1;
    private static final int ODC = 2;
    private static final int FRACTION_PROCESSOR = 3;

    /**
     * Labels for column 0; their count is the table's row count, so the three description arrays
     * must be at least this long or the selection listener indexes past their end.
     */
    private String[] rowKeys = {Keys.Tolerancia_para_duracion, Keys.get("Algoritmo_de_reserva"),Keys.get("Comparador_por_fecha_original")
    ,Keys.get("Propagacion_en_fraccionamientos")};
    
    /**
     * First description line for each row; row02 and row03 give the second and third lines, and an
     * empty string there leaves a blank line after its break.
     */
    private String[] row01 = {
        Keys.get("Para_indicadores_de_operacion,_no_considerar_detenciones_con_duracion_menor_a_la_configurada"),
        Keys.get("Activar_algoritmo_para_calculo_de_detenciones_en_reserva"),
        Keys.get("Para_configuracion_en_linea,_activar_comparacion_de_fallas_por_fecha_original"),
        Keys.get("Tratamientos_de_los_impactos_de_las_detenciones_en_sistemas_fraccionados") + ": "
    };
    /**
     * For the fraction-processor row the second and third lines together list the two treatment
     * options.
     */
    private String[] row02 = {
        Keys.get("No_se_aplica_para_indicadores_de_produccion_Disponibilidad_Utilizacion_o_similares"),
        Keys.get("Los_elementos_configurados_en_linea_propagaran_sus_fallas_hacia_sus_hermanos"),
        "",
        " - "+Keys.get("Ponderacion") + ": "
        + Keys.get("Se_corrige_el_impacto_de_todas_las_detenciones_para_que_la_sumatoria_sea_100%")
    };
    private String[] row03 = {
        "",
        "",
        "",
        " - "+Keys.get("Consumo") + ": "
        + Keys.get("Se_jerarquizan_las_detenciones_y_se_consideran_solo_las_primeras_hasta_sumar_100%")
    };
    
    private EventBus eventBus;
    /**
     * The model reads and writes this object directly, so every accepted edit lands in it at once
     * and the reset button reloads it in place.
     */
    private ConfigurationPropagation buffer;

    /**
     * initComponents must run first because both init methods below use the widgets it creates;
     * buffer must be set before initValues because the editor reads it while it is being built.
     */
    public SettingsPropagationPanel(EventBus eventBus, ConfigurationPropagation buffer) {
        this.eventBus = eventBus;
        this.buffer = buffer;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonDefault.setText(Keys.Defecto);
        Utilities.setTitledBorderText(scrollTable, Keys.Propiedades);
    }

    /**
     * Replaces the placeholder model built in initComponents, then sets widths of 250 and 200 for
     * the two columns.
     */
    private void initValues() {
        labelDesc.setText(Keys.get("Parametros_para_algoritmo_de_propagacion_de_fallas"));
        table.setModel(new TableModel());
        table.setDefaultRenderer(Object.class, new TableRenderer());
        table.setDefaultEditor(Object.class, new TableEditor());
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        table.setRowHeight(19);
        cl.cgs.rmes.utilities.table.TableUtilities.configure(table, new int[]{250, 200});
    }

    /**
     * If a cell is being edited, the table takes the editor's value and passes it to setValueAt,
     * so the edit reaches the buffer.
     */
    public void stopEditing() {
        table.getDefaultEditor(Object.class).stopCellEditing();
    }

    public void verify() throws cl.cgs.rmes.ide.main.settings.SettingsException {
        // no es requerida
    }

    /**
     * Redraws the table so every cell reads its value from the buffer again, for example after the
     * buffer has changed outside this panel.
     */
    public void updateForm() {
        table.updateUI();
    }

    public JComponent toComponent() {
        return this;
    }

    /**
     * Column 0 holds the label from rowKeys and column 1 the current buffer value, and only column
     * 1 can be edited.
     */
    private class TableModel extends AbstractTableModel {

        private String[] colNames = {Keys.Propiedad, Keys.Valor};

        @Override
        public int getRowCount() {
            return rowKeys.length;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        @Override
        public Class<?> getColumnClass(int col) {
            // Object for every column makes the Object.class renderer and editor registered in
            // initValues handle all cells.
            return Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return col == 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return rowKeys[rowIndex];
            }

            // Value types per row are Double, Boolean, Boolean and FractionProcessorType, which
            // the renderer and editor cast to; any other row index throws.
            switch (rowIndex) {
                case DURATION:
                    return buffer.getDurationTolerance();
                case RESERVE:
                    return buffer.isReserveActive();
                case ODC:
                    return buffer.isOdcActive();
                case FRACTION_PROCESSOR:
                    return buffer.getFractionProcessorType();
                default:
                    throw new RuntimeException("Columna no soportada: " + columnIndex);
            }
        }

        /**
         * A null value comes from the editor when the duration text cannot be parsed or is
         * negative, and returning here keeps the previous buffer value; for example, typing -1
         * leaves the tolerance unchanged.
         */
        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            if (value == null) {
                return;
            }

            if (columnIndex == 1) {
                switch (rowIndex) {
                    case DURATION:
                        buffer.setDurationTolerance((Double) value);
                        break;
                    case RESERVE:
                        buffer.setReserveActive((Boolean) value);
                        break;
                    case ODC:
                        buffer.setOdcActive((Boolean) value);
                        break;
                    case FRACTION_PROCESSOR:
                        buffer.setFractionProcessorType((FractionProcessorType) value);
                        break;
                }
            }
        }
    }

    /**
     * Ignores intermediate events while the selection is still adjusting, and the -1 row index it
     * gets when nothing is selected.
     */
    private class TableSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                int rowIndex = table.getSelectedRow();
                if (rowIndex < 0) {
                    return;
                }
                String title = rowKeys[rowIndex];
                String row1 = row01[rowIndex];
                String row2 = row02[rowIndex];
                String row3 = row03[rowIndex];

                // For the ODC row this yields the h3 title, the first line, then two breaks
                // followed by empty strings.
                StringBuilder sb = new StringBuilder();
                sb.append("<h3>").append(title).append("</h3>");
                sb.append(row1);
                sb.append("<br>");
                sb.append(row2);
                sb.append("<br>");
                sb.append(row3);

                eventBus.post(new SettingsUpdateDescriptionEvent(sb.toString()));
            }
        }
    }

    /**
     * lcr is shared by the labels in column 0 and by the duration value, so its alignment and bold
     * flag are set on every call to stop the previous cell's settings carrying over.
     */
    private class TableRenderer implements TableCellRenderer {

        private final cl.cgs.rmes.utilities.table.LabelCellRenderer lcr = new cl.cgs.rmes.utilities.table.LabelCellRenderer();
        private final cl.cgs.rmes.utilities.table.CheckCellRenderer ccr = new cl.cgs.rmes.utilities.table.CheckCellRenderer();
        private final cl.cgs.rmes.utilities.table.ComboCellRenderer comboCellRender = new cl.cgs.rmes.utilities.table.ComboCellRenderer();
        
        public Component getTableCellRendererComponent(JTable t, Object val,
                boolean sel, boolean foc, int rowIndex, int columnIndex) {

            if (columnIndex == 0) {
                lcr.setAlign(SwingConstants.LEFT);
                lcr.activeFontBold(true);
                return lcr.getComponent((String) val, sel);
            }

            if (rowIndex == DURATION) {
                lcr.setAlign(SwingConstants.RIGHT);
                lcr.activeFontBold(false);
                // Formatted with the same argument 4 that the editor passes when it parses the
                // text back.
                return lcr.getComponent(RmesNumberFormat.format(4, (Double) val), sel);
            }
            
           if (rowIndex == FRACTION_PROCESSOR) {
               return comboCellRender.getComponent(((FractionProcessorType)val).getName(), sel);
           }
            
            // Only the RESERVE and ODC rows reach this point in column 1, and both hold Booleans.
            ccr.setAlign(SwingConstants.RIGHT);
            return ccr.getComponent((Boolean) val, sel);
        }
    }

    /**
     * A single instance edits every cell, so it records the row in getTableCellEditorComponent and
     * getCellEditorValue later uses it to choose which sub-editor to read.
     */
    private class TableEditor extends AbstractCellEditor implements TableCellEditor {

        private cl.cgs.rmes.utilities.table.TextCellEditor tce = new cl.cgs.rmes.utilities.table.TextCellEditor();
        private cl.cgs.rmes.utilities.table.CheckCellEditor cce = new cl.cgs.rmes.utilities.table.CheckCellEditor();
        private cl.cgs.rmes.utilities.table.ComboCellEditor comboCellEditor;
        
        private int rowIndex;

        TableEditor() {
            // The combo lists every FractionProcessorType and starts on the type the buffer held
            // when this editor was built.
            comboCellEditor = new cl.cgs.rmes.utilities.table.ComboCellEditor(new ComboBean("fraction", FractionProcessorType.values(), buffer.getFractionProcessorType()));
        }
        
        public Component getTableCellEditorComponent(JTable t, Object value,
                boolean sel, int rowIndex, int columnIndex) {
            this.rowIndex = rowIndex;

            if (rowIndex == DURATION) {
                tce.setAlign(SwingConstants.RIGHT);
                return tce.getComponent(RmesNumberFormat.format(4, (Double) value));
            }

            if (rowIndex == FRACTION_PROCESSOR) {
                return comboCellEditor.getComponent(((FractionProcessorType)value).getName());
            }
            
            cce.setAlign(SwingConstants.RIGHT);
            return cce.getComponent((Boolean) value);
        }

        /**
         * For duration, unparsable text (ParseException) or a negative number gives null, which
         * setValueAt ignores; 0 is accepted.
         */
        public Object getCellEditorValue() {
            if (rowIndex == DURATION) {
                try {
                    String strValue = tce.getText();
                    double value = RmesNumberFormat.parse(4, strValue);
                    return value >= 0 ? value : null;
                } catch (ParseException ex) {
                    return null;
                }
            }
            if (rowIndex == FRACTION_PROCESSOR) {
                FractionProcessorType fpt = (FractionProcessorType) comboCellEditor.getSelectedItem();
                return fpt;
            }
            
            return cce.isSelected();
        }

        /**
         * A mouse event starts editing only when its click count is exactly 1; keyboard and other
         * events always may.
         */
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                return me.getClickCount() == 1;
            }
            return true;
        }
    }


    /**
     * Builds the layout with the description label at the top, the table in the centre and the
     * button row at the bottom; the placeholder texts and the four-column model are replaced later
     * by initI18NResources and initValues.
     */
    @SuppressWarnings("unchecked")
  private void initComponents() {
    panelSectionDesc = new javax.swing.JPanel();
    labelDesc = new javax.swing.JLabel();
    scrollTable = new javax.swing.JScrollPane();
    table = new javax.swing.JTable();
    panelButtons = new javax.swing.JPanel();
    buttonDefault = new javax.swing.JButton();

    setLayout(new java.awt.BorderLayout());

    labelDesc.setText("<msg>");
    panelSectionDesc.add(labelDesc);

    add(panelSectionDesc, java.awt.BorderLayout.NORTH);

    scrollTable.setBorder(javax.swing.BorderFactory.createTitledBorder("<Propiedades>"));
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
    scrollTable.setViewportView(table);

    add(scrollTable, java.awt.BorderLayout.CENTER);

    panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    buttonDefault.setText("<Defecto>");
    buttonDefault.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonDefaultActionPerformed(evt);
      }
    });

    panelButtons.add(buttonDefault);

    add(panelButtons, java.awt.BorderLayout.AFTER_LAST_LINE);

  }

  /**
   * Commits any open edit first, so a value still in the editor cannot be written over the
   * reloaded defaults afterwards.
   */
  private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
    stopEditing();
    int option = Utilities.showYesNoQuestion(this, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual")
            + "\n" + Keys.get("Desea_continuar?"));
    // Any answer other than yes leaves the buffer untouched.
    if (option == javax.swing.JOptionPane.YES_OPTION) {
        // Reloads the defaults in place, then redraws the table so the cells show the new values.
        this.buffer.reloadDefaults();
        this.table.updateUI();
    }
  }// GEN-LAST:event_buttonDefaultActionPerformed

  // Variables declaration - do not modify
  private javax.swing.JButton buttonDefault;
  private javax.swing.JLabel labelDesc;
  private javax.swing.JPanel panelButtons;
  private javax.swing.JPanel panelSectionDesc;
  private javax.swing.JScrollPane scrollTable;
  /**
   * Its model, renderer, editor and selection listener are all installed in initValues, after this
   * placeholder setup.
   */
  private javax.swing.JTable table;
  // End of variables declaration//GEN-END:variables
}
