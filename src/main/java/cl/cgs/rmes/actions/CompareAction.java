/*
 * Asks MainSystem to compare systems and does nothing when no workspace is active. Its name
 * "compare" makes ActionsController enable it only when both the read-only and diagram flags are
 * true.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class CompareAction extends ControlledAction {

	private static final String name = Utilities.getString( "Comparar" );
	private static final Icon icon = IconManagerFactory.getIconManager().getIcon( "simulacion_comparar.png" );
	/**
	 * Must be non-null, since actionPerformed calls it without a check.
	 */
	private MainSystem ms;

	public CompareAction(MainSystem ms) {
		super( name, icon );
		this.ms = ms;
	}

	@Override
	public String getName() {
		return "compare";
	}

	public void actionPerformed(ActionEvent e) {
		if( ms.getActiveWorkspace() != null ) {
			ms.compareSystems();
		}
	}

	public Object getValue(String key) {
		if( key.equals( "ShortDescription" ) )
			return Utilities.getString( "Comparar_sistemas" );
		else
			return super.getValue( key );
	}
}
