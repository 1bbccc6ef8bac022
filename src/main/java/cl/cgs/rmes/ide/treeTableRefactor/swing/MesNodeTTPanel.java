package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.listReportSelector.ide.ListSelectorDialog;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.ListSelectorObserver;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel con una tabla de arbol de nodos y sus controles: marcar y desmarcar todo, seleccion
 * recursiva (marcar un nodo marca tambien sus descendientes) y, si se le da una cadena, eleccion de
 * una lista de subsistemas de la cadena.
 */
public class MesNodeTTPanel extends JPanel {

	private final Window window;
	private final TTObject treeTable;
	private Chain chain;
	/**
	 * Raised while this panel itself changes or announces marks, so the check listener ignores
	 * those events instead of propagating them again.
	 */
	private boolean propagating;
	// variables de la GUI
	private JPanel panelButtons;
	private JPanel panelButtonsAreaLeft;
	private JPanel panelButtonsAreaRight;
	private JButton buttonCheckAll;
	private JButton buttonUnCheckAll;
	private JButton buttonLists;
	private JCheckBox checkSelection;

	/**
	 * Not checkeable: the mark buttons and the recursive selection box stay hidden.
	 */
	public MesNodeTTPanel( Component _parent, ATTModel _model ) {
		this( _parent, _model, false );
	}

	/**
	 * @param _parent componente dentro del cual se muestra el panel
	 * @param _model modelo de la tabla
	 * @param _checkeable si los nodos se pueden marcar
	 */
	public MesNodeTTPanel( Component _parent, ATTModel _model, boolean _checkeable ) {
		// The window found from _parent becomes the owner of the list selector dialog.
		this.window = UtilitiesGUI.findWindow( _parent );
		this.treeTable = new TTObject( _model, _checkeable );
		initComponents();
		buttonCheckAll.setVisible( _checkeable );
		buttonUnCheckAll.setVisible( _checkeable );
		checkSelection.setVisible( _checkeable );
		// Stays hidden until showList receives a chain on a checkeable table.
		buttonLists.setVisible( false );
		_model.addCheckListener( new ATTModel.CheckListener() {

			@Override
			public void actionCheck( int n, IMesNode[] nodes, boolean[] checks ) {
				// solo la marca de un nodo se propaga a sus descendientes
				if ( n == 1 && checkSelection.isSelected() && !propagating ) {
					// Runs only when the recursive box is ticked and the event did not come from
					// this panel. Multi-node events never propagate.
					propagate( nodes[0], checks[0] );
				}
			}
		} );
	}

