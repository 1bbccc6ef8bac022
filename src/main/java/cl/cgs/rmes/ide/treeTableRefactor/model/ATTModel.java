/*
 * Adapts a tree of IMesNode values to a Swing table model: column 0 shows the node itself and each
 * other table column k goes to the subclass's model column k-1. Per-node view state (level,
 * expanded, checked, last child) lives in TTData objects keyed by node and survives reloads for
 * nodes still in the tree. privateUpdate flattens the expanded part of the tree in preorder into
 * the row lists and fires a data change, so expand and root changes pass through it. Check
 * operations edit TTData directly and can report changes to CheckListener objects as parallel
 * arrays.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public abstract class ATTModel<A extends IMesNode> extends AbstractTableModel{
    protected A root;
    /**
     * Visible nodes in row order; rowToNode receives exactly the same clears and adds, so both
     * lists index the same rows.
     */
    protected List<A> showList;
    private ArrayList<A> rowToNode;
    /**
     * Has no initializer: it stays null until reloadModel, called from the constructor, creates
     * it.
     */
    private Map<A,TTData> nodeToTTData;
    /**
     * Reused buffer: getCheckedData clears and refills it and returns this same list, so a list
     * returned earlier changes on the next call.
     */
    protected List<A> selectedData;
    protected ITTCheckable checkeable;
    protected int rmesColumnWidth;
    protected String rmesColumnName;
    protected StringCellManager rmesColumnHeaderManager;
    protected StringCellManager rmesColumnDataManager;
    private ListOfSubsystems selectedListOfSubsystems;
    private final StringCellManager strManager;
    /**
     * Column index handed to TTNodeSelectVisitor; the configuration variants pass this value plus
     * one.
     */
    public static final int COLUMN_SUBSYSTEMS = 0;

    public abstract  Object         getModelValueAt(A node, int column);
    public abstract  ICellManager   getModelCellManagerAt(A node, int column);
    public abstract  String         getModelColumnName(int column);
    public abstract  int            getModelColumnWidth(int column);
    public abstract  int            getModelColumnCount();

    public ATTModel(A nodeRoot, String firstColName, int firstColWidth) {
        this.rmesColumnWidth = firstColWidth;
        this.rmesColumnName = firstColName;
        rmesColumnHeaderManager = new StringCellManager();
        rmesColumnHeaderManager.getFormatter().setHeader(true);
        rmesColumnDataManager = new StringCellManager();
        rmesColumnDataManager.getFormatter().setHeader(false);
        showList = new ArrayList<A>();
        rowToNode = new ArrayList<A>();
        selectedData = new ArrayList<A>();
        strManager = new StringCellManager();
        // Must run last, once showList and rowToNode exist, because reloadModel ends in
        // privateUpdate, which fills them.
        reloadModel(nodeRoot);

    }

    public final void reloadModel(A nodeRoot){
        this.root = nodeRoot;
        // createTTData reads the old map to keep existing states, so the first call needs an empty
        // map rather than null.
        if (nodeToTTData == null) {
            nodeToTTData = new HashMap<A,TTData>();
        }
        createTTData(root);
        privateUpdate(root);
    }

    /**
     * Unlike reloadModel this keeps the current TTData map, so the new root and all its
     * descendants must already have entries, since createLevels looks each one up.
     */
    public void setRoot(A root){
        this.root = root;
        privateUpdate(root);
    }

    private void privateUpdate(A root){
        TTData data = nodeToTTData.get(root);
        data.setLevel(0);
        // Levels are set for the whole subtree, collapsed branches included, before the rows are
        // rebuilt.
        createLevels(root, 0);
        showList.clear();
        rowToNode.clear();
        showList.add(root);
        rowToNode.add(root);
        // Rows are added in preorder, descending only below expanded nodes; with root R expanded
        // and children X (collapsed, having children) and Y, the rows are R, X, Y.
        createTree(root);
        fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    private void createTTData(A rootNode){
        // Filling a fresh map and swapping it in drops the state of nodes no longer reachable from
        // rootNode, while every node still in the tree keeps its own TTData instance, and with it
        // the expanded and checked flags.
        final Map<A, TTData> nodeToTTDataAux = new HashMap<A, TTData>();
        rootNode.preOrden(new IMesNodeVisitor<A>() {
            public void visit(A node) {

                TTData ttdata = nodeToTTData.get(node);
                ttdata = ttdata == null?new TTData():ttdata;
                nodeToTTDataAux.put(node, ttdata);
            }
        });
        nodeToTTData = nodeToTTDataAux;
    }

    private void createLevels(A node, int level)    {
        int childLevel = level+1;
        List<? extends IMesNode> childs = node.getChilds();

        // Recurses into every child whether expanded or not, so hidden rows also know their level:
        // root children get 1, grandchildren 2.
        if (childs != null && childs.size() > 0 && !node.isLeaf())
        for (IMesNode child : childs){
            A childCasted = (A) child;
            TTData data = nodeToTTData.get(childCasted);
            data.setLevel(childLevel);
            createLevels(childCasted, childLevel);
        }
    }

    private void createTree(A node) {
        TTData nodeData = nodeToTTData.get(node);
        if (!node.isLeaf()){
            List<? extends IMesNode> childs = node.getChilds();

            // A collapsed or childless node contributes only its own row, which its caller already
            // added.
            if (childs != null && !childs.isEmpty() && nodeData.isExpanded()){
                int n = childs.size();
                for (int i = 0 ; i < n ; i++) {
                    IMesNode child = childs.get(i);
                    A childCasted = (A) child;
                    showList.add(childCasted);
                    rowToNode.add(childCasted);
                    TTData childData = getTTData(childCasted);
                    // Only the last sibling of each group gets lastChild true; the flag is
                    // recomputed on every rebuild.
                    childData.setLastChild(i == n-1);
                    createTree(childCasted);
                }
            }
        }
    }

    public void update(A root) {
        privateUpdate(root);
    }
    
    public ListOfSubsystems getSelectedListOfSubsystems() {
        return selectedListOfSubsystems;
    }

    /**
     * Unchecks listed nodes among the visible rows and marks every other visible row checked; rows
     * hidden in collapsed branches keep their state. The subsystem list is forgotten only when the
     * argument itself is a ListOfSubsystems, then the rows are rebuilt.
     */
    public void deselect(final List<? extends A> nodeList) {
        if(nodeList instanceof ListOfSubsystems){
            selectedListOfSubsystems = null;
        }
        selectedData.clear();
        for (A node : showList) {
            boolean uncheck = nodeList.contains(node);
            nodeToTTData.get(node).setChecked(!uncheck);
        }
        update(getRoot());

    }

    /**
     * Deja marcados exactamente los nodos de la lista, en todo el arbol (tambien los de ramas
     * cerradas).
     */
    public void select(final List<? extends A> nodeList) {
        // Only TTData changes; no table event and no CheckListener call follows.
        selectedData.clear();
        for (Map.Entry<A, TTData> entry : nodeToTTData.entrySet()) {
            entry.getValue().setChecked(nodeList.contains(entry.getKey()));
        }
    }

    /**
     * Desmarca todos los nodos del arbol.
     */
    public void deselectAll() {
        selectedData.clear();
        checkAll(false);
    }

    /**
     * Matches by getName equality, so nodes from another tree instance count when names are equal;
     * only visible rows are touched, each set to checked or unchecked.
     */
    public void selectFromNames(final List<A> nodeList) {
        selectedData.clear();
        for (A node : showList) {
            TTData data = nodeToTTData.get(node);
            boolean contains = false;
            for (A nodeComp : nodeList) {
                if(nodeComp.getName().equals(node.getName())){
                    contains = true;
                    break;
                }
            }
            data.setChecked(contains);
        }
        update(getRoot());
    }

    public void totalUpdateModel(A rootNode){
        update(rootNode);
    }

    /**
     * row is a visible row index; a leaf changes nothing, while a branch flips its expanded flag
     * and the whole view is rebuilt from root, which shifts the indexes of later rows.
     */
    public void update(int row) {
        A node = rowToNode.get(row);
        if (!node.isLeaf()){
            TTData data = nodeToTTData.get(node);
            data.updateExpand();
            update(root);
        }
    }

    public void update(){
        update(root);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 0 is the tree column and is always editable; other columns shift by one, so table
        // column 2 asks isModelCellEditable(node, 1).
        if (columnIndex == 0){
            return true;
        } else {
            A node = rowToNode.get(rowIndex);
            return isModelCellEditable(node, columnIndex-1);
        }
    }

    public boolean isModelCellEditable(A node, int shiftedColumn){
        return false;
    }

    public int getRowCount() {
        return showList.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return getValueAt(getNodeAt(rowIndex), columnIndex);
    }

    public Object getValueAt(A node, int column){
        if (column >= 0){
            if (column == 0){
                return node;
            } else {
                // In split mode only the tree column has values, matching getColumnCount returning
                // 1.
                if (splitMode) {
                    return null;
                } else {
                    return getModelValueAt(node, column-1);
                }
            }
        } else {
            throw new RuntimeException("Columna menor que cero: "+column);
        }
    }

    public A getNodeAt(int selectedRow){
        return showList.get(selectedRow);
    }

    public List<A> getShowList(){
        return showList;
    }

    public List<A> getCheckedData() {
        selectedData.clear();
        // Preorder walk, so checked nodes come out in tree order, root first, including nodes
        // inside collapsed branches.
        root.preOrden(new CheckedNodeSeekerVisitor<A>(selectedData, nodeToTTData));
        return selectedData;
    }

    public A getRoot(){
        return root;
    }

    @SuppressWarnings("unchecked")
    public List<Equipment> getAllEquipmentsInTreeFromRootNode() {
        TTGetAllEquipmentVisitor visitor = new TTGetAllEquipmentVisitor();
        root.preOrden(visitor);
        return visitor.getEqList();
    }

    public List<Equipment> getAllEquipmentsInTreeFromParentConfiguration(IMesNode parentNode) {
        TTGetAllEquipmentVisitor visitor = new TTGetAllEquipmentVisitor();
        parentNode.preOrden(visitor);
        return visitor.getEqList();
    }

    @SuppressWarnings("unchecked")
    public void selectAllEquipos() {
        // Post-order walk using the checkable policy; these four selection methods differ only in
        // the flag and in passing column 0 or 1.
        root.postOrden(new TTNodeSelectVisitor(checkeable, true, nodeToTTData,
                COLUMN_SUBSYSTEMS));
        selectedListOfSubsystems = null;
    }

    @SuppressWarnings("unchecked")
    public void selectNoneEquipos() {

        root.postOrden(new TTNodeSelectVisitor(checkeable, false, nodeToTTData,
                COLUMN_SUBSYSTEMS));
        selectedListOfSubsystems = null;

    }

    @SuppressWarnings("unchecked")
    public void selectAllConfiguraciones() {
        root.postOrden(new TTNodeSelectVisitor(checkeable, true, nodeToTTData,
                COLUMN_SUBSYSTEMS + 1));
        selectedListOfSubsystems = null;
    }

    @SuppressWarnings("unchecked")
    public void selectNoneConfiguraciones() {
        root.postOrden(new TTNodeSelectVisitor(checkeable, false, nodeToTTData,
                COLUMN_SUBSYSTEMS + 1));
        selectedListOfSubsystems = null;
    }

    public void setCheckeableModel(ITTCheckable checkeable) {
        this.checkeable = checkeable;
    }


    public void setValueAt(Object value, int row, int column) {
        // The node comes from rowToNode; for column 0 no model value changes, but the subsystem
        // list is still forgotten.
        A node = rowToNode.get(row);
        setValueAt(value, node, column);
        selectedListOfSubsystems = null;
    }

    private void setValueAt(Object value, A node, int column) {
        if (column > 0){
            setModelValueAt(value, node, column-1);
        } else {
            selectedListOfSubsystems = null;
        }
    }

    public void setModelValueAt(Object value, A node, int shiftedColumn) {
    }

    public ICellManager getCellManagerAt(A node, int column){
        if (column == 0){
            // Column 0 always uses the data manager built in the constructor, whose formatter has
            // header set to false.
            return rmesColumnDataManager;
        } else {
            return getModelCellManagerAt(node, column-1);
        }
    }

    public ICellManager getModelHeaderManagerAt(int shiftedColumn){
        return strManager;
    }

    @Override
    public String getColumnName(int column) {
            if (column == 0){
                return rmesColumnName;
            } else {
                return getModelColumnName(column-1);
            }
    }

    /**
     * Reporting IMesNode for column 0 lets the table pick a renderer registered for that type in
     * the tree column.
     */
    @Override
    public Class getColumnClass(int column) {
        if (column == 0){
            return IMesNode.class;
        }else {
            return Object.class;
        }
    }

    public int getColumnWidth(int column) {
        if (column == 0){
            return rmesColumnWidth;
        } else {
            return getModelColumnWidth(column-1);
        }
    }

    public int getColumnCount() {
        if (splitMode) {
            return 1;
        } else {
            return getModelColumnCount()+1;
        }
    }

    public StringCellManager getRmesHeaderCellManager() {
        return rmesColumnHeaderManager;
    }

    
    public StringCellManager getRmesDataCellManager() {
        return rmesColumnDataManager;
    }

    public int getRmesColumnWidht() {
        return rmesColumnWidth;
    }

    public void setRmesColumnWidht(int subsystemColumnWidth) {
        this.rmesColumnWidth = subsystemColumnWidth;
    }

    public String getRmesColumnName(){
        return rmesColumnName;
    }

    public void setRmesColumnName(String name){
        this.rmesColumnName = name;
        // Fires a structure change so the header text is refreshed; setRmesColumnWidht fires
        // nothing.
        fireTableStructureChanged();
    }

    public TTData getTTData(A node){
        return nodeToTTData.get(node);
    }

    /**
     * Returns the ancestor at level actualLevel, or null when actualLevel is 0 or not above the
     * node's level. For a node at level 3 and actualLevel 1, it takes the parent at level 2, the
     * loop climbs once more, and the level 1 ancestor is returned.
     */
    public IMesNode getParent(A node, int actualLevel) {
        TTData data = nodeToTTData.get(node);
        int level = data.getLevel();
        if (actualLevel >= level){
            return null;
        } else {
            if (actualLevel == 0){
                return null;
            }
            IMesNode parentAux = (IMesNode) node.getParent();
            for (int i = level -1 ; i > actualLevel ; i--){
                parentAux = (IMesNode) parentAux.getParent();
            }
            return parentAux;

        }
    }

    public void check(A node, boolean check){
        TTData data = nodeToTTData.get(node);
        data.setChecked(check);

    }

    public void checkAll(boolean check){
        checkAll(check, false);
    }

    /**
     * Sets every node in the map, hidden ones included, without a table event; the optional
     * notification lists nodes in HashMap iteration order, which is unspecified.
     */
    public void checkAll(boolean check, boolean notify){
        int n = nodeToTTData.size();
        IMesNode[] nodesArray = new IMesNode[n];
        boolean[] checksArray = new boolean[n];
        int i = 0;
        Set<Map.Entry<A,TTData>> entrySet = nodeToTTData.entrySet();
        for (Map.Entry<A, TTData> entry : entrySet) {
            A node = entry.getKey();
            TTData value = entry.getValue();
            value.setChecked(check);
            nodesArray[i] = node;
            checksArray[i] = check;
            i++;
        }
        selectedListOfSubsystems = null;
        if(notify){
            fireCheck(n,nodesArray, checksArray);
        }
    }

    /**
     * Marca los hijos directos del nodo.
     */
    public void checkAllChilds(IMesNode node){
        checkChilds(node, true);
    }

    /**
     * Desmarca los hijos directos del nodo.
     */
    public void uncheckAllChilds(IMesNode node){
        checkChilds(node, false);
    }

    /**
     * Only direct children change, grandchildren keep their state, and no event is fired.
     */
    private void checkChilds(IMesNode node, boolean check){
        List<? extends IMesNode> childs = node.getChilds();
        if (childs != null && !node.isLeaf()) {
            for (IMesNode child : childs) {
                nodeToTTData.get(child).setChecked(check);
            }
        }
    }

    public boolean isCheck(IMesNode node){
        TTData data = nodeToTTData.get(node);
        return data.isChecked();
    }

    private boolean splitMode = false;
    
    public void setSplitMode(boolean splitMode) {
        this.splitMode = splitMode;
    }

    public boolean getSplitMode() {
        return splitMode;
    }

    public void expandPath(A node) {
        // Collects the node and every ancestor up to the top, marks each one expanded, then
        // rebuilds the rows so the node becomes visible.
        LinkedList<IMesNode> parentList = new LinkedList<IMesNode>();
        IMesNode parent = node;
        while(parent != null){
            parentList.addFirst(parent);
            parent = (IMesNode) parent.getParent();
        }
        for (IMesNode nodeParent : parentList) {
            TTData ttData = getTTData((A) nodeParent);
            ttData.setExpanded(true);
        }
        update();
    }

    public void setCheckNodes(final List<A> newNodesChecked) {
        setCheckNodes(newNodesChecked,true);
    }

    /**
     * Unchecks every currently checked node, then checks the new ones; events list old nodes as
     * false followed by new ones as true. With old {a, b} and new {b, c}, listeners get a false, b
     * false, b true, c true with n = 4, and b ends checked. New nodes must belong to the current
     * tree so getTTData finds them.
     */
    public void setCheckNodes(final List<A> newNodesChecked, boolean notify) {
        List<Object[]> nodeAndStateList = new ArrayList<Object[]>();
        List<A> oldNodesChecked = getCheckedData();
        for (IMesNode uncheckedNode : oldNodesChecked) {
            getTTData((A) uncheckedNode).setChecked(false);
            nodeAndStateList.add(new Object[]{uncheckedNode,false});
        }
        for (IMesNode checkedNode : newNodesChecked) {
            getTTData((A) checkedNode).setChecked(true);
            nodeAndStateList.add(new Object[]{checkedNode,true});
        }
        int n = nodeAndStateList.size();
        IMesNode[] nodesArray = new IMesNode[n];
        boolean[] checksArray = new boolean[n];
        for (int i = 0; i < n; i++) {
            Object[] data = nodeAndStateList.get(i);
            nodesArray[i] = (IMesNode) data[0];
            checksArray[i] = (Boolean) data[1];
        }
        if(notify){
            fireCheck(n,nodesArray, checksArray);
        }
    }

    private List<CheckListener> checkListeners = new ArrayList<CheckListener>();

    public void addCheckListener(CheckListener listener) {
        checkListeners.add(listener);
    }

    public void removeCheckListener(CheckListener listener){
        checkListeners.remove(listener);
    }

    public void fireCheck(IMesNode node, boolean check){
        fireCheck(1, new IMesNode[]{node}, new boolean[]{check});
    }

    /**
     * n is the entry count of both arrays and is passed unchanged to each listener in registration
     * order.
     */
    public void fireCheck(int n, IMesNode[] nodesArray, boolean[] checksArray){
        for (CheckListener listener : checkListeners) {
            listener.actionCheck(n,nodesArray,checksArray);
        }
    }

    public void fireCheckAll(final boolean check) {
        final List<IMesNode> nodes = new ArrayList<IMesNode>();
        final List<Boolean> checks = new ArrayList<Boolean>();
        // Gathers every node in preorder first, so each listener gets a single call covering the
        // whole tree.
        root.preOrden(new IMesNodeVisitor() {
            public void visit(IMesNode node) {
                nodes.add(node);
                checks.add(check && getTTData(root).isChecked());
            }
        });
        int n = nodes.size();
        IMesNode[] nodesArray = new IMesNode[n];
        boolean[] checksArray = new boolean[n];
        for (int i = 0; i < n; i++) {
            nodesArray[i] = nodes.get(i);
            checksArray[i] = checks.get(i);
        }
        for (CheckListener listener : checkListeners) {
            listener.actionCheck(n,nodesArray,checksArray);
        }
    }

    /**
     * Receives n alongside parallel arrays in which checks[i] is the new state of nodes[i].
     */
    public interface CheckListener{
       public  void actionCheck(int n, IMesNode[] nodes, boolean[] checks);
    }
}
