package cl.cgs.rmes.utilities.components;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An JPanel which uses the FlowLayout. Makes life easier when componentes are
 * added.
 * 
 *
 */
public class FLPanel extends JPanel {

	/**
	 * Left alignement position.
	 */
	public final static int L = FlowLayout.LEFT;
	/**
	 * Center alignement position.
	 */
	public final static int C = FlowLayout.CENTER;
	/**
	 * Right alignement position.
	 */
	public final static int R = FlowLayout.RIGHT;

	/**
	 * Constructor. It will have a CENTER alignement by default.
	 */
	public FLPanel() {
		// Centered alignment is the default.
		this(C);
	}

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            It should be FlowPanel.L, FlowPanel.C or FlowPanel.R
	 */
	public FLPanel(int type) {
		// type is passed straight to FlowLayout, and L, C and R map onto its constants.
		this.setLayout(new FlowLayout(type));
	}

	/**
	 * Constructor. It will have a CENTER alignement by default.
	 * 
	 * @param comp
	 *            The 1st component to add to the panel.
	 */
	public FLPanel(JComponent comp) {
		this.setLayout(new FlowLayout(C));
		addComp(comp);
	}

	/**
	 * Add one component to the panel.
	 * 
	 * @param comp
	 *            The component to be added.
	 * @return The panel with the new component. It is returned in order to
	 *         allow building the GUI by using chaining.
	 */
	public FLPanel addComp(JComponent comp) {
		this.add(comp);
		return this;
	}

	/**
	 * Add components to the panel.
	 * 
	 * @param comps
	 *            The list of components to be added.
	 * @return The panel with the new components. It is returned in order to
	 *         allow building the GUI by using chaining.
	 */
	public FLPanel addComps(JComponent... comps) {
		// Components flow in argument order and wrap when the width runs out.
		for (JComponent c : comps) {
			this.add(c);
		}
		return this;
	}

}
