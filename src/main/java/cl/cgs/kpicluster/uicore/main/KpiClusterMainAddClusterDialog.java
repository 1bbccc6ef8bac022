/*
 * Modal dialog that lets the user tick lists of subsystems taken from the chain and then reports
 * which ones were ticked. Each list is wrapped in a bean that holds its tick. allBeans holds every
 * list and showBeans holds the ones matching the search text; both share the same bean objects, so
 * a tick made in a filtered table row is seen through allBeans. The constructor builds the
 * widgets, then the translated texts, then the data, and initValues needs the table and text field
 * created by initComponents. After showMe returns, callers read isOk and getSelectedLosList.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.listReportSelector.ide.ListAdminDialog;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class KpiClusterMainAddClusterDialog extends JDialog {

    /**
     * Source of the lists; it is also handed to ListAdminDialog, so changes made there appear when
     * initAllBeans runs again.
     */
    private Chain chain;
    /**
     * Every list of the chain, rebuilt by initAllBeans; its beans carry the ticks that
     * getSelectedLosList reads.
     */
    private List<KpiClusterMainAddClusterDialogBean> allBeans;
    /**
     * Rows the table shows; it holds the same bean instances as allBeans, not copies, so edits
     * through the table reach allBeans.
     */
    private List<KpiClusterMainAddClusterDialogBean> showBeans;
    /**
     * Becomes true only through the accept button; the close button sets it false, and closing the
     * window leaves it as it was.
     */
    private boolean ok = false;

    public KpiClusterMainAddClusterDialog(Window window, Chain chain) {
        super(window, Keys.get("Agregar_Cluster"),
                Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        // Order matters: initI18NResources and initValues use the buttons, table and text field
        // that initComponents creates.
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Runs after initComponents so the translated Keys texts replace the literal texts set there;
     * the icon is loaded from the classpath.
     */
    private void initI18NResources() {
        this.setIconImage(
                new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).
                getImage());
        this.buttonOk.setText(Keys.get("Aceptar"));
        this.buttonClose.setText(Keys.get("Cerrar"));
        this.buttonConfigure.setText(Keys.get("Configurar"));
        this.checkAll.setText(Keys.get("Todos"));
        this.buttonOk.setToolTipText(Keys.Aceptar);
        this.buttonClose.setToolTipText(Keys.Cerrar);
        this.buttonConfigure.setToolTipText(Keys.get("Abrir_dialogo_de_Configuracion_de_Listas"));
        this.checkAll.setToolTipText(Keys.get("Todos"));
    }

    private void initValues() {
        // allBeans must be an empty list before initAllBeans, because it reads the old list to
        // carry ticks over; on this first call nothing is carried.
        this.allBeans = new ArrayList<>();
        this.initAllBeans();
        this.restartShowBeans();
        // Model, renderer and editor are inner classes reading showBeans, so showBeans is filled
        // before they are installed.
        this.table.setModel(new TableModel());
        this.table.setDefaultRenderer(Object.class, new TableRenderer());
        this.table.setDefaultEditor(Object.class, new TableEditor());
        TableUtilities.configure(this.table, new int[]{40, 250});

        this.textSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                //si existe la edicion de una celda
                table.getDefaultEditor(Object.class).stopCellEditing();
                String text = textSearch.getText();
                // Empty text restores every list; otherwise rows are kept by case-insensitive
                // substring match on the list name, e.g. "LIN" keeps "Linea 1" and "moline".
                if (text.isEmpty()) {
                    //si no hay valores para buscar
                    restartShowBeans();
                } else {
                    //se buscan
                    showBeans = new ArrayList<>();
                    for (KpiClusterMainAddClusterDialogBean bean : allBeans) {
                        String nameLc = bean.getLos().getNameOfList().toLowerCase();
                        String textLc = text.toLowerCase();
                        if (nameLc.contains(textLc)) {
                            showBeans.add(bean);
                        }
                    }
                }
                // Makes the table re-read row count and cell values from the model after showBeans
                // was replaced.
                table.updateUI();
            }
        });

        this.buttonCleanSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same reset as an empty search: commit any pending edit, clear the text and show
                // every list again.
                table.getDefaultEditor(Object.class).stopCellEditing();
                textSearch.setText("");
                restartShowBeans();
                table.updateUI();
            }
        });
    }

    /**
     * Fixed 400x400 size centred on screen; being application modal, setVisible blocks until the
     * dialog is disposed, so the results can be read right after this call.
     */
    public void showMe() {
        this.setSize(400, 400);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Inicializar la lista de lista de subsistemas posibles a elejir en la
     * tabla.
     */
    private void initAllBeans() {
        // Rebuilds the beans from the chain's current lists in chain order; a null result leaves
        // allBeans empty, and lists no longer in the chain drop out together with their ticks.
        List<KpiClusterMainAddClusterDialogBean> born = new ArrayList<>();
        List<KpiClusterMainAddClusterDialogBean> old = this.allBeans;
        List<ListOfSubsystems> lists = this.chain.getListOfSubsystems();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                ListOfSubsystems los = lists.get(i);
                KpiClusterMainAddClusterDialogBean losBean = new KpiClusterMainAddClusterDialogBean(los);
                born.add(losBean);
                //que estaban seleccionados

                for (KpiClusterMainAddClusterDialogBean lb : old) {
                    if (lb.getLos().getNameOfList().
                            equals(los.getNameOfList())) {
                        losBean.setSelected(lb.isSelected());
                        break;
                    }
                }
            }
        }
        this.allBeans = born;
    }

    /**
     * Reinicia la lista de dialogo beans.
     */
    private void restartShowBeans() {
        // Fresh list holding every bean of allBeans in the same order, so row indexes match
        // allBeans until a search filters them.
        this.showBeans = new ArrayList<>();
        for (KpiClusterMainAddClusterDialogBean bean : this.allBeans) {
            this.showBeans.add(bean);
        }

    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Every ticked bean is returned, including ticked lists hidden by the current search filter.
     */
    public List<KpiClusterMainAddClusterDialogBean> getSelectedLosList() {
        // Returns a new list on each call, in chain order, and an empty list when nothing is
        // ticked.
        List<KpiClusterMainAddClusterDialogBean> beans = new ArrayList<>();
        for (KpiClusterMainAddClusterDialogBean bean : this.allBeans) {
            if (bean.isSelected()) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Two columns over showBeans: column 0 is the tick as a Boolean, column 1 the list name; only
     * column 0 is editable.
     */
    private class TableModel extends EditableTableModel {

        private final String[] colNames = {"", "Lista"};

        @Override
        public int getRowCount() {
            return showBeans.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 0;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            KpiClusterMainAddClusterDialogBean bean = showBeans.get(rowIndex);
            if (columnIndex == 0) {
                return bean.isSelected();
            } else {
                return bean.getLos().getNameOfList();
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if (column == 0) {
                KpiClusterMainAddClusterDialogBean bean = showBeans.get(row);
                // The value is cast to Boolean and written into the shared bean, so the tick
                // survives later filtering.
                bean.setSelected((Boolean) value);
            }
        }

    }

    /**
     * Chooses a check renderer for column 0 and a label renderer for column 1; the casts match the
     * types getValueAt returns for each column.
     */
    private class TableRenderer implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            if (column == 0) {
                CheckCellRenderer ccr = factory.getCheck(0);
                return ccr.getComponent((Boolean) value, isSelected);
            } else {
                LabelCellRenderer lcr = factory.getLabel(2);
                return lcr.getComponent((String)value, isSelected);
            }

        }
    }

    /**
     * Only column 0 gets an editor component, matching isCellEditable; getValue reads the tick
     * back from the factory's check editor.
     */
    private class TableEditor extends EditableTableCellEditor {

        private final TableEditorFactory factory = new TableEditorFactory();

        public Component getComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            if (column == 0) {
                CheckCellEditor cce = factory.getCheck(0);
                return cce.getComponent((Boolean) value);
            }
            return null;
        }

        public Object getValue(Component component, int row, int column) {
            if (column == 0) {
                return factory.getCheck().isSelected();
            }
            return null;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelCenter = new JPanel();
        scrollTable = new JScrollPane();
        table = new JTable();
        panelSearch = new JPanel();
        labelSearch = new JLabel();
        textSearch = new JTextField();
        buttonCleanSearch = new JButton();
        panelButtonsArea = new JPanel();
        panelLeft = new JPanel();
        checkAll = new JCheckBox();
        panelRight = new JPanel();
        buttonConfigure = new JButton();
        buttonOk = new JButton();
        buttonClose = new JButton();

        // Closing by the title bar disposes without setting ok, so it stays false unless the
        // accept button was used.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        table.setModel(new DefaultTableModel(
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
        scrollTable.setViewportView(table);

        panelCenter.add(scrollTable, BorderLayout.CENTER);

        panelSearch.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelSearch.setText("Buscar");
        panelSearch.add(labelSearch);

        textSearch.setColumns(20);
        panelSearch.add(textSearch);

        buttonCleanSearch.setText("Limpiar");
        buttonCleanSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCleanSearchActionPerformed(evt);
            }
        });
        panelSearch.add(buttonCleanSearch);

        panelCenter.add(panelSearch, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtonsArea.setLayout(new BorderLayout());

        // These literal texts are replaced by initI18NResources.
        checkAll.setText("<Todos>");
        // Applies the checkbox state only to the rows in showBeans, so lists hidden by the search
        // keep their ticks.
        checkAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkAllActionPerformed(evt);
            }
        });
        panelLeft.add(checkAll);

        panelButtonsArea.add(panelLeft, BorderLayout.WEST);

        buttonConfigure.setText("<Configurar>");
        buttonConfigure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConfigureActionPerformed(evt);
            }
        });
        panelRight.add(buttonConfigure);

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelRight.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelRight.add(buttonClose);

        panelButtonsArea.add(panelRight, BorderLayout.EAST);

        getContentPane().add(panelButtonsArea, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Commits any pending edit, then reports cancel through ok=false.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        //si existe la edicion de una celda
        this.table.getDefaultEditor(Object.class).stopCellEditing();
        this.ok = false;
        this.dispose();
    }

    /**
     * Stopping the edit before dispose stores a tick still in the editor, so getSelectedLosList
     * sees it.
     */
    private void buttonOkActionPerformed(ActionEvent evt) {
        //si existe la edicion de una celda
        this.table.getDefaultEditor(Object.class).stopCellEditing();
        this.ok = true;
        this.dispose();
    }

    /**
     * Once the list admin dialog's showMe returns, the lists are reloaded from the chain with
     * ticks kept by name, and the search text is cleared because showBeans again holds every list.
     */
    private void buttonConfigureActionPerformed(ActionEvent evt) {
        //si existe la edicion de una celda
        this.table.getDefaultEditor(Object.class).stopCellEditing();
        ListAdminDialog dialog = new ListAdminDialog(this, this.chain);
        dialog.showMe();
        this.initAllBeans();
        this.restartShowBeans();
        this.textSearch.setText("");
        this.table.updateUI();
    }

    private void checkAllActionPerformed(ActionEvent evt) {
        //si existe la edicion de una celda
        this.table.getDefaultEditor(Object.class).stopCellEditing();
        // Iterates showBeans, not allBeans, so "all" means all currently visible rows.
        for (KpiClusterMainAddClusterDialogBean bean : this.showBeans) {
            bean.setSelected(this.checkAll.isSelected());
        }
        this.table.updateUI();
    }

    private void buttonCleanSearchActionPerformed(ActionEvent evt) {
    }


    private JButton buttonCleanSearch;
    private JButton buttonClose;
    private JButton buttonConfigure;
    private JButton buttonOk;
    private JCheckBox checkAll;
    private JLabel labelSearch;
    private JPanel panelButtonsArea;
    private JPanel panelCenter;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JPanel panelSearch;
    private JScrollPane scrollTable;
    private JTable table;
    private JTextField textSearch;
}
