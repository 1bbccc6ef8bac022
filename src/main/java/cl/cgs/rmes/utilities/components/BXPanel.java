package cl.cgs.rmes.utilities.components;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An JPanel which uses the BoxLayout. Makes life easier when componentes are
 * added.
 * 
 *
 */
public class BXPanel extends JPanel {

	/**
	 * Vertical position for the BoxLayout manager.
	 */
	public static final int V = BoxLayout.PAGE_AXIS;
	/**
	 * Horizontal position for the BoxLayout manager.
	 */
	public static final int H = BoxLayout.LINE_AXIS;

	/**
	 * Creates a vertically aligned BXPanel.
	 */
	public BXPanel() {
		// BoxLayout needs the same container it is installed on as its target.
		this.setLayout(new BoxLayout(this, V));
	}

	/**
	 * Creates a BXPanel with the specified alignment.
	 * 
	 * @param type
	 *            It should be BXPanel.V or BXPanel.H
	 */
	public BXPanel(int type) {
		// type is passed straight to BoxLayout, which rejects values other than its axis
		// constants.
		this.setLayout(new BoxLayout(this, type));
	}

	/**
	 * Creates a vertically aligned BXPanel with the first component.
	 * 
	 * @param comp
	 *            First component.
	 */
	public BXPanel(JComponent comp) {
		this.setLayout(new BoxLayout(this, V));
		addComps(comp);
	}

	/**
	 * Adds differents components to the panel. It will have the alignement
	 * passed via constructor.
	 * 
	 * @param comps
	 *            List of components to be added to the panel.
	 */
	public BXPanel addComps(JComponent... comps) {
		// Components are laid out in argument order along the panel's axis. An empty call adds
		// nothing.
		for (JComponent c : comps) {
			this.add(c);
		}
		return this;
	}

}
