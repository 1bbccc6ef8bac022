/*
 * Backs an editable two-column Swing table of causes, showing each CauseRf's name and code and
 * writing edits straight back to those objects. Rows live in a list shared with the caller, so
 * addRow and removeRow change that list and then notify the table. A code edit is checked against
 * the causes known to the chain's manager and against every row in the table before it is
 * accepted. A clash shows an error dialog over the parent window and leaves the code unchanged.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class VirtualCausesTableModel extends AbstractTableModel {

	private final List< CauseRf > listRows;
	private final CriticalFailureManager manager;
	private transient String[] columnNames;
	private static final int SIZE_COLUMNS = 2;
	private JDialog parentWindow;
	
	public VirtualCausesTableModel( List< CauseRf > list, CriticalFailureManager manager , JDialog parentWindow ) {
		this.manager = manager;
		this.parentWindow = parentWindow;
		// The caller's list is kept as is, not copied, so edits here show up in the caller's list;
		// only a null list is replaced by a fresh empty one.
		listRows = ( list == null ) ? new ArrayList< CauseRf >() : list;
		setColumnNames();
	}
	
	
	private void setColumnNames(){
		columnNames = new String[ SIZE_COLUMNS ];
		columnNames[0] = Keys.Nombre;
		columnNames[1] = Keys.Codigo;
	}
	
	public void addRow(){
		// New causes start with the column titles as their placeholder name and code.
		CauseRf causeNew = new CauseRf( Keys.Nombre, Keys.Codigo );
		listRows.add( causeNew );
		this.fireTableDataChanged();
	}
	
	public void removeRow( int row ){
		// A negative index, such as the -1 a JTable gives when no row is selected, is ignored.
		if( row >= 0 ){ 
			listRows.remove( row ); 
			this.fireTableDataChanged();
		}
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return listRows.size();
	}
	
	@Override
    public String getColumnName( int col ) { return columnNames[ col ]; }

	@Override
	public void setValueAt( Object value, int row, int col ) {
		CauseRf cause = listRows.get( row );
		switch( col ){
			case 0: //Nombre.
			{
				String name =  ( String )value;
				cause.setName( name );
			}
			break;
			
			case 1: //Codigo.
			{
				Chain chain = manager.getChain();
				SimocaManagerNew simocaManager = chain.getSimocaManager();
				String code = (( String )value).trim();
				boolean found = false; 
				if( simocaManager.containsCause( code ) ) found = true;
				else{
					// The scan covers every row, including the one being edited, so entering a
					// row's current code again counts as a clash.
					for( Iterator rowIterator = listRows.iterator(); rowIterator.hasNext();  )
					{
						CauseRf causeTemp = ( CauseRf )rowIterator.next();
						if( causeTemp.getCode().equals( code ) ) found = true; 
					}
				}
				
				if( found ){
					JOptionPane.showMessageDialog( parentWindow, Keys.get( "Codigo_ingresado_ya_existe" ), 
							Keys.Error, JOptionPane.ERROR_MESSAGE    
					);
				} else cause.setCode( code );
			}
			break;
			
			default:
				throw new RuntimeException( "Columna desconocida: " + col );
		}
	}

	@Override
	public Object getValueAt( int row, int col ) {
		CauseRf cause = listRows.get( row );
		switch( col ){
			case 0:
				return cause.getName();
			case 1: 
				return cause.getCode();
			default:
				throw new RuntimeException( "Columna desconocida: " + col );
		}
	}
	
	@Override
	public boolean isCellEditable( int rowIndex, int columnIndex) {
		return true;
	}
	
	@Override
    public Class getColumnClass( int col ) {
        return String.class;
    }
	
}
