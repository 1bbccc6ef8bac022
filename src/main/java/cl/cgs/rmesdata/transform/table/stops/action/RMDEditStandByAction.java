/*
 * Swing action that edits a stand-by stop in the stop table. It first requires the selected
 * subsystem to have a stand-by parent, then exactly one selected row whose stop has a start date.
 * A modal form seeded with the stop's start and end dates then lets the user close the stop at a
 * new end date, reopen it, or remove the stand-by stop. The matching table method does the work.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.form.StandByEditDialog;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class RMDEditStandByAction extends AbstractAction 
{
	private RMDStopTable table;
	
	public RMDEditStandByAction(RMDStopTable table){
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Subsystem selectedSS = table.getSelectedSubsystem();
		
		if(RMDSubsystem.hasStandByParent(selectedSS)){
			editStantByStops();
		}else{
			JOptionPane.showMessageDialog(new JFrame(), Keys.get("Restriccion_Standby"));
		}
	}
	
	private void editStantByStops(){
		// The index is read before the count check but used only when exactly one row is selected;
		// zero or several selections show a message instead.
		int selectedRow = table.getSelectedRow();
		
		if(table.getSelectedRowCount() == 1){
			RMDStopTableModel model = (RMDStopTableModel)table.getModel();
			IRMDStop rData = model.getRow(selectedRow);

			Date fInicioOri = rData.getFechaInicioDetencion();
			if(fInicioOri != null){
				// Only the start date is required; the end date is passed to the form without
				// being checked.
				Date fTerminoOri = rData.getFechaTerminoDetencion();
				StandByEditDialog dialog = new StandByEditDialog(null, true, fInicioOri, fTerminoOri);
				dialog.showMe();
				// 1: el usuario confirmó el diálogo
				if(dialog.getReturnStatus() == 1){
					// The three choices are tested in order and only the first true one runs; if
					// none is set, a confirmed form changes nothing.
					if (dialog.isCloseStop()) {
						Date fechaTerminoNueva = dialog.getFechaTermino();
						
						table.editCloseStop(fechaTerminoNueva);
					} else if (dialog.isOpenStop()) {
						table.editOpenStop();
					} else if (dialog.isStandBy()) {
						table.removeStandbyStop();
					}
				}
				
			}else{
				JOptionPane.showMessageDialog(new JFrame(), Keys.get("La_detencion_debe_tener_una_fecha_de_inicio"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
			}
		}else{
			JOptionPane.showMessageDialog(new JFrame(), Keys.get("Debe_seleccionar_una_detencion"));
		}
	}
	
	@Override
	public Object getValue(String key) {
		if(key.compareTo(Action.NAME) == 0)
			return Keys.get("Editar_Detencion_StandBy");
		else
			if(key.compareTo(Action.SHORT_DESCRIPTION) == 0)
				return Keys.get("descripcion_accion_editar_stanby");
			else
				if(key.compareTo(Action.LONG_DESCRIPTION) == 0)
					return Keys.get("Editar_Detencion_StandBy");
				else
					if(key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
						return "Editar_Detencion_StandBy";
					else
						if(key.compareTo(Action.ACCELERATOR_KEY) == 0){
						}
		return super.getValue(key);
	}

	
	
}
