package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTCheckChildrenAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTCheckDescendantsAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTCheckSelectedAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTCheckSingleAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTCopyAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTCreateListAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTSelectAllAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTSelectColsAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTSelectRowsAction;
import cl.cgs.rmes.ide.treeTableRefactor.component.TTNodeCellComponent;
import cl.cgs.rmes.ide.treeTableRefactor.component.TTNodeCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.ITTCheckable;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTAllCheckable;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTNotAllCheckable;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Tabla de arbol: la primera columna dibuja el arbol de nodos (con su marca cuando la tabla es
 * marcable) y las demas columnas se dibujan y editan con los administradores de celda del modelo.
 */
public class TTObject extends JTable {

	protected ATTModel treeTableModel;
	/**
	 * Holds only this table's own model. The same array is given to the tree column component and
	 * returned by getTreeTableLinkedModels.
	 */
	private final ATTModel[] linkedModels;
	private final boolean checkeable;
	private final TTSwingCellRenderer cellRenderer;
	private final JPopupMenu popup;
	// nodo de la columna de arbol en edicion y su marca al comenzar la edicion
	private IMesNode editingNode;
	private boolean editingNodeChecked;

	public TTObject( ATTModel _model ) {
		this( _model, false );
	}

	/**
	 * @param _model modelo de la tabla
	 * @param _checkeable si los nodos muestran una marca
	 */
	public TTObject( ATTModel _model, boolean _checkeable ) {
		super( _model );
		this.treeTableModel = _model;
		this.checkeable = _checkeable;
		this.linkedModels = new ATTModel[] { _model };
		ITTCheckable checkeableModel = _checkeable ? new TTAllCheckable() : new TTNotAllCheckable();
		// This must be set on the model before the node component and the cell manager below are
		// built with it.
		_model.setCheckeableModel( checkeableModel );
		// la columna de arbol se dibuja y edita con el mismo componente
		TTNodeCellComponent nodeComponent = new TTNodeCellComponent( checkeableModel, linkedModels );
		setDefaultRenderer( IMesNode.class, nodeComponent );
		setDefaultEditor( IMesNode.class, nodeComponent );
		cellRenderer = new TTSwingCellRenderer( new TTNodeCellManager( checkeableModel ) );
		// la columna 0 es siempre la del arbol
		getTableHeader().setReorderingAllowed( false );
		setRowHeight( 20 );
		popup = new JPopupMenu();
		initPopup();
	}

	/**
	 * Menu contextual con las acciones de la tabla; las de marcado solo cuando es marcable.
	 */
	private void initPopup() {
		if ( checkeable ) {
			// Check actions go into the menu directly, so they get no keyboard shortcut. Actions
			// added through addAction get one when they define an accelerator.
			popup.add( new TTCheckSingleAction( this, true ) );
			popup.add( new TTCheckSingleAction( this, false ) );
			popup.add( new TTCheckSelectedAction( this, true ) );
			popup.add( new TTCheckSelectedAction( this, false ) );
			popup.add( new TTCheckChildrenAction( this, true ) );
			popup.add( new TTCheckChildrenAction( this, false ) );
			popup.add( new TTCheckDescendantsAction( this, true ) );
			popup.add( new TTCheckDescendantsAction( this, false ) );
			popup.addSeparator();
			addAction( new TTCreateListAction( this ) );
			popup.addSeparator();
		}
		addAction( new TTCopyAction( this ) );
		addAction( new TTSelectAllAction( this ) );
		addAction( new TTSelectRowsAction( this ) );
		addAction( new TTSelectColsAction( this ) );
		// Listens on both press and release because platforms differ in which of the two is the
		// popup trigger.
		addMouseListener( new MouseAdapter() {

			@Override
			public void mousePressed( MouseEvent e ) {
				showPopup( e );
			}

			@Override
			public void mouseReleased( MouseEvent e ) {
				showPopup( e );
			}
		} );
	}

	/**
	 * Agrega la accion al menu y registra su atajo de teclado en la tabla.
	 */
	private void addAction( Action action ) {
		popup.add( action );
		Object stroke = action.getValue( Action.ACCELERATOR_KEY );
		if ( stroke instanceof KeyStroke ) {
			Object name = action.getValue( Action.NAME );
			// The action's NAME is the key linking the input map to the action map. Two actions
			// with the same name would share one entry, and the last one put wins.
			getInputMap( JComponent.WHEN_FOCUSED ).put( (KeyStroke)stroke, name );
			getActionMap().put( name, action );
		}
	}

