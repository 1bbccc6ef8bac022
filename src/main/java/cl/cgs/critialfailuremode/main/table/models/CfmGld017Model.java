/*
 * Lists one subsystem per row, with six columns that are computed on demand by the failure manager
 * each time a cell is read. Column 0 shows either risk or GLD017, depending on
 * AcrRiskManager.instance.useRisk(). The header checks this once at construction, while cells
 * check it on every read. With the filter flag set, the constructor drops subsystems whose status
 * name is "Sin Plan".
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.CfmMainDialog;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmGld017Model extends AbstractTableModel{
    private static final PluginLogger log = PluginServices.getLogger(CfmMainDialog.class);
	private List<Subsystem> ssList;
	private CriticalFailureManager manager;
	private String[] columnNames;
	private int size = 6;
	/**
	 * Passed to the vulnerability count in column 5.
	 */
	private final boolean includeClosePlans;
        private AcrGuiContext context;

	public CfmGld017Model(List<Subsystem> inputSsList, boolean filter, 
                boolean includeClosePlans, AcrGuiContext context){
		this.ssList = inputSsList;
                this.context = context;
		this.manager = context.getCfmManager();    
		this.includeClosePlans = includeClosePlans;              
		setColumnNames();
		// The filter runs only on a non-empty list. A null list gives zero rows through
		// getRowCount.
		if(ssList!=null && !ssList.isEmpty()){
			ssList = filter(inputSsList, filter);      
                }
                
        }

	public List<Subsystem> getSsList() {
		return ssList;
	}

	@Override
	public int getRowCount() {  
		return ssList!=null?ssList.size():0; 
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
            columnNames[0]=AcrRiskManager.instance.useRisk()?Utilities.getString("Riesgo"):Utilities.getString("GLD017");
            columnNames[1]=Keys.Equipo;
            columnNames[2]=Utilities.getString("Estado_Planes_de_Accion");
            columnNames[3]=Utilities.getString("Fecha_Ultimo_Plan");
            columnNames[4]=Utilities.getString("Estado_Ultimo_Plan_de_Accion");
            columnNames[5]=Utilities.getString("Vulnerabilidades") ;
        }

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
            Subsystem ss  = ssList.get(rowIndex) ;
            switch(columnIndex){
                case 0:{
                    if(AcrRiskManager.instance.useRisk()){
                        return manager.getRisk(ss);
                    } else {
                        return manager.getGLD017(ss);
                    }
                }
                case 1:{
                    return ss.getName();
                }
                case 2:{
                    return manager.getStatus(ss).getName();
                }
                case 3: {
                    // A subsystem with no action plan throws
                    // CriticalFailureModeNoActionPlanException, which becomes an empty cell.
                    try{
                        Date dateEndLastActionPlan = manager.getDateEndLastActionPlan(ss);
                        return DateFormatRmes.getInstance().formatOnlyDateFormatA(dateEndLastActionPlan);
                    }
                    catch(CriticalFailureModeNoActionPlanException ex){
                        return "";
                    }
                }
                case 4:{
                    return manager.getStatusLastActionPlan(ss).getName();
                }
                case 5:{ 
                    // Reads the manager's selectedInterval at render time, so the count follows
                    // whatever interval is currently set.
                    int N = manager.getNumberOfVulnerabilities(ss, includeClosePlans, manager.selectedInterval);
                    return N;
                }
            }
            return "";
        }
        
        public Subsystem getSubsystem(int row){
            return ssList.get(row);
        }
        
        public List<Subsystem> getListSs(){
            return ssList;
        }
        
        private List<Subsystem> filter(List<Subsystem> listSS, boolean filter){
            if(filter){
                // The filter works on a copy, so the caller's list keeps every subsystem.
                List<Subsystem> auxSsList = new ArrayList<>();
                List<Integer> listIndexToRemove = new ArrayList<>();
                for(Subsystem subsystem :listSS){
                    auxSsList.add(subsystem);
                }
                
                for(int i=0;i<auxSsList.size();i++){
                    Subsystem ss  = auxSsList.get(i);
                    String estado   = manager.getStatus(ss).getName();
                    // Only the exact status name "Sin Plan" is removed.
                    if(estado.equals("Sin Plan")){
                        listIndexToRemove.add(i);
                    }

                }
                
                // Removes from the highest index down so that earlier indexes stay valid. For
                // example, with indexes [1, 3], position 3 goes first, then position 1. indice is
                // an int, so remove works by position.
                for(int i=listIndexToRemove.size()-1;i>=0;i--){
                    int indice = listIndexToRemove.get(i);
                    auxSsList.remove(indice);
                }
                
                // The field is set here and set again from the constructor's assignment with the
                // same list.
                this.ssList = auxSsList;
                this.fireTableDataChanged();
                this.fireTableStructureChanged();
                
                return auxSsList;
            }
            else{
                // Without filtering, the same list reference is returned.
                return listSS;
            }
                
        }
}
