/*
 * Builds the pieces for date cells around one DateCellFormatter, implementing IDataCellManager
 * directly rather than through ADataCellManager, so it keeps its own fields and getters. The
 * formatter is created first, either from a caller's SimpleDateFormat or with its default setup.
 * It is then passed to a DateCellRenderer, a DateCellEditor and the two exporters. The
 * three-argument constructor runs that setup and then swaps in a caller's editor and alignment.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DateCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.excel.IExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.DateCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DateCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;
import cl.cgs.rmes.ide.cell.xml.IXmlCellExporter;

import java.text.SimpleDateFormat;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Cells manager for date data
 *
 */
public class DateCellManager implements IDataCellManager {

    /**
     * Kept as the concrete DateCellFormatter; getFormatter returns it as an IDataCellFormatter.
     */
    private DateCellFormatter dateFormatter;
    protected TableCellRenderer renderer;
    protected TableCellEditor editor;
    protected IExcelCellExporter excelExporter;

    protected IXmlCellExporter xmlExporter;

    public DateCellManager() {
        this(null);
    }

    public DateCellManager(SimpleDateFormat formatterCustom) {
        // A null format falls back to the formatter's no-argument constructor, which is the path
        // the no-argument manager constructor takes.
        if (formatterCustom != null) {
            dateFormatter = new DateCellFormatter(formatterCustom);
        } else {
            dateFormatter = new DateCellFormatter();
        }
        renderer = new DateCellRenderer(dateFormatter);
        editor = new DateCellEditor(dateFormatter);
        excelExporter = new DataExcelCellExporter(dateFormatter);
        xmlExporter = new DataXmlCellExporter(dateFormatter);

    }

    public DateCellManager(SimpleDateFormat formatterCustom, int alignment, TableCellEditor editor_) {
        this(formatterCustom);
        // Replaces the DateCellEditor built by this(formatterCustom); the renderer and exporters
        // still work from the date formatter.
        editor = editor_;
        dateFormatter.setHorizontalAlignment(alignment);
    }

    public IDataCellFormatter getFormatter() {
        return dateFormatter;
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

}
