/*
 * Lays out a split pane for browsing the tuples of one subsystem. On the left is a table of all
 * tuples, titled with the subsystem name, with an expand check box under it; on the right is a
 * property table for a single tuple. TuplesEditorTableModel serves as both model and Tuple
 * renderer for the left table, and TupleTableModel does the same for the right. A
 * TuplesEditorTableAction built with this panel listens to mouse and key events on the left table
 * and can reach the panel through the package-private getTable and showTuple. The add, remove and
 * update buttons are created but hidden.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.editor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TuplesEditorPanel extends JPanel {

    private Window parent;
    private Subsystem ss;
    private List<Tuple> tuples;
    private TuplesEditorTableModel tupleListModel;
    private TupleTableModel tupleModel;
    /**
     * Static, so every panel shares it: a new panel opens with the divider where the last one left
     * it, starting at 600 pixels.
     */
    private static int spliterDivLoc = 600;

    public TuplesEditorPanel(Window parent, Subsystem ss, List<Tuple> tuples) {
        this.parent = parent;
        this.ss = ss;
        this.tuples = tuples;
        // initComponents must come first: initI18NResources casts the border it puts on
        // scrollTable, and initValues needs the tables and the split pane.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {

        checkExpand.setText(Keys.Expandir);

        // The cast holds only while initComponents gives scrollTable a titled border; any other
        // border type makes this throw ClassCastException.
        TitledBorder titled = (TitledBorder) scrollTable.getBorder();
        titled.setTitle(Keys.Subsistema + ": " + ss.getName());
    }

    private void initValues() {
        // Overrides the fixed 600 from initComponents with the shared last position.
        split.setDividerLocation(spliterDivLoc);

        tupleListModel = new TuplesEditorTableModel(tuples);
        table.setModel(tupleListModel);
        table.getTableHeader().setReorderingAllowed(false);
        // Left-table cells whose column class is Tuple are drawn by the list model itself.
        table.setDefaultRenderer(Tuple.class, tupleListModel);

        tupleModel = new TupleTableModel(ss);

        tableTuple.setModel(tupleModel);
        tableTuple.getTableHeader().setReorderingAllowed(false);
        // Replacing the Object entry makes this renderer the fallback for any column class in the
        // property table that has no renderer of its own.
        tableTuple.setDefaultRenderer(Object.class, tupleModel);

        TuplesEditorTableAction action = new TuplesEditorTableAction(this);
        table.addMouseListener(action);
        table.addKeyListener(action);

        // Starts expanded and applies that at once; the handler never reads its event, so null is
        // passed.
        checkExpand.setSelected(true);
        checkExpandActionPerformed(null);

        buttonAdd.setVisible(false);
        buttonRemove.setVisible(false);
        buttonUpdate.setVisible(false);

    }

    JTable getTable() {
        return table;
    }

    void showTuple(Tuple iit) {
        tupleModel.setTuple(iit);
        // Needed because setTuple fires nothing; without it the property table keeps painting the
        // previous tuple.
        tupleModel.fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        split = new JSplitPane();
        panelEdit = new JPanel();
        panelTuple = new JPanel();
        scrollTableTuple = new JScrollPane();
        tableTuple = new JTable();
        panelEmpty = new JPanel();
        panelButtons = new JPanel();
        buttonUpdate = new JButton();
        buttonRemove = new JButton();
        buttonAdd = new JButton();
        paneLeft = new JPanel();
        scrollTable = new JScrollPane();
        table = new JTable();
        panelTableButtons = new JPanel();
        checkExpand = new JCheckBox();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Placeholder position; initValues replaces it with the shared spliterDivLoc.
        split.setDividerLocation(600);
        // Fires for every bound property of the split pane, not only the divider, and each time
        // copies the current divider location into the shared static.
        split.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                splitPropertyChange(evt);
            }
        });

        panelEdit.setLayout(new BorderLayout());

        panelTuple.setLayout(new BoxLayout(panelTuple, BoxLayout.Y_AXIS));

        tableTuple.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollTableTuple.setViewportView(tableTuple);

        panelTuple.add(scrollTableTuple);

        // Empty filler under the property table: minimum 0, preferred 289 wide and 36 high, free
        // to grow up to Short.MAX_VALUE.
        GroupLayout panelEmptyLayout = new GroupLayout(panelEmpty);
        panelEmpty.setLayout(panelEmptyLayout);
        panelEmptyLayout.setHorizontalGroup(
                panelEmptyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 289, Short.MAX_VALUE));
        panelEmptyLayout.setVerticalGroup(
                panelEmptyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 36, Short.MAX_VALUE));

        panelTuple.add(panelEmpty);

        panelEdit.add(panelTuple, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonUpdate.setText("U");
        panelButtons.add(buttonUpdate);

        buttonRemove.setText("-");
        panelButtons.add(buttonRemove);

        buttonAdd.setText("+");
        panelButtons.add(buttonAdd);

        panelEdit.add(panelButtons, BorderLayout.SOUTH);

        split.setRightComponent(panelEdit);

        paneLeft.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createTitledBorder("<Subsistema>"));

        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollTable.setViewportView(table);

        paneLeft.add(scrollTable, java.awt.BorderLayout.CENTER);

        panelTableButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkExpand.setText("<Expandir>");
        checkExpand.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                checkExpandActionPerformed(evt);
            }
        });
        panelTableButtons.add(checkExpand);

        paneLeft.add(panelTableButtons, java.awt.BorderLayout.SOUTH);

        split.setLeftComponent(paneLeft);

        add(split);
    }// </editor-fold>

    private void checkExpandActionPerformed(ActionEvent evt) {
        boolean selected = checkExpand.isSelected();
        // Expanded turns auto-resize off, so columns keep their preferred widths and the table
        // scrolls sideways; unexpanded squeezes all columns into the visible width.
        int option = selected ? JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_ALL_COLUMNS;
        table.setAutoResizeMode(option);
        if (selected) {
            // getSizes must return at least as many widths as the table has columns, in column
            // order, or the loop runs past the array.
            int[] sizes = tupleListModel.getSizes();
            TableColumnModel columnModel = table.getColumnModel();

            // Counts view columns; initValues disables reordering, so view index i is model column
            // i.
            int n = columnModel.getColumnCount();
    
            for (int i = 0; i < n; i++) {

                TableColumn column = columnModel.getColumn(i);
                column.setPreferredWidth(sizes[i]);
            }
        }
    }

    private void splitPropertyChange(PropertyChangeEvent evt) { // GEN-FIRST:event_splitPropertyChange
        // Reads the divider directly rather than from the event, so any split property change
        // records the current position.
        spliterDivLoc = split.getDividerLocation();
    } // GEN-LAST:event_splitPropertyChange
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonAdd;
    private JButton buttonRemove;
    private JButton buttonUpdate;
    private JCheckBox checkExpand;
    private JPanel paneLeft;
    private JPanel panelButtons;
    private JPanel panelEdit;
    private JPanel panelEmpty;
    private JPanel panelTableButtons;
    private JPanel panelTuple;
    private JScrollPane scrollTable;
    private JScrollPane scrollTableTuple;
    private JSplitPane split;
    private JTable table;
    private JTable tableTuple;
    // End of variables declaration//GEN-END:variables
}
