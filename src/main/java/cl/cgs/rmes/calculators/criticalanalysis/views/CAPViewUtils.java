/*
 * Wires a subsystem tree-table, a subsystem table panel and a plot panel together with listeners,
 * so a change in one view is pushed to the others. Checking nodes in the tree rebuilds the context
 * selection and the table rows, then redraws the plot. The table's named property events then
 * drive tree selection, unchecking, plot marking, visibility and label options, and the plot's own
 * events mark table rows and switch the table's name column. connect registers the tree-side
 * listeners and then calls connectPlotAndTable, which can also be used on its own when there is no
 * tree.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSubsystemTablePanel;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPPlotItemLabelOption;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPSubcontext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Holds only static wiring helpers; the private constructor stops instantiation.
 */
public final class CAPViewUtils {

    private CAPViewUtils() {
    }

    /**
     * The tree is the source of which subsystems are shown: the table and the plot follow its
     * checked set, and table events write back into the tree.
     */
    public static void connect(final CAPSubcontext context, final TTObject ttObject, final CAPSubsystemTablePanel panelTable, final CAPPlotPanel panelPlot) {
        ttObject.getTreeTableModel().addCheckListener(new ATTModel.CheckListener() {
            @Override
            public void actionCheck(int action, IMesNode[] selectedNodes, boolean[] selectedArray) {
                // Reads the whole checked set rather than using the event arguments, so the table
                // mirrors the tree after any check action; the same list object is given to both
                // the context and the table model.
                List<Subsystem> ssList = ttObject.getTreeTableModel().getCheckedData();
                context.setSelectedSubsystems(ssList);
                panelTable.getTableModel().setRows(ssList);
                // Refreshes the table after its rows are replaced, then the plot rebuilds from the
                // new selection.
                panelTable.getTableModel().fireTableDataChanged();
                panelPlot.updateForm();
            }
        });
        ttObject.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // Only a left double click acts; single clicks keep normal tree selection
                // behaviour.
                if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2) {
                    // The cast assumes the selected tree node is a Subsystem; a null selection is
                    // skipped, so nothing is marked.
                    Subsystem ss = (Subsystem) ttObject.getSelectedNode();
                    if (ss != null) {
                        panelTable.mark(ss);
                    }
                }
            }
        });
        // FIRE_GOTO carries one Subsystem and moves the tree selection to it.
        panelTable.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Subsystem ss = (Subsystem) evt.getNewValue();
                ttObject.setSelectedNode(ss);
            }
        });
        // FIRE_REMOVE carries a LinkedList of the removed subsystems; each one is unchecked in the
        // tree, and the tree model is refreshed once after the loop rather than per item.
        panelTable.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                @SuppressWarnings("unchecked") LinkedList<Subsystem> ssList = (LinkedList<Subsystem>) evt.getNewValue();
                for (Subsystem ss : ssList) {
                    ttObject.getTreeTableModel().check(ss, false);
                }
                ttObject.getTreeTableModel().fireTableDataChanged();
            }
        });

        connectPlotAndTable(context, panelTable, panelPlot);
    }

    /**
     * Links the table panel's events to the plot, and the plot's events back to the table.
     */
    public static void connectPlotAndTable(final CAPSubcontext context, final CAPSubsystemTablePanel panelTable, final CAPPlotPanel panelPlot) {

        panelTable.addPropertyChangeListener("FIRE_MARK_ON_PLOT", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Subsystem newValue = (Subsystem) evt.getNewValue();
                panelPlot.mark(newValue);
            }
        });
        panelTable.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                panelPlot.updateForm();
            }
        });

        panelTable.addPropertyChangeListener("FIRE_VISIBLE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Applies the flag to every selected table row, not to a row named by the event.
                boolean visible = (Boolean) evt.getNewValue();
                int[] vrows = panelTable.getTable().getSelectedRows();
                for (int i = 0; i < vrows.length; i++) {
                    // Selected indices are view positions, so each is converted to a model index
                    // before reading rows. For example, with the table sorted, view row 0 may be
                    // model row 2, and model row 2 is the one changed and updated.
                    int mrow = panelTable.getTable().convertRowIndexToModel(vrows[i]);
                    Subsystem ss = panelTable.getTableModel().getRows().get(mrow);
                    panelPlot.setVisible(ss, visible);
                    panelTable.getTableModel().fireTableRowsUpdated(mrow, mrow);
                }
            }
        });
        panelTable.addPropertyChangeListener("FIRE_ITEM_LABEL_VISIBLE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                boolean visible = (Boolean) evt.getNewValue();
                int[] vrows = panelTable.getTable().getSelectedRows();
                for (int i = 0; i < vrows.length; i++) {
                    int mrow = panelTable.getTable().convertRowIndexToModel(vrows[i]);
                    Subsystem ss = panelTable.getTableModel().getRows().get(mrow);
                    panelPlot.setItemLabelVisible(ss, visible);
                    panelTable.getTableModel().fireTableRowsUpdated(mrow, mrow);
                }
            }
        });
        panelTable.addPropertyChangeListener("FIRE_ITEM_LABEL_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The integer is the name column's presenter option: 0 maps to NAME and any other
                // value maps to NICK.
                int presenterOption = (Integer) evt.getNewValue();
                @SuppressWarnings("unchecked") RmesTableColumn<Subsystem> col3 = (RmesTableColumn) panelTable.getTableModel().getColumns().get(3);
                // The plot label is changed only when column 3 is the subsystem name column;
                // otherwise the event is ignored.
                if (col3 instanceof SubsystemColumn) {
                    CAPPlotItemLabelOption option = presenterOption == 0 ? CAPPlotItemLabelOption.NAME : CAPPlotItemLabelOption.NICK;
                    panelPlot.updateItemLabel(option);
                }
            }
        });

        // connect plot marking (mouse click) with table panel
        panelPlot.addPropertyChangeListener("FIRE_MARK_ON_TABLE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                panelTable.mark((Subsystem) evt.getNewValue());
            }
        });

        // sync the table's name column presentation with the plot's item label option
        panelPlot.addPropertyChangeListener("FIRE_ITEM_LABEL_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                CAPPlotItemLabelOption itemLabelOption = (CAPPlotItemLabelOption) evt.getNewValue();
                @SuppressWarnings("unchecked") RmesTableColumn<Subsystem> col3 = (RmesTableColumn) panelTable.getTableModel().getColumns().get(3);
                if (col3 instanceof SubsystemColumn) {
                    SubsystemColumn colName = (SubsystemColumn) col3;
                    int presenterOpt = 0;
                    // Value-carrying options keep the presenter of their plain form: NAME and
                    // NAME_VALUE give 0, and NICK and NICK_VALUE give 1, matching the 0/1 mapping
                    // used by the table-side listener above.
                    switch (itemLabelOption) {
                        case NAME:
                            presenterOpt = 0;
                            break;
                        case NICK:
                            presenterOpt = 1;
                            break;
                        case NAME_VALUE:
                            presenterOpt = 0;
                            break;
                        case NICK_VALUE:
                            presenterOpt = 1;
                            break;
                    }
                    colName.setPresenterOption(presenterOpt);
                    // The whole table is refreshed because the presenter change affects every
                    // row's name cell.
                    panelTable.getTableModel().fireTableDataChanged();
                }
            }
        });
    }

}
