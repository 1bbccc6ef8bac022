/*
 * Lists subsystems in a dialog once a repository is selected. A visitor walks the chain's
 * subsystem tree from its root and collects each node once. The collected list feeds a
 * SeeSubsystemsDialog, or an info message when it is empty.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.SeeSubsystemsDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

public class SeeSubsystemsAction extends ARepositoryAction {

	public SeeSubsystemsAction(RepositoryManagerDialog parent, Chain chain) {
		super(parent, chain);
	}

	@Override
	public String getName() {
		return Keys.Ver_Subsistemas;
	}

	@Override
	public String getToolTipMsg() {
		return Keys.Ver_subsistemas_asociados_al_repositorio;
	}

	@Override
	public KeyStroke getKeyStroke() {
		return RepositoryKeyStrokes.VIEW_SUBSYSTEMS;
	}

	@Override
	public void action() {
		// With no selection the action does nothing and shows no message.
		Repository aedb = dialog.getSelectedAbstractEventDataBase();
		if (aedb != null) {
			try {
				// The subsystems come from the chain's root, not from aedb; the selection only
				// decides whether the action runs.
				Subsystem ssRoot = chain.getRootSubsystem();
				@SuppressWarnings("unchecked")
				SeeSubsystemsActionVisitor visitor = new SeeSubsystemsActionVisitor();
				ssRoot.preOrdenSafe(visitor);
				if ((visitor.ssList != null) && (!visitor.ssList.isEmpty())) {
					SeeSubsystemsDialog seeDialog = new SeeSubsystemsDialog(
							dialog, visitor.ssList);
					seeDialog.showMe();
				} else {
					Utilities.showInfo(dialog,
							Keys.Repositorio_sin_subsistemas_asociados);
				}
			} catch (VisitException ex) {
				// A VisitException raised during the traversal is shown in the dialog instead of
				// propagating.
				Utilities.showException(dialog, ex);
			}
		}
	}

	/**
	 * Keeps subsystems in the order visit is called. contains() relies on Subsystem equality, so a
	 * node reached twice is stored once.
	 */
	class SeeSubsystemsActionVisitor implements ISubsystemSafeVisitor {

		List<Subsystem> ssList = new ArrayList<Subsystem>();

		@Override
		public void visit(Subsystem node) throws VisitException {
			if (!ssList.contains(node)) {
				ssList.add(node);
			}
		}
	}
}
