/*
 * Helpers shared by both delete actions. deleteSs removes a subsystem's subtree from every named
 * subsystem list in the chain, deletes the subsystem from its parent in the workspace and drops it
 * from the clipboard. checkEmptyList runs after a batch of deletions and, if any list is left
 * empty, asks whether to remove those lists.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.utilities.ASimpleListModel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DeleteUtils {

	public static void deleteSs(WorkspaceFormInterface wsf, final Subsystem ss, final Subsystem parent) {

		final Workspace ws = wsf.getWorkspace();

		final Chain chain = ws.getChain();

		if (chain.getListOfSubsystems() != null) { // Existe alguna lista, por
													// lo tanto ss podria
													// encontrarse en ella.

			ss.preOrden(new ISubsystemVisitor() {
				public void visit(Subsystem node) { // Se quita cada nodo de las
													// listas
					for (ListOfSubsystems list : chain.getListOfSubsystems()) {
						List<Subsystem> ssList = list.getData();
						ssList.remove(node);
					}
				}
			});

		}

		ws.deleteMachine(parent, ss);

		// The clipboard no longer holds the deleted subsystem after this call.
		wsf.getClipBoard().remove(ss);
	}

	public static void checkEmptyList(WorkspaceFormInterface wsf) {

		final Chain chain = wsf.getWorkspace().getChain();
		if (chain.getListOfSubsystems() == null)
			return;

		// Empty lists are collected first and removed later, so the chain's list is not changed
		// while it is being iterated.
		final List<ListOfSubsystems> toDelete = new ArrayList<ListOfSubsystems>();

		for (ListOfSubsystems list : chain.getListOfSubsystems())
			if (list.getData().isEmpty())
				toDelete.add(list);

		if (!toDelete.isEmpty()) {

			// The model reads toDelete directly and shows each list by its name.
			JList list = new JList(new ASimpleListModel() {
				public int getSize() {
					return toDelete.size();
				}

				public Object getElementAt(int index) {
					return toDelete.get(index).getNameOfList();
				}
			});

			JPanel panel = new JPanel(new BorderLayout());
			panel.add(new JLabel(Keys.get("Las_siguientes_listas_han_quedado_vacias") + ". " + Keys.get("Desea_eliminarlas?")), BorderLayout.NORTH);
			panel.add(new JScrollPane(list), BorderLayout.CENTER);

			int opt = JOptionPane.showConfirmDialog(null, panel, Keys.get("Actualizar_listas"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Only Yes removes the lists; No or closing the dialog keeps them, still empty.
			if (opt == JOptionPane.YES_OPTION) {
				List<ListOfSubsystems> losList = wsf.getWorkspace().getChain().getListOfSubsystems();
				losList.removeAll(toDelete);
			}

		}

	}
}
