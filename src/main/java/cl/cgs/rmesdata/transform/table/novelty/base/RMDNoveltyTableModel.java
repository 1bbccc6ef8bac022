/*
 * Backs a Swing table that edits novelty rows for one selected subsystem at a time, while keeping
 * a list of rows for every subsystem nickname in one shared map. The constructor seeds an empty
 * list for the root and each subsystem, and setMachine later switches which list the table reads
 * and writes. A cell edit goes through the novelty's own column setter, then recomputes its status
 * from the minimum-field flags and stamps the last modification. The whole-map getters gather
 * registered rows from every subsystem, and one of them converts each row with the stored
 * minimum-field flags, letting validation exceptions reach the caller.
 */
package cl.cgs.rmesdata.transform.table.novelty.base;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.novelty.sort.RMDNoveltySorter;
import cl.cgs.rmesdata.utilities.RMDNoveltyComparatorFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class RMDNoveltyTableModel extends AbstractTableModel {
	
	/**
	 * Mapa que contiene listas de tuplas por cada subsistema.
	 */
	private Map<String,List<IRMDNovelty>>       noveltyMap;
	/**
	 * Column headers, one per visible field, in the order given by
	 * NoveltyModeManager.getKeyFromIndex; getColumnCount is the size of this list.
	 */
	private List<String> labels;	
	/**
	 * Nickname of the subsystem whose list every row-based method reads; it must be a key of
	 * noveltyMap, or those methods get a null list and fail.
	 */
	private String selectedMachine;
	/**
	 * Rebuilt on each setMachine call with the selected node and all of its descendants, each
	 * wrapped as an RMDSubsystem.
	 */
	private final List<IMesNode> subtree = new ArrayList<IMesNode>();
	
	private final int columnValidada     			         = NoveltyModeManager.getIndexFromKey(Keys.Validar);
	private final int columnFechaInicio   	     	         = NoveltyModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada);
	private final int columnCodigo        		             = NoveltyModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES);
	private final int columnCosto         		             = NoveltyModeManager.getIndexFromKey(Keys.Costo);
	private final int columnTipo        		             = NoveltyModeManager.getIndexFromKey(Keys.Tipo);
	private final int columnSintoma          		         = NoveltyModeManager.getIndexFromKey(Keys.Sintoma);
	private final int columnModo              		         = NoveltyModeManager.getIndexFromKey(Keys.Modo);
	private final int columnCausa               	         = NoveltyModeManager.getIndexFromKey(Keys.Causa);
	private final int columnOrden           		         = NoveltyModeManager.getIndexFromKey(Keys.Orden);
	private final int columnAviso           		         = NoveltyModeManager.getIndexFromKey(Keys.Aviso);
	private final int columnEnviarAviso           		     = NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso);
	private final int columnUsuarioUltimaMod       	         = NoveltyModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion);
	private final int columnFechaUltimaMod        	         = NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion);
	private final int columnDetSistema            	         = NoveltyModeManager.getIndexFromKey(Keys.Detiene_Sistema);
	private final int columnComentario           	         = NoveltyModeManager.getIndexFromKey(Keys.Comentario);
	
	
	private final SimpleDateFormat dateFormatter     = RMDNovelty.dateFormatter;
	/**
	 * The last sorted key and its direction are kept so that sorting the same key again flips the
	 * order.
	 */
	private String lastColumnSorted 	 = "";
	private boolean sorterReverse   	 = false;
	
	/**
	 * Read once in the constructor; setValueAt and pasteNovelty pass it to setStatus to recompute
	 * a row's status.
	 */
	private List<Boolean> minFields 	 = null;
		
	/**
	 * Se considera al nodo raiz como el columna completa.
	 * @param mapNovelty : mapa de novedades por subsistema.
	 * @param root : nodo raiz de la columna.
	 */
	public RMDNoveltyTableModel(Map<String,List<IRMDNovelty>> mapNovelty,final IMesNode root) {
		super();		
		noveltyMap = mapNovelty;
		RMDDataManager rDataManager = RMDDataManager.getInstance();
	    RMDPersistent preferences   = rDataManager.getData();
		minFields   	            = preferences.getStopMinFields();
		setLabels();
		// The root, then in the pre-order visit each subsystem, gets an empty list only when it
		// has none, so loaded novelties are kept and the row count calls always find a list.
		if(!noveltyMap.containsKey(root.getNickname()))
			noveltyMap.put(root.getNickname(), new ArrayList<IRMDNovelty>());
		ISubsystemVisitor visitor  = new ISubsystemVisitor(){
			public void visit(Subsystem ss){
				String nickname = ss.getNickname();
				if(!noveltyMap.containsKey(nickname))
					noveltyMap.put(nickname, new ArrayList<IRMDNovelty>());
			}					
		};	
		root.preOrden((IMesNodeVisitor)visitor);
		// Starts on the root, whose list was seeded above, so the first getRowCount call already
		// finds a list.
		selectedMachine = root.getNickname();
	    fireTableDataChanged();		
	}
	
	private void setLabels(){
		labels = new ArrayList<String>();
		for(int index=0;index<NoveltyModeManager.NUMBER_OF_FIELDS_VISIBLE;index++){
			labels.add(index,NoveltyModeManager.getKeyFromIndex(index));
		}
	}	
	
	public int getRowCount() {		
		return noveltyMap.get(selectedMachine).size();
	}

	public int getColumnCount() {
		return labels.size();
	}
		
	/**
	 * Rows map straight onto the selected subsystem's list and columns onto the novelty's own
	 * accessor, so column indices must follow NoveltyModeManager's key order.
	 */
	public Object getValueAt(int row, int column) {
		IRMDNovelty novelty			   = noveltyMap.get(selectedMachine).get(row);
		return   novelty.getColumnValueAt(column);		
	}
	
	@Override
	public String getColumnName(final int column){
		return labels.get(column);
	}
	
	public void setValueAt(Object value, int row, int column) {
		try {			
			Object   settedValue            = value ;
			IRMDNovelty novelty				= noveltyMap.get(selectedMachine).get(row);	
			novelty.setColumnValueAt(settedValue, column);		
		    // Status is recomputed after the new value is stored.
		    novelty.setStatus(minFields);
			novelty.updateUltimaModificacion(true);
			// Changing the start date can break date order, so the whole list is re-sorted with
			// RMDNoveltySorter and the edited row may show at another index afterwards.
			if(column==columnFechaInicio)
				Collections.sort(noveltyMap.get(selectedMachine),new RMDNoveltySorter());
		}catch (ParseException e) {
			JOptionPane.showMessageDialog(null,Keys.MSG_ERROR_PARSER,Keys.get("Error"),JOptionPane.ERROR_MESSAGE);
		}catch (NumberFormatException e){			
			JOptionPane.showMessageDialog(null,Keys.MSG_ERROR_PARSER+e.getMessage(),Keys.get("Error"),JOptionPane.ERROR_MESSAGE);
		}catch(IndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(null,Keys.Las_fechas_seleccionadas_son_inconsistentes,Keys.get("Error"),JOptionPane.ERROR_MESSAGE);
		}
		// Fired on success and on failure alike, so the view redraws from whatever values are
		// stored.
		fireTableDataChanged();
	}		
	
	public boolean isCellEditable(int row,int column){
		IRMDNovelty novelty    = noveltyMap.get(selectedMachine).get(row);  		
		// A validated row is locked except for its Validar cell, which stays editable.
		if(novelty.isValidada() && column!=NoveltyModeManager.getIndexFromKey(Keys.Validar)){
			return false;
		}		
		// Equipment code, last-modification user and date, and Aviso are read-only for every row,
		// validated or not.
		if(column==NoveltyModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)              ||
		   column==NoveltyModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)     ||
		   column==NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)       ||
		   column==NoveltyModeManager.getIndexFromKey(Keys.Aviso)          ){
			return false;
		}					
		return true;
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {		
		return NoveltyModeManager.getClassFromIndex(columnIndex);
	}	

	
	public void remove(int[] selectedRows){
		if(selectedRows.length>=0){        	
			int offset = 0;
			// If any selected row is validated, the method returns before removing anything.
			for(int rowIndex:selectedRows){
				IRMDNovelty novelty = noveltyMap.get(selectedMachine).get(rowIndex);
				if(novelty.isValidada()){
					return;
				}
			}
			// Each removal shifts later rows down by one, so rowIndex-offset finds the right row
			// only when selectedRows is ascending; e.g. rows {2,5} remove index 2, then index 4,
			// which held old row 5.
			for(int rowIndex:selectedRows){
				int rowToRemove = rowIndex-offset;
				noveltyMap.get(selectedMachine).remove(rowToRemove);
				offset++;
			}
			fireTableDataChanged();
		}
	}
	
	public void validateAllSelected(){
		// Checks every row of the selected subsystem, not the table selection; rows are cast to
		// RMDNovelty, and only active, unvalidated rows with status 4 are marked validated and
		// stamped.
		List<IRMDNovelty> noveltys = noveltyMap.get(selectedMachine);
		Iterator it = noveltys.listIterator();
		while(it.hasNext()){
			RMDNovelty novelty = (RMDNovelty)it.next();
			if(novelty.getStatus()==4 && novelty.isActiva() && !novelty.isValidada()) {
				novelty.setValidada(true);
				novelty.updateUltimaModificacion(true);
			}
		}
		fireTableDataChanged();
	}
	
	/**
	 * A negative index appends the new row at the end; any other index inserts it there and shifts
	 * later rows down.
	 */
	public void add(final int index) {
		RMDNovelty rData = NoveltyModeManager.create(selectedMachine);
		rData.updateUltimaModificacion(true);
		if( index>=0)
			noveltyMap.get(selectedMachine).add(index,rData);
		else
			noveltyMap.get(selectedMachine).add(rData);
		fireTableDataChanged();
	}	
	
	/**
	 * Reemplaza el nodo seleccionado en el tree de seleccion.
	 * @param selectedNode : Nodo seleccionado.
	 */
	public void setMachine(final IMesNode selectedNode){		
		// The new nickname must already have a list, as the constructor seeds one for each
		// subsystem under the root.
		selectedMachine = selectedNode.getNickname();	
		subtree.clear();
		// setPostOrdenMap adds a node before recursing into its children, so subtree ends up in
		// pre-order.
		setPostOrdenMap(selectedNode);
		// Any list stored under the key default is dropped here, so the whole-map getters no
		// longer see it.
		noveltyMap.remove("default");
		fireTableDataChanged();
	}
	
	public IRMDNovelty getRow(int row) {
		return noveltyMap.get(selectedMachine).get(row);
	}
	
	private void setPostOrdenMap(final IMesNode node){
		// Every node in the subtree must be a Subsystem, or this cast throws ClassCastException.
		RMDSubsystem rss = new RMDSubsystem((Subsystem)node);
		subtree.add(rss);
		for(IMesNode child:node.getChilds())			
			setPostOrdenMap(child);				
	}	
	
	/**
	 * Esta función ejecuta muchas validaciones para los datos de las tuplas, desde campos obligatorios
	 * hasta formatos de fecha. 
	 */
	public List<IRMDNovelty> getRMDNoveltys() throws RMESMinFieldsException,CustomMinFieldsException,NullPointerException,ArrayIndexOutOfBoundsException ,RuntimeException,NumberFormatException,OverlapException{
		List<IRMDNovelty> rRDNoveltys = new ArrayList<IRMDNovelty>();
		// Walks every subsystem key, not only the selected one; a convertToTuple failure in any
		// row stops the whole collection and propagates.
		for(Object key:noveltyMap.keySet()){
			String machine = key.toString();
			List<IRMDNovelty> tuplesFromMachine = getRDNoveltysFromMachine(machine);
			rRDNoveltys.addAll(tuplesFromMachine);
		}
		return rRDNoveltys;
	}
	
	/**
	 * Gathers registered rows as getRMDNoveltys does, but without calling convertToTuple on them.
	 */
	public List<IRMDNovelty> getRMDNoveltysFull(){
		ArrayList<IRMDNovelty> rRDNoveltys = new ArrayList<IRMDNovelty>();
		for(Object key:noveltyMap.keySet()){
			String machine = key.toString();
			List<IRMDNovelty> tuplesFromMachine = getRMDNoveltysFromMachineFull(machine);
			rRDNoveltys.addAll(tuplesFromMachine);
		}
		return rRDNoveltys;
	}
	
	public List<IRMDNovelty> getRMDNoveltysFromMachineFull(final String machine){
		List<IRMDNovelty> machineTuples = new ArrayList<IRMDNovelty>();		
		for(IRMDNovelty rData:noveltyMap.get(machine)){
			if(rData.isRegistrada()) machineTuples.add(rData); 
		}
		return machineTuples;
	}
	
	/**
	 * Si es que encuentra campos vacios lanza una excepcion incluyendo el mensaje de los campos
	 * que estan vacios.
	 * @param machine
	 * @throws RMESMinFieldsException
	 * @throws CustomMinFieldsException
	 */
	public List<IRMDNovelty> getRDNoveltysFromMachine(final String machine) throws RMESMinFieldsException,CustomMinFieldsException,NullPointerException,ArrayIndexOutOfBoundsException,NumberFormatException {
		RMDDataManager rDataManager = RMDDataManager.getInstance();
	    RMDPersistent preferences   = rDataManager.getData();
		// The minimum-field flags are re-read from preferences on each call rather than taken from
		// the field set in the constructor.
		List<Boolean>  minFields    = preferences.getStopMinFields();
		List<IRMDNovelty> machineTuples = new ArrayList<IRMDNovelty>();		
		for(IRMDNovelty rData:noveltyMap.get(machine)){
			// Rows that are not registered are skipped; each kept row is converted in place, and
			// that same object goes into the returned list.
			if(rData.isRegistrada()){
				rData.convertToTuple(minFields);
				machineTuples.add(rData);
			}
		}
		return machineTuples;
	}	

	/**
	 * Agrega un elemento al map
	 * @param novelty
	 */
	public void pasteNovelty(final RMDNovelty novelty) {
		novelty.updateUltimaModificacion(true);
		novelty.setStatus(minFields);
		List<IRMDNovelty> noveltys=noveltyMap.get(selectedMachine);
		
		// Keeps the list ordered by start date: the row is appended when the list is empty or its
		// start is not earlier than the last row's, and is otherwise placed before the first row
		// that starts later.
		if( noveltys.isEmpty() )
			noveltys.add(novelty);
		else if( noveltys.get(noveltys.size()-1).getFechaInicio().before(novelty.getFechaInicio()) || 
				 noveltys.get(noveltys.size()-1).getFechaInicio().equals(novelty.getFechaInicio()) )
				noveltys.add(novelty);
		else {
			boolean added = false;
			int i =0;
			while(i< noveltys.size() ) {
				if( !added && noveltys.get(i).getFechaInicio().after(novelty.getFechaInicio()) ) {
					noveltys.add(i,novelty);
					added = true;
					// Setting i past the size ends the loop after the insert; e.g. with starts 1,
					// 3, 5, a pasted start of 2 lands at index 1.
					i = noveltys.size()+1;
				}
				i++;
			}
		}
		fireTableDataChanged();
	}
	
	public Map<String, List<IRMDNovelty>> getMapRData() {
			return noveltyMap;
		}	

	public int getRowsOfSelectedMachine() {
		return noveltyMap.get(selectedMachine).size();
	}
	
	/**
	 * El metodo ordena la tabla siempre y cuando los campos puedan ser comparables entre si
	 * ya sea por sus propiedades de tipo comparable
	 * @param fieldKey
	 */
	public void sortByField(String fieldKey){
		// The direction toggles even when no comparator exists for the key; e.g. sorting the same
		// key twice gives ascending, then descending.
		Comparator comp = RMDNoveltyComparatorFactory.getComparator(fieldKey);
		if( fieldKey.equals(lastColumnSorted) )
			sorterReverse = !sorterReverse;
		else {
			lastColumnSorted = fieldKey;
			sorterReverse    = false;
		}
		if(comp!=null){
			// Every subsystem's list is sorted, not only the selected one, and no table event is
			// fired here.
			for( String key:noveltyMap.keySet()){
				List<IRMDNovelty> noveltys = noveltyMap.get(key);
				Collections.sort(noveltys,comp);
				if( sorterReverse ) Collections.reverse(noveltys);
			}
		}
	}
	
	public boolean isReversedSort() {
		return sorterReverse;
	}
	
	public String getLastColumnSorted() {
		return lastColumnSorted;
	}
	
	 
	
}
