/*
 * Pages a GroupingTableModel's full list into a JTable. The user picks rows per page from the
 * GroupingOption values and a page number with a spinner. Choosing a page size recomputes the page
 * count, resets the spinner to page 1 and reloads the table, while moving the spinner only reloads
 * that page's slice. Each reload copies the page's rows into the model's showing list and fires a
 * data-change event. The init flag silences listeners during construction, and updateSpinner
 * silences them while the spinner model is reset.
 */
package cl.cgs.rmes.ide.components.tables;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.action.TableCopyMultipleAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.cgs.rmes.utilities.table.action.TableSelectColAction;
import cl.cgs.rmes.utilities.table.action.TableSelectRowAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableColumnModel;

public class GroupingTablePanel<A> extends javax.swing.JPanel {

    private GroupingTableModel<A> model;
    private DefaultComboBoxModel comboModel;
    private SpinnerNumberModel spinnerModel;

    /**
     * The current page-size option and 1-based page number together decide which slice getSelData
     * copies.
     */
    private GroupingOption selGroup;
    private int totalPages;
    private int selPage;
    /**
     * Stays true until the constructor finishes, so combo events fired while the components are
     * set up never reach updateForOption.
     */
    private boolean init = true;
    /**
     * Held false while updateForOption rewrites the spinner model, so those programmatic changes
     * do not each trigger a reload.
     */
    private boolean updateSpinner = false;

    public GroupingTablePanel(GroupingTableModel<A> model) {
        this.model = model;
        // Order matters: initValues uses components from initComponents, and init is cleared only
        // after everything is in place.
        initComponents();
        initI18NResources();
        initValues();
        init = false;
    }

    private void initI18NResources() {
        labelOf.setText(Keys.de);
        labelShow.setText(Keys.Mostrar);
        labelLinesPerPage.setText(Keys.lineas_por_pagina);
        labelPages.setText(Keys.Paginas);
        checkExpand.setText(Keys.Expandir);
    }

    private void initValues() {
        selGroup = GroupingOption.GROUP_1000;
        // The combo lists every GroupingOption. Selecting the default here fires an action event
        // that the init flag suppresses.
        comboModel = new DefaultComboBoxModel(GroupingOption.values());
        comboGroup.setModel(comboModel);
        comboGroup.setSelectedItem(selGroup);

        spinnerModel = new SpinnerNumberModel();
        spinnerPage.setModel(spinnerModel);

        // Replaces the placeholder model installed by initComponents.
        table.setModel(model);

        // Right-click actions for selecting all, a row or a column, and for copying the selection.
        JPopupMenu detailsPopup = new JPopupMenu();
        detailsPopup.add(new TableSelectAllAction(table));
        detailsPopup.add(new TableSelectRowAction(table));
        detailsPopup.add(new TableSelectColAction(table));
        detailsPopup.add(new TableCopyMultipleAction(table));
        table.setComponentPopupMenu(detailsPopup);

        // Computes the initial page count and loads page 1.
        updateForOption();
    }

    /**
     * Resets to page 1 and rounds the page count up so a partial last page counts. For example,
     * 2500 rows with a page size of 1000 give ceil(2.5) = 3 pages.
     */
    private void updateForOption() {
        updateSpinner = false;
        selPage = 1;

        List<A> dataList = model.getAllData();
        int total = dataList.size();
        int group = selGroup.getValue();

        // Round up so a partially filled last page is counted
        totalPages = (int) Math.ceil((double) total / group);
        labelTotalValue.setText(Integer.toString(totalPages));

        // The spinner is bounded to 1..totalPages and reset to page 1, and updateUI redraws it
        // with the new bounds.
        spinnerModel.setMinimum(selPage);
        spinnerModel.setMaximum(totalPages);
        spinnerModel.setValue(selPage);
        spinnerPage.updateUI();

        updateSpinner = true;

        // This single explicit reload replaces the per-change reloads suppressed above.
        updateForPage();
    }

    /**
     * Rebuilds the visible slice for the current page, reading allData afresh each time.
     */
    public void updateForPage() {
        List<A> selData = getSelData();
        model.setShowingData(selData);
        model.fireTableDataChanged();
    }

