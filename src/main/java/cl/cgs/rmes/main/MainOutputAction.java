package cl.cgs.rmes.main;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class its designed to handle 
 * The main AbstractAction invoque mechanism
 */
public class MainOutputAction extends AbstractAction {

     public MainOutputAction() {
        		   	
     }

    // Muestra el dialogo de salida
    @Override
    public void actionPerformed(ActionEvent e) {        
		MainOutputDialog dialog;
		dialog = new MainOutputDialog(null, MainSystem.getInstance());
		dialog.showMe();		
	
    }
    
    @Override
    public Object getValue(String key) {
    	return super.getValue(key);
    }
   
}
