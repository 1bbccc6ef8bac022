/*
 * Builds a general-purpose data cell manager from an ADataCellFormatter, defaulting to a
 * StringCellFormatter, and hands that formatter to a DataCellRenderer, a DataCellEditor and the
 * Excel and XML exporters.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.ADataCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.StringCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

import javax.swing.JLabel;

public class DefaultCellManager extends ADataCellManager {
    public DefaultCellManager() {
        // Pairs a new StringCellFormatter with JLabel.LEFT.
        this(new StringCellFormatter(), JLabel.LEFT);
    }

    public DefaultCellManager(ADataCellFormatter formatter_, int alignment) {
        formatter = formatter_;
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);
    }
}
