/*
 * Edits the failure catalog kept by the chain's SimocaManagerNew through three tabs: five editable
 * object lists, per-equipment associations and a flattened summary. No table model caches rows.
 * Each one reads the manager's lists or maps again on every call, so editing means changing those
 * structures and then calling changed(). changed() raises the workspace's modified flag, and
 * refreshAll() re-fires every model and rebuilds the association and summary views. Switching tabs
 * also calls refreshAll(). Equipment is tied to catalogs and containers by nickname, and deletions
 * cascade through both.
 */
package cl.cgs.rmes.common.simocarf.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.SimocaReaderException;
import cl.cgs.rmes.common.simocarf.gui.dialogs.SimocaTableFilterDialog;
import cl.cgs.rmes.common.simocarf.gui.tablemodels.SimocaIsoTableModelRow;
import cl.cgs.rmes.common.simocarf.gui.tablemodels.SimocaResumenTableRow;
import cl.cgs.rmes.common.simocarf.gui.tablemodels.SimocaTableModelAssociations;
import cl.cgs.rmes.common.simocarf.manager.SimocaContainer;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.SimocaObjectTypesEnum;
import cl.cgs.rmes.common.simocarf.manager.isos.SimocaIsos;
import cl.cgs.rmes.common.simocarf.manager.reader.DefaultSimocaReaderCsvRf;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRiskConsecEnum;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRiskOcurrenceEnum;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SimocaObjectFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Administraci&oacute;n del cat&aacute;logo de fallas de una cadena, en tres pesta&ntilde;as:
 * <ul>
 * <li>las listas de modos de falla, causas, s&iacute;ntomas, efectos y cat&aacute;logos, que se
 * importan desde ficheros CSV (c&oacute;digo;nombre[;tipo]) o JSON, se buscan y se eliminan; para
 * cada cat&aacute;logo se marcan sus modos de falla;</li>
 * <li>las asociaciones: el cat&aacute;logo de cada equipo y, por modo de falla, su riesgo y sus
 * causas, s&iacute;ntomas y efectos;</li>
 * <li>un resumen de lo asociado.</li>
 * </ul>
 */
public class SimocaCatalogsMainPanel extends JPanel {

    /**
     * The order sets the order of the list tabs and the order in which importJSON reads the keys.
     * Because Catalog comes after FailureMode, catalogs in a JSON file can refer to failure modes
     * imported earlier from the same file.
     */
    private static final SimocaObjectTypesEnum[] LIST_TYPES = {SimocaObjectTypesEnum.FailureMode,
        SimocaObjectTypesEnum.Cause, SimocaObjectTypesEnum.Symptom, SimocaObjectTypesEnum.Effect,
        SimocaObjectTypesEnum.Catalog};

    private final Window parent;
    private final Chain chain;
    /**
     * Fetched once; the panel keeps working on this manager instance for its whole life.
     */
    private final SimocaManagerNew manager;

    /**
     * One panel per LIST_TYPES entry, in the same order; refreshAll and setSuite walk it.
     */
    private final List<IsoListPanel> listPanels = new ArrayList<IsoListPanel>();
    /**
     * Created only inside createCatalogPanel, so LIST_TYPES must keep Catalog or refreshAll would
     * use a null model.
     */
    private CatalogFailureModesModel catalogFmModel;
    private AssociationsPanel associationsPanel;
    private SummaryModel summaryModel;
    private JButton buttonImportJSON;
    private JButton buttonClose;
    private JPanel panelButtons;

