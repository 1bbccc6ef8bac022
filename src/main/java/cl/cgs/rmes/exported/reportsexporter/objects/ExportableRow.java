/*
 * A named, ordered list of cells forming one table row. The name-only constructor starts with an
 * empty ArrayList. The other constructor and setColumns store the given list itself, so later
 * additions go into the caller's list.
 */
package cl.cgs.rmes.exported.reportsexporter.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The ExportableRow class represents a row used within an
 * ExportableTable class.
 * */
public class ExportableRow {

    private String name;
    private List<IExportableCell> columns;

    public ExportableRow(String name) {
        this.name = name;
        columns = new ArrayList<IExportableCell>();
    }

    public ExportableRow(String name, List<IExportableCell> columns) {
        this.name = name;
        this.columns = columns;
    }

    public List<IExportableCell> getColumns() {
        return columns;
    }

    public String getName() {
        return name;
    }

    public void setColumns(List<IExportableCell> columns) {
        this.columns = columns;
    }

    /**
     * Throws NullPointerException if a null list was given as the columns.
     */
    public void addExportableCell(IExportableCell exportableCell) {
        columns.add(exportableCell);
    }

    public void setName(String name) {
        this.name = name;
    }
}
