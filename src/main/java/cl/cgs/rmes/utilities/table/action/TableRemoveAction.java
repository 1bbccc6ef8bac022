package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Quita de una tabla los subsistemas de las filas seleccionadas: el listener da el subsistema de
 * cada fila y hace la eliminacion.
 */
public class TableRemoveAction extends SimpleAction {

	/**
	 * Da los subsistemas de las filas y los elimina
	 */
	public interface ListenerSubystem {
		/**
		 * @param mrow
		 *            fila del modelo
		 */
		Subsystem getObjectToRemove(int mrow);

		void removeObjects(List<Subsystem> list);
	}

	private final JTable table;
	private final ListenerSubystem listener;

	public TableRemoveAction(JTable table, ListenerSubystem listener) {
		super(Keys.get("Quitar"), "table.remove", "DELETE");
		this.table = table;
		this.listener = listener;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// These are view indexes. Under a sorter or filter they differ from model rows, so each
		// one is converted before the listener is asked.
		int[] vrows = table.getSelectedRows();
		if (vrows.length == 0) {
			return;
		}
		// Se juntan todos antes de eliminar, porque eliminar cambia los indices
		List<Subsystem> list = new ArrayList<Subsystem>(vrows.length);
		for (int vrow : vrows) {
			list.add(listener.getObjectToRemove(table.convertRowIndexToModel(vrow)));
		}
		// The list is never empty here, because of the early return above.
		listener.removeObjects(list);
	}
}
