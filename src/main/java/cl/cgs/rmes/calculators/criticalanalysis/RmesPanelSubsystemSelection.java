/*
 * Shows the current main subsystem as a blue label next to a button that opens a selection dialog
 * over the chain's whole tree. When the user confirms a choice, the label is updated and a
 * FIRE_SUBSYSTEM_CHANGED property change carrying the new Subsystem is fired to listeners
 * registered on this panel.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.SingleSelectionDialog;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RmesPanelSubsystemSelection extends JPanel {

	public static final String FIRE_SUBSYSTEM_CHANGED = "FIRE_SUBSYSTEM_CHANGED";
	private final Window window;
	private final Chain chain;
	/**
	 * Holds only the initial subsystem, falling back to the chain root when null is passed. Later
	 * selections do not update it, so listeners must take the event's new value.
	 */
	private final Subsystem selectedSubsystem;
	private JLabel labelSubsystem;
	private JButton buttonSubsystem;

	public RmesPanelSubsystemSelection(Window window, Chain chain,
			Subsystem selectedSubsystem) {
		this.window = window;
		this.chain = chain;
		if (selectedSubsystem == null) {
			selectedSubsystem = chain.getRootSubsystem();
		}
		this.selectedSubsystem = selectedSubsystem;
		initValues();
	}

	private void initValues() {
		setLayout(new FlowLayout());
		labelSubsystem = new JLabel(selectedSubsystem.getName());
		labelSubsystem.setForeground(Color.BLUE);
		buttonSubsystem = new JButton(new SelectSubsystemAction());

		add(new JLabel(Keys.get("Subsistema_principal")+": "));
		add(labelSubsystem);
		add(buttonSubsystem);
	}

	private class SelectSubsystemAction extends SimpleAction {

		public SelectSubsystemAction() {
			super(Keys.Seleccionar);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SingleSelectionDialog dialog = new SingleSelectionDialog(
					RmesPanelSubsystemSelection.this.window,
					RmesPanelSubsystemSelection.this.chain.getRootSubsystem());
			dialog.showMe();
			// If the dialog is not confirmed, the label stays as it was and no event is fired.
			if (dialog.isOk()) {
				Subsystem selected = (Subsystem) dialog.getSelectedNode();
				RmesPanelSubsystemSelection.this.labelSubsystem.setText(selected.getName());
				// Because the old value is null, the change event fires even when the same
				// subsystem is chosen again.
				RmesPanelSubsystemSelection.this.firePropertyChange(FIRE_SUBSYSTEM_CHANGED, null, selected);
			}
		}

	}

}
