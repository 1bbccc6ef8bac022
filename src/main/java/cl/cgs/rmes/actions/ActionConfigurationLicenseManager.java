/*
 * Action for the license manager. It builds a LicenseLoaderPanel, prepares it with setSuite and
 * passes it to listeners through a "LICENSE" property-change event; it does not show the panel
 * itself. getValue overrides the tooltip and both icon keys.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.main.core.LicenseLoaderPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ActionConfigurationLicenseManager extends ControlledAction {

	private static final String name = Utilities.getString( "Licence" );
	private static final Icon icon = IconManagerFactory.getIconManager().getIcon( "configuracion_general.png" );

	public ActionConfigurationLicenseManager() {
		super( name, icon );
	}

	@Override
	public String getName() {
		return "licenseconfiguration";
	}

	public void actionPerformed(ActionEvent e) {
		LicenseLoaderPanel panel = new LicenseLoaderPanel();
		panel.setSuite();
		// The old value is null and the panel is a new non-null object, so the event fires;
		// listeners must take the panel from the event's new value.
		firePropertyChange( "LICENSE", null, panel );

	}

	public Object getValue(String key) {
		switch( key ) {
			case "ShortDescription":
				return Utilities.getString( "Gestor_de_Licencias" );

			// SmallIcon and SwingLargeIconKey both return the same image from icon manager 1, so
			// for these keys the icon passed to the constructor is never returned.
			case "SmallIcon":
				return IconManagerFactory.getIconManager( 1 )
						.getIcon( "licence64f.png" );

			case "SwingLargeIconKey":
				return IconManagerFactory.getIconManager( 1 )
						.getIcon( "licence64f.png" );

			default:
				return super.getValue( key );
		}
	}
}
