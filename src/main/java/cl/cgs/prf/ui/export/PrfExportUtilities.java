package cl.cgs.prf.ui.export;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.table.AbstractTableModel;

/**
 * Tablas del reporte de flota para exportar a Excel y HTML.
 */
public final class PrfExportUtilities {

    private PrfExportUtilities() {
    }

    /**
     * Valores acumulados: el equipo y la disponibilidad y utilización efectiva en porcentaje.
     */
    public static ICellManager[] getCellManagerForTableAvail() {
        // One formatter instance serves both percentage columns. Entries are matched to model
        // columns by position, and any column past the end of the array is exported as text.
        DoubleCellManager percent = new DoubleCellManager(2, true);
        return new ICellManager[]{new StringCellManager(), percent, percent};
    }

    /**
     * Efectividad de mantención preventiva: el equipo como texto y los valores con dos decimales.
     */
    public static ICellManager[] getCellManagerForTableEfectividadPm() {
        // All seven value columns share this two-decimal formatter. The array must stay in the
        // same column order as the table model.
        DoubleCellManager number = new DoubleCellManager(2, false);
        return new ICellManager[]{new StringCellManager(), number, number, number, number, number, number, number};
    }

    /**
     * Tabla exportable con los encabezados y filas del modelo; las columnas sin formato propio se
     * exportan como texto.
     */
    public static IExportableObject getTable(AbstractTableModel model, ICellManager[] cellManager, String title) {
        ExportableTable table = new ExportableTable(title);
        StringCellManager headerManager = new StringCellManager();
        // Only the header row uses the header formatter. Data cells get their own plain text
        // manager, so they are not styled as headers.
        headerManager.getFormatter().setHeader(true);
        StringCellManager textManager = new StringCellManager();
        ExportableRow header = new ExportableRow("Header");
        for (int col = 0; col < model.getColumnCount(); col++) {
            header.addExportableCell(new ExportableDataCell(model.getColumnName(col), headerManager));
        }
        table.addExportableRow(header);
        for (int row = 0; row < model.getRowCount(); row++) {
            ExportableRow exportableRow = new ExportableRow("");
            for (int col = 0; col < model.getColumnCount(); col++) {
                Object value = model.getValueAt(row, col);
                // A column's own manager is used only when the cell holds a Number. Nulls, strings
                // and other objects in a numeric column are exported as text.
                ICellManager manager = col < cellManager.length && value instanceof Number ? cellManager[col] : textManager;
                exportableRow.addExportableCell(new ExportableDataCell(value, manager));
            }
            table.addExportableRow(exportableRow);
        }
        table.addWidth("100%");
        return table;
    }
}
