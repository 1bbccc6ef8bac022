/*
 * Lets the user edit where a diagram element sits and how large it is, through an OK/Cancel dialog
 * of text fields. actionPerformed asks the workspace form for the current selection and dispatches
 * on its size. With one element, single edits x, y, width and height; with several, multiple edits
 * only a width and height that are applied to all of them. Input is applied only if every field
 * parses and passes the range checks; otherwise the model is left unchanged. The workspace form's
 * display panel is then refreshed so the diagram shows the new geometry.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.display.DisplayInterfaceData;
import cl.cgs.rmes.display.ExpandedMachineDisplay;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesHItem;
import cl.cgs.rmes.utilities.components.form.RmesHPanel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Class DisplayDataOptionsAction.
 */
public class DisplayDataOptionsAction extends AbstractAction {

	/** The connector. */
	private WorkspaceFormConnector connector;
	
	/**
	 * Instantiates a new display data options action.
	 *
	 * @param connector the connector
	 */
	public DisplayDataOptionsAction(WorkspaceFormConnector connector) {
		this.connector = connector;
		// The visible name and tooltip are looked up through Keys; the command key is what
		// getSelectionData receives in actionPerformed.
		this.putValue(AbstractAction.NAME, Keys.get2("Opciones graficas")); //$NON-NLS-1$
		this.putValue(AbstractAction.SHORT_DESCRIPTION, Keys.get2("Ubicacion y dimension del elemento en el diagrama")); //$NON-NLS-1$
		this.putValue(AbstractAction.ACTION_COMMAND_KEY, "workspace.display.data"); //$NON-NLS-1$
	}

	/**
	 * @{inheritDoc}.
	 */
	public void actionPerformed(ActionEvent e) {
		connector.getWindow();
		WorkspaceForm wsf = connector.getWorkspaceForm();
		if (wsf != null) {
			// The selection arrives as a pair: index 0 holds the parent subsystem and index 1
			// holds the list of selected subsystems; a null result means there is nothing to edit.
			Object[] data = wsf.getSelectionData(e.getActionCommand());
			if (data != null) {
				Subsystem ssParent = (Subsystem) data[0];
				@SuppressWarnings("unchecked")
				List<Subsystem> ssList = (List<Subsystem>) data[1];
				// An empty selection does nothing; exactly one element opens the full
				// location-and-size dialog, and two or more open the size-only dialog.
				if (ssList.size() > 0) {
					if (ssList.size() == 1) {				
						single(ssParent, ssList.get(0));
					} else {
						multiple(ssParent, ssList);
					}
				}
			}
		}
	}
	
