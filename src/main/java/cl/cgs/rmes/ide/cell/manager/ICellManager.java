/*
 * Declares what every cell manager supplies to a table column: a Swing renderer and editor, plus
 * exporters that write the cell to Excel and XML. The formatter getter is left to the
 * sub-interfaces.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.excel.IExcelCellExporter;
import cl.cgs.rmes.ide.cell.xml.IXmlCellExporter;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface ICellManager {

    public TableCellRenderer getTableCellRenderer();

    public TableCellEditor getTableCellEditor();

    public IExcelCellExporter getExcelCellExporter();

    public IXmlCellExporter getXmlCellExporter();

}
