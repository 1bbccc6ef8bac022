package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmesdata.transform.preferences.fieldsource.table.EditTableModel;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxEditor;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxRenderer;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * @clase  RMDTupleTypes 
 * 
 *  1. captura la lista de tipos de tupla 
 *  2. pre-carga la tabla con la lista de tipos de tupla
 *  3. en la tabla se sabe cuales tipos de tupla estan seleccionados segun el field-checkbox.
 */
public class RMDTupleTypes implements IPreferences   
{
  /**
   * Table that shows the tuple types; its model is replaced on every initData.
   */
  private JTable tableExport;
  private List<Boolean>types;

  // Constructor
  public RMDTupleTypes( JTable tableExport )    
  {
    // *input: contenedor edicion y visualizacion
    this.tableExport = tableExport   ;   
  }
  // ---------------------------------------------------------------------------------------------------------------
  // init DATA
  // ---------------------------------------------------------------------------------------------------------------
  /**
   * @init
   * 
   * Lista de tipos de tupla proporcionada por el usuario 
   */
  private void initTableModel( List<Boolean>tupleTypes )
  {
    // *carga los datos al model-table
    EditTableModel exportModel = new EditTableModel( tupleTypes );
    // *asigna el modelo a la tabla para visualizar los datos
    tableExport.setModel  ( exportModel );   
    TableColumnModel cmodel = tableExport.getColumnModel() ;   

    // *editor de celda checkbox
    cmodel.getColumn(  1).setCellEditor   ( new FieldCheckBoxEditor( new JCheckBox() ) );
    // Column 0 only displays text, column 1 is a checkbox that both renders and edits.
    cmodel.getColumn(  0).setCellRenderer( new DefaultTableCellRenderer()               );   // *1°colum solo visualiza
    cmodel.getColumn(  1).setCellRenderer( new FieldCheckBoxRenderer()                  );   // *2°colum visualiza y edita
  }  
  // --------------------------------------------------------------------------------
  // IPreferences methods;
  // --------------------------------------------------------------------------------  
  public void initData( List<Boolean>types )
  {
  	// The same list is kept and handed to the table model, so checkbox edits in the table show up
  	// in getTupleTypes if the model writes into it.
  	this.types  = types ;
  	initTableModel( types  );
  }

  @Override  // nop
  public void showData( RMDConfiguration configuration )
  {   
  }

  /**
   * Nothing is validated here; callers that need a selection use isAtLeastChecked.
   */
  @Override  // true siempre
  public boolean saveData()
  {
  	return true;
  }

  @Override
  public void clearData()
  {
    throw new UnsupportedOperationException( "Not supported yet." );
  }
  
  public List<Boolean>getTupleTypes()
  {
  	return types ;
  }
 
  
  /**
   * @return true  si al menos un tipo de tupla esta seleccionado
   */
  public boolean isAtLeastChecked()
  {
    // Throws if initData has not run, since types is null until then; a null element also throws
    // on unboxing.
    for ( Boolean checked : types )
    {
      if ( checked )
      {
        return true;
      }
    }

    // An empty list counts as nothing selected.
    return false;
  }
}
