package cl.cgs.rmesdata.transform.table.stops.editor;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.form.SubsystemSelectorDialog;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

/**
 * Esta clase define la manera en que se editan los elementos de cada celda de la columna destino final (subsistema),
 * mediante un diálogo de selección de subsistemas (aqui no estoy definiendo nada a cerca de las fallas, que es el
 * otro combobox que podemos ver en RMDStopTable)
 *
 */
public class RMDSystemCellEditor extends AbstractCellEditor implements
        IRMDComboboxCellEditor, MouseListener {

    /**
     * This is the same shared persisted index map used by the other editors.
     */
    private Map<Integer, Integer> indexVisible;
    // Nodo asociado
    protected IMesNode selectedNode;
    protected Map<String, String> mapCombobox;
    private TTPanel ttPanel;
    private JLabel label;
    private SubsystemSelectorDialog dialog;
    private String destinoFinalStr;
    private int row = 0;
    private boolean isfound = false;

    public RMDSystemCellEditor() {
        super();

        label = new JLabel();
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.addMouseListener(this);

        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        indexVisible = preferences.getIndexVisible();
        
        mapCombobox = new LinkedHashMap<String, String>();

        // The map goes from subsystem nickname to name and is built once, from the workspace
        // active at construction, with the not-configured entry first. A workspace change
        // afterwards does not rebuild it.
        mapCombobox.put(Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO);
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        IMesNode root = chain.getRootSubsystem();
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String name = node.getName();
                String nick = node.getNickname();
                // Subsystems with the same nickname overwrite each other, keeping the last one
                // visited in preorder.
                mapCombobox.put(nick, name);
            }
        };
        root.preOrden(visitor);
    }

    @Override
    public Map<String, String> getMap(JTable table, Object value, boolean isSelected, int row, int column, String tipoStr) {
        return mapCombobox;
    }

    @Override
    public void setSelectedNode(IMesNode node) {
        selectedNode = node;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        TableColumnModel tableColumnModel = table.getColumnModel();
        // Primero llenamos el mapa de nombre y columna visible
        for (int col = 0; col < tableColumnModel.getColumnCount(); col++) {
            indexVisible.put(StopModeManager.getIndexFromKey(table.getColumnName(col)), col);
        }
        int INDEX_DESTINO_FINAL = StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento);
        destinoFinalStr = (String) table.getValueAt(row, indexVisible.get(INDEX_DESTINO_FINAL));
        dialog = null;
        
        // The label shows the name, not the nickname. An unknown nickname displays as null text.
        label.setText(mapCombobox.get(destinoFinalStr));
        Color color = (isSelected) ? table.getSelectionBackground() : table.getBackground();
        label.setBackground(color);

        RMDStopTableModel model = (RMDStopTableModel)table.getModel();
        IRMDStop stop = model.getRow(row);
        // mandamos en negritas si tiene fallas esta parada.
        if(stop.getStatus() == 4){
            label.setFont(new Font("Tahoma", Font.BOLD,11));    
        } else {
            label.setFont(new Font("Tahoma", Font.PLAIN,11));
        }
        
        
        return label;
    }

    private void setComponent() {
        // Each edit opens a new modal dialog with a throwaway parent Frame, and showMe blocks
        // until the dialog closes.
        dialog = new SubsystemSelectorDialog(new Frame(), true,destinoFinalStr);
        TTSsModel treeModel = new TTSsModel((Subsystem) selectedNode);
        TTObject treeTable = new TTObject(treeModel);

        // cargar principalPanel
        ttPanel = new TTPanel(dialog, treeTable);
        ttPanel.setListsVisible(false);
        // quitar los combos y botones de configuraciones
        ttPanel.setTodasConfiguraciones(false);
        ttPanel.setTodosBloques(false);
        ttPanel.setTodosVisible(false);


        // The label holds the subsystem name, so the tree row is searched by name, not by
        // nickname.
        String destinoFinal = label.getText();

        // The preorder position of the matching name becomes the tree row to preselect. This
        // relies on the tree table listing rows in the same preorder.
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String name = node.getName();
                if (name.equals(destinoFinal)) {
                    isfound = true;
                } else {
                    if (!isfound) {
                        row++;
                    }
                }
            }
        };
        // When nothing is configured or the name is unknown, row stays 0 and the first tree row is preselected.
        if (destinoFinal != null && !destinoFinal.equals(Keys.NO_CONFIGURADO)) {
            selectedNode.preOrden(visitor);
        }

        // le pongo por default un valor para que no se encuentre sin uno seleccionado.
        treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        treeTable.setRowSelectionAllowed(true);
        treeTable.setRowSelectionInterval(row, row);
        treeTable.setColumnSelectionInterval(0, treeTable.getColumnCount() - 1);
        // The counters are fields only so the anonymous visitor can change them, so they must be
        // reset for the next edit.
        row = 0;
        isfound = false;

        dialog.setTTPanel(ttPanel);

        // hacer visible el modal
        dialog.showMe();
    }

    @Override
    public Object getCellEditorValue() {
        // The dialog value is used only when setComponent opened it for this edit; otherwise
        // the cell keeps its current value.
        return (dialog != null) ? dialog.getDestinoFinalStr() : destinoFinalStr;
    }

    /**
     * Sobre carga este método para que solo se edite en doble click
     * @param anEvent
     * @return  true si tiene 2 click o mas, falso de otro modo.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            return ((MouseEvent) anEvent).getClickCount() >= 2;
        }
        return true;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Without a node the dialog cannot be built, and the release is ignored.
        if (selectedNode != null) {
            setComponent();
            // Editing is committed as soon as the modal closes, taking whatever value the dialog
            // holds.
            fireEditingStopped();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
