/*
 * Holds a named table as a list of rows of cells, plus layout settings for a writer: a width
 * string, an alignment, page breaks before and after, and a bar flag. Row 0 serves as the header
 * for getColumnName. A cell's text comes from its manager's formatter when the manager is an
 * IDataCellManager, otherwise from toString, and a null value gives an empty string.
 */
package cl.cgs.rmes.exported.reportsexporter.objects;

import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IDataCellManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ExportableTable class represents a personalized structure used to contain
 * an entire table to be exported.
 * */
public class ExportableTable implements IExportableObject {

    private String name = "";
    private List<ExportableRow> rowList;
    private String tableWidth = "";
    private TableAligment align;
    private boolean pageJumpBefore = false;
    private boolean pageJumpAfter = false;
    /**
     * Defaults to true until setUseBar changes it.
     */
    private boolean useBar = true;

    /**
     * Both constructors set LEFT, so align is null only if setAlign was given null, and then this
     * throws NullPointerException.
     */
    @Override
    public String getAlighnmentHorizontalHtml() {
        return align.getAlign();
    }

    public enum TableAligment {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        String align;

        TableAligment(String align) {
            this.align = align;
        }

        public String getAlign() {
            return align;
        }
    }

    /**
     * Constructs a new exportable table using a name.
     * 
     * @param name The name of the exportable table.
     * */
    public ExportableTable(String name) {
        this.name = name;
        this.rowList = new ArrayList<ExportableRow>();
        this.align = TableAligment.LEFT;
    }

    /**
     * Constructs a new exportable table using a name and an ArrayList of 
     * rows.
     * 
     * @param name The name of the exportable table.
     * @param rowList The ArrayList of rows.
     * */
    public ExportableTable(String name, ArrayList<ExportableRow> rowList) {
        this.name = name;
        // The given list is stored as is, so rows added later also appear in the caller's list.
        this.rowList = rowList;
        this.align = TableAligment.LEFT;
    }

    /**
     * Get the exportable table name.
     * 
     * @return The exportable table name.
     * */
    @Override
    public String getName() {
        // A name set to null is reported as an empty string.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ExportableRow> getRowList() {
        return rowList;
    }

    public void setRowList(List<ExportableRow> rowList) {
        this.rowList = rowList;
    }

    public void addExportableRow(ExportableRow exportableRow) {
        rowList.add(exportableRow);
    }

    /**
     * Replaces any earlier width, so only the last call counts.
     */
    public void addWidth(String width) {
        tableWidth = width;
    }

    public String getWidth() {
        return tableWidth;
    }

    public TableAligment getAlign() {
        return this.align;
    }

    public void setAlign(TableAligment align) {
        this.align = align;
    }

    @Override
    public boolean getPageJumpBefore() {
        return pageJumpBefore;
    }

    public void setPageJumpBefore(boolean pageJump) {
        this.pageJumpBefore = pageJump;
    }

    @Override
    public boolean getPageJumpAfter() {
        return pageJumpAfter;
    }

    public void setPageJumpAfter(boolean pageJump) {
        this.pageJumpAfter = pageJump;
    }

    public boolean useBar() {
        return useBar;
    }

    public void setUseBar(boolean useBar) {
        this.useBar = useBar;
    }

    /**
     * Rows may differ in length, so the count is the widest row: rows of 3, 5 and 2 cells give 5.
     * A null or empty row list gives 0.
     */
    public int getColumnCount() {
        if (rowList == null || rowList.isEmpty()) {
            return 0;
        }
        int cols = 0;
        for (ExportableRow er : rowList) {
            cols = Math.max(cols, er.getColumns().size());
        }
        return cols;
    }

    /**
     * col must be below the header row's cell count, which can be smaller than getColumnCount for
     * ragged rows; a larger index throws IndexOutOfBoundsException.
     */
    public String getColumnName(int col) {
        if (rowList == null || rowList.isEmpty()) {
            return "";
        }

        ExportableRow header = rowList.get(0);
        IExportableCell ec = header.getColumns().get(col);
        ICellManager cm = ec.getManager();
        Object value = ec.getValue();
        if (cm instanceof IDataCellManager) {
            IDataCellManager manager = (IDataCellManager) cm;
            return manager.getFormatter().format(value);
        }
        return value != null ? value.toString() : "";
    }

    public int getRowCount() {
        return rowList != null ? rowList.size() : 0;
    }

    /**
     * Returns the raw, unformatted value. null means either a table with no rows or a cell holding
     * null, and out-of-range indices throw IndexOutOfBoundsException.
     */
    public Object getValueAt(int row, int col) {
        if (rowList == null || rowList.isEmpty()) {
            return null;
        }
        ExportableRow er = rowList.get(row);
        IExportableCell ec = er.getColumns().get(col);
        return ec.getValue();
    }

    /**
     * Formats the same way as getColumnName, but for any row, and returns an empty string when
     * there are no rows.
     */
    public String getStringValueAt(int row, int col) {
        if (rowList == null || rowList.isEmpty()) {
            return "";
        }
        ExportableRow er = rowList.get(row);
        IExportableCell ec = er.getColumns().get(col);
        ICellManager cm = ec.getManager();
        Object value = ec.getValue();
        if (cm instanceof IDataCellManager) {
            IDataCellManager manager = (IDataCellManager) cm;
            return manager.getFormatter().format(value);
        }
        return value != null ? value.toString() : "";
    }
}
