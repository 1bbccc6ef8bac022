package cl.cgs.rmes.utilities.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Avisa el doble click sobre una fila de una tabla.
 */
public class RmesMouseAdapterDoubleClick extends MouseAdapter {

	/**
	 * Lo que se hace con el doble click
	 */
	public interface Listener {
		/**
		 * @param mrow
		 *            la fila del modelo en la que se hizo doble click
		 */
		void fire(int mrow);
	}

	private final Listener listener;

	public RmesMouseAdapterDoubleClick(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && e.getSource() instanceof JTable) {
			JTable table = (JTable) e.getSource();
			// rowAtPoint returns -1 below the last row, so that double click is ignored.
			int vrow = table.rowAtPoint(e.getPoint());
			if (vrow >= 0) {
				// The view row is converted because sorting or filtering changes row order; the
				// listener always receives the model row.
				listener.fire(table.convertRowIndexToModel(vrow));
			}
		}
	}
}
