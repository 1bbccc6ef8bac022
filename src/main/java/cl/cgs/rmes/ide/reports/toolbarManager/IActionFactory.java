/*
 * Maps an action name, which ActionFactoryPlugin and ActionFactoryReports load as a class name, to
 * a Swing Action.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import javax.swing.Action;

public interface IActionFactory
{
    Action getAction(String stringAction);
}