	private void initComponents() {
		setLayout( new BorderLayout() );
		JScrollPane scroll = new JScrollPane( treeTable );
		add( scroll, BorderLayout.CENTER );

		buttonCheckAll = new JButton( Keys.get( "Marcar_Todos" ) );
		buttonCheckAll.setMargin( new Insets( 1, 1, 1, 1 ) );
		buttonCheckAll.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed( ActionEvent e ) {
				checkAll( true );
			}
		} );
		buttonUnCheckAll = new JButton( Keys.get( "Desmarcar_Todos" ) );
		buttonUnCheckAll.setMargin( new Insets( 1, 1, 1, 1 ) );
		buttonUnCheckAll.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed( ActionEvent e ) {
				checkAll( false );
			}
		} );
		buttonLists = new JButton( Keys.get( "Listas" ) );
		buttonLists.setMargin( new Insets( 1, 1, 1, 1 ) );
		buttonLists.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed( ActionEvent e ) {
				selectList();
			}
		} );
		checkSelection = new JCheckBox( Keys.get( "Seleccion_Recursiva" ), false );

		panelButtonsAreaLeft = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		panelButtonsAreaLeft.add( buttonCheckAll );
		panelButtonsAreaLeft.add( buttonUnCheckAll );
		panelButtonsAreaLeft.add( buttonLists );
		panelButtonsAreaRight = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		panelButtonsAreaRight.add( checkSelection );
		panelButtons = new JPanel( new BorderLayout() );
		panelButtons.add( panelButtonsAreaLeft, BorderLayout.WEST );
		panelButtons.add( panelButtonsAreaRight, BorderLayout.EAST );
		add( panelButtons, BorderLayout.SOUTH );
	}

	/**
	 * Marca o desmarca todos los nodos, avisando a los oyentes del modelo.
	 */
	private void checkAll( boolean check ) {
		ATTModel model = treeTable.getTreeTableModel();
		propagating = true;
		try {
			// Any check event the model sends during this call arrives with propagating set, so it
			// cannot start a recursive propagation.
			model.checkAll( check, true );
		} finally {
			propagating = false;
		}
		// Repaints all rows once, after every mark has changed.
		model.fireTableDataChanged();
	}

	/**
	 * Copia la marca del nodo a todos sus descendientes y avisa de los cambios.
	 */
	@SuppressWarnings( "unchecked" )
	private void propagate( final IMesNode node, final boolean check ) {
		final ATTModel model = treeTable.getTreeTableModel();
		final List<IMesNode> nodes = new ArrayList<IMesNode>();
		node.preOrden( new IMesNodeVisitor<IMesNode>() {

			@Override
			public void visit( IMesNode child ) {
				// preOrden also visits node itself, and its mark is already set. Only descendants
				// are changed and reported. The comparison is by identity.
				if ( child != node ) {
					model.check( child, check );
					nodes.add( child );
				}
			}
		} );
		int n = nodes.size();
		// A leaf has no descendants, so nothing is fired and nothing is repainted.
		if ( n > 0 ) {
			boolean[] checks = new boolean[n];
			// Every descendant gets the same mark. For example, unchecking a node with 3
			// descendants fires n = 3 with three false values.
			java.util.Arrays.fill( checks, check );
			propagating = true;
			try {
				// The flag stays set while listeners run. A node with one descendant gives n = 1,
				// which would otherwise pass the listener's test and propagate again.
				model.fireCheck( n, nodes.toArray( new IMesNode[n] ), checks );
			} finally {
				propagating = false;
			}
			model.fireTableDataChanged();
		}
	}

	/**
	 * Abre el selector de listas de la cadena; la lista elegida queda como los nodos marcados.
	 */
	private void selectList() {
		// Without a chain there is nothing to choose from, so the click does nothing.
		if ( chain == null ) {
			return;
		}
		ListSelectorObserver observer = new ListSelectorObserver() {

			@Override
			public void onSelection( ListOfSubsystems listSelected ) {
				// Selecting and accepting in the dialog apply the list the same way.
				accept( listSelected );
			}

			@Override
			public void onAccept( ListOfSubsystems listSelected ) {
				accept( listSelected );
			}

			private void accept( ListOfSubsystems listSelected ) {
				ATTModel model = treeTable.getTreeTableModel();
				propagating = true;
				try {
					// Check events raised while the list is applied are not propagated to
					// descendants.
					model.setCheckNodes( listSelected.getData() );
				} finally {
					propagating = false;
				}
				model.fireTableDataChanged();
			}
		};
		ListSelectorDialog dialog = new ListSelectorDialog( window, observer, chain );
		dialog.showMe();
	}

	/**
	 * Habilita la eleccion de listas de subsistemas de la cadena.
	 */
	public void showList( Chain _chain ) {
		this.chain = _chain;
		// A null chain hides the button again. On a non-checkeable table the button never shows.
		buttonLists.setVisible( _chain != null && treeTable.isCheckeable() );
	}

	/**
	 * Selecciona el nodo en la tabla, expandiendo su rama y dejandolo visible.
	 */
	public void scroll( IMesNode node ) {
		treeTable.setSelectedNode( node );
	}

	public TTObject getTreeTable() {
		return treeTable;
	}

	public void setCheckSelectionVisible( boolean visible ) {
		checkSelection.setVisible( visible );
		if ( !visible ) {
			// A hidden box is also cleared, so recursive selection cannot stay active without a
			// visible control.
			checkSelection.setSelected( false );
		}
	}

	public JPanel getPanelButtonsAreaRight() {
		return panelButtonsAreaRight;
	}

	public JButton getButtonCheckAll() {
		return buttonCheckAll;
	}

	public JButton getButtonUnCheckAll() {
		return buttonUnCheckAll;
	}
}
