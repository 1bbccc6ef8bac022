package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.tree.BasicTTModel;

/**
 * Modelo de tabla de arbol de subsistemas que solo muestra la columna del arbol.
 */
public class SimpleSubsystemTTModel extends BasicTTModel<Subsystem> {

	public SimpleSubsystemTTModel( Subsystem ssRoot ) {
		// Only ssRoot varies. Keys.Arbol and 300 are the same for every instance.
		super( ssRoot, Keys.Arbol, 300 );
	}
}
