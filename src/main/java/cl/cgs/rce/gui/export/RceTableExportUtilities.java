package cl.cgs.rce.gui.export;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Tablas del reporte de confiabilidad extendido para exportar: el formato de cada columna y la
 * tabla exportable armada con ellos.
 */
public final class RceTableExportUtilities {

    private RceTableExportUtilities() {
    }

    /**
     * Every column gets the text manager, and the listed columns get the number manager. Managers
     * are shared between columns, not copied. Listed indexes at or beyond columnCount are ignored,
     * so narrower tables still work.
     */
    private static ICellManager[] fill(int columnCount, ICellManager text, ICellManager number, int... numberCols) {
        ICellManager[] managers = new ICellManager[columnCount];
        for (int col = 0; col < columnCount; col++) {
            managers[col] = text;
        }
        for (int col : numberCols) {
            if (col < columnCount) {
                managers[col] = number;
            }
        }
        return managers;
    }

    /**
     * Resumen de indicadores: el nombre como texto y los valores con dos decimales, dibujados con
     * el renderer de la tabla.
     */
    public static ICellManager[] getCellManagerForIndicatorsMain(int columnCount, TableCellRenderer renderer) {
        DoubleCellManager number = new DoubleCellManager(2, false);
        number.setRenderer(renderer);
        // No number columns are passed here. The loop below makes every column after 0 numeric.
        ICellManager[] managers = fill(columnCount, new StringCellManager(), number);
        for (int col = 1; col < columnCount; col++) {
            managers[col] = number;
        }
        return managers;
    }

    /**
     * Modos de falla: nombre, horas (dos decimales), cantidad (sin decimales) y código.
     */
    public static ICellManager[] getCellManagerForFMTableDetail(int columnCount) {
        ICellManager[] managers = fill(columnCount, new StringCellManager(), new DoubleCellManager(2, false), 1);
        // The count column shows no decimals. It is only set when the table has a third column.
        if (columnCount > 2) {
            managers[2] = new DoubleCellManager(0, false);
        }
        return managers;
    }

    /**
     * Detenciones: la duración con dos decimales y el resto como texto.
     */
    public static ICellManager[] getCellManagerForTableDetententions(int columnCount) {
        return fill(columnCount, new StringCellManager(), new DoubleCellManager(2, false), 1);
    }

    /**
     * Indicadores de un equipo: el nombre como texto y los valores con dos decimales.
     */
    public static ICellManager[] getCellManagerForTableIndicatorsDetail(int columnCount) {
        // The null number manager is never used, because no columns are listed. With a single
        // column, only the text manager remains.
        ICellManager[] managers = fill(columnCount, new StringCellManager(), null);
        DoubleCellManager number = new DoubleCellManager(2, false);
        for (int col = 1; col < columnCount; col++) {
            managers[col] = number;
        }
        return managers;
    }

    /**
     * Tabla exportable con los encabezados y las filas del modelo.
     */
    public static ExportableTable getTable(AbstractTableModel model, ICellManager[] cellManager, String title) {
        return getTable(model, cellManager, title, null);
    }

    /**
     * Como {@link #getTable(AbstractTableModel, ICellManager[], String)}, con las filas en el orden
     * en que la tabla las muestra.
     */
    public static ExportableTable getTable(AbstractTableModel model, ICellManager[] cellManager, String title,
            JTable table) {
        ExportableTable exportableTable = new ExportableTable(title);
        StringCellManager headerManager = new StringCellManager();
        // Header cells get the header formatting, unlike the data rows.
        headerManager.getFormatter().setHeader(true);
        ExportableRow header = new ExportableRow("Header");
        for (int col = 0; col < model.getColumnCount(); col++) {
            header.addExportableCell(new ExportableDataCell(model.getColumnName(col), headerManager));
        }
        exportableTable.addExportableRow(header);
        for (int viewRow = 0; viewRow < model.getRowCount(); viewRow++) {
            // With a JTable, rows follow the view order (for example after sorting) and are read
            // from the model through convertRowIndexToModel.
            int row = table != null ? table.convertRowIndexToModel(viewRow) : viewRow;
            ExportableRow exportableRow = new ExportableRow("");
            for (int col = 0; col < model.getColumnCount(); col++) {
                // cellManager must have an entry for every model column.
                exportableRow.addExportableCell(new ExportableDataCell(model.getValueAt(row, col), cellManager[col]));
            }
            exportableTable.addExportableRow(exportableRow);
        }
        return exportableTable;
    }
}
