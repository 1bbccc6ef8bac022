/*
 * Lays out the children of the selected subsystem in one row or one column. The selection comes
 * from the tree or from the drawing panel. Either only its own children move, or every
 * non-equipment node that preOrden reaches has its children placed. Placement starts at a 20-pixel
 * margin with 20 pixels between children and uses each child's current size. The form then reloads
 * its display from the model.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.display.DisplayInterfaceData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class AlignAction extends AbstractAction {

	private WorkspaceFormConnector connector;
	/**
	 * These defaults are always overwritten by the four-argument constructor.
	 */
	private boolean recursive = true;
	private boolean horizontal = true;
	private boolean tree = true;

	/**
	 * Takes the selection from the tree.
	 */
	public AlignAction(WorkspaceFormConnector connector, boolean recursive, boolean horizontal) {
		this( connector, recursive, horizontal, true );
	}

	public AlignAction(WorkspaceFormConnector connector, boolean recursive, boolean horizontal,
			boolean tree) {
		this.connector = connector;
		this.horizontal = horizontal;
		this.recursive = recursive;
		this.tree = tree;
		// Name, tooltip, command key and shortcut (Ctrl+H or Ctrl+J) follow only the horizontal
		// flag, so instances that differ in recursive or tree get the same shortcut.
		putValue( NAME, horizontal ? Keys.get( "Horizontal" ) : Keys.get( "Vertical" ) );
		putValue( SHORT_DESCRIPTION, horizontal ? Keys.get( "Alinea_los_elementos_horizontalmente" )
				: Keys.get( "Alinea_los_elementos_verticalmente" ) );
		putValue( ACTION_COMMAND_KEY, horizontal ? "align.horizontal" : "align.vertical" );
		putValue( ACCELERATOR_KEY, horizontal ? KeyStroke.getKeyStroke( "control H" )
				: KeyStroke.getKeyStroke( "control J" ) );
	}

	public void actionPerformed(ActionEvent e) {
		connector.getWindow();
		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		// A missing form and a form with no workspace give the same warning and change no layout.
		if( wsf == null ) {
			Utilities.showWarn( null, Keys.Sin_espacio_de_trabajo );
			return;
		}
		Workspace ws = wsf.getWorkspace();
		if( ws == null ) {
			Utilities.showWarn( null, Keys.Sin_espacio_de_trabajo );
			return;
		}
		// The selection comes from the tree or from the drawing panel depending on the tree flag;
		// with no selection there is nothing to align.
		Subsystem ssSelected = tree ? wsf.getSelectedSubsystemOnTree() : wsf.getDrawPanelNode();
		if( ssSelected == null )
			return;
		if( recursive )
			realocateRecursive( ssSelected );
		else
			realocateSimple( ssSelected );
		// The new positions were written to the model's display data, so the display is reloaded
		// from the model before the GUI refresh.
		wsf.loadDisplayFromModel();
		wsf.updateGUI();
	}

	/**
	 * Equipment nodes are skipped because, per ActionUtilities, they hold no children to place.
	 */
	public void realocateRecursive(Subsystem ssSelected) {
		ssSelected.preOrden( new ISubsystemVisitor() {

			public void visit(Subsystem ss) {
				if( !ss.isEquipment() )
					realocateSimple( ss );
			}
		} );
	}

	private void realocateSimple(Subsystem ssSelected) {
		List<Subsystem> subsystems = ssSelected.getChilds();
		if( horizontal )
			realocateHorizontal( subsystems );
		else
			realocateVertical( subsystems );
	}

	/**
	 * Example with widths 100 and 50: the first child goes to (20, 60) and the second to (140,
	 * 60), since each step adds the width plus 20; every child keeps y = 60.
	 */
	private void realocateHorizontal(List<Subsystem> subsystems) {
		int xSpacer = 20;
		int actualY = 60;
		int actualX = xSpacer;
		for( Subsystem child : subsystems ) {
			DisplayInterfaceData dd = getDisplayData( child );
			Dimension size = dd.getSize();
			dd.setLocation( new Point( actualX, actualY ) );
			actualX += size.width + xSpacer;
		}
	}

	/**
	 * Mirrors the horizontal case: x stays at 60 and y starts at 20, growing by each height plus
	 * 20.
	 */
	private void realocateVertical(List<Subsystem> subsystems) {
		int ySpacer = 20;
		int actualX = 60;
		int actualY = ySpacer;
		for( Subsystem child : subsystems ) {
			DisplayInterfaceData dd = getDisplayData( child );
			Dimension size = dd.getSize();
			dd.setLocation( new Point( actualX, actualY ) );
			actualY += size.height + ySpacer;
		}
	}

	/**
	 * Display data is replaced with defaults when it is absent, has no location or has x equal to
	 * -1. The new object is stored on the child so the location set next is kept; data with a
	 * usable location is reused and only its location changes.
	 */
	private DisplayInterfaceData getDisplayData(Subsystem child) {
		DisplayInterfaceData dd = child.getDisplayData();
		if( dd == null ) {
			dd = Utilities.defaultDisplayData( child );
			child.setDisplayData( dd );
		} else if( dd.getLocation() == null ) {
			dd = Utilities.defaultDisplayData( child );
			child.setDisplayData( dd );
		} else if( dd.getLocation().x == -1 ) {
			dd = Utilities.defaultDisplayData( child );
			child.setDisplayData( dd );
		}
		return dd;
	}
}