    /**
     * Copies indices [min, max) of the full list and stops at its end. Page 3 with a page size of
     * 1000 covers indices 2000 to 2999, so with 2500 rows it yields 500 rows. A new list is built
     * on each call.
     */
    private List<A> getSelData() {
        List<A> selList = new ArrayList<A>();

        int min = (selPage - 1) * selGroup.getValue();
        int max = (selPage) * selGroup.getValue();

        List<A> dataList = model.getAllData();
        for (int i = min; i < max && i < dataList.size(); i++) {
            selList.add(dataList.get(i));
        }

        return selList;
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Sets the checkbox and applies it directly, because setSelected does not fire the action
     * listener. The null event is never read.
     */
    public void setExpand(boolean expand) {
        checkExpand.setSelected(expand);
        checkExpandActionPerformed(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        scrollTableDetails = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelOptions = new javax.swing.JPanel();
        checkExpand = new javax.swing.JCheckBox();
        space00 = new javax.swing.JLabel();
        labelShow = new javax.swing.JLabel();
        comboGroup = new javax.swing.JComboBox();
        labelLinesPerPage = new javax.swing.JLabel();
        space01 = new javax.swing.JLabel();
        spinnerPage = new javax.swing.JSpinner();
        labelOf = new javax.swing.JLabel();
        labelTotalValue = new javax.swing.JLabel();
        labelPages = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        scrollTableDetails.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        scrollTableDetails.setMaximumSize(null);

        // This four-column placeholder model is replaced in initValues.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setMaximumSize(null);
        table.setMinimumSize(null);
        table.setPreferredSize(null);
        table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tableKeyReleased(evt);
            }
        });
        scrollTableDetails.setViewportView(table);

        add(scrollTableDetails, java.awt.BorderLayout.CENTER);

        // The options bar holds the expand checkbox, the page-size combo, the page spinner and the
        // "of N pages" text, right-aligned below the table.
        panelOptions.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        checkExpand.setText("<Expandir>");
        checkExpand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkExpandActionPerformed(evt);
            }
        });
        panelOptions.add(checkExpand);

        space00.setText("   ");
        panelOptions.add(space00);

        labelShow.setText("<Mostrar>");
        panelOptions.add(labelShow);

        comboGroup.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboGroupActionPerformed(evt);
            }
        });
        panelOptions.add(comboGroup);

        labelLinesPerPage.setText("<Por Pagina>");
        panelOptions.add(labelLinesPerPage);

        space01.setText("   ");
        panelOptions.add(space01);

        spinnerPage.setPreferredSize(new java.awt.Dimension(60, 20));
        spinnerPage.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerPageStateChanged(evt);
            }
        });
        panelOptions.add(spinnerPage);

        labelOf.setText("<de>");
        panelOptions.add(labelOf);

        labelTotalValue.setText("<Total>");
        panelOptions.add(labelTotalValue);

        labelPages.setText("<Paginas>");
        panelOptions.add(labelPages);

        add(panelOptions, java.awt.BorderLayout.SOUTH);
    }

    private void tableKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /**
     * When expanded, auto-resize is turned off and each column gets the model's preferred width,
     * so wide tables scroll horizontally instead of being squeezed. getPreferedSizes must not
     * return more entries than the table has columns, because getColumn(i) would throw. When
     * collapsed, all columns resize to fit the viewport.
     */
    private void checkExpandActionPerformed(java.awt.event.ActionEvent evt) {
        if (checkExpand.isSelected()) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            TableColumnModel columnModel = table.getColumnModel();
            int[] sizes = model.getPreferedSizes();
            for (int i = 0; i < sizes.length; i++) {
                columnModel.getColumn(i).setPreferredWidth(sizes[i]);
            }
        } else {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
    }

    /**
     * The selected item is a GroupingOption because initValues installed a combo model of those
     * values. Any new size restarts at page 1.
     */
    private void comboGroupActionPerformed(java.awt.event.ActionEvent evt) {
        if (!init) {
            selGroup = (GroupingOption) comboGroup.getSelectedItem();
            updateForOption();
        }
    }

    /**
     * The spinner model holds Integer values, so the cast yields the chosen page. Changes are
     * ignored during construction and during updateForOption's reset.
     */
    private void spinnerPageStateChanged(javax.swing.event.ChangeEvent evt) {
        if (!init && updateSpinner) {
            selPage = (Integer) spinnerModel.getValue();
            updateForPage();
        }
    }
    // Variables declaration
    private javax.swing.JCheckBox checkExpand;
    private javax.swing.JComboBox comboGroup;
    private javax.swing.JLabel labelLinesPerPage;
    private javax.swing.JLabel labelOf;
    private javax.swing.JLabel labelPages;
    private javax.swing.JLabel labelShow;
    private javax.swing.JLabel labelTotalValue;
    private javax.swing.JPanel panelOptions;
    private javax.swing.JScrollPane scrollTableDetails;
    private javax.swing.JLabel space00;
    private javax.swing.JLabel space01;
    private javax.swing.JSpinner spinnerPage;
    private javax.swing.JTable table;
    // End of variables declaration
}
