/*
 * Manages cells holding decimal numbers, keeping the decimals, percent mode, alignment and
 * percent-sign settings in fields so the whole set of pieces can be rebuilt. Each constructor
 * funnels into the four-argument one, which stores the settings and calls reload. Reload then
 * creates a new DoubleCellFormatter and fresh renderer, editor and exporters from it.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.DoubleCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

import javax.swing.table.TableCellRenderer;

/**
 * Cells manager for double (xx.xx) data
 *
 */
public class DoubleCellManager extends ADataCellManager {

    private int decimals;
    private boolean percentual;
    private int alignment;
    private boolean showPerSymbol;

    public DoubleCellManager(int decimals, boolean percentual) {
        // For example, new DoubleCellManager(2, true) becomes this(2, true, 4, false): two
        // decimals, percent mode, alignment 4 and no percent sign shown.
        this(decimals, percentual, 4, false);
    }

    public DoubleCellManager(int decimals, boolean percentual, int alignment_) {
        this(decimals, percentual, alignment_, false);
    }

    public DoubleCellManager(int decimals, boolean percentual, boolean showPerSymbol) {
        this(decimals, percentual, 4, showPerSymbol);
    }

    public DoubleCellManager(int decimals, boolean percentual, int alignment_, boolean showPerSymbol) {
        this.decimals = decimals;
        this.percentual = percentual;
        this.alignment = alignment_;
        this.showPerSymbol = showPerSymbol;
        reload();

    }

    /**
     * A renderer set here is replaced by the next reload, including the one setDecimals triggers,
     * so set it after any setDecimals call.
     */
    public void setRenderer(TableCellRenderer renderer) {
        this.renderer = renderer;
    }

    public int getDecimals() {
        return this.decimals;
    }

    public void setDecimals(int decs) {
        this.decimals = decs;
        reload();
    }

    /**
     * Replaces all five objects instead of updating the old formatter, so objects fetched earlier
     * through the getters keep the previous settings. Being final, it cannot be overridden while
     * the constructor runs it.
     */
    public final void reload() {
        formatter = new DoubleCellFormatter(decimals, percentual, alignment, showPerSymbol);
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);
    }

    public boolean isPercentual() {
        return percentual;
    }

}
