/*
 * Swing action that, once a workspace is open, walks the workspace chain's subsystem tree from its
 * root through preOrden inside an indeterminate progress task and, at each visited subsystem,
 * removes the aliases equal to that subsystem's nickname while other aliases stay. The constructor
 * sets the label and descriptions, and actionPerformed stores the chain in a field that the task
 * then reads.
 */
package cl.cgs.rmes.ide.main.action;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NTAliassesAction extends AbstractAction {

	private WorkspaceFormConnector connector;

	private Chain chain;

	private final String actionName = Keys.get2("Limpiar Aliases");
	private final String actionDescription = Keys.get2("Remueve todos los aliases");

	public NTAliassesAction(WorkspaceFormConnector c) {

		connector = c;

		putValue(Action.NAME, actionName);
		putValue(Action.SHORT_DESCRIPTION, actionDescription);
		putValue(Action.LONG_DESCRIPTION, actionDescription);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		if (wsf == null) {
			Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
			return;
		}

		Workspace ws = wsf.getWorkspace();
		if (ws == null) {
			Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
			return;
		}

		Window window = connector.getWindow();

		// Kept in a field so the anonymous task and visitor below can reach it when they run.
		chain = ws.getChain();

		Utilities.runIndeterminateTask(window, new IndeterminateMesTask() {

			@Override
			public void run() {

				this.setProgressMessage(Keys.get("Limpiando_Aliases"));

				chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {

					@Override
					public void visit(Subsystem node) {
						
						// Iterating a copy lets matching entries be removed from the node's own
						// alias collection inside the loop without changing the collection being
						// walked; for example aliases [X, N] with nickname N leave [X].
						List<String> aliasList = new ArrayList<String>();
						aliasList.addAll(node.getAlias());

						for(String alias : aliasList){
							
							if (alias.equals(node.getNickname()))
							node.getAlias().remove(alias);
							
						}
					}
				});

			}
		});

	}

}
