package cl.cgs.rmes.utilities.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JSplitPane;

/**
 * Accion de un boton de dos estados que muestra u oculta el lado izquierdo (el arbol) de uno o
 * mas paneles divididos. Al mostrarlo se vuelve a la posicion que tenia el divisor, o a la
 * posicion dada.
 */
public class RmesToggleTreeVisibleAction extends AbstractAction {

	private final JSplitPane[] splits;
	private final int[] locations;
	private final int fixedLocation;

	public RmesToggleTreeVisibleAction(JSplitPane... splits) {
		// -1 means no fixed position, so showing the tree restores each divider's last position.
		this(-1, splits);
	}

	/**
	 * @param location
	 *            posicion del divisor al mostrar el arbol
	 */
	public RmesToggleTreeVisibleAction(int location, JSplitPane... splits) {
		super("<>");
		this.splits = splits;
		this.fixedLocation = location;
		this.locations = new int[splits.length];
		for (int i = 0; i < splits.length; i++) {
			// Positions are read at construction; if the split is not laid out yet they may be
			// small, hence the minimum of 100 when showing.
			locations[i] = splits[i].getDividerLocation();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources that are not buttons always show the tree.
		boolean show = !(e.getSource() instanceof AbstractButton) || ((AbstractButton) e.getSource()).isSelected();
		for (int i = 0; i < splits.length; i++) {
			JSplitPane split = splits[i];
			if (show) {
				split.getLeftComponent().setVisible(true);
				split.setDividerLocation(fixedLocation >= 0 ? fixedLocation : Math.max(locations[i], 100));
			} else {
				// The divider position is saved before hiding, so showing returns to it.
				locations[i] = split.getDividerLocation();
				split.getLeftComponent().setVisible(false);
			}
			split.revalidate();
		}
	}
}
