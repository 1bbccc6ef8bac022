/*
 * Builds a Swing panel that shows a TTObject tree table in a scroll pane in the center, with a row
 * of check boxes along the bottom that apply bulk check and select operations to the table's
 * ATTModel and to any linked models. The constructor creates and lays out the widgets in
 * initComponents, then initValues places the table, sets defaults and builds the list-selection
 * observer, then initI18NResources replaces the placeholder labels with localized text. Each later
 * step uses widgets created by initComponents, so this order must be kept. Column widths come from
 * the model through updateColumnWidths and are saved and restored around structure changes by
 * getColumnWidths and setColumnWidths. The lists box opens a ListSelectorDialog whose observer
 * checks the chosen nodes and stores the list in selectedList.
 */
package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.listReportSelector.ide.ListSelectorDialog;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.ListSelectorObserver;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * panel con la tabla de arbol y sus controles
 * 
 */
public class TTPanel extends JPanel {

	/**
	 * Used only to log warnings from the lists action.
	 */
	static transient Logger LOG = Logger.getLogger( TTPanel.class.getName() );

	/**
	 * Parent passed to ListSelectorDialog when the lists box is clicked.
	 */
	private final Window window;
	private final TTObject treeTable;
	@SuppressWarnings( "unused" )
	private TableRowSorter sorterSubsystems;
	/**
	 * Last list accepted through the observer or given to setSelectedList; null until either
	 * happens.
	 */
	private ListOfSubsystems selectedList;
	/**
	 * Created in initValues, so it already exists by the time the lists box can be clicked.
	 */
	private ListSelectorObserver observer;
	/**
	 * Optional listener called after the list dialog's showMe returns; when null, nobody is
	 * notified.
	 */
	private ActionListener listListener;
	// variables de la GUI
	private JCheckBox checkAdjust;
	private JCheckBox checkAll;
	private JCheckBox checkAllBlocks;
	private JCheckBox checkAllConfigurations;
	private JCheckBox checkLists;
	private JPanel panelCenter;
	private JPanel panelChecks;
	private JPanel panelControls;
	private JPanel panelControlsLeft;

	public TTPanel( final Component _parent, final TTObject _treeTable ) {
		// Resolves the enclosing window of the component through UtilitiesGUI, then delegates to
		// the window constructor.
		this( UtilitiesGUI.findWindow( _parent ), _treeTable );
	}

	public TTPanel( final Window _window, final TTObject _treeTable ) {
		this.window = _window;
		this.treeTable = _treeTable;
		// Inicio los componentes de la GUI
		initComponents();
		// Must follow initComponents, because it adds the scroll pane to panelCenter and sets
		// check boxes created there.
		initValues();
		// Asigno internacionalizacion
		initI18NResources();
	}

	private void initI18NResources() {
		checkAll.setText( Utilities.getString( "Todos" ) );
		checkAdjust.setText( Utilities.getString( "Ajustar" ) );
		checkLists.setText( Utilities.getString( "Listas" ) );
		checkAllBlocks.setText( Utilities.getString( "Bloques" ) );
		checkAllConfigurations.setText( Utilities.getString( "Configuraciones" ) );
	}

	private void initValues() {
		JScrollPane scroll = new JScrollPane( treeTable );
		scroll.setViewportView( treeTable );
		this.panelCenter.add( scroll, BorderLayout.CENTER );
		this.checkLists.setVisible( true );
		// Only the box state is set here; the table's auto-resize mode changes only in
		// checkAdjustActionPerformed or setAdjust(false).
		this.checkAdjust.setSelected( true );
		updateColumnWidths();
		// se maneja el estado principal de la tabla, esperado por las sublcases
		boolean status = treeTable.isCheckeable();
		// The select-all box is shown only when the table reports itself checkable.
		this.checkAll.setVisible( status );
		// The blocks and configurations boxes start hidden; setTodosBloques and
		// setTodasConfiguraciones show them.
		this.checkAllBlocks.setVisible( false );
		this.checkAllConfigurations.setVisible( false );
		// inicio el observador
		this.observer = new ListSelectorObserver() {

			@Override
			public void onSelection( ListOfSubsystems listSelected ) {
				accept( listSelected );
			}

			@Override
			public void onAccept( ListOfSubsystems listSelected ) {
				accept( listSelected );
			}

			private void accept( ListOfSubsystems listSelected ) {
				// Checks the nodes of the chosen list in the main model only (linked models are
				// untouched), then repaints so the marks show.
				treeTable.getTreeTableModel().setCheckNodes( listSelected.getData() );
				TTPanel.this.repaint();
				// guarda la selección
				setSelectedList( listSelected );
			}
		};
	}