	/**
	 * Method for any subsystem except root.
	 *
	 * @param ssParent the ss parent
	 * @param ss the ss
	 */
	private void single(Subsystem ssParent, Subsystem ss) {
		// Only the root has no parent, so the root's geometry can never be edited here.
		if (ss.getParent() == null) {
			return;
		}
		Window window = connector.getWindow(); 
		WorkspaceForm wsf = connector.getWorkspaceForm();		
		DisplayInterfaceData dd = ss.getDisplayData();
        // Each field starts with the element's current value, so pressing OK without edits writes
        // the same geometry back.
        JTextField textX = new JTextField(Integer.toString(dd.getLocation().x));
        textX.setHorizontalAlignment(JTextField.RIGHT);
        JTextField textY = new JTextField(Integer.toString(dd.getLocation().y));
        textY.setHorizontalAlignment(JTextField.RIGHT);        
        JTextField textW = new JTextField(Integer.toString(dd.getSize().width));
        textW.setHorizontalAlignment(JTextField.RIGHT);          
        JTextField textH = new JTextField(Integer.toString(dd.getSize().height));
        textH.setHorizontalAlignment(JTextField.RIGHT);  
        
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(new
        		RmesHPanel(20, 2, new RmesHItem[] {
        		new RmesHItem(2, new JLabel("x"), 80),
        		new RmesHItem(5, textX, 100)
        	})
        );
        panel.add(new
        		RmesHPanel(20, 2, new RmesHItem[] {
        		new RmesHItem(2, new JLabel("y"), 80),
        		new RmesHItem(5, textY, 100)
        	})
        );
        panel.add(new
        		RmesHPanel(20, 2, new RmesHItem[] {
        		new RmesHItem(2, new JLabel(Keys.get("Ancho")), 80),
        		new RmesHItem(5, textW, 100)
        	})
        );
        panel.add(new
        		RmesHPanel(20, 20, new RmesHItem[] {
        		new RmesHItem(2, new JLabel(Keys.get("Alto")), 80),
        		new RmesHItem(5, textH, 100)
        	})
        );
        // The dialog is titled with the element's name, and only the OK button leads to any
        // change.
        int opt = JOptionPane.showConfirmDialog(window, panel, ss.getName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (opt == JOptionPane.OK_OPTION) {
        	try {
	       		// All four fields are parsed before anything is set, so a non-integer such as
	       		// "12a" throws and leaves the element untouched.
	       		int x = Integer.parseInt(textX.getText());
	       		int y = Integer.parseInt(textY.getText());
	       		int w = Integer.parseInt(textW.getText());
	       		int h = Integer.parseInt(textH.getText());
	       		// The location must be non-negative and the size strictly positive; for example,
	       		// x=10, y=0, w=0 is rejected as a whole because the width is zero.
	       		if (x < 0 || y < 0 || w <= 0 || h <= 0) {
	       			return;	// no se modifica nada
	       		} else {
	       			dd.setLocation(new Point(x, y));
	       			dd.setSize(new Dimension(w, h));
					// The view is rebuilt from the parent subsystem so that the new location and
					// size show in the diagram.
					wsf.getDisplayPanel().loadModelToView(ssParent);
					wsf.getDisplayPanel().updateUI();
	       		}
			} catch (NumberFormatException ex) {
				return; //FIXME: mostrar mensaje?
			}        		
		}
	}
	
	/**
	 * Method for multiple subsystems.
	 *
	 * @param ssParent the ss parent
	 * @param ssList the ss list
	 */
	private void multiple(Subsystem ssParent, List<Subsystem> ssList) {
		// sin ubicacion, solo dimension
		Window window = connector.getWindow();
		WorkspaceForm wsf = connector.getWorkspaceForm();
        // Both fields are pre-filled from the first selected element only, even if the others
        // differ in size.
        JTextField textW = new JTextField(Integer.toString(ssList.get(0).getDisplayData().getSize().width));
        textW.setHorizontalAlignment(JTextField.RIGHT);          
        JTextField textH = new JTextField(Integer.toString(ssList.get(0).getDisplayData().getSize().height));
        textH.setHorizontalAlignment(JTextField.RIGHT);  
        
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(new
        		RmesHPanel(20, 2, new RmesHItem[] {
        		new RmesHItem(2, new JLabel(Keys.get("Ancho")), 80),
        		new RmesHItem(5, textW, 100)
        	})
        );
        panel.add(new
        		RmesHPanel(20, 20, new RmesHItem[] {
        		new RmesHItem(2, new JLabel(Keys.get("Alto")), 80),
        		new RmesHItem(5, textH, 100)
        	})
        );
        // The title shows how many elements will change, for example "…: 3 " when three are
        // selected.
        String ttl = String.format("%s: %s ", Keys.get2("Elementos a modificar"), ssList.size());
        int opt = JOptionPane.showConfirmDialog(window, panel, ttl, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (opt == JOptionPane.OK_OPTION) {
        	try {
	       		int w = Integer.parseInt(textW.getText());
	       		int h = Integer.parseInt(textH.getText());
	       		if (w <= 0 || h <= 0) {
	       			return;	// no se modifica nada
	       		} else {
	       			// Unlike single, this path does not reload the view; it resizes each element's
	       			// display data and its mapped display component directly, then repaints.
	       			Map<Subsystem, ExpandedMachineDisplay> map = wsf.getDisplayPanel().getSsToExpDisplay();
	    			for (Subsystem ss : ssList) {
	    				DisplayInterfaceData dd = ss.getDisplayData();
	    				// A fresh Dimension is built for each element, so no two elements or
	    				// components share one mutable size object.
	    				Dimension dimension = new Dimension(w, h);
	    				dd.setSize(dimension);
	    				ExpandedMachineDisplay emd = map.get(ss);
	    				emd.setSize(dimension); 
	    			}
	    			wsf.getDisplayPanel().updateUI();
	       		}
			} catch (NumberFormatException ex) {
				return; //FIXME: mostrar mensaje?
			}        		
		}
	}
}
