/*
 * Builds a data cell manager for boolean values: one BooleanCellFormatter, made from the display
 * texts for true and false, is handed to the renderer, the editor and both exporters so they all
 * work from it.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.BooleanCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;
import cl.cgs.rmes.utilities.Keys;

/**
 * Cells manager for Boolean data
 *
 */
public class BooleanCellManager extends ADataCellManager {

    public BooleanCellManager() {
        // Uses the Keys.Verdadero and Keys.Falso texts as the labels for true and false.
        this(Keys.Verdadero, Keys.Falso);
    }

    public BooleanCellManager(String text_true, String text_false) {
        formatter = new BooleanCellFormatter(text_true, text_false);
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);

    }

}
