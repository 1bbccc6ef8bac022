/*
 * Lists the chain's subsystems in a table and fires property changes that other components listen
 * to. Selecting a row fires FIRE_MARK_ON_PLOT with the selected Subsystem, and mark() does the
 * reverse by selecting and scrolling to a given subsystem. The constructor swaps two of the
 * inherited popup items for a search action, a decimals dialog, a label-presenter submenu and
 * show/hide actions. Those actions fire FIRE_VISIBLE, FIRE_ITEM_LABEL_VISIBLE or
 * FIRE_SUBSYSTEM_PRESENTER_CHANGED. The decimals dialog and the presenter choice also change
 * shared state (the context's converters and column 3's presenter option) and then refresh the
 * table model.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPSubcontext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.BXPanel;
import cl.cgs.rmes.utilities.components.FLPanel;
import cl.cgs.rmes.utilities.components.RmesSubsystemTablePanel;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * This the main subsystem table panel of the critical analysis context mini
 * window.
 *
 * This contains a list of the subsystems included in the chain, and the popup
 * menu items depends of the current context.
 */
public class CAPSubsystemTablePanel extends RmesSubsystemTablePanel {

    /**
     * These strings are the property names passed to firePropertyChange. The old value is always
     * null, so each firing reaches listeners even when the new value repeats.
     */
    public static final String FIRE_MARK_ON_PLOT = "FIRE_MARK_ON_PLOT";
    public static final String FIRE_VISIBLE = "FIRE_VISIBLE";
    public static final String FIRE_ITEM_LABEL_VISIBLE = "FIRE_ITEM_LABEL_VISIBLE";
    public static final String FIRE_SUBSYSTEM_PRESENTER_CHANGED = "FIRE_ITEM_LABEL_CHANGED";
    private final CAPSubcontext context;
    /**
     * Holds the presenter option most recently applied to column 3. It starts at 0, the value the
     * label submenu checks to preselect its name item.
     */
    private int key = 0;

