package cl.cgs.rmesdata.transform.table.performance.action;

import cl.cgs.rmesdata.gui.RMDMainPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Pastes the performance rows held in the clipboard below the selected row of the panel's
 * performance table.
 */
public class RMDPastePerformanceAction extends AbstractAction 
{
	private final RMDMainPanel panel;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The paste logic lives in the panel. This action only forwards the menu click to it.
		panel.pastePerformanceData();
	}	
	
	public RMDPastePerformanceAction(String name, RMDMainPanel panel){
		super(name);
		this.panel = panel;
	}
}
