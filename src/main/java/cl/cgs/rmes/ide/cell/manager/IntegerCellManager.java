/*
 * Builds a manager for integer cells, creating one IntegerCellFormatter with the chosen alignment
 * and sharing it with a DataCellRenderer, a DataCellEditor and both exporters.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IntegerCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

/**
 * Cells manager for integer (xxx) data
 *
 */
public class IntegerCellManager extends ADataCellManager {

    public IntegerCellManager() {
        // Defaults the alignment to 4, the same default DoubleCellManager uses.
        this(4);
    }

    public IntegerCellManager(int alignment) {
        formatter = new IntegerCellFormatter(alignment);
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);

    }
}