	private void showPopup( MouseEvent e ) {
		if ( e.isPopupTrigger() ) {
			// rowAtPoint gives -1 outside any row. The menu still opens then, and the selection is
			// left unchanged.
			int row = rowAtPoint( e.getPoint() );
			// el click derecho sobre una fila no seleccionada la selecciona
			if ( row != -1 && !isRowSelected( row ) ) {
				setRowSelectionInterval( row, row );
			}
			popup.show( this, e.getX(), e.getY() );
		}
	}

	/**
	 * La columna de arbol usa el renderer por defecto de {@link IMesNode}; las demas el del
	 * administrador de celda del modelo.
	 */
	@Override
	public TableCellRenderer getCellRenderer( int row, int column ) {
		// Compared as a model index, so the tree column is found by its model position rather than
		// its screen position.
		if ( convertColumnIndexToModel( column ) == 0 ) {
			return super.getCellRenderer( row, column );
		}
		return cellRenderer;
	}

	@Override
	public TableCellEditor getCellEditor( int row, int column ) {
		int modelColumn = convertColumnIndexToModel( column );
		if ( modelColumn > 0 ) {
			IMesNode node = treeTableModel.getNodeAt( convertRowIndexToModel( row ) );
			// Model cell managers exclude the tree column, hence the -1: model column 3 uses
			// manager 2. With no manager or no editor, the default editor for the column is used.
			ICellManager manager = treeTableModel.getModelCellManagerAt( node, modelColumn - 1 );
			if ( manager != null && manager.getTableCellEditor() != null ) {
				return manager.getTableCellEditor();
			}
		}
		return super.getCellEditor( row, column );
	}

	@Override
	public boolean editCellAt( int row, int column, EventObject e ) {
		boolean editing = super.editCellAt( row, column, e );
		if ( editing && convertColumnIndexToModel( column ) == 0 ) {
			// The mark at the start of the edit is kept so editingStopped can tell whether it
			// changed.
			editingNode = treeTableModel.getNodeAt( convertRowIndexToModel( row ) );
			editingNodeChecked = treeTableModel.isCheck( editingNode );
		}
		return editing;
	}

	/**
	 * Al terminar la edicion de la columna de arbol se avisa a los oyentes del modelo si la marca
	 * del nodo cambio.
	 */
	@Override
	public void editingStopped( ChangeEvent e ) {
		IMesNode node = editingNode;
		// Cleared before super.editingStopped, so a nested stop finds no node and the change is
		// reported once.
		editingNode = null;
		super.editingStopped( e );
		if ( node != null ) {
			boolean check = treeTableModel.isCheck( node );
			// No event is fired when the mark ends as it started.
			if ( check != editingNodeChecked ) {
				treeTableModel.fireCheck( node, check );
			}
		}
	}

	@Override
	public void editingCanceled( ChangeEvent e ) {
		// A canceled edit fires no check event.
		editingNode = null;
		super.editingCanceled( e );
	}

	public ATTModel getTreeTableModel() {
		return treeTableModel;
	}

	/**
	 * @return los modelos que comparten el estado de marca y expansion con esta tabla
	 */
	public ATTModel[] getTreeTableLinkedModels() {
		return linkedModels;
	}

	public boolean isCheckeable() {
		return checkeable;
	}

	/**
	 * @return el nodo de la fila seleccionada o null si no hay seleccion
	 */
	public IMesNode getSelectedNode() {
		int row = getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected.
		if ( row < 0 || row >= getRowCount() ) {
			return null;
		}
		return treeTableModel.getNodeAt( convertRowIndexToModel( row ) );
	}

	/**
	 * Expande la rama del nodo, lo selecciona (toda la fila) y lo deja visible.
	 */
	public void setSelectedNode( IMesNode node ) {
		if ( node == null ) {
			return;
		}
		// Expanding first puts the node in the shown list. A node still absent from it leaves the
		// selection untouched.
		treeTableModel.expandPath( node );
		int index = treeTableModel.getShowList().indexOf( node );
		if ( index < 0 ) {
			return;
		}
		// The shown list is in model order, so the index is converted to a view row before
		// selecting.
		final int row = convertRowIndexToView( index );
		setRowSelectionInterval( row, row );
		if ( getColumnCount() > 0 ) {
			setColumnSelectionInterval( 0, getColumnCount() - 1 );
		}
		// Deferred to a later turn of the event thread, after the updates pending from the
		// expansion.
		SwingUtilities.invokeLater( new Runnable() {

			@Override
			public void run() {
				Rectangle rect = getCellRect( row, 0, true );
				scrollRectToVisible( rect );
			}
		} );
	}

	/**
	 * @return los nodos marcados de todo el arbol
	 */
	public List getSelectedNodesChecked() {
		return treeTableModel.getCheckedData();
	}
}