    public CAPSubsystemTablePanel(CAPSubcontext context) {

        this.context = context;

        //mark on plot with selection
        getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag are ignored, so listeners get one
                // FIRE_MARK_ON_PLOT per finished selection.
                if (!e.getValueIsAdjusting()) {
                    //fire property
                    //get selected subsystem
                    int row = getTable().getSelectedRow();
                    if (row >= 0) {
                        // The view row can differ from the model row when the table is sorted or
                        // filtered, so it is converted before indexing getRows().
                        int index = getTable().convertRowIndexToModel(row);
                        Subsystem ss = getTableModel().getRows().get(index);
                        firePropertyChange(FIRE_MARK_ON_PLOT, null, ss);
                    }
                }
            }
        });

        //add popup menus
        JPopupMenu popup = getTable().getComponentPopupMenu();
        // Index 4 is removed before index 3 so that the first removal does not shift the item that
        // the second one targets.
        popup.remove(4);
        popup.remove(3);

        // The new items are inserted from position 3 onward, where the removed items were,
        // incrementing i after each insert.
        int i = 3;
        popup.add(new JMenuItem(new TableSearchAction(null, getTable(), new int[]{0, 1, 2},
                true)), i++);
        popup.add(new JMenuItem(new DecimalsAction()), i++);
        popup.add(new JSeparator(), i++);
        popup.add(createLabelConfigurationMenu(), i++);
        popup.add(new JMenuItem(new VisibleAction(true)), i++);
        popup.add(new JMenuItem(new VisibleAction(false)), i++);
        popup.add(new JMenuItem(new ItemLabelVisibleAction(true)), i++);
        popup.add(new JMenuItem(new ItemLabelVisibleAction(false)), i++);
        popup.add(new JSeparator(), i++);
    }

    /**
     * Does nothing when ss is not among the model rows. Selecting the row also fires
     * FIRE_MARK_ON_PLOT through the selection listener.
     */
    public void mark(Subsystem ss) {
        int modelIndex = getTableModel().getRows().indexOf(ss);
        if (modelIndex >= 0) {
            int viewIndex = getTable().convertRowIndexToView(modelIndex);

            getTable().setRowSelectionInterval(viewIndex, viewIndex);

            // The target rectangle assumes uniform row heights. For example, view row 5 with a
            // height of 16 starts at y = 80.
            int rh = getTable().getRowHeight();
            int h = rh * viewIndex;

            getTable().scrollRectToVisible(new Rectangle(0, h, 0, rh));
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Actions">
    //<editor-fold defaultstate="collapsed" desc="Visible">
    private class VisibleAction extends AbstractAction {

        /**
         * The flag is fixed at construction and is sent as the FIRE_VISIBLE value, so one instance
         * shows and the other hides.
         */
        private boolean visible;

        private VisibleAction(boolean visible) {
            this.visible = visible;
            this.putValue(NAME, visible ? Keys.get("Mostrar") : Keys.get("Ocultar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            CAPSubsystemTablePanel.this.firePropertyChange(FIRE_VISIBLE, null, visible);
        }
    }
    //</editor-fold>

    private class ItemLabelVisibleAction extends AbstractAction {

        private final boolean visible;

        /**
         * Fires FIRE_ITEM_LABEL_VISIBLE with the fixed flag. The menu label is chosen from the
         * same flag.
         */
        public ItemLabelVisibleAction(boolean visible) {
            this.visible = visible;
            this.putValue(NAME, visible ? Keys.get("Mostrar_etiqueta") : Keys.get("Ocultar_etiqueta"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            CAPSubsystemTablePanel.this.firePropertyChange(FIRE_ITEM_LABEL_VISIBLE, null, visible);
        }
    }

    /**
     * Built once from the constructor, while key is still 0, so the name item starts checked.
     * Later choices update key, but this menu is not rebuilt.
     */
    private JMenu createLabelConfigurationMenu() {
        JMenu menu = new JMenu(Keys.get("Etiqueta"));
        menu.setToolTipText(Keys.get2("Identificar el elemento por nombre o codigo"));

        //create items
        JRadioButtonMenuItem itemName = new JRadioButtonMenuItem(new SubsystemPresenterAction(Keys.get("Nombre"), SubsystemColumn.NAME));
        JRadioButtonMenuItem itemCode = new JRadioButtonMenuItem(new SubsystemPresenterAction(Keys.get("Codigo"), SubsystemColumn.NICK));

        //group, important!!
        ButtonGroup group = new ButtonGroup();
        // Without the ButtonGroup, both radio items could be checked at the same time.
        group.add(itemName);
        group.add(itemCode);

        //set selecte current
        itemName.setSelected(key == 0);
        itemCode.setSelected(key == 1);

        //add to menu.
        menu.add(itemName);
        menu.add(itemCode);

        return menu;
    }

    /**
     * Switches how the subsystem column presents each element (name or code) using a
     * SubsystemColumn option constant.
     */
    private class SubsystemPresenterAction extends SimpleAction {

        private final int columnOption;

        public SubsystemPresenterAction(String name, int columnOption) {
            super(name);
            this.columnOption = columnOption;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            //column dont change.
            List<RmesTableColumn<Subsystem>> columns = getTableModel().getColumns();

            //get the name column
            RmesTableColumn<Subsystem> column = columns.get(3);

            // Column 3 is assumed to be the subsystem column. If it is another type, nothing
            // changes, key stays as it was and no event is fired.
            if (columns.get(3) instanceof SubsystemColumn) {
                SubsystemColumn colName = (SubsystemColumn) column;
                colName.setPresenterOption(columnOption);

                //refresh
                getTableModel().fireTableDataChanged();

                // key is updated only after the column change succeeds, so getElementKey reflects
                // what the table shows.
                key = columnOption;

                CAPSubsystemTablePanel.this.firePropertyChange(FIRE_SUBSYSTEM_PRESENTER_CHANGED, null, columnOption);

            }

        }

    }

    /**
     * Opens a dialog with two spinners that edit the decimals of the context's percentage and
     * double converters.
     */
    private class DecimalsAction extends SimpleAction {

        public DecimalsAction() {
            super(Keys.get("Decimales"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            //init params.
            JSpinner spinnerPer = new JSpinner(new SpinnerNumberModel(context.getPerConverter().getDecimals(),
                    0, 7, 1));

            // Both spinners allow 0 to 7 decimals in steps of 1. A converter whose current
            // decimals fall outside that range makes the SpinnerNumberModel constructor throw.
            JSpinner spinnerDbl = new JSpinner(new SpinnerNumberModel(context.getDblConverter().getDecimals(),
                    0, 7, 1));

            //organize
            FLPanel panelPer = new FLPanel().addComps(new JLabel("Porcentual"), spinnerPer);
            FLPanel panelDbl = new FLPanel().addComps(new JLabel("Resto"), spinnerDbl);

            BXPanel panel = new BXPanel(2).addComps(panelPer, panelDbl);

            // The dialog has a null parent, so it is not tied to this panel's window. Cancel or
            // closing the dialog leaves both converters untouched.
            int opt = JOptionPane.showConfirmDialog(null, panel, 
                    Keys.get("Decimales"), JOptionPane.OK_CANCEL_OPTION, 
                    JOptionPane.PLAIN_MESSAGE);

            //validate 2.1 Ui logic
            if (opt == JOptionPane.OK_OPTION) {

                // The spinner models were built with int values, so getValue returns an Integer
                // that the cast unboxes.
                int perDecimals = (int) spinnerPer.getValue();
                int dblDecimals = (int) spinnerDbl.getValue();

                //2.2 set decimals and notify update!
                context.getPerConverter().setDecimals(perDecimals);
                // The converters are shared through the context, and firing a data change makes
                // the table repaint its cells with the new decimals.
                context.getDblConverter().setDecimals(dblDecimals);

                //2.3 Ui logic update.
                getTableModel().fireTableDataChanged();
            }

        }

    }
    //</editor-fold>

    public int getElementKey() {
        // Returns the presenter option last applied by SubsystemPresenterAction, or 0 if none has
        // been applied.
        return key;
    }
}
