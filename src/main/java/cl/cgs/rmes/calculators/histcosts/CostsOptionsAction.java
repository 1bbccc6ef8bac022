/*
 * A Swing action that opens the costs options dialog. setContext and setParentComponent must both
 * be called before the action fires. The dialog is created fresh on each click, inside the window
 * found from the parent component. Without a context, the dialog fails when it reads
 * context.getOptions().
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

public class CostsOptionsAction extends SimpleAction
{
	private Component parentComponent;
	private CostsContext context;

	
	public CostsOptionsAction()
	{
		super(Keys.Opciones);
	}


	public void setContext( CostsContext context )
	{
		this.context = context;
	}

	

	public void setParentComponent( Component parentComponent )
	{
		this.parentComponent = parentComponent;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		Window window = UtilitiesGUI.findWindow(parentComponent);
		// A new modal dialog is built on every click, so it always shows the current values from
		// the context's options.
		CostsOptionsDialog dialog = new CostsOptionsDialog(window, context);
		dialog.showMe();
	}

}