    /**
     * Everything is built in the constructor; no refresh runs until a tab change or an edit calls
     * refreshAll.
     */
    public SimocaCatalogsMainPanel(Window parent, Chain chain) {
        this.parent = parent;
        this.chain = chain;
        this.manager = chain.getSimocaManager();
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        final JTabbedPane tabbed = new JTabbedPane();

        JTabbedPane tabbedLists = new JTabbedPane();
        for (SimocaObjectTypesEnum type : LIST_TYPES) {
            IsoListPanel panel = new IsoListPanel(type);
            listPanels.add(panel);
            // Only the catalog list gets the split view with the failure-mode check table next to
            // it.
            if (type == SimocaObjectTypesEnum.Catalog) {
                tabbedLists.addTab(type.getName(), createCatalogPanel(panel));
            } else {
                tabbedLists.addTab(type.getName(), panel);
            }
        }
        tabbed.addTab(Keys.Catalogo, tabbedLists);

        associationsPanel = new AssociationsPanel();
        tabbed.addTab(Keys.Asociar, associationsPanel);

        summaryModel = new SummaryModel();
        JTable summaryTable = new JTable(summaryModel);
        summaryTable.setAutoCreateRowSorter(true);
        tabbed.addTab(Keys.Resumen, new JScrollPane(summaryTable));

        // Any tab switch rebuilds every view, so equipment added to the chain or edits made
        // elsewhere show up when the user changes tab. The listener is added after all models
        // exist, which refreshAll needs.
        tabbed.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                refreshAll();
            }
        });
        add(tabbed, BorderLayout.CENTER);

        panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonImportJSON = new JButton(Keys.Importar + " JSON");
        buttonImportJSON.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                importJSON();
            }
        });
        panelButtons.add(buttonImportJSON);
        buttonClose = new JButton(Keys.Cerrar);
        // Closes the whole ancestor window, not just this panel; inside the suite the button is
        // hidden instead.
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Window window = SwingUtilities.getWindowAncestor(SimocaCatalogsMainPanel.this);
                if (window != null) {
                    window.dispose();
                }
            }
        });
        panelButtons.add(buttonClose);
        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Pesta&ntilde;a de cat&aacute;logos: la lista y, a la derecha, los modos de falla del
     * cat&aacute;logo elegido.
     */
    private Component createCatalogPanel(final IsoListPanel catalogList) {
        catalogFmModel = new CatalogFailureModesModel();
        JTable fmTable = new JTable(catalogFmModel);
        JScrollPane scroll = new JScrollPane(fmTable);
        scroll.setBorder(BorderFactory.createTitledBorder(Keys.Modos_de_Falla));
        // getSelected indexes the manager list by view row, which lines up only because this table
        // has no row sorter.
        catalogList.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                ISO iso = catalogList.getSelected();
                // With no selection the model gets null and shows zero rows.
                catalogFmModel.setCatalog(iso instanceof CatalogRf ? (CatalogRf) iso : null);
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, catalogList, scroll);
        split.setResizeWeight(0.5);
        return split;
    }

    // ************************************************************************
    // Botones
    // ************************************************************************

    public JButton getButtonClose() {
        return buttonClose;
    }

    public JButton getButtonImportJSON() {
        return buttonImportJSON;
    }

    /**
     * Dentro de la suite el panel no es una ventana propia: se oculta el bot&oacute;n cerrar.
     */
    public void hideButtonsForSuite() {
        // Only the close button is hidden; JSON import stays available.
        buttonClose.setVisible(false);
    }

    /**
     * Aplica el estilo de botones de la suite.
     */
    public void setSuite() {
        // Call after construction: it styles the buttons of every list panel and the associate
        // button.
        ButtonSuite style = new ButtonSuite();
        style.paintImportButton(buttonImportJSON);
        for (IsoListPanel panel : listPanels) {
            style.paintImportButton(panel.buttonImport);
            style.paintBasicButton(panel.buttonSearch);
            style.paintBasicButton(panel.buttonDelete);
        }
        style.paintBasicButton(associationsPanel.buttonAssociate);
        style.setMargin(panelButtons);
    }

    // ************************************************************************
    // Datos
    // ************************************************************************

    private List<ISO> getList(SimocaObjectTypesEnum type) {
        // Returns the manager's live list, so adding or removing here changes the catalog data
        // itself. The default branch serves Catalog.
        switch (type) {
            case FailureMode:
                return manager.getListFailureModes();
            case Cause:
                return manager.getListCauses();
            case Symptom:
                return manager.getListSymptoms();
            case Effect:
                return manager.getListEffects();
            default:
                return manager.getListCatalogs();
        }
    }

    /**
     * Catalogs have no stored charset; their CSV charset is not remembered between imports.
     */
    private void setCharset(SimocaObjectTypesEnum type, String charset) {
        switch (type) {
            case FailureMode:
                manager.getData().setCharsetFms(charset);
                break;
            case Cause:
                manager.getData().setCharsetCauses(charset);
                break;
            case Symptom:
                manager.getData().setCharsetSymptoms(charset);
                break;
            case Effect:
                manager.getData().setCharsetEffects(charset);
                break;
            default:
                break;
        }
    }

    /**
     * Catalog (the default branch) always reports UTF-8.
     */
    private String getCharset(SimocaObjectTypesEnum type) {
        switch (type) {
            case FailureMode:
                return manager.getData().getCharsetFms();
            case Cause:
                return manager.getData().getCharsetCauses();
            case Symptom:
                return manager.getData().getCharsetSymptoms();
            case Effect:
                return manager.getData().getCharsetEffects();
            default:
                return "UTF-8";
        }
    }

    /**
     * Quita los objetos de su lista y de todo lo que los referencia: los modos de falla de los
     * cat&aacute;logos y de los datos por equipo, los cat&aacute;logos de los equipos y las causas,
     * s&iacute;ntomas y efectos de los equipos.
     */
    private void delete(SimocaObjectTypesEnum type, List<ISO> isos) {
        // The objects are removed from their own list first, and then from everything that refers
        // to them.
        getList(type).removeAll(isos);
        for (ISO iso : isos) {
            switch (type) {
                case FailureMode:
                    // Failure modes are dropped from every catalog's list.
                    for (CatalogRf catalog : manager.getData().getListCatalogRf()) {
                        catalog.getListFailureModes().remove(iso);
                    }
                    // Containers key their risks and element sets by failure-mode code, so removal
                    // goes by code and not by object.
                    for (SimocaContainer container : manager.getMapSsToContainer().values()) {
                        container.getMapRisks().remove(iso.getCode());
                        container.getMapIsos().remove(iso.getCode());
                    }
                    break;
                case Catalog:
                    // Removal goes through the iterator, which allows removing while iterating.
                    // The match is by identity, so every equipment that pointed to the deleted
                    // catalog loses its association.
                    Iterator<Map.Entry<String, CatalogRf>> it = manager.getMapSsToCatalog().entrySet().iterator();
                    while (it.hasNext()) {
                        if (it.next().getValue() == iso) {
                            it.remove();
                        }
                    }
                    break;
                default:
                    // A cause, symptom or effect is removed from all three lists of every failure
                    // mode in every container, whatever its own type.
                    for (SimocaContainer container : manager.getMapSsToContainer().values()) {
                        for (SimocaIsos simocaIsos : container.getMapIsos().values()) {
                            simocaIsos.getCauses().remove(iso);
                            simocaIsos.getSymptoms().remove(iso);
                            simocaIsos.getEffects().remove(iso);
                        }
                    }
                    break;
            }
        }
        // A single refresh for the whole batch.
        changed();
    }

    /**
     * With no workspace only the modified flag is skipped; the views are still refreshed.
     */
    private void changed() {
        if (chain.getWorkspace() != null) {
            chain.getWorkspace().raiseModifiedFlag();
        }
        refreshAll();
    }

    /**
     * The list models, the catalog check table, the association view (equipment list, catalog
     * combo, table) and the summary rows are refreshed in that order.
     */
    private void refreshAll() {
        for (IsoListPanel panel : listPanels) {
            panel.model.fireTableDataChanged();
        }
        catalogFmModel.fireTableDataChanged();
        associationsPanel.refresh();
        summaryModel.refresh();
    }

    /**
     * Importa un fichero JSON con las listas del cat&aacute;logo. Es un objeto con un arreglo por
     * tipo, con las mismas llaves que SimocaObjectTypesEnum ("FailureMode", "Cause", "Symptom",
     * "Effect", "Catalog"); cada elemento tiene "code" y "name", un modo de falla puede traer
     * "tupleType" y un cat&aacute;logo "failureModes" (los c&oacute;digos de sus modos de falla).
     * Los c&oacute;digos que ya existen se omiten.
     */
    private void importJSON() {
        // Opens in the configured last folder. That folder is only read here, never updated.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fc.getSelectedFile();
        int count = 0;
        // JSON is always read as UTF-8, unlike CSV, whose charset comes from the combo.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // A top-level value that is not an object throws ClassCastException, which is caught
            // below.
            JSONObject json = (JSONObject) new JSONParser().parse(reader);
            for (SimocaObjectTypesEnum type : LIST_TYPES) {
                // Keys are the enum constant names, not the localized getName() text.
                JSONArray array = (JSONArray) json.get(type.name());
                if (array == null) {
                    continue;
                }
                for (Object o : array) {
                    JSONObject item = (JSONObject) o;
                    // Arrays are code, name and tupleType, with an empty string when tupleType is
                    // missing. A missing code or name becomes the text "null" through
                    // String.valueOf.
                    String[] data = {String.valueOf(item.get("code")), String.valueOf(item.get("name")),
                        item.get("tupleType") == null ? "" : String.valueOf(item.get("tupleType"))};
                    // A null result is skipped and not counted.
                    ISO iso = SimocaObjectFactory.createSimocaObject(type, data, manager);
                    if (iso == null) {
                        continue;
                    }
                    // Each item goes straight into the manager's list. If an error happens midway,
                    // the items added before it stay.
                    getList(type).add(iso);
                    count++;
                    // Read for every item but applied only to catalogs. Codes with no matching
                    // failure mode are ignored.
                    JSONArray fmCodes = (JSONArray) item.get("failureModes");
                    if (iso instanceof CatalogRf && fmCodes != null) {
                        for (Object code : fmCodes) {
                            FailureModeRf fm = manager.getFailureMode(String.valueOf(code));
                            if (fm != null) {
                                ((CatalogRf) iso).addFailureMode(fm);
                            }
                        }
                    }
                }
            }
        } catch (IOException | ParseException | ClassCastException | IllegalArgumentException ex) {
            // After an error the method still runs changed() and reports the count of items added
            // before the failure.
            Utilities.showException(this, ex);
        }
        changed();
        Utilities.showInfo(this, Keys.Archivo_importado_correctamente + ": " + count);
    }

    // ************************************************************************
    // Listas
    // ************************************************************************

    /**
     * Tabla de una lista del cat&aacute;logo con sus botones de importar, buscar y eliminar.
     */
    private class IsoListPanel extends JPanel {

        private final SimocaObjectTypesEnum type;
        private final IsoListModel model;
        private final JTable table;
        /**
         * Built for every type but shown only for non-catalog lists.
         */
        private final JComboBox comboCharset;
        private final JButton buttonImport;
        private final JButton buttonSearch;
        private final JButton buttonDelete;

        IsoListPanel(SimocaObjectTypesEnum type) {
            super(new BorderLayout());
            this.type = type;
            this.model = new IsoListModel(type);
            this.table = new JTable(model);
            // Multiple selection is needed both for search, which selects every match, and for
            // batch delete.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            add(new JScrollPane(table), BorderLayout.CENTER);

            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            comboCharset = new JComboBox(DefaultSimocaReaderCsvRf.charsetOptions);
            // Preselects the charset last used for this type, as stored in the manager's data.
            comboCharset.setSelectedItem(getCharset(type));
            buttonImport = new JButton(Keys.Importar);
            buttonImport.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    importCsv();
                }
            });
            buttonSearch = new JButton(Keys.Buscar);
            buttonSearch.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    search();
                }
            });
            buttonDelete = new JButton(Keys.Eliminar);
            buttonDelete.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    deleteSelected();
                }
            });
            if (type != SimocaObjectTypesEnum.Catalog) {
                buttons.add(comboCharset);
            }
            buttons.add(buttonImport);
            buttons.add(buttonSearch);
            buttons.add(buttonDelete);
            add(buttons, BorderLayout.SOUTH);
        }

        JTable getTable() {
            return table;
        }

        /**
         * Returns the first selected row's object, or null when nothing is selected.
         */
        ISO getSelected() {
            int row = table.getSelectedRow();
            return row == -1 ? null : getList(type).get(row);
        }

        private void importCsv() {
            JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
            fc.setFileFilter(FileFilterFactory.getCsvFilter());
            if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            // The charset comes from the combo; for catalogs it is the unshown combo's current
            // item.
            String charset = (String) comboCharset.getSelectedItem();
            DefaultSimocaReaderCsvRf reader = new DefaultSimocaReaderCsvRf(fc.getSelectedFile(), type, charset, manager);
            try {
                // A read failure returns before anything is added or the charset is stored.
                reader.read();
            } catch (SimocaReaderException ex) {
                Utilities.showException(this, ex);
                return;
            }
            // Adds every object the reader returned to the manager's live list.
            getList(type).addAll(reader.getDataReaded());
            // The charset is remembered only after a successful read.
            setCharset(type, charset);
            changed();
            Utilities.showInfo(this, Keys.Archivo_importado_correctamente + ": " + reader.getDataReaded().size());
        }

        /**
         * Selecciona las filas cuyo valor en la columna elegida contiene el texto, sin distinguir
         * may&uacute;sculas.
         */
        private void search() {
            SimocaTableFilterDialog dialog = new SimocaTableFilterDialog(parent, type);
            dialog.showMe();
            // Both the text and each cell are lowercased, which makes the match case-insensitive.
            String text = dialog.getText().toLowerCase();
            // The previous selection is cleared even when the text is empty, so an empty search
            // deselects everything.
            table.clearSelection();
            if (text.isEmpty()) {
                return;
            }
            // The dialog's column is 1-based.
            int col = dialog.getColumn() - 1;
            for (int row = 0; row < model.getRowCount(); row++) {
                // Clamps the column to the model's columns. On a two-column list a choice of 2
                // (Tipo) gives min(2, 1) = 1, so the Nombre column is searched instead.
                Object value = model.getValueAt(row, Math.min(col, model.getColumnCount() - 1));
                if (value != null && value.toString().toLowerCase().contains(text)) {
                    table.addRowSelectionInterval(row, row);
                }
            }
            if (table.getSelectedRow() != -1) {
                // Scrolls to the first match.
                table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
            }
        }

        private void deleteSelected() {
            int[] rows = table.getSelectedRows();
            if (rows.length == 0) {
                Utilities.showInfo(this, Keys.Seleccione_un_elemento_de_la_tabla);
                return;
            }
            // The prompt shows how many rows will be removed.
            int option = JOptionPane.showConfirmDialog(this, Keys.Eliminar + " (" + rows.length + ")?",
                    Keys.Eliminar, JOptionPane.YES_NO_OPTION);
            if (option != JOptionPane.YES_OPTION) {
                return;
            }
            // The objects are collected before deleting, because removing from the list shifts the
            // row indices.
            List<ISO> isos = new ArrayList<ISO>();
            for (int row : rows) {
                isos.add(getList(type).get(row));
            }
            delete(type, isos);
        }
    }

    /**
     * C&oacute;digo, nombre y, para los modos de falla, tipo de tiempo.
     */
    private class IsoListModel extends AbstractTableModel {

        private final SimocaObjectTypesEnum type;

        IsoListModel(SimocaObjectTypesEnum type) {
            this.type = type;
        }

        @Override
        public int getRowCount() {
            // The row count is the live size of the manager's list, so it tracks any change once
            // the model fires.
            return getList(type).size();
        }

        @Override
        public int getColumnCount() {
            // The third column (Tipo) exists only for failure modes.
            return type == SimocaObjectTypesEnum.FailureMode ? 3 : 2;
        }

        @Override
        public String getColumnName(int col) {
            return col == 0 ? Keys.Codigo : col == 1 ? Keys.Nombre : Keys.Tipo;
        }

        @Override
        public Object getValueAt(int row, int col) {
            ISO iso = getList(type).get(row);
            switch (col) {
                case 0:
                    return iso.getCode();
                case 1:
                    return iso.getName();
                default:
                    // Reached only for column 2, which only failure-mode lists have, so the cast
                    // holds.
                    return ((FailureModeRf) iso).getTupleType();
            }
        }
    }

    /**
     * Todos los modos de falla, marcados los que pertenecen al cat&aacute;logo elegido; marcar o
     * desmarcar los agrega o quita.
     */
    private class CatalogFailureModesModel extends AbstractTableModel {

        /**
         * Null means no catalog is selected, and the table is empty.
         */
        private CatalogRf catalog;

        void setCatalog(CatalogRf catalog) {
            this.catalog = catalog;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            // Rows are all of the manager's failure modes, not only the catalog's, so that each
            // can be checked or unchecked.
            return catalog == null ? 0 : manager.getListFailureModes().size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int col) {
            return col == 0 ? "" : col == 1 ? Keys.Codigo : Keys.Nombre;
        }

        @Override
        public Class<?> getColumnClass(int col) {
            // A Boolean column class makes JTable render and edit column 0 as a checkbox.
            return col == 0 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return col == 0;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Row index maps straight to the manager's failure-mode list; this table has no
            // sorter.
            FailureModeRf fm = (FailureModeRf) manager.getListFailureModes().get(row);
            switch (col) {
                case 0:
                    return catalog.containsFailureMode(fm);
                case 1:
                    return fm.getCode();
                default:
                    return fm.getName();
            }
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            FailureModeRf fm = (FailureModeRf) manager.getListFailureModes().get(row);
            // Checking uses addFailureMode; unchecking removes from the catalog's list directly.
            if (Boolean.TRUE.equals(value)) {
                catalog.addFailureMode(fm);
            } else {
                catalog.getListFailureModes().remove(fm);
            }
            // changed() re-fires this model among the others, so the checkbox is redrawn from the
            // catalog.
            changed();
        }
    }

    // ************************************************************************
    // Asociaciones
    // ************************************************************************

    /**
     * Equipos a la izquierda; arriba el cat&aacute;logo a asignarles y al centro los modos de falla
     * del cat&aacute;logo de los equipos elegidos, con su riesgo y sus elementos.
     */
    private class AssociationsPanel extends JPanel {

        private final JList listEquipment;
        private final JComboBox comboCatalogs;
        private final JButton buttonAssociate;
        private final JPanel panelTable;
        /**
         * Set while refresh() replaces list data and selection, so that the selection listener
         * does not rebuild the table for each intermediate change; refresh() calls showTable once
         * at the end.
         */
        private boolean refreshing = false;

        AssociationsPanel() {
            super(new BorderLayout());
            listEquipment = new JList();
            listEquipment.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            listEquipment.setCellRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    Subsystem ss = (Subsystem) value;
                    // The label reads name (nickname), followed by " - catalog" when the manager
                    // reports a catalog name for that equipment.
                    String catalogName = manager.getCatalogNameForSs(ss);
                    String text = ss.getName() + " (" + ss.getNickname() + ")"
                            + (catalogName.isEmpty() ? "" : " - " + catalogName);
                    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                }
            });
            listEquipment.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events of a drag selection are ignored.
                    if (!e.getValueIsAdjusting() && !refreshing) {
                        showTable();
                    }
                }
            });
            JScrollPane scrollList = new JScrollPane(listEquipment);
            scrollList.setBorder(BorderFactory.createTitledBorder(Keys.Equipos));

            JPanel panelRight = new JPanel(new BorderLayout());
            JPanel panelCatalog = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelCatalog.add(new JLabel(Keys.Catalogo + ": "));
            comboCatalogs = new JComboBox();
            panelCatalog.add(comboCatalogs);
            buttonAssociate = new JButton(Keys.Asociar);
            buttonAssociate.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    associate();
                }
            });
            panelCatalog.add(buttonAssociate);
            panelRight.add(panelCatalog, BorderLayout.NORTH);
            panelTable = new JPanel(new BorderLayout());
            panelRight.add(panelTable, BorderLayout.CENTER);

            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollList, panelRight);
            split.setResizeWeight(0.3);
            add(split, BorderLayout.CENTER);
            refresh();
        }

        List<Subsystem> getSelectedEquipment() {
            List<Subsystem> list = new ArrayList<Subsystem>();
            for (Object o : listEquipment.getSelectedValues()) {
                list.add((Subsystem) o);
            }
            return list;
        }

        void refresh() {
            refreshing = true;
            try {
                // Selection is restored by position, so if the equipment list changed, the same
                // indices may now select different equipment.
                int[] selected = listEquipment.getSelectedIndices();
                listEquipment.setListData(getEquipment().toArray());
                listEquipment.setSelectedIndices(selected);
                // The chosen catalog is restored by object. The "none" entry always comes first.
                Object catalog = comboCatalogs.getSelectedItem();
                comboCatalogs.removeAllItems();
                comboCatalogs.addItem(Keys.Ninguno);
                for (CatalogRf c : manager.getData().getListCatalogRf()) {
                    comboCatalogs.addItem(c);
                }
                if (catalog != null) {
                    comboCatalogs.setSelectedItem(catalog);
                }
            } finally {
                refreshing = false;
            }
            // Runs after the flag is cleared, so the table always matches the restored selection.
            showTable();
        }

        private List<Subsystem> getEquipment() {
            final List<Subsystem> list = new ArrayList<Subsystem>();
            // Equipment is collected from the whole chain tree in preorder, keeping only nodes of
            // equipment type.
            chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem ss) {
                    if (ss.isEquipment()) {
                        list.add(ss);
                    }
                }
            });
            return list;
        }

        private void associate() {
            List<Subsystem> selected = getSelectedEquipment();
            if (selected.isEmpty()) {
                Utilities.showInfo(this, Keys.Seleccione_al_menos_un_subsistema);
                return;
            }
            // The item is either a catalog or the "none" text; anything other than a catalog
            // removes the association.
            Object item = comboCatalogs.getSelectedItem();
            for (Subsystem ss : selected) {
                if (item instanceof CatalogRf) {
                    // Associations are keyed by nickname, so equipment sharing a nickname shares
                    // one catalog.
                    manager.putSsToCatalog(ss.getNickname(), (CatalogRf) item);
                } else {
                    manager.deleteCatalogFromSs(ss.getNickname());
                }
            }
            changed();
        }

        /**
         * La tabla se muestra s&oacute;lo si todos los equipos elegidos tienen el mismo
         * cat&aacute;logo y &eacute;ste tiene modos de falla.
         */
        private void showTable() {
            // The table is rebuilt from scratch on each call, with a new model and new editors.
            panelTable.removeAll();
            List<Subsystem> selected = getSelectedEquipment();
            // Catalogs are compared by identity. For example, two equipment both on catalog A show
            // A's table; A and "none" give null and show no table.
            CatalogRf catalog = selected.isEmpty() ? null : manager.getCatalogFromSs(selected.get(0).getNickname());
            for (Subsystem ss : selected) {
                if (manager.getCatalogFromSs(ss.getNickname()) != catalog) {
                    catalog = null;
                }
            }
            if (catalog != null && !catalog.getFailureModesRfList().isEmpty()) {
                SimocaTableModelAssociations model = new SimocaTableModelAssociations(catalog.getFailureModesRfList(), selected);
                JTable table = new JTable(model);
                // Risk choices are every consequence × occurrence pair from getRisks.
                table.getColumnModel().getColumn(SimocaTableModelAssociations.COL_RISK)
                        .setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox(getRisks())));
                // The element column opens a dialog instead of editing in place.
                table.getColumnModel().getColumn(SimocaTableModelAssociations.COL_ISOS)
                        .setCellEditor(new IsosCellEditor(model, selected));
                panelTable.add(new JScrollPane(table), BorderLayout.CENTER);
            }
            panelTable.revalidate();
            panelTable.repaint();
        }

        /**
         * One risk per consequence/occurrence pair, consequence in the outer loop, so the count is
         * the product of both enum sizes.
         */
        private SimocaRisk[] getRisks() {
            List<SimocaRisk> risks = new ArrayList<SimocaRisk>();
            for (SimocaRiskConsecEnum consec : SimocaRiskConsecEnum.values()) {
                for (SimocaRiskOcurrenceEnum ocurr : SimocaRiskOcurrenceEnum.values()) {
                    risks.add(new SimocaRisk(consec, ocurr));
                }
            }
            return risks.toArray(new SimocaRisk[risks.size()]);
        }
    }

    /**
     * Al editar la columna de elementos abre el di&aacute;logo de causas, s&iacute;ntomas y efectos
     * del modo de falla para los equipos elegidos.
     */
    private class IsosCellEditor extends AbstractCellEditor implements TableCellEditor {

        private final SimocaTableModelAssociations model;
        private final List<Subsystem> selected;

        IsosCellEditor(SimocaTableModelAssociations model, List<Subsystem> selected) {
            this.model = model;
            this.selected = selected;
        }

        @Override
        public Object getCellEditorValue() {
            // No value is returned. The dialog writes to the manager directly.
            return null;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int row, int column) {
            // The view row is converted to the model row so that the right failure mode is used
            // even if the table is sorted.
            final FailureModeRf fm = model.getListRows().get(table.convertRowIndexToModel(row)).getFm();
            // The dialog opens after the editor install returns. Editing is stopped first so the
            // table leaves edit mode, and changed() then rebuilds the table.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireEditingStopped();
                    editIsos(fm, selected);
                    changed();
                }
            });
            // A placeholder shown only until the deferred stop removes the editor.
            return new JLabel("...");
        }
    }

    /**
     * Di&aacute;logo con las causas, s&iacute;ntomas y efectos marcables; lo marcado queda
     * asociado al modo de falla en cada equipo elegido. Parte con lo que tiene el primer equipo.
     */
    private void editIsos(FailureModeRf fm, List<Subsystem> selected) {
        // selected is never empty here, because showTable builds the table only when a catalog was
        // found for a non-empty selection.
        String firstNick = selected.get(0).getNickname();
        List<IsoCheckModel> models = new ArrayList<IsoCheckModel>();
        // Initial checks come from the first equipment only.
        models.add(new IsoCheckModel(manager.getListCauses(), manager.getCauses(firstNick, fm.getCode())));
        models.add(new IsoCheckModel(manager.getListSymptoms(), manager.getSymptoms(firstNick, fm.getCode())));
        models.add(new IsoCheckModel(manager.getListEffects(), manager.getEffects(firstNick, fm.getCode())));
        // Titles follow the model order: causes, symptoms, effects.
        String[] titles = {Keys.Causas, Keys.Sintomas, SimocaObjectTypesEnum.Effect.getName()};

        JPanel panel = new JPanel(new GridLayout(1, 3, 5, 5));
        for (int i = 0; i < 3; i++) {
            JScrollPane scroll = new JScrollPane(new JTable(models.get(i)));
            scroll.setBorder(BorderFactory.createTitledBorder(titles[i]));
            panel.add(scroll);
        }
        int option = JOptionPane.showConfirmDialog(parent, panel, Keys.Elementos + ": " + fm.getName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (option != JOptionPane.OK_OPTION) {
            return;
        }
        // Each equipment gets its own new SimocaIsos with the same checked objects, replacing its
        // previous set for this failure-mode code. Risks live in a separate map and are left as
        // they are.
        for (Subsystem ss : selected) {
            SimocaIsos isos = new SimocaIsos();
            isos.getCauses().addAll(models.get(0).getChecked());
            isos.getSymptoms().addAll(models.get(1).getChecked());
            isos.getEffects().addAll(models.get(2).getChecked());
            manager.getSimocaContainer(ss.getNickname()).getMapIsos().put(fm.getCode(), isos);
        }
    }

    /**
     * Lista marcable de objetos del cat&aacute;logo.
     */
    private static class IsoCheckModel extends AbstractTableModel {

        private final List<SimocaIsoTableModelRow> rows = new ArrayList<SimocaIsoTableModelRow>();

        IsoCheckModel(List<ISO> all, List<ISO> checked) {
            for (ISO iso : all) {
                SimocaIsoTableModelRow row = new SimocaIsoTableModelRow(iso);
                // Initial check state comes from membership in the given checked list.
                row.setCheck(checked.contains(iso));
                rows.add(row);
            }
        }

        List<ISO> getChecked() {
            List<ISO> list = new ArrayList<ISO>();
            for (SimocaIsoTableModelRow row : rows) {
                if (row.isChecked()) {
                    list.add(row.getISO());
                }
            }
            return list;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int col) {
            return col == 0 ? "" : Keys.Nombre;
        }

        @Override
        public Class<?> getColumnClass(int col) {
            return col == 0 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return col == 0;
        }

        @Override
        public Object getValueAt(int row, int col) {
            SimocaIsoTableModelRow r = rows.get(row);
            return col == 0 ? (Object) r.isChecked() : r.toString();
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // Any value other than TRUE unchecks.
            rows.get(row).setCheck(Boolean.TRUE.equals(value));
        }
    }

    // ************************************************************************
    // Resumen
    // ************************************************************************

    /**
     * Una fila por equipo, modo de falla de su cat&aacute;logo y elemento asociado (o una fila sin
     * elemento si el modo de falla no tiene ninguno).
     */
    private class SummaryModel extends AbstractTableModel {

        private final List<SimocaResumenTableRow> rows = new ArrayList<SimocaResumenTableRow>();

        void refresh() {
            rows.clear();
            // Walks all subsystems, not only equipment; those without a catalog add no rows.
            chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem ss) {
                    CatalogRf catalog = manager.getCatalogFromSs(ss.getNickname());
                    if (catalog == null) {
                        return;
                    }
                    for (FailureModeRf fm : catalog.getFailureModesRfList()) {
                        List<ISO> isos = new ArrayList<ISO>();
                        isos.addAll(manager.getCauses(ss.getNickname(), fm.getCode()));
                        isos.addAll(manager.getSymptoms(ss.getNickname(), fm.getCode()));
                        isos.addAll(manager.getEffects(ss.getNickname(), fm.getCode()));
                        // A null placeholder keeps a failure mode with no elements visible as a
                        // single row. For example, 2 causes and 1 effect give 3 rows, and none
                        // gives 1 row with an empty element cell.
                        if (isos.isEmpty()) {
                            isos.add(null);
                        }
                        for (ISO iso : isos) {
                            SimocaResumenTableRow row = new SimocaResumenTableRow();
                            row.setSs(ss);
                            row.setFailureMode(fm);
                            row.setIso(iso);
                            rows.add(row);
                        }
                    }
                }
            });
            // Rows are rebuilt in full on each refresh.
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return Keys.Subsistema;
                case 1:
                    return Keys.Modo_de_Falla;
                case 2:
                    return Keys.Tipo;
                default:
                    return Keys.Elementos;
            }
        }

        @Override
        public Object getValueAt(int row, int col) {
            SimocaResumenTableRow r = rows.get(row);
            switch (col) {
                case 0:
                    return r.getSs().getName();
                case 1:
                    return r.getFailureMode().getName();
                case 2:
                    return r.getTupleType();
                default:
                    // The null placeholder shows as an empty cell.
                    return r.getIso() == null ? "" : r.getIso().toString();
            }
        }
    }
}
