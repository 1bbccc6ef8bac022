package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSourceList;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCustomEditor;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCustomRenderer;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * This class manage the 'source field' preferences panel, it works alone to 
 * get the source fields into JTable.
 * 
 */
public class FieldSourcing implements IPreferences {
    
    //--------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------
    
    private boolean action = false;
    
    RMDPreferencesDialog dialog;
    FieldSourceList fieldSources;
    private JTable table;
    private FieldTableModel model;
    
    //--------------------------------------------------------------------------
    
    /**
     * Constructor
     * @param dialog 
     */
    public FieldSourcing(RMDPreferencesDialog dialog) {
        
        this.dialog = dialog;
        
        this.i18N();
    }
    
    /**
     * Init the JTable values with the items get by configuration session.
     * Also set the custom renderer and editor.
     * Important, the first field search in the headers is the RMES Field so, 
     * the first column index for swap in the editor is 1, not 0.
     */
    private void initValues() {
        
        model = new FieldTableModel(this.fieldSources);
        FieldCustomRenderer renderer = new FieldCustomRenderer();
        FieldCustomEditor editor = new FieldCustomEditor();
        table = new JTable(model);
        table.setRowHeight(20);
        
        // Disable reordering.
        table.getTableHeader().setReorderingAllowed(false);
        
        TableColumnModel columnModel = table.getColumnModel();
        // Column 0 holds the RMES field and keeps the default editor and renderer; every column
        // from 1 on gets the custom pair.
        for(int i = 1; i < columnModel.getColumnCount(); i++) {
            
            columnModel.getColumn(i).setCellEditor(editor);
            columnModel.getColumn(i).setCellRenderer(renderer);
        }
        
        // When the mouse is released, we stop the cell editing, if it's
        // activated, so the edited value reaches the model.
        table.addMouseListener(new MouseAdapter() {
            
            @Override
            public void mouseReleased(MouseEvent e) {
                
                TableCellEditor editor = table.getCellEditor();
                
                if(editor != null) {
                    
                    // Committing the edit on mouse release writes the value into the model, so
                    // saveData does not read stale values.
                    table.getCellEditor().stopCellEditing();
                }
            }
        });
        
        // Add the table with the scroll space to the dialog.
        JScrollPane scrollPanelDerecho = dialog.getScrollPanelDerecho();
        // showData builds a new table and model on every call and replaces the scroll pane's view.
        scrollPanelDerecho.setViewportView(this.table);
        
    }

    //--------------------------------------------------------------------------
    // Interface implementations
    //--------------------------------------------------------------------------
    
    public boolean getAction() {
        return this.action;
    }

    public FieldTableModel getModel() {
        return this.model;
    }
    
    /**
     * Load data from configuration session to the JTable panel.
     * @param configuration 
     */
    @Override
    public void showData(RMDConfiguration configuration) {
        
        this.fieldSources = configuration.getFieldSources();
        
        this.initValues();
        
        model.setFieldSource(this.fieldSources);
        
        model.fireTableDataChanged();
    }

    /**
     * Save data from JTable panel to configuration session. If all ok, we set 
     * the correctly returned value and the action result for mapping the fields.
     * @return operation ok or error
     */
    @Override
    public boolean saveData() {
        
        // checkMap is always 1, so saveData always sets action and returns true. The error
        // branches below are never reached as written.
        int checkMap = 1;
        
        if(checkMap == 1) {
            
            this.action = true;
        
            return true;

        } else if(checkMap == 2) {

            JOptionPane.showMessageDialog(dialog
                    , Keys.get("Error_al_ingresar_los_campos_Debe_seleccionar_campos_que_esten_configurados_en_la_fuente")
                    , Keys.get("Error")
                    , JOptionPane.ERROR_MESSAGE);
            
            return false;
            
        } else
        {
            JOptionPane.showMessageDialog(dialog
                    , Keys.get("Error_al_ingresar_los_campos_Debe_seleccionar_un_campo_join_y_campo_de_la_lista")
                    , Keys.get("Error")
                    , JOptionPane.ERROR_MESSAGE);
            
            return false;
        }
    }

    @Override
    public void clearData() {
        // Nothing to do here :P
    }

    private void i18N() {
        
        dialog.getLabelInstrucciones().setText(Keys.get("Instrucciones_Origen_de_Datos"));
    }
}
