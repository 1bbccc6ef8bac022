/*
 * Builds a named list from the subsystems currently checked in the tree table and stores it on a
 * chain. The chain is found from the first checked subsystem. A dialog asks for a name that no
 * existing list in that chain already uses. If the user confirms, a new list holding every checked
 * subsystem is added to the chain's list of lists. When nothing is checked, no dialog opens.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.components.input.InputDialog;
import cl.cgs.rmes.ide.components.input.TextInputVerifier;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public class TTCreateListAction extends AbstractAction {
	private TTObject treeTable;
	
	public TTCreateListAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TableModel tModel = treeTable.getModel();
		// The cast is unchecked, so it assumes the model's checked data holds Subsystem objects.
		ATTModel<Subsystem> model = (ATTModel<Subsystem>) tModel;  
		List<Subsystem> checkedData = model.getCheckedData();
		if (!checkedData.isEmpty()) {
			// Only the first checked subsystem picks the chain, but all checked subsystems go into
			// the new list.
			Subsystem ss = checkedData.get(0);
			Chain chain = Utilities.findChain(ss);
			List<ListOfSubsystems> chainList = chain.getListOfSubsystems();
			// A chain without lists gets a new empty list. It is set back on the chain so the add
			// at the end changes the list the chain holds.
			chainList = (chainList == null) ? new ArrayList<ListOfSubsystems>() : chainList;
			chain.setListOfSubsystems(chainList);
			final String message = Keys.get("Nueva_lista");
			// The verifier is built from the names present now, before the dialog opens.
			InputDialog dialog = new InputDialog(null, 
													Keys.Nombre, 
													message, 
													"", 
													new ListVerifier(chainList));
			dialog.showMe();
			// On cancel nothing is added, but a chain that had a null list now keeps the empty
			// one.
			if (dialog.isOk()) {
				String name = dialog.getValue();
				ListOfSubsystems listList = new ListOfSubsystems(name);
				listList.getData().addAll(checkedData);
				chainList.add(listList);
			} 
		}
	}
	
	/**
	 * Accepts a name only if it is non-null, non-empty and not already one of the chain's list
	 * names.
	 */
	private static class ListVerifier implements TextInputVerifier {
		/**
		 * TreeSet compares names by exact, case-sensitive String order. For example, "Lista" and
		 * "lista" count as two different names.
		 */
		private TreeSet<String> names;

		public ListVerifier(List<ListOfSubsystems> chainList) {
			names = new TreeSet<String>();
			for (ListOfSubsystems list : chainList) {
				String nameOfList = list.getNameOfList();
				names.add(nameOfList);
			}
		}
		
		@Override
		public boolean validate(String text) {
			if (text != null && !text.isEmpty()) {
				return !names.contains(text);
			}
			return false;
		}
		@Override
		public String getInvalidMessage(String text) {
			return Keys.get("El_nombre_ya_existe_o_no_es_valido");
		}
		@Override
		public String getSuccessfulMessage() {
			return Keys.get("Lista_ingresada");
		}		
	}

	/**
	 * Besides the labels, getValue gives Ctrl+L as the accelerator and a fixed action command
	 * string.
	 */
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return Keys.get("Crear_lista");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Keys.get("Crear_lista");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Keys.get("Crear_lista");
		} else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
			return KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK);
		} else if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0) {
			return "ttobject_create_list";
		} else
			return super.getValue(key);
    }
}
