/*
 * Base for actions whose enabled state comes from ActionsController, keyed by getName.
 */
package cl.cgs.rmes.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ControlledAction extends AbstractAction {

	public ControlledAction(String name, Icon icon) {
		super( name, icon );
	}

	@Override
	public boolean isEnabled() {
		// Evaluated on each call, so setEnabled does not change what this returns.
		return ActionsController.isEnabled( this );
	}

	public abstract String getName();
}
