/*
 * Lets the user manage the goal sets (containers) of the manager and choose which subsystems of
 * the chain appear in the subsystem-indicator table of the selected set. The list model reads the
 * manager's containers on every call. Selecting a set runs updateForContainer, which rebuilds the
 * shared ssList from the subsystems that have a goal for some indicator in that set, and then
 * mirrors that list as checks in the tree. Checking or unchecking tree nodes calls updateFromTree,
 * which edits the same ssList. Add, delete and rename go through the manager and then refresh the
 * list model.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.components.input.InputDialog;
import cl.cgs.rmes.ide.components.input.TextInputVerifier;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Pestaña de sets de metas: a la izquierda los contenedores (sets) de metas y el arbol de
 * subsistemas; a la derecha la tabla subsistema-indicador del contenedor elegido. Marcar un
 * subsistema en el arbol lo agrega a la tabla y desmarcarlo lo quita.
 */
public class RmesGoalManagerPanelContainers extends JPanel {

    private final Window window;
    private final Chain chain;
    private final RmesGoalManager manager;
    /**
     * Loaded once in the constructor from the indicator manager. updateForContainer tests each
     * subsystem against these indicators, and the global panel receives the same list.
     */
    private final List<IIndicator> kpis;
    /**
     * Rows of the global table. This instance is handed to the table model in initComponents, so
     * every update clears and refills it in place.
     */
    private final List<Subsystem> ssList = new ArrayList<Subsystem>();
    private MesNodeTTPanel panelTree;
    private RmesGoalManagerPanelContainersGlobal panelGlobal;
    private JList<RmesGoalContainer> listContainers;
    private ContainersListModel listModel;
    private JSplitPane split;

    public RmesGoalManagerPanelContainers(Window window, Chain chain, RmesGoalManager manager) {
        this.window = window;
        this.chain = chain;
        this.manager = manager;
        this.kpis = IndicatorsManager.instance.getAll();
        initComponents();
        // Selecting index 0 fires the selection listener, which loads the first container into the
        // tree and table, so this call must follow initComponents. If the manager has no
        // containers, JList ignores the index and the views stay empty.
        listContainers.setSelectedIndex(0);
    }

    public JSplitPane getSplit() {
        return split;
    }

    /**
     * Forwards the listener to the global panel, which only exists after construction.
     */
    public void addGotoGoalListener(RmesListener listener) {
        panelGlobal.addGotoGoalListener(listener);
    }

    private RmesGoalContainer getSelectedContainer() {
        return listContainers.getSelectedValue();
    }

