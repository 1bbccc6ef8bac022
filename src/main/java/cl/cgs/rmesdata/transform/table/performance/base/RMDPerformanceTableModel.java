/*
 * Backs the editable performance table: performanceMap holds one list per subsystem nickname, and
 * selectedMachine picks the list that the row methods read and write. The constructor gives the
 * root and every subsystem reached by a pre-order walk a list, and setMachine adds one for any
 * later node, so the row methods can index the map directly. Edits go through setValueAt, which
 * recomputes status, stamps the last modification, keeps rows ordered when the start date changes
 * and notifies listeners. The export methods walk every machine's list and keep only registered
 * records.
 */
package cl.cgs.rmesdata.transform.table.performance.base;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Table of performance records for the selected machine; performanceMap holds one list per
 * subsystem nickname and this model edits those lists in place.
 */
public class RMDPerformanceTableModel extends AbstractTableModel {

	/**
	 * Mapa que contiene listas de rendimientos por cada subsistema.
	 */
	private Map<String,List<IRMDPerformance>> performanceMap;
	/**
	 * Column headers in model order, built once by setLabels; their count fixes the number of
	 * columns.
	 */
	private List<String> labels;
	private String selectedMachine;

	/**
	 * Model index of the start-date column, looked up once; an edit to that column re-sorts the
	 * list.
	 */
	private final int columnFechaInicio = PerformanceModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada);

	/**
	 * Key passed to the last sortByField call; together with sorterReverse it lets a repeated key
	 * flip the direction.
	 */
	private String lastColumnSorted = "";
	private boolean sorterReverse   = false;

	/**
	 * Minimum-field flags from the stored preferences, read once here and passed to setStatus on
	 * every edit and insert.
	 */
	private List<Boolean> minFields = null;

	/**
	 * Se considera al nodo raiz como el columna completa.
	 * @param mapPerformance : mapa de rendimientos por subsistema.
	 * @param root : nodo raiz de la columna.
	 */
	public RMDPerformanceTableModel(Map<String,List<IRMDPerformance>> mapPerformance, final IMesNode root) {
		super();
		performanceMap = mapPerformance;
		RMDPersistent preferences = RMDDataManager.getInstance().getData();
		minFields = preferences.getPerfMinFields();
		setLabels();
		// The root gets an empty list up front because selectedMachine is set to the root's
		// nickname below and getRowCount reads that list at once.
		if (!performanceMap.containsKey(root.getNickname()))
			performanceMap.put(root.getNickname(), new ArrayList<IRMDPerformance>());
		ISubsystemVisitor visitor = new ISubsystemVisitor(){
			public void visit(Subsystem ss){
				String nickname = ss.getNickname();
				if(!performanceMap.containsKey(nickname))
					performanceMap.put(nickname, new ArrayList<IRMDPerformance>());
			}
		};
		// Walks the tree in pre-order; each visited subsystem whose nickname has no list gets an
		// empty one, and lists already in the map keep their records.
		root.preOrden((IMesNodeVisitor)visitor);
		selectedMachine = root.getNickname();
		fireTableDataChanged();
	}

	private void setLabels(){
		labels = new ArrayList<String>();
		// One label per visible field, from 0 up to NUMBER_OF_FIELDS_VISIBLE - 1, so a column
		// index is also the field index used by getValueAt and setValueAt.
		for(int index=0;index<PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE;index++){
			labels.add(index,PerformanceModeManager.getKeyFromIndex(index));
		}
	}

	public int getRowCount() {
		return performanceMap.get(selectedMachine).size();
	}

	public int getColumnCount() {
		return labels.size();
	}

	public Object getValueAt(int row, int column) {
		return performanceMap.get(selectedMachine).get(row).getColumnValueAt(column);
	}

	@Override
	public String getColumnName(final int column){
		return labels.get(column);
	}

	public void setValueAt(Object value, int row, int column) {
		try {
			// After the value is written, the status is recomputed against minFields and the last
			// modification is stamped, so the renderer's colours and the modification columns
			// follow the edit.
			IRMDPerformance performance = performanceMap.get(selectedMachine).get(row);
			performance.setColumnValueAt(value, column);
			performance.setStatus(minFields);
			performance.updateUltimaModificacion(true);
			// Editing the start date re-sorts the whole list of the machine by start date, so the
			// edited record may move to another row.
			if(column==columnFechaInicio)
				Collections.sort(performanceMap.get(selectedMachine), getComparator(RMDPerformance.KEY_FECHA_INICIO));
		}catch (ParseException e) {
			JOptionPane.showMessageDialog(null,Keys.MSG_ERROR_PARSER,Keys.get("Error"),JOptionPane.ERROR_MESSAGE);
		}catch (NumberFormatException e){
			JOptionPane.showMessageDialog(null,Keys.MSG_ERROR_PARSER+e.getMessage(),Keys.get("Error"),JOptionPane.ERROR_MESSAGE);
		}catch(IndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(null,Keys.Las_fechas_seleccionadas_son_inconsistentes,Keys.get("Error"),JOptionPane.ERROR_MESSAGE);
		}
		// Listeners are notified whether or not the edit failed, so the view redraws and picks up
		// any reordering.
		fireTableDataChanged();
	}

	public boolean isCellEditable(int row,int column){
		IRMDPerformance performance = performanceMap.get(selectedMachine).get(row);
		// A validated row stays locked except for the validate column.
		if(performance.isValidada() && column!=PerformanceModeManager.getIndexFromKey(Keys.Validar)){
			return false;
		}
		// These four columns are read-only for every row, validated or not.
		if(column==PerformanceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)          ||
		   column==PerformanceModeManager.getIndexFromKey(Keys.Duracion)                    ||
		   column==PerformanceModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion) ||
		   column==PerformanceModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)){
			return false;
		}
		return true;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return PerformanceModeManager.getClassFromIndex(columnIndex);
	}

	/**
	 * If any selected row is validated, nothing is removed. Indices must be ascending.
	 */
	public void remove(int[] selectedRows){
		// Each removal shifts the later rows up by one, so every index is reduced by the number of
		// rows already removed. For example, selecting rows 2 and 5 removes index 2 and then index
		// 4.
		int offset = 0;
		for(int rowIndex:selectedRows){
			// All rows are checked before anything is removed, so the call removes either every
			// selected row or none.
			if(performanceMap.get(selectedMachine).get(rowIndex).isValidada()){
				return;
			}
		}
		for(int rowIndex:selectedRows){
			performanceMap.get(selectedMachine).remove(rowIndex-offset);
			offset++;
		}
		fireTableDataChanged();
	}

	public void validateAllSelected(){
		for(IRMDPerformance performance:performanceMap.get(selectedMachine)){
			// Walks every row of the selected machine with no selection filter. A row is validated
			// only when its status is 4, it is active and it is not yet validated.
			if(performance.getStatus()==4 && performance.isActiva() && !performance.isValidada()) {
				performance.setValidada(true);
				performance.updateUltimaModificacion(true);
			}
		}
		fireTableDataChanged();
	}

	public void add(final int index) {
		IRMDPerformance rData = PerformanceModeManager.create(selectedMachine);
		rData.updateUltimaModificacion(true);
		rData.setStatus(minFields);
		// A negative index appends the new record at the end.
		if( index>=0)
			performanceMap.get(selectedMachine).add(index,rData);
		else
			performanceMap.get(selectedMachine).add(rData);
		fireTableDataChanged();
	}

	/**
	 * Inserts the given record at that row of the selected machine (at the end when the row is
	 * past the last one).
	 */
	public void addPerformance(final int index, final IRMDPerformance performance) {
		List<IRMDPerformance> performances = performanceMap.get(selectedMachine);
		performance.setStatus(minFields);
		// An index equal to size() appends, and a negative or larger index also appends instead of
		// throwing. Unlike add, this method fires no change event.
		if( index>=0 && index<=performances.size())
			performances.add(index,performance);
		else
			performances.add(performance);
	}

	/**
	 * Reemplaza el nodo seleccionado en el tree de seleccion.
	 * @param selectedNode : Nodo seleccionado.
	 */
	public void setMachine(final IMesNode selectedNode){
		selectedMachine = selectedNode.getNickname();
		// Creating a missing list keeps the row methods from getting null for a node that the
		// constructor's walk did not reach.
		if(!performanceMap.containsKey(selectedMachine))
			performanceMap.put(selectedMachine, new ArrayList<IRMDPerformance>());
		fireTableDataChanged();
	}

	public IRMDPerformance getRow(int row) {
		return performanceMap.get(selectedMachine).get(row);
	}

	/**
	 * Todos los rendimientos registrados, validando sus campos minimos; el primero invalido
	 * detiene la recoleccion con una excepcion.
	 */
	public List<IRMDPerformance> getRMDPerformances() throws RMESMinFieldsException,CustomMinFieldsException,NullPointerException,ArrayIndexOutOfBoundsException,NumberFormatException,OverlapException {
		// Reads the preferences again instead of using minFields, so the check follows the flags
		// stored at the time of the call.
		List<Boolean> perfMinFields = RMDDataManager.getInstance().getData().getPerfMinFields();
		List<IRMDPerformance> performances = new ArrayList<IRMDPerformance>();
		// Covers the lists of all machines, not only the selected one. The first record whose
		// convertToTuple throws ends the loop, and the exception reaches the caller with nothing
		// returned.
		for(String machine:performanceMap.keySet()){
			for(IRMDPerformance rData:performanceMap.get(machine)){
				if(rData.isRegistrada()){
					rData.convertToTuple(perfMinFields);
					performances.add(rData);
				}
			}
		}
		return performances;
	}

	/**
	 * Todos los rendimientos registrados, sin validar sus campos.
	 */
	public List<IRMDPerformance> getReplaceList() {
		List<IRMDPerformance> performances = new ArrayList<IRMDPerformance>();
		for(String machine:performanceMap.keySet()){
			for(IRMDPerformance rData:performanceMap.get(machine)){
				if(rData.isRegistrada()) performances.add(rData);
			}
		}
		return performances;
	}

	public Map<String, List<IRMDPerformance>> getMapRData() {
		return performanceMap;
	}

	public int getRowsOfSelectedMachine() {
		return performanceMap.get(selectedMachine).size();
	}

	/**
	 * Ordena todas las listas por el campo dado; el mismo campo dos veces seguidas invierte el orden.
	 * @param fieldKey
	 */
	public void sortByField(String fieldKey){
		Comparator<IRMDPerformance> comp = getComparator(fieldKey);
		// The same key twice in a row flips the direction, and a new key starts ascending. For
		// example, sorting by cause twice gives ascending and then descending order.
		if( fieldKey.equals(lastColumnSorted) )
			sorterReverse = !sorterReverse;
		else {
			lastColumnSorted = fieldKey;
			sorterReverse    = false;
		}
		// An unknown key has no comparator and leaves every list as it is, yet the key and
		// direction are still recorded above.
		if(comp!=null){
			for( String key:performanceMap.keySet()){
				List<IRMDPerformance> performances = performanceMap.get(key);
				// Every machine's list is sorted, and descending order comes from reversing the
				// ascending sort. No change event is fired here.
				Collections.sort(performances,comp);
				if( sorterReverse ) Collections.reverse(performances);
			}
		}
	}

	public boolean isReversedSort() {
		return sorterReverse;
	}

	public String getLastColumnSorted() {
		return lastColumnSorted;
	}

	/**
	 * Compares the values of the field with that key (nulls first; texts alphabetically), or
	 * null for an unknown key.
	 */
	@SuppressWarnings({"unchecked","rawtypes"})
	private static Comparator<IRMDPerformance> getComparator(String fieldKey) {
		// A negative index from the key lookup marks an unknown field.
		final int index = PerformanceModeManager.getIndexFromKey(fieldKey);
		if (index < 0) {
			return null;
		}
		return (p1, p2) -> {
			Object v1 = p1.getColumnValueAt(index);
			Object v2 = p2.getColumnValueAt(index);
			// Null values sort first, and two nulls compare as equal.
			if (v1 == null) return v2 == null ? 0 : -1;
			if (v2 == null) return 1;
			// Values of the same Comparable class use their natural order. Mixed or non-comparable
			// types fall back to a case-sensitive comparison of their toString text.
			if (v1 instanceof Comparable && v1.getClass().equals(v2.getClass()))
				return ((Comparable) v1).compareTo(v2);
			return v1.toString().compareTo(v2.toString());
		};
	}
}
