/*
 * Shows an action plan's rows as a fixed ten-column, non-editable table of committed values. The
 * constructor builds the headers and then copies the plan's rows into the model's own list. Each
 * cell is read straight from the row on demand. Dates are returned as Date objects and progress as
 * percentage text.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmExportTableModel extends AbstractTableModel{
    private static final PluginLogger logger = PluginServices.getLogger(CfmExportTableModel.class);
	private CriticalFailureManager manager;
	private String[] columnNames;
	/**
	 * This count sizes the header array and is the column count.
	 */
	int size = 10;
	/**
	 * The list is filled by addAll, so changing it leaves the plan's own list alone, but both hold
	 * the same row objects.
	 */
	private List<CriticalFailureActionPlanRow> listRowsMain = new ArrayList<>();
	private final CriticalFailureActionPlan actionPlan;
	
	



	public CfmExportTableModel(Subsystem ss, CriticalFailureActionPlan actionPlan, AcrGuiContext context) {
		manager = context.getCfmManager();
                setColumnNames();
		this.actionPlan = actionPlan;
                // Must run after actionPlan is assigned on the line above, because it reads the
                // plan's rows.
                getActionPlanRows();
	}
        
        private void getActionPlanRows(){
            listRowsMain.addAll(actionPlan.getListRows());
        }
        
        private void setColumnNames(){
            columnNames = new String[size];
            columnNames[0]= Utilities.getString("M_Falla");
            columnNames[1]= Keys.Causa;
            columnNames[2]=Utilities.getString("Accion");
            columnNames[3]=Utilities.getString("Responsable");
            columnNames[4]= Utilities.getString("Aviso_SAP");
            columnNames[5]= Utilities.getString("OT"); 
            columnNames[6]= Utilities.getString("Fecha_Inicio");
            columnNames[7]= Utilities.getString("Fecha_Termino");
            columnNames[8]= Utilities.getString("Avance");
            columnNames[9]= Utilities.getString("Estado");
            
        }
        
        
        public List<CriticalFailureActionPlanRow> getListRows(){
            return this.listRowsMain;
        }
        
        /**
         * Every column, including an unknown index, gets width 200.
         */
        public int getColumnWidth(int col){  
            switch(col){
                case 0: return 200;
                case 1: return 200;
                case 2: return 200;
                case 3: return 200;
                case 4: return 200;
                case 5: return 200;
                case 6: return 200;
                case 7: return 200;
                case 8: return 200;
                case 9: return 200;
                
            }   
            return 200;
        }

	@Override
	public Object getValueAt(int row, int col) {
            
            CriticalFailureActionPlanRow apRow;
            // The row index follows the order in which the plan returned its rows.
            apRow = listRowsMain.get(row);
            
            switch(col){
                case (0): 
                    return apRow.getFailureMode().getName();     
                case (1):
                    return apRow.getCausa();              
                case (2):
                    return apRow.getAccion();
                case (3):
                        return apRow.getResponsable();
                case (4):
                    return apRow.getAvisoSAP();
                case (5):
                    return apRow.getOT();
                // Both date columns return the raw Date, with no text formatting.
                case (6): {
                         Date fechaInicio = apRow.getFechaInicio();
                         
                    return fechaInicio;
                        }
                case (7): {
                        Date fechaTermino = apRow.getFechaTermino();

                    return fechaTermino; 
                }
                case (8):{
                    // Avance is a fraction shown as a raw percentage with no rounding, so 0.5
                    // becomes "50.0%". The value is a String, matching the String class that
                    // getColumnClass declares for column 8.
                    return String.valueOf(apRow.getAvance()*100)+"%";
                }
                    
                case (9):
                        // Status is evaluated against the current time on each read.
                        return apRow.getStatus(new Date());
           
            }
        // Any column outside 0 to 9 yields an empty string.
        return "";
        
    }
	
	/**
	 * Returns the model's own array, so callers share it.
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int getColumnCount() {
		return size;
	}

	@Override
	public int getRowCount() {  
		return listRowsMain.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}
        
    
	/**
	 * Columns 4 and 5 declare Integer, although getValueAt returns the row's own values for them.
	 * Column 8 declares String, matching the percentage text getValueAt returns.
	 */
	@Override
	public Class getColumnClass(int col)  {
            // Columns 0 to 3 and 9 are caught by this first check, before the later branches.
            if(col <= 3 || col==9){
             return  String.class;
            }
                if(col==4 || col==5){
                    return Integer.class;
                }
            else if(col==6 || col==7){
                return Date.class;
            }
            else if(col==8){
                return String.class;
            }
            else{
                return String.class;
            }
	}

}