	/**
	 * @param _value
	 */
	public void setTodosBloques( boolean _value ) {
		checkAllBlocks.setVisible( _value );
	}

	/**
	 * @param _value
	 */
	public void setTodasConfiguraciones( boolean _value ) {
		checkAllConfigurations.setVisible( _value );
	}

	/**
	 * setTodosVisible and needsSelectAll both only toggle the visibility of checkAll; neither
	 * changes whether it is selected.
	 */
	public void setTodosVisible( boolean _value ) {
		checkAll.setVisible( _value );
	}

	public void needsSelectAll( boolean _selectAll ) {
		checkAll.setVisible( _selectAll );
	}

	/**
	 * @return
	 */
	public TTObject getTreeTable() {
		return treeTable;
	}

	/**
	 * @param _WrapVisible
	 */
	public void setAdjustModeVisible( boolean _WrapVisible ) {
		// Shows or hides the adjust box only; the table's resize mode is left as is.
		checkAdjust.setVisible( _WrapVisible );
	}

	/**
	 * @param listsVisible
	 */
	public void setListsVisible( boolean listsVisible ) {
		checkLists.setVisible( listsVisible );
	}

	/**
	 * @return anchos preferidos de las columnas
	 */
	private int[] getColumnWidths() {
		TableColumnModel model = treeTable.getColumnModel();
		// One entry per current column, indexed by the column's position in the column model.
		int[] columnsWidths = new int[model.getColumnCount()];
		for ( int i = 0; i < model.getColumnCount(); i++ ) {
			columnsWidths[i] = model.getColumn( i ).getPreferredWidth();
		}
		return columnsWidths;
	}

	/**
	 * @param _columnsWidths
	 */
	private void setColumnWidths( int[] _columnsWidths ) {
		TableColumnModel model = treeTable.getColumnModel();
		// Loops over the current column count, so the array needs at least that many entries; for
		// example, 4 saved widths with 5 columns throws ArrayIndexOutOfBoundsException at index 4.
		for ( int i = 0; i < model.getColumnCount(); i++ ) {
			TableColumn column = model.getColumn( i );
			int width = _columnsWidths[i];
			column.setPreferredWidth( width );
		}
	}

	/**
	 * Actualiza el ancho de columnas a partir del modelo.
	 */
	public void updateColumnWidths() {
		ATTModel ttModel = treeTable.getTreeTableModel();
		TableColumnModel columnModel = treeTable.getColumnModel();
		// seteo el ancho de la primera
		TableColumn column = columnModel.getColumn( 0 );
		column.setPreferredWidth( ttModel.getRmesColumnWidht() );
		for ( int i = 1; i < columnModel.getColumnCount(); i++ ) {
			column = treeTable.getColumnModel().getColumn( i );
			int columnWidth = ttModel.getColumnWidth( i );
			column.setPreferredWidth( columnWidth );
		}
		// Reinstalls the table's UI delegate so the new widths are drawn.
		treeTable.updateUI();
	}

	/**
	 * @param _adjust
	 */
	public void setAdjust( boolean _adjust ) {
		// Only false switches the table to AUTO_RESIZE_OFF and reapplies the model widths; true
		// just ticks the box and keeps the current mode.
		checkAdjust.setSelected( _adjust );
		// comportamiento con o sin ajuste automático
		if ( !_adjust ) {
			// modo sin ajustar
			this.treeTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
			updateColumnWidths();
		}
	}

	/**
	 * @return
	 */
	public JCheckBox getCheckAll() {
		return checkAll;
	}

	/**
	 * @return
	 */
	public JCheckBox getCheckAllBlocks() {
		return checkAllBlocks;
	}

	/**
	 * @return
	 */
	public JCheckBox getCheckAllConfigurations() {
		return checkAllConfigurations;
	}

	/**
	 * @return
	 */
	public JCheckBox getCheckList() {
		return checkLists;
	}

	/**
	 * @param listener
	 */
	public void setListSelectionListener( ActionListener listener ) {
		this.listListener = listener;
	}

