/*
 * Holds one table column's name, width, attached object and owning model, plus the cell manager
 * used for each node: a per-node map overrides a single default manager. Reading or assigning
 * per-node managers requires setModel to have been called first, otherwise both throw
 * IllegalArgumentException. Cells are read-only by default and setValueAt ignores its input, so
 * subclasses supply getValueAt and override editing when they need it.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

import java.util.HashMap;
import java.util.Map;

public abstract class ATTColumn<A extends IMesNode> implements ITTColumn<A> {
    public static final int DEF_COL_SIZE = 150;
    protected String name;
    protected Object object;
    /**
     * Starts at 0; DEF_COL_SIZE is not applied here, so callers set the width with setWidth.
     */
    protected int width;   
    protected ICellManager defManager;
    /**
     * Per-node overrides keyed by node equality; entries are only ever added in this class, never
     * removed.
     */
    protected Map<A, ICellManager> nodeToManager = new HashMap<A, ICellManager>();
    protected ATTModel model;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the object
     */
    public Object getObject() {
        return object;
    }

    /**
     * @param object the object to set
     */
    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return the model
     */
    public ATTModel getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(ATTModel model) {
        this.model = model;
    }

    public void setValueAt(A node, Object value){
    }

    public ICellManager getDefaultManager() {
        return defManager;
    }

    /**
     * @param manager the default manager to set
     */
    public void setDefaultManager(ICellManager manager) {
        this.defManager = manager;
    }

    public ICellManager getCellManagerAt(A node){
        if (model != null){
            // Testing containsKey rather than null means a node explicitly mapped to null yields
            // null, not the default manager.
            if (nodeToManager.containsKey(node)){
                return nodeToManager.get(node);
            } else {
                return defManager;
            }
        } else {
            throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
        }
    }

    public void setCellManagerAt(A node, ICellManager manager){
        if (model != null){
            nodeToManager.put(node, manager);
        } else {
            throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
        }
    }

    public boolean isCellEditable(A node){
        return false;
    }
}
