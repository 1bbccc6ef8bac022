/*
 * Builds the renderer, editor and Excel and XML exporters for mean time cells, all around a single
 * formatter. One constructor accepts any IDataCellFormatter as given. The other creates a
 * MeanTimeCellFormatter from a decimal count and a percent flag and wires it up the same way.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.MeanTimeCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

/**
 * Cells manager for mean time data
 *
 */
public class MeanTimeCellManager extends ADataCellManager {

    public MeanTimeCellManager(IDataCellFormatter formatter_) {
        formatter = formatter_;
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);

    }

    public MeanTimeCellManager(int decimals, boolean percentual) {
        // Same wiring as the other constructor; only the source of the formatter differs.
        formatter = new MeanTimeCellFormatter(decimals, percentual);
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);

    }

}
