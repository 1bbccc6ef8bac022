package cl.cgs.rmes.exported.reportsexporter.objects;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

import java.awt.Color;

public interface IExportableCell {

    /**
     * The unit for this default is not stated here, while getCellWidth returns a string.
     */
    int WIDTH_DEFAULT = 50;

    /**
     * Use this method to get the manager of the cell that will be used in order
     * to get the formatter to format the value later in the writer
     * implementation.
     * 
     * @return The manager that contains the formatter.
     * */
    ICellManager getManager();

    /**
     * Use this method to get the value that corresponds to this cell.
     * 
     * @return The value that corresponds to this cell.
     * */
    Object getValue();

    /**
     * Use this method to get the cell width, preferably given as a percentage.
     * 
     * @return The cell width.
     * */
    String getCellWidth();

    /**
     * This may be null when no color was assigned.
     */
    Color getCellColor();

    /**
     * When true, the cell content should not wrap.
     */
    boolean noWrap();
}
