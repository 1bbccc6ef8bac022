/*
 * Gives a table model with six headed columns and no rows, so a table can show its headings while
 * there is no data.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

public class CfmModelEmpty extends AbstractTableModel
{

    private String[] columnNames;
    /**
     * size fixes both the header array length and the value of getColumnCount.
     */
    int size = 6;
    boolean flag = false;

    public CfmModelEmpty()
    {
        this.setColumnNames();
    }

    private void setColumnNames()
    {
        this.columnNames = new String[size];

        columnNames[0] = Utilities.getString("Ranking");
        columnNames[1] = Keys.Equipo;
        columnNames[1] = Keys.Consecuencia;
        columnNames[2] = Utilities.getString("Estado_Planes_de_Accion");
        columnNames[3] = Utilities.getString("Fecha_Ultimo_Plan");
        columnNames[4] = Utilities.getString("Estado_Ultimo_Plan_de_Accion");
        columnNames[5] = Utilities.getString("Vulnerabilidades");
    }

    /**
     * Every column gets the same fixed width of 200.
     */
    public int getColumnWidth(int col)
    {
        return 200;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        switch (col)
        {
            case 0:
                return "";

            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
        }
        return "";
    }

    @Override
    public int getColumnCount()
    {
        return size;
    }

    @Override
    public int getRowCount()
    {
        return 0;
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int col)
    {
        return String.class;
    }
}
