/*
 * Shared state of a subsystem report: the chain, the subsystem selected in the tree, the checked
 * subsystems, the report columns and an alias-filter flag. The tree panel and the table panel both
 * receive this object. connect wires their property-change events so that checking nodes refreshes
 * the table rows, a GOTO from the table scrolls the tree to a subsystem, and a REMOVE from the
 * table unchecks nodes in the tree.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SubsystemReportContext {
    private Chain chain;
    /**
     * Fixed insets of 2 at top and bottom and 4 at left and right, created once; the getter always
     * returns this same instance.
     */
    private final Insets marginForButtonIcons;

    private Subsystem selectedSubsystemOnTree;
    /**
     * Starts empty, and add keeps it free of duplicates, but the setter replaces the list
     * reference outright, so a caller that passes a list then shares it with the context.
     */
    private List<Subsystem> checkedSubsystemsOnTree;

    private List<RmesTableColumn<Subsystem>> reportColumns;

    private boolean filterAliasSubsystems = false;
    private boolean defaultTableRowState = false;

    public SubsystemReportContext(Chain chain) {
        this.chain = chain;
        marginForButtonIcons = new Insets(2, 4, 2, 4);
        checkedSubsystemsOnTree = new ArrayList<>(0);
    }

    public Chain getChain() {
        return chain;
    }

    public Insets getMarginForButtonIcons() {
        return marginForButtonIcons;
    }

    public Subsystem getSelectedSubsystemOnTree() {
        return selectedSubsystemOnTree;
    }

    public void setSelectedSubsystemOnTree(Subsystem selectedSubsystemOnTree) {
        this.selectedSubsystemOnTree = selectedSubsystemOnTree;
    }

    public void addCheckedSubsystemOnTree(Subsystem ss) {
        if (!checkedSubsystemsOnTree.contains(ss)) {
            checkedSubsystemsOnTree.add(ss);
        }
    }

    public void removeCheckedSubsystemOnTree(Subsystem ss) {
        checkedSubsystemsOnTree.remove(ss);
    }

    public List<Subsystem> getCheckedSubsystemsOnTree() {
        return checkedSubsystemsOnTree;
    }

    public void setCheckedSubsystemsOnTree(List<Subsystem> checkedSubsystems) {
        this.checkedSubsystemsOnTree = checkedSubsystems;
    }

    public void setReportColumns(List<RmesTableColumn<Subsystem>> reportColumns) {
        this.reportColumns = reportColumns;
    }

    public List<RmesTableColumn<Subsystem>> getReportColumns() {
        return reportColumns;
    }

    public boolean isFilterAliasSubsystems() {
        return filterAliasSubsystems;
    }

    public void setFilterAliasSubsystems(boolean filterAliasSubsystems) {
        this.filterAliasSubsystems = filterAliasSubsystems;
    }

    public void connect(final SubsystemReportTreePanel panelTree, final SubsystemReportTablePanel panelTable) {
        panelTree.addPropertyChangeListener("NODES_CHECKED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Reads the list when the event arrives, so whoever fires NODES_CHECKED must
                // update the context's checked list first; the table is then told that all of its
                // data changed.
                panelTable.getTableModel().setRows(getCheckedSubsystemsOnTree());
                panelTable.getTableModel().fireTableDataChanged();
            }
        });

        panelTable.addPropertyChangeListener("GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Subsystem ss = (Subsystem) evt.getNewValue();

                panelTree.getTreePanel().scroll(ss);
            }
        });

        panelTable.addPropertyChangeListener("REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The REMOVE event's new value must be a LinkedList of subsystems; any other type
                // fails this cast.
                LinkedList<Subsystem> ssList = (LinkedList<Subsystem>) evt.getNewValue();

                for (Subsystem ss : ssList) {
                    panelTree.getTreeTable().getTreeTableModel().check(ss, false);
                }
                // A single data-changed notice after the loop, rather than one per unchecked node.
                panelTree.getTreeTable().getTreeTableModel().fireTableDataChanged();
            }
        });
    }
}
