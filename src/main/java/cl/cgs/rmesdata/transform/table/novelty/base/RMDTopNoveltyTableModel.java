/*
 * Shows a read-only table over a given list of novelties, with one row per novelty and one column
 * per visible field. Cell values come from each novelty's column accessor, except the
 * last-modification date, which is formatted to text, or empty when it is missing. Validar and
 * Enviar_Aviso report Boolean so they render as checkboxes, and every other column reports String.
 */
package cl.cgs.rmesdata.transform.table.novelty.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class RMDTopNoveltyTableModel extends AbstractTableModel {

	/**
	 * Kept as passed in; row count and values are read from it on each call.
	 */
	private List<IRMDNovelty> novelList;
	
	public RMDTopNoveltyTableModel(final List<IRMDNovelty> novelList){
		super();
		this.novelList=novelList;
	}
	
	@Override
	public int getRowCount() {
		return novelList.size();
	}

	@Override
	public int getColumnCount() {
		return RMDNovelty.NUMBER_OF_FIELDS_VISIBLE;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		IRMDNovelty novelty=novelList.get(rowIndex);
		if( columnIndex==NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion) ) {
			Date fecha=novelty.getFechaUltimaMod();
			if(fecha!=null)
				return IRMDNovelty.dateFormatter.format(novelty.getFechaUltimaMod());
			return "";
		}
		else return novelty.getColumnValueAt(columnIndex);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	@Override
	public String getColumnName(int col) {
		return RMDNovelty.getKeyFromIndex(col);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if( columnIndex==NoveltyModeManager.getIndexFromKey(Keys.Validar) || 
			columnIndex==NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso) ) {
			return Boolean.class;
		}
		else
			return String.class;
	}
		
}
