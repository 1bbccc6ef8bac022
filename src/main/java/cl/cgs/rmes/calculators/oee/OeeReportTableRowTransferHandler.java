/*
 * Moves one report element at a time by dragging within or between the two tables of an
 * OeeReportPanelTables. createTransferable records the table the drag starts in and packs its
 * selected element into an array; importData takes that element out of its source list in the
 * report and inserts it into the target list at the drop row; exportDone then refreshes the source
 * table and tells the panel the report changed. setReport must have received the shown report
 * before a drop, because importData edits its lists directly.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessElement;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;

class OeeReportTableRowTransferHandler extends TransferHandler {

    private final OeeReportPanelTables panel;
    /**
     * A JVM-local MIME type passes the element array by reference within this program instead of
     * serializing it.
     */
    private final DataFlavor localObjectFlavor;
    private EffectivenessReport report;
    /**
     * Table the current drag started in; set by createTransferable and read by importData to
     * decide which list loses the element.
     */
    private JComponent source;

    OeeReportTableRowTransferHandler(OeeReportPanelTables panel) {
        this.panel = panel;
        localObjectFlavor = new ActivationDataFlavor(
                EffectivenessElement[].class,
                DataFlavor.javaJVMLocalObjectMimeType,
                "Elementos de reporte efectividad");
    }

    public EffectivenessReport getReport() {
        return report;
    }

    public void setReport(EffectivenessReport report) {
        this.report = report;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {

        source = c;
        JTable table = (JTable) c;
        OeeReportElementTableModel model = (OeeReportElementTableModel) table.getModel();

        List<EffectivenessElement> rows = model.getElements();
        List<EffectivenessElement> selectedRows = new ArrayList<>();

        int[] indices = table.getSelectedRows();
        // With more than one selected row the array stays empty, so the drop moves nothing but
        // exportDone still refreshes and fires.
        if (indices.length == 1) { // only single-row drags are transferred
            int vindex = indices[0];
            int mindex = table.convertRowIndexToModel(vindex);
            selectedRows.add(rows.get(mindex));
        }
        EffectivenessElement[] transferedObjects = selectedRows.toArray(new EffectivenessElement[0]);

        return new DataHandler(transferedObjects,
                localObjectFlavor.getMimeType());
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport info) {
        return info.isDrop() && info.isDataFlavorSupported(localObjectFlavor);
    }

    @Override
    public int getSourceActions(JComponent c) {
        return MOVE;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport info) {
        if (!canImport(info)) {
            return false;
        }

        TransferHandler.DropLocation tdl = info.getDropLocation();
        if (!(tdl instanceof JTable.DropLocation)) {
            return false;
        }
        JTable.DropLocation dl = (JTable.DropLocation) tdl;

        JTable target = (JTable) info.getComponent();
        OeeReportElementTableModel targetModel = (OeeReportElementTableModel) target.getModel();

        // A drop row outside 0..rowCount becomes an append: with 3 rows, row 5 gives index 3.
        int index = dl.getRow();
        int max = targetModel.getRowCount();
        if (index < 0 || index > max) {
            index = max;
        }
        target.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        OeeReportElementTableModel sourceModel = (OeeReportElementTableModel) ((JTable) source).getModel();

        try {
            EffectivenessElement[] elements = (EffectivenessElement[]) info.getTransferable()
                    .getTransferData(localObjectFlavor);

            // Each element is removed from its source list before being inserted, so a move never
            // leaves a copy; dropping E at row 1 of a target list [X, Y] gives [X, E, Y].
            for (EffectivenessElement element : elements) {
                int idx = index++;

                if (sourceModel.getType() == 0) {
                    report.getReportElements().remove(element);
                } else {
                    report.getTempElements().remove(element);
                }

                if (targetModel.getType() == 0) {
                    int last = report.getReportElements().size() - 1;
                    if (idx <= last) {
                        report.getReportElements().add(idx, element);
                    } else {
                        report.getReportElements().add(element);
                    }
                } else {
                    int last = report.getTempElements().size() - 1;
                    if (idx <= last) {
                        report.getTempElements().add(idx, element);
                    } else {
                        report.getTempElements().add(element);
                    }
                }

            }

            // Only the target table is refreshed here; the source table is refreshed in
            // exportDone.
            targetModel.fireTableDataChanged();

            return true;
        } catch (UnsupportedFlavorException | IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void exportDone(JComponent c, Transferable data, int action) {
        AbstractTableModel model = (AbstractTableModel) ((JTable) c).getModel();
        model.fireTableDataChanged();
        panel.fireReportChange();
    }

}
