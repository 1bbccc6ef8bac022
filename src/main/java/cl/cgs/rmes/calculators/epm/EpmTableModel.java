/*
 * A read-only table model lists, for each hour threshold, a fixed row label and the share of a
 * total that the matching value represents. The constructor stores the values and the total and
 * builds the seven row names, and getValueAt pairs row i of the values with row name i. Each
 * column also has its own cell manager.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

public class EpmTableModel extends ARmesTableModel {
    
    private DoubleCellManager doubleCellManager;
    private StringCellManager stringCellManager;
    private String[] columnNames;

    /**
     * Two columns: CATEGORIA holds the label and PORCENTAJE holds the share.
     */
    private int size = 2;
    private List<Integer> listValues = new ArrayList<Integer>();
    private final int CATEGORIA = 0;
    private final int PORCENTAJE = 1;
    private List<String> rowNames = new ArrayList<String>();
    private int total = 0;
    
    /**
     * 
     * @param listValues: Debe tener los valores en horas
     */

    public EpmTableModel(List<Integer> listValues, int total) {
	this.listValues = listValues;
	setColumnNames();

	this.total = total;
	
	// Seven fixed labels; getValueAt indexes them with the same row as listValues, so the category
	// column only resolves rows 0 to 6.
	rowNames.add("% Fallas 24[h]");
	rowNames.add("% Fallas 48[h]");
	rowNames.add("% Fallas 72[h]");
	rowNames.add("% Fallas 100[h]");
	rowNames.add("% Fallas 150[h]");
	rowNames.add("% Fallas 200[h]");
	rowNames.add("% Fallas 250[h]");

	doubleCellManager = new DoubleCellManager(2, true, 0);
	stringCellManager = new StringCellManager(0);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	return false;
    }

    private void setColumnNames() {
	columnNames = new String[size];
	columnNames[CATEGORIA] = Utilities.getString("Categoria");
	columnNames[PORCENTAJE] = Utilities.getString("Porcentaje") + " [%]";
    }

    public int getColumnWidth(int col) {
	return 200;
    }

    @Override
    public Object getValueAt(int row, int col) {

	// Read before the switch, so row must be valid in listValues whichever column is asked for.
	double value = listValues.get(row);
	switch (col) {
	    case CATEGORIA:
		return rowNames.get(row);
	    case PORCENTAJE:
		// Returns a fraction, not a percentage: a value of 6 with total 24 yields 0.25, and the
		// double division keeps the decimals.
		return (value / total);
	}
	// Any other column yields an empty string.
	return "";
    }

    @Override
    public int getColumnCount() {
	return size;
    }

    @Override
    public int getRowCount() {
	return listValues.size();
    }

    @Override
    public String getColumnName(int column) {
	return columnNames[column];
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
	switch (columnIndex) {
	    case CATEGORIA:
		return stringCellManager;
	    case PORCENTAJE:
		return doubleCellManager;
	    default:
		System.out.println("Columna" + columnIndex + " fuera de rango");
		return null;
	}
    }

}