    /**
     * Muestra el contenedor: la tabla y el arbol quedan con los subsistemas que tienen alguna meta
     * en el.
     */
    private void updateForContainer(final RmesGoalContainer container) {
        // The global panel gets the container even when it is null, and ssList is emptied in both
        // cases, so a null selection leaves an empty table and an unchecked tree.
        panelGlobal.setCurrentContainer(container);
        ssList.clear();
        if (container != null) {
            // Visits every subsystem from the root in pre-order, so ssList follows tree order. The
            // break adds a subsystem once, at its first indicator with a goal. Example: with
            // indicators A and B, a subsystem with a goal only for B is tested against A (null),
            // then against B, and is added.
            chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem ss) {
                    for (IIndicator kpi : kpis) {
                        if (container.getGoal(kpi, ss) != null) {
                            ssList.add(ss);
                            break;
                        }
                    }
                }
            });
        }
        ATTModel treeModel = panelTree.getTreeTable().getTreeTableModel();
        // Clearing every check first drops the previous container's marks. Then only the
        // subsystems in ssList are checked.
        treeModel.checkAll(false);
        for (Subsystem ss : ssList) {
            treeModel.check(ss, true);
        }
        // Both models are refreshed: the tree to show the new checks, and the global table to show
        // the rebuilt ssList.
        treeModel.fireTableDataChanged();
        panelGlobal.getTableModelGlobal().fireTableDataChanged();
    }

    /**
     * Los subsistemas marcados en el arbol se agregan a la tabla y los desmarcados se quitan.
     */
    private void updateFromTree(int n, IMesNode[] nodes, boolean[] checks) {
        // Only the first n entries of the arrays are read, and nodes that are not subsystems are
        // skipped. The contains test keeps ssList free of duplicates. Removing a subsystem that is
        // not in the list does nothing.
        for (int i = 0; i < n; i++) {
            if (!(nodes[i] instanceof Subsystem)) {
                continue;
            }
            Subsystem ss = (Subsystem) nodes[i];
            if (checks[i]) {
                if (!ssList.contains(ss)) {
                    ssList.add(ss);
                }
            } else {
                ssList.remove(ss);
            }
        }
        panelGlobal.getTableModelGlobal().fireTableDataChanged();
    }

    /**
     * The verifier with a null current name accepts only non-empty names that no container uses.
     */
    private void addContainer() {
        InputDialog dialog = new InputDialog(window, Keys.Nombre, Keys.get("Nuevo_set_de_metas"), "",
                new NameVerifier(null));
        dialog.showMe();
        if (dialog.isOk()) {
            try {
                // The manager can still reject the name with RmesGoalManagerException, which is
                // shown as a warning. On success the list is refreshed and the new container is
                // selected, which loads it through the selection listener.
                RmesGoalContainer container = manager.addContainer(dialog.getValue());
                listModel.fireChanged();
                listContainers.setSelectedValue(container, true);
            } catch (RmesGoalManagerException ex) {
                Utilities.showWarn(window, ex.getMessage());
            }
        }
    }

    private void removeContainer() {
        RmesGoalContainer container = getSelectedContainer();
        if (container == null) {
            Utilities.showWarn(window, Keys.get("Seleccione_o_agregue_un_contenedor"));
            return;
        }
        // This compares identity, so only the manager's own default container instance is
        // protected.
        if (container == manager.getDefaultContainer()) {
            Utilities.showWarn(window, Keys.get("El_set_de_metas_por_defecto_no_se_puede_eliminar"));
            return;
        }
        int option = Utilities.showYesNoQuestion(window, Keys.get("Desea_eliminar_el_set_de_metas") + ": " + container.getName());
        if (option == JOptionPane.YES_OPTION) {
            manager.deleteGontainer(container);
            listModel.fireChanged();
            // Selection returns to index 0, which reloads the views for the first remaining
            // container.
            listContainers.setSelectedIndex(0);
        }
    }

    private void renameContainer() {
        RmesGoalContainer container = getSelectedContainer();
        if (container == null) {
            Utilities.showWarn(window, Keys.get("Seleccione_o_agregue_un_contenedor"));
            return;
        }
        if (container == manager.getDefaultContainer()) {
            Utilities.showWarn(window, Keys.get("El_set_de_metas_por_defecto_no_se_puede_renombrar"));
            return;
        }
        InputDialog dialog = new InputDialog(window, Keys.Nombre, Keys.get("Renombrar"), container.getName(),
                new NameVerifier(container.getName()));
        dialog.showMe();
        // Nothing happens on cancel or when the name is unchanged. The verifier accepts the
        // current name, so the unchanged case must be filtered out here.
        if (dialog.isOk() && !dialog.getValue().equals(container.getName())) {
            // el administrador indexa los contenedores por nombre: se quita y se vuelve a agregar
            manager.deleteGontainer(container);
            container.setName(dialog.getValue());
            try {
                manager.addContainer(container);
            } catch (RmesGoalManagerException ex) {
                Utilities.showWarn(window, ex.getMessage());
            }
            listModel.fireChanged();
            // Reselects the same instance under its new name after the list refresh.
            listContainers.setSelectedValue(container, true);
        }
    }

    /**
     * Accepts a name that is non-null and non-empty and either equals currentName or belongs to no
     * container. With currentName null, only the second test can pass. Example: when renaming set
     * X, typing X passes, and typing the name of another existing set fails.
     */
    private class NameVerifier implements TextInputVerifier {

        private final String currentName;

        NameVerifier(String currentName) {
            this.currentName = currentName;
        }

        @Override
        public boolean validate(String text) {
            return text != null && !text.isEmpty() && (text.equals(currentName) || manager.getContainer(text) == null);
        }

        @Override
        public String getInvalidMessage(String text) {
            return Keys.get("El_nombre_ya_existe_o_no_es_valido");
        }

        @Override
        public String getSuccessfulMessage() {
            return "";
        }
    }

    /**
     * Reads size and elements from manager.getContainers() on every call and keeps no copy, so
     * fireChanged must be called after each change to the manager.
     */
    private class ContainersListModel extends AbstractListModel<RmesGoalContainer> {

        @Override
        public int getSize() {
            return manager.getContainers().size();
        }

        @Override
        public RmesGoalContainer getElementAt(int index) {
            return manager.getContainers().get(index);
        }

        void fireChanged() {
            // Math.max keeps the range at 0..0 when there are no containers instead of 0..-1. With
            // 3 containers, the range is 0..2.
            fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
        }
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // contenedores
        listModel = new ContainersListModel();
        listContainers = new JList<RmesGoalContainer>(listModel);
        listContainers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listContainers.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events of a mouse drag, so updateForContainer runs once
                // per final selection.
                if (!e.getValueIsAdjusting()) {
                    updateForContainer(getSelectedContainer());
                }
            }
        });
        JPanel panelContainers = new JPanel(new BorderLayout());
        panelContainers.setBorder(BorderFactory.createTitledBorder(Keys.get("Set_de_Metas")));
        panelContainers.add(new JScrollPane(listContainers), BorderLayout.CENTER);
        JPanel panelContainersButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelContainersButtons.add(createButton(Keys.Agregar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addContainer();
            }
        }));
        panelContainersButtons.add(createButton(Keys.Eliminar, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeContainer();
            }
        }));
        panelContainersButtons.add(createButton(Keys.get("Renombrar"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                renameContainer();
            }
        }));
        panelContainers.add(panelContainersButtons, BorderLayout.SOUTH);

        // arbol de subsistemas
        panelTree = new MesNodeTTPanel(window, new SimpleSubsystemTTModel(chain.getRootSubsystem()), true);
        panelTree.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        panelTree.showList(chain);
        panelTree.getTreeTable().getTreeTableModel().addCheckListener(new ATTModel.CheckListener() {
            @Override
            public void actionCheck(int n, IMesNode[] nodes, boolean[] checks) {
                updateFromTree(n, nodes, checks);
            }
        });
        JSplitPane splitLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelContainers, panelTree);
        // Fixed pixel positions: 150 for the container list above the tree, and 300 for the left
        // side of the outer split.
        splitLeft.setDividerLocation(150);
        splitLeft.setDividerSize(4);

        // tabla subsistema - indicador
        panelGlobal = new RmesGoalManagerPanelContainersGlobal(window, manager, kpis, panelTree);
        // Binds the table model to ssList before any container is loaded. The constructor's
        // initial selection fills the list afterwards.
        panelGlobal.getTableModelGlobal().setSsList(ssList);

        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitLeft, panelGlobal);
        split.setDividerLocation(300);
        split.setDividerSize(4);
        add(split, BorderLayout.CENTER);
    }
}
