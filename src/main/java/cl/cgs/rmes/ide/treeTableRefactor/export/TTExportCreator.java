/*
 * Turns a tree-table model into an ExportableTable made of one header row followed by data rows.
 * create walks the model's node tree depth first and numbers each row by its position in the tree.
 * createForSelected instead writes one flat row per given subsystem. Both use addHeader, so every
 * table starts with the guide column followed by one column per model column, and each cell pairs
 * its value with the model's cell manager for that position.
 */
package cl.cgs.rmes.ide.treeTableRefactor.export;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableCell;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.util.List;

public class TTExportCreator {

    /**
     * Filled lazily by getInstance; the creator keeps no other state, so one instance serves every
     * export.
     */
    public static TTExportCreator instance;

    private TTExportCreator() {
    }

    public static TTExportCreator getInstance() {
        if (instance == null) {
            instance = new TTExportCreator();
        }
        return instance;
    }

    //******************************** FOR AN ATTModel *************************************
    public ExportableTable create(String name, ATTModel model) {
        ExportableTable expTable = new ExportableTable(name);
        addHeader(expTable, model);
        addData(expTable, model);
        return expTable;
    }

    private void addHeader(ExportableTable expTable, ATTModel model) {

        //rmes column
        ExportableRow exHeader = new ExportableRow("Header");
        String cellObject = model.getRmesColumnName();
        ICellManager manager = model.getRmesHeaderCellManager();
        IExportableCell exportableCell = new ExportableDataCell(cellObject, manager);
        exHeader.addExportableCell(exportableCell);

        //improvements
        int size = model.getModelColumnCount();
        // One header cell per model column, in order 0 to size-1, matching the order in which
        // addRowData and addSelectedData add value cells; with zero columns the header holds only
        // the guide cell.
        for (int i = 0; i < size; i++) {
            cellObject = model.getModelColumnName(i);
            manager = model.getModelHeaderManagerAt(i);
            exportableCell = new ExportableDataCell(cellObject, manager);
            exHeader.addExportableCell(exportableCell);
        }
        expTable.addExportableRow(exHeader);
    }

    private void addData(ExportableTable expTable, ATTModel model) {
        IMesNode root = model.getRoot();
        // The root gets index "1"; recursiveAdd derives every other index from it.
        recursiveAdd(root, "1", expTable, model);
    }

    /**
     * Pre-order walk: a node's row is added before its children's rows, so rows read top-down like
     * the expanded tree. The child at position i gets the parent's index plus "." and i + 1, so
     * the second child of "1.3" becomes "1.3.2". Leaves and nodes with a null or empty child list
     * end the recursion.
     */
    private void recursiveAdd(IMesNode node, String index, ExportableTable expTable, ATTModel model) {
        addRowData(node, index, expTable, model);
        if (!node.isLeaf()) {
            List<? extends IMesNode> childs = node.getChilds();
            if (childs != null && !childs.isEmpty()) {
                int n = childs.size();
                for (int i = 0; i < n; i++) {
                    IMesNode child = childs.get(i);
                    String childIndex = index + "." + ( i + 1 );
                    recursiveAdd(child, childIndex, expTable, model);
                }
            }
        }

    }

    private void addRowData(IMesNode node, String index, ExportableTable expTable, ATTModel model) {

        //create row
        ExportableRow expRow = new ExportableRow(node.getName());

        //rmes guide data
        Object cellObject = index + " " + node.getName();
        ICellManager manager = model.getRmesDataCellManager();
        IExportableCell expCell = new ExportableDataCell(cellObject, manager);
        expRow.addExportableCell(expCell);

        //data improvements
        int size = model.getModelColumnCount();
        for (int i = 0; i < size; i++) {
            cellObject = model.getModelValueAt(node, i);
            manager = model.getModelCellManagerAt(node, i);
            expCell = new ExportableDataCell(cellObject, manager);
            expRow.addExportableCell(expCell);
        }

        //add it
        expTable.addExportableRow(expRow);
    }



    //******************************** FOR A TTSsModel *************************************
    public ExportableTable createForSelected(String name, List<Subsystem> ssList, TTSsModel model) {
        ExportableTable expTable = new ExportableTable(name);
        addHeader(expTable, model);
        addSelectedData(ssList, expTable, model);
        return expTable;
    }

    /**
     * Rows follow ssList order with no numbering or nesting; an empty list leaves only the header
     * row. The dialog calls this only with a non-null, non-empty list.
     */
    private void addSelectedData(List<Subsystem> ssList, ExportableTable expTable, TTSsModel model) {

        for (Subsystem ss : ssList) {

            //create row
            ExportableRow expRow = new ExportableRow(ss.getName());

            //rmes guide data
            Object cellObject = ss.getName();
            ICellManager manager = model.getRmesDataCellManager();
            IExportableCell expCell = new ExportableDataCell(cellObject, manager);
            expRow.addExportableCell(expCell);

            //data improvements
            int size = model.getModelColumnCount();
            for (int i = 0; i < size; i++) {
                cellObject = model.getModelValueAt(ss, i);
                manager = model.getModelCellManagerAt(ss, i);
                expCell = new ExportableDataCell(cellObject, manager);
                expRow.addExportableCell(expCell);
            }

            //add it
            expTable.addExportableRow(expRow);
        }
    }
}
