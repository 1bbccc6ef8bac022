/*
 * Builds a text cell manager whose constructors chain down to the one taking an
 * ADataCellFormatter, which stores the formatter and builds the renderer, editor and exporters
 * around it.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.ADataCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.StringCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

import javax.swing.JLabel;

public class StringCellManager extends ADataCellManager {
    public StringCellManager() {
        // With no argument the chain runs JLabel.LEFT, then a StringCellFormatter with that
        // alignment, then the formatter constructor.
        this(JLabel.LEFT);
    }

    public StringCellManager(int alignment) {
        this(new StringCellFormatter(alignment));
    }

    public StringCellManager(ADataCellFormatter cellFormatter) {
        formatter = cellFormatter;
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);
    }
}
