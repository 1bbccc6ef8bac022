/*
 * Shows the imported stop tuples of one subsystem in an editable, sortable grid inside an
 * application-modal dialog. Any table model event marks the data as modified. dispose, reached
 * through the close button or the window close, then reprocesses the tuples and resets the
 * distribution of the subsystem's imported data before the dialog closes. The chain found for the
 * subsystem supplies the catalog name for the cell editor, and without a chain the grid gets no
 * custom editor.
 */
package cl.cgs.rmes.ide.imported;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.datagrid.DataGridRowSorter;
import cl.cgs.rmes.imported.datagrid.DataGridTableEditor;
import cl.cgs.rmes.imported.datagrid.DataGridTableModel;
import cl.cgs.rmes.imported.datagrid.DataGridTableRenderer;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Grilla de las detenciones importadas de un subsistema (las del repositorio asignado), editable.
 * Al cerrar, si hubo cambios, se recalculan las estadisticas y la distribucion de los datos
 * importados.
 */
public class DataGridDialog extends JDialog {

    private final Subsystem ss;
    /**
     * Set by any change event of the table model and cleared after reprocessing, so the work in
     * dispose runs only after a change and not again on a second dispose.
     */
    private boolean modified = false;

    public DataGridDialog(Window window, Subsystem ss) {
        super(window, Keys.get("Grilla") + " - " + ss.getName(), Dialog.ModalityType.APPLICATION_MODAL);
        this.ss = ss;
        initComponents();
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(Utilities.getLargeSizeForPluginDialog());
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @Override
    public void dispose() {
        if (modified) {
            IHistoricData hd = ss.getImportedData();
            // The tuples are processed before the distribution is set, and this order is kept.
            hd.processTuples();
            hd.setDistribution();
            modified = false;
        }
        super.dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        List<Tuple> tuples = ss.getImportedData().getTuples();
        List<TupleField> fields = DataGridFieldsFactory.getDefault();
        Chain chain = Utilities.findChain(ss);
        // The catalog is looked up by the subsystem's nickname in the chain's subsystem-to-catalog
        // map. With no chain or no entry, simocaName stays null.
        CatalogRf catalog = (chain == null) ? null : chain.getSimocaManager().getMapSsToCatalog().get(ss.getNickname());
        String simocaName = (catalog == null) ? null : catalog.getName();

        DataGridTableModel model = new DataGridTableModel(tuples, fields, true);
        // Every TableModelEvent, including a plain refresh, counts as a modification.
        model.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                modified = true;
            }
        });
        JTable table = new JTable(model);
        table.setDefaultRenderer(Tuple.class, new DataGridTableRenderer(fields, true, ss, chain));
        // The editor needs the chain, so it is installed only when a chain was found.
        if (chain != null) {
            table.setDefaultEditor(Tuple.class, new DataGridTableEditor(fields, simocaName, chain, ss));
        }
        // The sorter is built with the same field list as the model, renderer and editor.
        table.setRowSorter(new DataGridRowSorter(model, fields));
        table.setRowHeight(20);

        // The count is read once at construction and is not updated afterwards.
        JLabel labelCount = new JLabel(Keys.get("Detenciones") + ": " + model.getRowCount());
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel panelSouth = new JPanel(new BorderLayout());
        JPanel panelCount = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelCount.add(labelCount);
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonClose);
        panelSouth.add(panelCount, BorderLayout.WEST);
        panelSouth.add(panelButtons, BorderLayout.EAST);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
    }
}
