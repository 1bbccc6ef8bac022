/*
 * Table model listing critical failure action plans, one per row, with subsystem, name, status,
 * plan risk, the three plan dates and a count of vulnerable failure modes. Cells are computed from
 * the plan on each request. The risk column depends on the active product flavor: under Escondida
 * it is the highest GLD017 value among the plan's failure modes, otherwise it is the plan's own
 * risk letter.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmApListModel extends AbstractTableModel {
	
	/**
	 * Kept by reference; getActionPlansList returns this same list.
	 */
	List<CriticalFailureActionPlan> actionPlansList;
	private final int COL_SUBSYSTEM = 0;
	private final int COL_NAME = 1;
	private final int COL_ESTADO = 2;
	private final int COL_RIESGO_PLAN = 3;
	private final int COL_FECHA_INGRESO = 4;
	private final int COL_FECHA_INICIO = 5;
	private final int COL_FECHA_TERMINO = 6;
	private final int COL_TOTAL_VULNERABILIDADES = 7;
	
	public CfmApListModel(List<CriticalFailureActionPlan> actionPlansList){
		this.actionPlansList = actionPlansList;
	}
	
	public String getColumnName(int index) {
		switch(index){
			case COL_SUBSYSTEM: return Keys.Equipo;
			case COL_NAME: return Keys.Nombre;
			case COL_ESTADO: return Utilities.getString("Estado");
			case COL_RIESGO_PLAN: return Utilities.getString("Riesgo_del_plan");
			case COL_FECHA_INGRESO : return Utilities.getString("Fecha_de_Ingreso");
			case COL_FECHA_INICIO : return Utilities.getString("Fecha_de_Inicio");
			case COL_FECHA_TERMINO: return Utilities.getString("Fecha_de_Termino");
			case COL_TOTAL_VULNERABILIDADES: return Utilities.getString("Cant._de_Vulnerabilidades");
			default:throw new RuntimeException("Error de indice");
		}
	}

	@Override
	public int getRowCount() {
		return actionPlansList.size();
	}

	@Override
	public int getColumnCount() {
		// Reports seven columns, so the table asks getValueAt and getColumnName only for indices 0
		// to 6.
		return 7;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CriticalFailureActionPlan actionPlan = actionPlansList.get(rowIndex);
		switch(columnIndex){
			case COL_SUBSYSTEM: return actionPlan.getSs().getName();
			case COL_NAME: return actionPlan.getName();
			case COL_ESTADO: return statusToString(actionPlan.isOpen());
			// "-" stands in for a null risk; getGlobalPlanRisk is called again to fetch the value
			// to show.
			case COL_RIESGO_PLAN: 
				if (getGlobalPlanRisk(actionPlan) == null)
					return "-";
				else
					return getGlobalPlanRisk(actionPlan);
				
			case COL_FECHA_INGRESO: return DateFormatRmes.getInstance().formatOnlyDateFormatB(actionPlan.getDateEntry());
			case COL_FECHA_INICIO	: return DateFormatRmes.getInstance().formatOnlyDateFormatB(actionPlan.getDateInit());
			case COL_FECHA_TERMINO	: return DateFormatRmes.getInstance().formatOnlyDateFormatB(actionPlan.getDateEnd());
			case COL_TOTAL_VULNERABILIDADES: return getTotalVuls(actionPlan);
			default: throw new RuntimeException("Columna "+ columnIndex +" desconocida");
		}
	}
	
	private String statusToString(boolean status){
		if (status)
			return CriticalFailureEnumStatus.Abierto.getName();
		else
			return CriticalFailureEnumStatus.Cerrado.getName();
	}
	
	public List<CriticalFailureActionPlan> getActionPlansList(){
		return actionPlansList;
	}
	
	//Obtiene el riesgo mas alto que existe en los modos de falla del plan
	private String getGlobalPlanRisk(CriticalFailureActionPlan actionPlan){
		// Failure modes whose object is not a CfmGLD017, including null ones, add no value to the
		// list.
		List<CriticalFailureMode> fms = actionPlan.getListFm();
		List<Double> doubleGLDList = new ArrayList<Double>();
		if (MainConfig.getInstance().getActualFlavor() == Flavor.Escondida){
			for (CriticalFailureMode cfm: fms){				
				CfmObjectI O = cfm.getCfmObject();
				if (O == null)
					System.out.println("CfmObjectI nula");
				if(O instanceof CfmGLD017){								
					CfmGLD017 gld = (CfmGLD017) O;						
					doubleGLDList.add(gld.getValueAsDouble());
				}
			}
			//Obtiene el maximo valor, solo si existen valores validos
			try{
				// Collections.max throws NoSuchElementException on an empty list, so a plan with
				// no GLD017 values shows "--". For example, values 0.4 and 1.2 give "1.2".
				return Collections.max(doubleGLDList).toString();
			}catch(Exception e){
				System.out.println("Error obteniendo el maximo, no existen planes con valores validos");
				return "--";
			}
		}
		else{
			// Outside the Escondida flavor the plan's risk letter is shown, or "-" when the plan
			// has no risk.
			return actionPlan.getRisk() != null ? actionPlan.getRisk().getLetter() : "-";
		}
	}
	
	
	/**
	 * Counts the plan's failure modes flagged as vulnerable; an empty list gives 0.
	 */
	private int getTotalVuls(CriticalFailureActionPlan actionPlan){ 
		List<CriticalFailureMode> fmList = actionPlan.getListFm();
		int totalVuls = 0;
		for (CriticalFailureMode cfm : fmList)		
			if (cfm.isVulnerable())		
				totalVuls++;		
		return totalVuls;	
	}
	
}
