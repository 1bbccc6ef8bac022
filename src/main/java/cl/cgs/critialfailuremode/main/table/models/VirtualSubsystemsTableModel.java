/*
 * Backs a three-column Swing table of subsystems with a checkbox, a name and a nickname, reading
 * from and writing to the Subsystem held by each VirtualSubsystemsRow. The row list is the
 * caller's own, so adding, removing and checking rows change it directly. New rows get an
 * Equipment whose parent is set to the chain's root subsystem. A nickname edit is accepted only
 * when no subsystem under that root and no row in the table already uses the trimmed value. The
 * checked rows can be toggled together and collected as a list of subsystems.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.visitor.NickExistsVisitor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class VirtualSubsystemsTableModel extends AbstractTableModel {

	private final List< VirtualSubsystemsRow > listRows;
	private final CriticalFailureManager manager;
	private transient String[] columnNames;
	private static final int SIZE_COLUMNS = 3;
	
	public VirtualSubsystemsTableModel( List< VirtualSubsystemsRow > list, CriticalFailureManager manager) {
		this.manager = manager;
		listRows = ( list == null ) ? new ArrayList< VirtualSubsystemsRow >() : list;
		setColumnNames();
	}
	
	
	private void setColumnNames(){
		columnNames = new String[ SIZE_COLUMNS ];
		columnNames[0] = Keys.Seleccionar;
		columnNames[1] = Keys.Nombre;
		columnNames[2] = Keys.Nickname;
	}
	
	public void addRow(){
		// The column titles double as the placeholder name and nickname of each new equipment.
		Equipment eq = new Equipment( Keys.Nombre, Keys.Nickname );

		eq.setParent( manager.getChain().getRootSubsystem() );
		VirtualSubsystemsRow rowNew = new VirtualSubsystemsRow( eq );
		
		listRows.add( rowNew );
		this.fireTableDataChanged();
	}
	
	public Subsystem getSubsystem( int row ){
		return listRows.get( row ).getSs();
	}
	
	public void removeRow( int row ){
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
		VirtualSubsystemsRow rowVirtual = listRows.get( row );
		Subsystem ss = rowVirtual.getSs();
		switch( col ){
			case 0:
			{
				Boolean isChecked = ( Boolean )value;
				rowVirtual.setChecked( isChecked );
			}
			break;
			case 1:
			{
				String name =  ( String )value;
				ss.setName( name );
			}
			break;
			
			case 2: 
			{
				Chain chain = manager.getChain();
				Subsystem ssRoot = chain.getRootSubsystem(); 
				
				String nick = (( String )value).trim();
				
				NickExistsVisitor visitor = new NickExistsVisitor( nick );
				// The visitor walks the whole tree under the root and records whether any
				// subsystem has the nickname; the loop below also checks the table's rows, which
				// include the row being edited.
				ssRoot.postOrden( visitor );
				
				boolean found = false;
				for( VirtualSubsystemsRow rowTemp : listRows ){
					if( rowTemp.getSs().getNickname().equals( nick ))found = true;
				}
				
				if( found || visitor.nickExists() ){
		            // On a clash the dialog has no parent window and the nickname stays as it was;
		            // for example, trimming " A1 " to "A1" when another row already has "A1"
		            // leaves the edited row unchanged.
		            JOptionPane.showMessageDialog( null, Keys.get( "Codigo_ya_existe." ) );
				} else ss.setNickname( nick );
			}
			break;
			
			default:
				throw new RuntimeException( "Columna desconocida: " + col );
		}
	}

	@Override
	public Object getValueAt( int row, int col ) {
		VirtualSubsystemsRow rowVirtual = listRows.get( row );
		Subsystem ss = rowVirtual.getSs();
		switch( col ){
			case 0:
				return rowVirtual.isChecked();
			case 1: 
				return ss.getName();
			case 2: 
				return ss.getNickname();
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
        // Declaring Boolean for the first column makes JTable draw and edit it as a checkbox,
        // which matches the Boolean that setValueAt casts to.
        if( col == 0 )return Boolean.class;
        else return String.class;
    }
	
	public void selectAll( boolean selected ){
		for( VirtualSubsystemsRow row : listRows ){
			row.setChecked( selected );
		}
		this.fireTableDataChanged();
	}
	
	public List< Subsystem > getCheckedSubsystems(){
		List< Subsystem > list = new ArrayList< Subsystem >();
		for( VirtualSubsystemsRow row : listRows ){
			if( row.isChecked() )list.add( row.getSs() );
		}
		return list; 
	}
	
}
