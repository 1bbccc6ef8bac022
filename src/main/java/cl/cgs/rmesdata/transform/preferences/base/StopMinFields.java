/*
 * Sets up a JTable with two checkbox columns for each visible stop field. One column is computed
 * from the fields RMES requires, and the other comes from a list the caller supplies. initData
 * keeps that list and builds the table model, and getMinFields later returns that same list.
 * showData does nothing, and saveData always returns true.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxEditor;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxRenderer;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.StopExportTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class StopMinFields implements IPreferences{
	
		private JTable tableExport;
		private List<Boolean> fields;
		
		public StopMinFields (JTable tabla){
			tableExport = tabla;
		}
		
		/**
		 * The model gets two boolean lists: first the computed RMES-required flags, then the
		 * caller's list. The column setup below must follow setModel, because a JTable that
		 * auto-creates columns rebuilds its column model when the model changes, which would drop
		 * editors and renderers set earlier.
		 */
		private void initTableModel(List<Boolean> minFields){
			List<List<Boolean>> data = new ArrayList<>();
			
			List<Boolean> fieldsrmes = new ArrayList<Boolean>();
			
			for(int i = 0 ; i < StopModeManager.NUMBER_OF_FIELDS_VISIBLE ; i++){
				boolean checked = false;
				//true for all fields that RMES requires
				if(isIndexMinFieldToRMes(i)){
					checked = true;
				}

				// Adding at index i appends, since the list has exactly i entries at this point,
				// so entry i is the flag for field i.
				fieldsrmes.add(i, checked);
			}			 		
			data.add(fieldsrmes);
			// The caller's list goes in as is, so it is the same object kept in fields and
			// returned by getMinFields.
			data.add(minFields);
			StopExportTableModel exportModel = new StopExportTableModel(data);
			
			tableExport.setModel(exportModel);		
			
			// getColumn throws if the model has fewer than three columns. Column 0 keeps a plain
			// text renderer, while columns 1 and 2 get checkbox editors and renderers.
			TableColumnModel cmodel = tableExport.getColumnModel(); 
                        // defines CheckBox as editor for column #1
                        cmodel.getColumn(1).setCellEditor(new FieldCheckBoxEditor(new JCheckBox()));		
                        // defines CheckBox as editor for column #2
                        cmodel.getColumn(2).setCellEditor(new FieldCheckBoxEditor(new JCheckBox()));

                        cmodel.getColumn(0).setCellRenderer(new DefaultTableCellRenderer());
                        cmodel.getColumn(1).setCellRenderer(new FieldCheckBoxRenderer());
                        cmodel.getColumn(2).setCellRenderer(new FieldCheckBoxRenderer());
		}

                
	/**
	 * Calling this again replaces the stored list and installs a new model with new column editors
	 * and renderers.
	 */
	public void initData(List<Boolean> fields){
		//save in member
		this.fields = fields;
		initTableModel(fields);
	}
                
    @Override
	public void showData(RMDConfiguration configuration){

	}        
    @Override
	public boolean saveData(){
		return true;
	}
    @Override
	public void clearData(){
		throw new UnsupportedOperationException("Not supported yet.");
	}        
                
	/**
	 * returns true if the index is a must have field in the table.
	 * **/
	public static boolean isIndexMinFieldToRMes(int index) {
            return  index == StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_INICIO) ||
                index == StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_TERMINO) ||
                index == StopModeManager.getIndexFromKey(RMDStop.KEY_DURACION) ||
                index == StopModeManager.getIndexFromKey(RMDStop.KEY_CODIGO_EQUIPO) ||
                index == StopModeManager.getIndexFromKey(RMDStop.KEY_TIPO);
	}
	/**
	 * Returns null before initData is called.
	 */
	public List<Boolean> getMinFields(){
		return fields;
	}	
}
