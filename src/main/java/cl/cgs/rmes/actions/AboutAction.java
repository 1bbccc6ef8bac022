/*
 * Menu action that opens the about dialog. The label and icon are resolved once as static values.
 * Each actionPerformed call asks AboutFactory for a new dialog and shows it. The tooltip key
 * returns the same localized text as the label.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.ide.main.AboutFactory;
import cl.cgs.rmes.ide.main.AbstractAboutDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class AboutAction extends ControlledAction {

	private static final transient String name = Utilities.getString( "Acerca_de" );
	private static final transient Icon icon = IconManagerFactory.getIconManager( 0 ).getIcon( "menu_ayuda_acerca_de.png" );

	public AboutAction() {
		super( name, icon );
	}

	/**
	 * Lets a caller give a custom label while keeping the shared about icon.
	 */
	public AboutAction(String name) {
		super( name, icon );
	}

	@Override
	public String getName() {
		// "about" matches no name in ActionsController.isEnabled, so that check falls through to
		// true.
		return "about";
	}

	public void actionPerformed(ActionEvent e) {
		AbstractAboutDialog about;
		about = AboutFactory.createAbout( null, true );
		about.setVisible( true );
	}

	public Object getValue(String key) {
		// "ShortDescription" is the value of Action.SHORT_DESCRIPTION, so this key controls the
		// tooltip; the text is looked up again on every call.
		if( key.equals( "ShortDescription" ) )
			return Utilities.getString( "Acerca_de" );
		else
			return super.getValue( key );
	}
}