	/**
	 * @return
	 */
	private List<IMesNode> getVisibleNodes() {
		List<IMesNode> visibleNodes = new ArrayList<>();
		// Walks view rows and maps each one through convertRowIndexToModel, so nodes come back in
		// on-screen order and respect any sorting or filtering.
		for ( int rowView = 0; rowView < treeTable.getRowCount(); rowView++ ) {
			int rowModel = treeTable.convertRowIndexToModel( rowView );
			IMesNode checkedSs = treeTable.getTreeTableModel().getNodeAt( rowModel );
			visibleNodes.add( checkedSs );
		}
		return visibleNodes;
	}

	/**
	 * @return
	 */
	public JPanel getPanelChecks() {
		return panelChecks;
	}

	/**
	 * @return
	 */
	public JPanel getPanelControlsLeft() {
		return panelControlsLeft;
	}

	public void checkEquiposAll() {
		// Applies to the main model first, then to each linked model; a null linked array means
		// only the main model changes.
		treeTable.getTreeTableModel().selectAllEquipos();
		ATTModel[] linkedModels = treeTable.getTreeTableLinkedModels();
		if ( linkedModels != null ) {
			for ( ATTModel attm : linkedModels ) {
				attm.selectAllEquipos();
			}
		}
		// se actualiza el modelo
		treeTable.updateUI();
	}

	public void checkEquiposNone() {
		// Same pattern as checkEquiposAll, but clears the selection.
		treeTable.getTreeTableModel().selectNoneEquipos();
		ATTModel[] linkedModels = treeTable.getTreeTableLinkedModels();
		if ( linkedModels != null ) {
			for ( ATTModel attm : linkedModels ) {
				attm.selectNoneEquipos();
			}
		}
		// se actualiza el modelo
		treeTable.updateUI();
	}

	public void checkConfiguracionesAll() {
		// Same main-then-linked pattern, applied to configurations.
		treeTable.getTreeTableModel().selectAllConfiguraciones();
		ATTModel[] linkedModels = treeTable.getTreeTableLinkedModels();
		if ( linkedModels != null ) {
			for ( ATTModel attm : linkedModels ) {
				attm.selectAllConfiguraciones();
			}
		}
		// se actualiza el modelo
		treeTable.updateUI();
	}

	public void checkConfiguracionesNone() {
		treeTable.getTreeTableModel().selectNoneConfiguraciones();
		ATTModel[] linkedModels = treeTable.getTreeTableLinkedModels();
		if ( linkedModels != null ) {
			for ( ATTModel attm : linkedModels ) {
				attm.selectNoneConfiguraciones();
			}
		}
		// se actualiza el modelo
		treeTable.updateUI();
	}

	/**
	 * @param _show
	 */
	public void setChecksPanelVisible( boolean _show ) {
		// Shows or hides the checks panel according to the argument.
		panelChecks.setVisible( _show );
	}

	/**
	 * Inicializa los componentes del formulario.
	 */
	@SuppressWarnings( "unchecked" )
	private void initComponents() {
		// All widgets are created before any layout, so the setup calls below can refer to any of
		// them.
		panelCenter = new javax.swing.JPanel();
		panelControls = new javax.swing.JPanel();
		panelControlsLeft = new javax.swing.JPanel();
		panelChecks = new javax.swing.JPanel();
		checkAllConfigurations = new javax.swing.JCheckBox();
		checkAllBlocks = new javax.swing.JCheckBox();
		checkLists = new javax.swing.JCheckBox();
		checkAll = new javax.swing.JCheckBox();
		checkAdjust = new javax.swing.JCheckBox();

		setLayout( new java.awt.BorderLayout() );

		// Lays out left to right; initValues adds the table's scroll pane here later.
		panelCenter.setLayout( new javax.swing.BoxLayout( panelCenter, javax.swing.BoxLayout.LINE_AXIS ) );
		add( panelCenter, java.awt.BorderLayout.CENTER );

		panelControls.setLayout( new java.awt.BorderLayout() );

		// Left-aligned area that stays empty here; callers reach it through getPanelControlsLeft
		// to add their own controls.
		panelControlsLeft.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );
		panelControls.add( panelControlsLeft, java.awt.BorderLayout.WEST );

