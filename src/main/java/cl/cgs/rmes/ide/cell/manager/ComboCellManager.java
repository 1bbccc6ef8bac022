/*
 * Builds a manager for cells edited through a combo box: the given formatter drives rendering and
 * both exporters.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.ComboCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

/**
 * Cells manager for combo box cells
 *
 */
public class ComboCellManager extends ADataCellManager {

    public ComboCellManager(IDataCellFormatter formatter_, Object[] values) {
        formatter = formatter_;
        renderer = new DataCellRenderer(formatter);
        // The editor is built from the candidate values alone and does not receive the formatter.
        editor = new ComboCellEditor(values);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);

    }
}
