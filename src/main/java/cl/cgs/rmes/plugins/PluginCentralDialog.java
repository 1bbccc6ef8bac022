/*
 * Shows a modal window that lists the registered plugins in a sortable, filterable table with name
 * and category columns, and lets the user pick one. The table model reads the plugin list loaded
 * once in initValues. A row filter matches the search field text against every column, and each
 * key release in that field re-sorts the table so the filter is applied again. Choosing a row with
 * the button, Enter or a double-click stores that plugin, mapped back to model order, and disposes
 * the window. Callers read isOk and getPlugin after showMe returns, because the application-modal
 * setVisible blocks until the window is disposed.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class PluginCentralDialog extends javax.swing.JDialog {
    /**
     * Loaded from PluginCentral once, at construction; it is null if loading failed, and the model
     * then reports zero rows.
     */
    private List<Plugin> plugins;
    private PluginCentralTableModel tableModel;
    /**
     * Results read by the caller after the dialog closes: ok is true and plugin non-null only
     * after a row was chosen.
     */
    private boolean ok = false;
    private Plugin plugin;

    public PluginCentralDialog() {
        // A null owner with APPLICATION_MODAL makes setVisible(true) block every window of the
        // application until dispose.
        super(null, "Plugins", Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents must run first, because the next two calls set text on the components it
        // creates and attach listeners to them.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        this.setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        Utilities.setTitledBorderText(panelCenter, Keys.get("Plugins_detectados"));
    }

    private void initValues() {
        try {
            plugins = PluginCentral.getInstance().getRegisteredPlugins();
        } catch (PluginException ex) {
            ex.printStackTrace();
            plugins = null;
        }
        tableModel = new PluginCentralTableModel();
        table.setModel(tableModel);
        // Widens the name column; the category column keeps the default width.
        table.getColumnModel().getColumn(0).setPreferredWidth(300);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double left click acts like pressing OK, using the row the clicks have just
                // selected.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    buttonOkActionPerformed(null);
                }
            }
        });
        /////////////////////////////////////////////////////////////////////////////
        // Filtro
        /////////////////////////////////////////////////////////////////////////////
        TableRowSorter sorter = new TableRowSorter<PluginCentralTableModel>(tableModel);
        // A row is kept when any column's string value contains the search text, ignoring case;
        // for example, typing HIST keeps a row named Histogram. An empty search field keeps every
        // row, since every string contains the empty string.
        sorter.setRowFilter(new RowFilter<Plugin, Integer>() {
            @Override
            public boolean include(Entry<? extends Plugin, ? extends Integer> entry) {
                int cols = entry.getValueCount();
                for (int i = 0; i < cols; i++) {
                    // The field text is read on each call, so the filter uses the current text,
                    // but it only runs when the sorter sorts again.
                    if (entry.getStringValue(i).toLowerCase().contains(textSearch.getText().toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }
        });
        table.setRowSorter(sorter);
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        // Rows start sorted by name in ascending order; clicking a column header can still change
        // the sort.
        keys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sorter.setSortKeys(keys);
        /////////////////////////////////////////////////////////////////////////////
        // Filtro por texto
        /////////////////////////////////////////////////////////////////////////////
        textSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                ((TableRowSorter) table.getRowSorter()).sort();
            }
        });
        // Shortcuts
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), new DialogDisposeAction(this, true));
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), new OkAction());
        textSearch.requestFocus();
    }

    public void showMe() {
        // A fixed 600x600 size replaces the packed size from initComponents, and the window is
        // centered on the screen.
        this.setSize(600, 600);
        this.setLocationRelativeTo(null);
        // Blocks here until the dialog is disposed, because the dialog is application-modal.
        this.setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    private class PluginCentralTableModel extends AbstractTableModel {
        private String[] colNames = new String[] {
            Utilities.getString("Nombre"), Utilities.getString("Categoria")
        };

        @Override
        public int getRowCount() {
            return plugins != null ? plugins.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Each cell asks the plugin for its instance; a null instance shows as an empty string
            // in both columns.
            final PluginInterface pi = plugins.get(rowIndex).getInstance();
            if (pi == null) {
                return "";
            }
            switch (columnIndex) {
                case 0:
                    return pi.getName();
                case 1:
                    // A null toolbar location becomes an empty key before the lookup, and the text
                    // Keys.get returns for it is what appears as the category.
                    String toolbar = pi.getToolbarLocation();
                    toolbar = toolbar == null ? "" : toolbar;
                    return Keys.get(toolbar);
                default:
                    return "";
            }
        }
    }

    /**
     * Accion Ok
     */
    private class OkAction extends AbstractAction {
        public OkAction() {
            putValue(NAME, Keys.Aceptar);
            putValue(ACTION_COMMAND_KEY, "dialog.ok");
            // Enter is the accelerator, so the shortcut registered with this action leads to the
            // same OK handling as the button.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ENTER"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            buttonOkActionPerformed(e);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelSearch = new javax.swing.JPanel();
        labelSerach = new javax.swing.JLabel();
        textSearch = new javax.swing.JTextField();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // These placeholder border and button texts are replaced by initI18NResources right after
        // this method runs.
        panelCenter.setBorder(javax.swing.BorderFactory.createTitledBorder("<Plugins Detectados>"));
        panelCenter.setLayout(new java.awt.BorderLayout());

        scroll.setViewportView(table);

        panelCenter.add(scroll, java.awt.BorderLayout.CENTER);

        panelSearch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelSerach.setText("Buscar");
        panelSearch.add(labelSerach);

        textSearch.setColumns(20);
        panelSearch.add(textSearch);

        panelCenter.add(panelSearch, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Both results are cleared, so after a close isOk returns false and getPlugin returns
        // null.
        ok = false;
        plugin = null;
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        // The selected row in view order, or -1 when nothing is selected; in that case a warning
        // is shown and the dialog stays open.
        int vrow = table.getSelectedRow();
        if (vrow >= 0) {
            ok = true;
            // The view index is mapped back to the model because sorting and filtering reorder and
            // hide rows; for example, view row 0 after sorting may be model row 3 in plugins.
            plugin = plugins.get(table.convertRowIndexToModel(vrow));
            this.dispose();
        } else {
            Utilities.showWarn(this, Keys.Seleccione_un_elemento_de_la_tabla);
        }
    }//GEN-LAST:event_buttonOkActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Uses the Nimbus look and feel if it is installed; any failure is only logged and
            // startup continues.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(PluginCentralDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(PluginCentralDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(PluginCentralDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(PluginCentralDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // Plugins must be registered before the dialog is built, because its
                    // constructor reads the registered list.
                    PluginInitializer.initPlugins();
                    Utilities.loadLookAndFeel();
                    PluginCentralDialog dialog = new PluginCentralDialog();
                    dialog.showMe();
                    dialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
                } catch (PluginException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.JLabel labelSerach;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JTable table;
    private javax.swing.JTextField textSearch;
    // End of variables declaration//GEN-END:variables
}