		panelChecks.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.RIGHT ) );

		// Placeholder label, replaced by initI18NResources once construction finishes.
		checkAllConfigurations.setText( "<Confs>" );
		checkAllConfigurations.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				checkAllConfigurationsActionPerformed( evt );
			}
		} );
		panelChecks.add( checkAllConfigurations );

		checkAllBlocks.setText( "<Bloques>" );
		checkAllBlocks.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				checkAllBlocksActionPerformed( evt );
			}
		} );
		panelChecks.add( checkAllBlocks );

		checkLists.setText( "<Listas>" );
		checkLists.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				checkListsActionPerformed( evt );
			}
		} );
		panelChecks.add( checkLists );

		checkAll.setText( "<Todos>" );
		checkAll.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				checkAllActionPerformed( evt );
			}
		} );
		panelChecks.add( checkAll );

		checkAdjust.setText( "<Ajustar>" );
		checkAdjust.addActionListener( new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed( java.awt.event.ActionEvent evt ) {
				checkAdjustActionPerformed( evt );
			}
		} );
		panelChecks.add( checkAdjust );

		// The boxes appear at the bottom right in the order added: configurations, blocks, lists,
		// all, adjust.
		panelControls.add( panelChecks, java.awt.BorderLayout.EAST );

		add( panelControls, java.awt.BorderLayout.SOUTH );
	}

	private void checkAllActionPerformed( java.awt.event.ActionEvent evt ) {
		// Sets every check in the model to the box state, tells the table its data changed, then
		// fires the check-all event to model listeners with the same value.
		getTreeTable().getTreeTableModel().checkAll( checkAll.isSelected() );
		getTreeTable().getTreeTableModel().fireTableDataChanged();
		getTreeTable().getTreeTableModel().fireCheckAll( checkAll.isSelected() );
	}

	private void checkAdjustActionPerformed( java.awt.event.ActionEvent evt ) {
		// ajuste de la tabla cuando hay cambios
		if ( checkAdjust.isSelected() ) {
			// When selected, columns stretch to fill the viewport; otherwise they keep their
			// preferred widths and the scroll pane scrolls horizontally.
			treeTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
		} else {
			treeTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		}
		treeTable.updateUI();
	}

	private void checkListsActionPerformed( java.awt.event.ActionEvent evt ) {
		// The box is cleared at once, so it acts as a button that opens the dialog rather than as
		// a toggle.
		checkLists.setSelected( false );
		IMesNode root = treeTable.getTreeTableModel().getRoot();
		// Only a Subsystem root has a chain to pick lists from; any other root just logs a
		// warning.
		if ( root instanceof Subsystem ) {
			Subsystem ssRoot = (Subsystem)root;
			Chain chain = Utilities.findChain( ssRoot );
			if ( chain == null ) {
				LOG.warn( "'checkListsActionPerformed': chain' nula, corregir a nivel de persistencia" );
			} else {
				ListSelectorDialog dialog = new ListSelectorDialog( window, observer, chain );
				dialog.showMe();
				if ( listListener != null ) {
					listListener.actionPerformed( evt );
				}
			}
		} else {
			LOG.warn( "'checkListsActionPerformed': funcion solo disponible para 'Subsystem'" );
		}
	}

	private void checkAllBlocksActionPerformed( java.awt.event.ActionEvent evt ) {
		if ( checkAllBlocks.isSelected() ) {
			checkEquiposAll();
		} else {
			checkEquiposNone();
		}
		// se atiende al problema de ancho de columnas
		int[] columnsWidths = getColumnWidths();
		treeTable.getTreeTableModel().fireTableStructureChanged();
		setColumnWidths( columnsWidths );
		// refresco
		treeTable.updateUI();

	}

	private void checkAllConfigurationsActionPerformed( java.awt.event.ActionEvent evt ) {
		if ( checkAllConfigurations.isSelected() ) {
			checkConfiguracionesAll();
		} else {
			checkConfiguracionesNone();
		}
		// se atiende al problema de ancho de columnas
		int[] columnsWidths = getColumnWidths();
		treeTable.getTreeTableModel().fireTableStructureChanged();
		setColumnWidths( columnsWidths );
		// refresco
		treeTable.updateUI();

	}

	/**
	 * Returns the last list set through the observer or setSelectedList, or null if none has been
	 * set.
	 */
	public ListOfSubsystems getList() {
		return selectedList;
	}

	public void setSelectedList( ListOfSubsystems selectedList ) {
		this.selectedList = selectedList;
	}

}
