/*
 * Gives a table the same six column headers as the subsystem model but no rows, so it can be shown
 * when there are no subsystems to list.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

public class CfmGld017ModelEmpty extends AbstractTableModel {
	private CriticalFailureManager manager;
	private String[] columnNames;
	private int size = 6;
        private AcrGuiContext context;

	public CfmGld017ModelEmpty(AcrGuiContext context) {
            this.context = context;
            // The manager is stored but none of the methods shown read it.
            this.manager = context.getCfmManager ();
            setColumnNames();
	}


	@Override
	public int getRowCount() {
		// Zero rows means a JTable normally never asks this model for a cell.
		return 0; 
	}

	@Override
	public int getColumnCount() {
		return size;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}
        
        private void setColumnNames(){
            columnNames = new String[size];
            // Picks the risk or GLD017 header by the same rule as the populated model, so the two
            // tables look alike.
            columnNames[0]=AcrRiskManager.instance.useRisk()?Utilities.getString("Riesgo"):Utilities.getString("GLD017");
            columnNames[1]=Keys.Equipo;
            columnNames[2]=Utilities.getString("Estado_Planes_de_Accion");
            columnNames[3]=Utilities.getString("Fecha_Ultimo_Plan");
            columnNames[4]=Utilities.getString("Estado_Ultimo_Plan_de_Accion");
            columnNames[5]=Utilities.getString("Vulnerabilidades");
        }

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
            // Every column, known or not, yields an empty string.
            switch(columnIndex){
                case 0:{
                    if(AcrRiskManager.instance.useRisk()){
                        return "";
                    } 
                    else {
                        return "";
                    }
                }
                case 1:{
                    return "";
                }
                case 2:{
                    return "";
                }
                case 3: {
                        return "";
                }
                case 4:{
                    return "";
                }
                case 5:{ 
                    return "";
                }
            }
            return "";
        }
        
       
}
