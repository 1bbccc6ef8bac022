/*
 * Minimal IntervalCategoryDataset with one row and one column, both keyed by the empty string, so
 * the plot sees exactly one item. Every start value and plain value is the first tuple's start
 * time in milliseconds, and every end value is the last tuple's end time, whatever indices or keys
 * are passed. The item therefore spans the whole set only when the list is in time order, and an
 * empty list makes these getters throw. Listeners are not kept, so changes to the list never
 * notify the chart.
 */
package cl.cgs.rmes.ide.imported.plot;

import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.category.IntervalCategoryDataset;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;

/**
 * Clase usada para generar los datos de las tuplas.
 * 
 */
public class TuplesDataset implements IntervalCategoryDataset {

	private List<Tuple> tuples;
	private DatasetGroup group;
	private List<String> rowList;
	private List<String> colList;
	
	public TuplesDataset(List<Tuple> tuples) {
		this.tuples = tuples;

		// The one-element key lists make getRowCount and getColumnCount both return 1.
		rowList = new ArrayList<String>();
		rowList.add("");

		colList = new ArrayList<String>();
		colList.add("");
	}
	
	public Number getStartValue(int serie, int item) {
		// Date.getTime gives milliseconds since the epoch, which is the unit the DateAxis uses.
		return tuples.get(0).getFromAsDate().getTime();
	}

	public Number getStartValue(Comparable row, Comparable col) {
		return tuples.get(0).getFromAsDate().getTime();
	}

	public Number getEndValue(int serie, int item) {
		// An empty list gives -1 here, and get then throws.
		int last = tuples.size() -1;
		
		return tuples.get(last).getToAsDate().getTime();
	}

	public Number getEndValue(Comparable keySerie, Comparable keyItem) {
		int last = tuples.size() -1;
		
		return tuples.get(last).getToAsDate().getTime();
	}

	public Comparable getRowKey(int rowIndex) {
		return rowList.get(rowIndex);
	}

	public int getRowIndex(Comparable row) {
		// indexOf returns -1 for any key other than the empty string.
		return rowList.indexOf(row);
	}

	public List getRowKeys() {
		return rowList;
	}

	public Comparable getColumnKey(int colIndex) {
		return colList.get(colIndex);
	}

	public int getColumnIndex(Comparable col) {
		return colList.indexOf(col);
	}

	public List getColumnKeys() {
		return colList;
	}
	
	public Number getValue(int serie, int item) {
		return tuples.get(0).getFromAsDate().getTime();
	}

	public Number getValue(Comparable row, Comparable col) {
		return tuples.get(0).getFromAsDate().getTime();
	}
	
	public int getRowCount() {
		return rowList.size();
	}

	public int getColumnCount() {
		return colList.size();
	}

	/**
	 * Listeners are discarded, so no change events are ever sent.
	 */
	public void addChangeListener(DatasetChangeListener dl) {
		// Acción vacía
	}

	public void removeChangeListener(DatasetChangeListener dl) {
		// Acción vacía
	}

	public DatasetGroup getGroup() {
		return group;
	}

	/**
	 * The group starts as null and is stored only so that getGroup can return it.
	 */
	public void setGroup(DatasetGroup dg) {
		this.group = dg;
	}
}
