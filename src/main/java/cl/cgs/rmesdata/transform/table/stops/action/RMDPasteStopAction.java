/*
 * Swing action that pastes tab-separated clipboard text into the stop table as inserted rows, with
 * each cell placed in the column at the same position. Clipboard content that is not text is
 * logged, and nothing is pasted.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.transform.table.replacements.action.RMDPasteReplaceAction;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class RMDPasteStopAction extends AbstractAction 
{
	private final RMDStopTable table;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			// Lines are split on any of the common line endings, whatever the platform separator.
			String ln = Utilities.getLineSeparator();
			String data = (String)(cb.getData(DataFlavor.stringFlavor));
			String[] parse = data.split("\r\n|\r|\n|" + java.util.regex.Pattern.quote(ln));
			int numReplaces = parse.length;
			
			int row = table.getSelectedRow();
			
			// cada línea se inserta como una fila nueva tras la seleccionada; "-" deja la celda sin cambios
			for(int i = 0; i < numReplaces; i++){
				String[] replace = parse[i].split("\t");
					
				((RMDStopTableModel)table.getModel()).add(row+i+1);
				for(int j = 0; j < replace.length; j++){
					if(!replace[j].equals("-")){
						// A cell that fails is skipped without stopping the other cells or rows.
						try{
							table.setValueAt(replace[j], row+i+1, j);
						}catch(Exception exc){

						}
					}
				}
			}
		} catch (UnsupportedFlavorException | IOException ex) {
			Logger.getLogger(RMDPasteReplaceAction.class.getName()).log(Level.SEVERE, null, ex);
		}	
	}	
	
	public RMDPasteStopAction(String name, RMDStopTable table){
		// super(name) takes the action name from the caller, since this class has no getValue
		// override.
		super(name);
		this.table = table;
	}
}
