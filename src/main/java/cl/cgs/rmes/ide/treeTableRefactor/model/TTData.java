package cl.cgs.rmes.ide.treeTableRefactor.model;

/**
 * Estado de un nodo dentro de la tabla de arbol: nivel, expansion, marca y si es el ultimo de sus
 * hermanos. Un nodo nuevo parte expandido y sin marcar.
 */
public class TTData {

    private int level;
    /**
     * Starts true, so a node new to the model shows its children the first time rows are built.
     */
    private boolean expanded = true;
    private boolean checked;
    /**
     * Set only by the tree model for visible children, so it can be stale while the node is
     * hidden.
     */
    private boolean lastChild;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Cambia el estado de expansion: un nodo abierto se cierra y uno cerrado se abre.
     */
    public void updateExpand() {
        expanded = !expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLastChild() {
        return lastChild;
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }
}
