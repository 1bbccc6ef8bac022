/*
 * Holds the five collaborators a data cell manager hands out (formatter, renderer, editor, Excel
 * exporter and XML exporter) as protected fields that subclass constructors fill in. The getters
 * answer straight from those fields, and each field stays null until a subclass assigns it.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.excel.IExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.xml.IXmlCellExporter;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class ADataCellManager implements IDataCellManager {
    protected IDataCellFormatter formatter = null;
    protected TableCellRenderer renderer = null;
    protected TableCellEditor editor = null;
    protected IExcelCellExporter excelExporter = null;

    protected IXmlCellExporter xmlExporter = null;

    public IDataCellFormatter getFormatter() {
        return formatter;
    }

    public TableCellRenderer getTableCellRenderer() {
        return renderer;
    }

    public TableCellEditor getTableCellEditor() {
        return editor;
    }

    public IExcelCellExporter getExcelCellExporter() {
        return excelExporter;
    }

    public IXmlCellExporter getXmlCellExporter() {
        return xmlExporter;
    }

    /**
     * Delegates to whatever formatter is currently stored, so a subclass must have assigned it
     * before this is called.
     */
    public void setBold(boolean isBold) {
        formatter.setBold(isBold);
    }
}
