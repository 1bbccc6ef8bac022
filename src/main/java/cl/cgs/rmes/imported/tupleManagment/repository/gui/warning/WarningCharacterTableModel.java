/*
 * Table model listing the tuples with invalid-character conflicts taken from
 * InvalidCharactersData, with one row per conflict tuple and twelve columns of tuple fields. It
 * exposes the id maps from the same data for TableRendererColor, and getLayer supplies the cell
 * managers that renderer draws with. The full tuple list is kept only to recover each conflict
 * tuple's CSV line number. filterCharacters decides whether the symptom, failure mode and cause
 * columns show cleaned strings.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.InvalidCharactersData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.StringUtils;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WarningCharacterTableModel extends AbstractTableModel {
	
	/**
	 * The length of this array sets the column count, so adding a column needs a width here as
	 * well as cases in getValueAt and getColumnName.
	 */
	private int[] columnWidths = {100, 150, 100, 100, 100, 150,150, 150,150, 100, 100 ,100};

	private final List<Tuple> conflictTupleList;
	
	DateFormatRmes df = DateFormatRmes.getInstance();
	
	private HashMap<String,Integer> failureIdMap;
	private HashMap<String,Integer> symptomIdMap;
	private HashMap<String,Integer> causeIdMap;
	private final List<Tuple> allTuples;

	private boolean	filterCharacters = false;

	WarningCharacterTableModel(InvalidCharactersData	icd, 
			List<Tuple> allTuples,
			boolean	filterCharacters){
		super();
			
		failureIdMap = icd.getCharFailureId();
		causeIdMap = icd.getCharCauseId();
		symptomIdMap = icd.getCharSymptom();
		
		//Obtiene una lista con todas la tuplas que tiene conflictos
		conflictTupleList = icd.getConflictTuples();
		
		this.allTuples = allTuples;
		this.filterCharacters = filterCharacters;
	
	}

	
	@Override
	public Object getValueAt(int row, int col) {

		Tuple tuple = conflictTupleList.get(row);
		switch (col) {
			case 0: return this.getline(tuple);
			case 1:	return df.format(tuple.getFromAsDate());
			// The raw duration goes through DurationUtil before display, and the layer formats
			// this column with three decimals.
			case 2:	long durInMillsec = tuple.getDuration();
					double durInHours = DurationUtil.getMillsToHours(durInMillsec);
					return durInHours;
			case 3:	return tuple.getTupleType();
			case 4: return tuple.getCost();
			case 5: return tuple.getNickTuple();
			case 6: if (this.filterCharacters)
						return StringUtils.cleanString(tuple.getSymptomId());
					else
					return tuple.getSymptomId();
			case 7: if (this.filterCharacters)
				return StringUtils.cleanString(tuple.getFailureModeId());
			else
			return tuple.getFailureModeId();
			case 8: if (this.filterCharacters)
				return StringUtils.cleanString(tuple.getCauseId());
			else
			return tuple.getCauseId();
			case 9: return tuple.getOrder();
			case 10: return tuple.getImpact();
			case 11: return tuple.getSystemDetention();
		}
		
		return null;
	}

	
	@Override
	public int getColumnCount() {
		return columnWidths.length;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public String getColumnName(int col) {
		switch (col) {
			case  0: return Keys.Linea_en_CSV;
			case  1: return Keys.Fecha;
			case  2: return Keys.Duracion;
			case  3: return Keys.Tipo;
			case  4: return Keys.Costo;
			case  5: return Keys.Nick;
			case  6: return Keys.Sintoma;
			case  7: return Keys.Modo_de_Falla;
			case  8: return Keys.Causa;
			case  9: return Keys.Orden;
			case  10: return Keys.Impacto;
			case  11: return Keys.Detencion;
		}
		return null;
	}
	
	
	@Override
	public int getRowCount() {
		return conflictTupleList.size();
	}

	
    public void updateColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        
        // The loop indexes columnWidths by the table's column count, so the table must have at
        // most twelve columns.
        int n = columnModel.getColumnCount();
        
        for(int i=0; i<n;i++){
            TableColumn column = columnModel.getColumn(i);
            
            column.setPreferredWidth(columnWidths[i]);
        }
    }
    
    
    /**
     * Returns a new layer on every call, so each caller holds its own cell managers.
     */
    public ITableLayer getLayer(){
    	return new WarningCharacterTableLayer();
    }
    


	public HashMap<String,Integer> getFailureIdMap() {
		return failureIdMap;
	}

	public HashMap<String,Integer> getSymptomIdMap() {
		return symptomIdMap;
	}

	public HashMap<String,Integer> getCauseIdMap() {
		return causeIdMap;
	}
	
	
	private int getline (Tuple inputTuple) {
		for (int i = 0; i < allTuples.size(); i++) {
			Tuple tuple = allTuples.get(i);
			if (tuple.getDuration() == inputTuple.getDuration()
					&& tuple.getFrom() == inputTuple.getFrom()
					&& tuple.getNickTuple().equals(inputTuple.getNickTuple())) {
				// This line is the line number in the CSV file.
				return i+2;
			}
		}
		return 0;
	}
	
	

	
}
