package cl.cgs.rmes.utilities.components;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An JPanel which uses the BorderLayout. Makes life easier when componentes are
 * added.
 * 
 *
 */
public class BLPanel extends JPanel {

	/**
	 * Constructor.
	 */
	public BLPanel() {
		// The layout must be set before anything is added so the region constraints are honoured.
		this.setLayout(new BorderLayout());
	}

	/**
	 * Constructor.
	 * 
	 * @param comp
	 *            First component of the panel. It will be situated in the
	 *            center.
	 */
	public BLPanel(JComponent comp) {
		this.setLayout(new BorderLayout());
		addCenter(comp);
	}

	/**
	 * Adds a component to the panel. It will be situated in the center.
	 * 
	 * @param comp
	 *            Component to be added to the panel.
	 */
	public BLPanel addCenter(JComponent comp) {
		// BorderLayout holds one component per region, so a second add to the same region replaces
		// the first. Returning this allows chained calls.
		this.add(comp, BorderLayout.CENTER);
		return this;
	}

	/**
	 * Adds a component to the panel. It will be situated in the north.
	 * 
	 * @param comp
	 *            Component to be added to the panel.
	 */
	public BLPanel addNorth(JComponent comp) {
		// A later add to NORTH replaces the earlier component.
		this.add(comp, BorderLayout.NORTH);
		return this;
	}

	/**
	 * Adds a component to the panel. It will be situated in the south.
	 * 
	 * @param comp
	 *            Component to be added to the panel.
	 */
	public BLPanel addSouth(JComponent comp) {
		// A later add to SOUTH replaces the earlier component.
		this.add(comp, BorderLayout.SOUTH);
		return this;
	}

	/**
	 * Adds differents components to the panel. The 1st will be situated in the
	 * north, the 2nd in the center and the 3rd in the south.
	 * 
	 * @param comps
	 *            List of components to be added to the panel.
	 */
	public BLPanel addComps(JComponent... comps) {
		// Any components beyond the third are ignored. With one argument only NORTH is filled, so
		// the center stays empty.
		if (comps.length >= 1) {
			this.add(comps[0], BorderLayout.NORTH);
		}
		if (comps.length >= 2) {
			this.add(comps[1], BorderLayout.CENTER);
		}
		if (comps.length >= 3) {
			this.add(comps[2], BorderLayout.SOUTH);
		}
		return this;
	}

}
