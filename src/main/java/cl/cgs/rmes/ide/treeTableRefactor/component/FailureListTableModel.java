/*
 * Adapts a list of failures into a six-column Swing table with one row per failure. Each cell is
 * computed on demand in getValueAt from the failure at that row. Times are shown as HH:mm:ss
 * strings and the duration is shown in hours.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.resources.Utilities;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FailureListTableModel extends AbstractTableModel {

	 private List<IFailure> unitFail;
	 private PropagationData data;
	 
	 /**
	  * Header texts come from localized resource keys, and their order must match the column
	  * indices handled in getValueAt.
	  */
	 String[] columnas =  {
			 Utilities.getString("Inicio_Original"),
			 Utilities.getString("Inicio"),
			 Utilities.getString("Fin"),
			 Utilities.getString("Duracion_[HR]"),
			 Utilities.getString( "Impacto"),
			 Utilities.getString("Tipo")};
	 
	 public FailureListTableModel(List<IFailure> uniFail,PropagationData data){
		 this.unitFail = uniFail;
		 this.data = data;
	 }
	
	@Override
	public String getColumnName(int colum){
		return columnas[colum];
	}
	
	@Override
	public int getRowCount() {
		return unitFail.size();
	}

	@Override
	public int getColumnCount() {
		return columnas.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		SimpleDateFormat formater;
		IFailure falla = unitFail.get(rowIndex);
		int originalDate;
		Object retorno = new Object();
		
		switch (columnIndex) {
		case 0 :
			formater =  new SimpleDateFormat("HH:mm:ss"); //$NON-NLS-1$
			originalDate = falla.getOrDate();
			// A null original date is replaced with today's date, so this cell still shows a time.
			if (RmesDateManager.isNull(originalDate)){
				originalDate = RmesDateManager.today();
			}
			retorno = formater.format(RmesDateManager.toDate(originalDate));
			break;
		case 1 :
			formater =  new SimpleDateFormat("HH:mm:ss"); //$NON-NLS-1$
			retorno = formater.format(falla.getInterval().getFromAsDate());
			break;
		case 2 :
			formater =  new SimpleDateFormat("HH:mm:ss"); //$NON-NLS-1$
			retorno = formater.format(falla.getInterval().getToAsDate());
			break;
		case 3 :
			// milisegundos a horas
			retorno =falla.getInterval().getDuration() / (1000f * 60f * 60f);
			break;
		case 4 :
			retorno = falla.getImpact();
			break;
		case 5 :
			retorno = falla.getType().name();
			break;
		// Indices outside 0 to 5 fall through and return the plain Object created above.
		default:
			break;
		}
		return retorno;
	}

}
