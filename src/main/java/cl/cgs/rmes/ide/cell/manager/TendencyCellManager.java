/*
 * Supplies the pieces for tendency cells drawn as images: one TendencyImageFormatter is created
 * and shared by an ImageCellRenderer and the image Excel and XML exporters. It implements
 * IImageCellManager directly, keeps concrete types in private fields and returns them through the
 * interface types.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.excel.IExcelCellExporter;
import cl.cgs.rmes.ide.cell.excel.ImageExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.TendencyImageFormatter;
import cl.cgs.rmes.ide.cell.renderer.ImageCellRenderer;
import cl.cgs.rmes.ide.cell.xml.IXmlCellExporter;
import cl.cgs.rmes.ide.cell.xml.ImageXmlCellExporter;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Cells manager for tendency image cells
 *
 */
public class TendencyCellManager implements IImageCellManager {

    private TendencyImageFormatter formatter;
    private ImageCellRenderer renderer;
    private ImageExcelCellExporter excelExporter;

    private ImageXmlCellExporter xmlExporter;

    public TendencyCellManager() {
        formatter = new TendencyImageFormatter();
        renderer = new ImageCellRenderer(formatter);
        excelExporter = new ImageExcelCellExporter(formatter);
        xmlExporter = new ImageXmlCellExporter(formatter);
    }

    @Override
    public IImageCellFormatter getFormatter() {
        return formatter;
    }

    @Override
    public TableCellRenderer getTableCellRenderer() {
        return renderer;
    }

    @Override
    public TableCellEditor getTableCellEditor() {
        // Always null, since no editor is created for these cells; callers asking for an editor
        // must allow for null.
        return null;
    }

    @Override
    public IExcelCellExporter getExcelCellExporter() {
        return excelExporter;
    }

    @Override
    public IXmlCellExporter getXmlCellExporter() {
        return xmlExporter;
    }

}
