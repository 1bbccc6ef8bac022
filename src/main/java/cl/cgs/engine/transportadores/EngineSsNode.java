package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nodo de la estructura de subsistemas de una planta. Implementa Serializable de forma que
 * puede ser transmitido a traves de la red junto con sus hijos.
 * @see EngineNode
 */
public class EngineSsNode implements Serializable {

    /**
     * Serializing any node also writes its parent and its children, since both links are plain
     * fields; Java serialization keeps the cycle as shared references.
     */
    private static final long serialVersionUID = 1L;
    // Id del subsistema en la base de datos
    private int idNode;
    // Id del subsistema padre (0 en la raiz)
    private int idParent;
    // Nombre del subsistema
    private String name;
    // Alias (nickname) del subsistema
    private String nick;
    // Tipo de maquina (ver EngineMachineTypes)
    private int machineType;
    // Accion que el servidor debe aplicar al nodo (IEngineConstants.SERVER_ACTION_*)
    private String serverAction;
    // Hijos del nodo; null en una hoja
    private List<EngineSsNode> children;
    // Nodo padre; null en la raiz
    private EngineSsNode parent;

    public int getIdNode() {
        return idNode;
    }

    public void setIdNode(int idNode) {
        this.idNode = idNode;
    }

    public int getIdParent() {
        return idParent;
    }

    public void setIdParent(int idParent) {
        this.idParent = idParent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getServerAction() {
        return serverAction;
    }

    public void setServerAction(String serverAction) {
        this.serverAction = serverAction;
    }

    public List<EngineSsNode> getChildren() {
        return children;
    }

    /**
     * The given list is used directly, not copied, so later changes to it show in this node.
     */
    public void setChildren(List<EngineSsNode> children) {
        this.children = children;
    }

    public void setParent(EngineSsNode parent) {
        this.parent = parent;
    }

    /**
     * Agrega un hijo al nodo.
     */
    public void addChild(EngineSsNode child) {
        // The list is created on the first child, so a leaf keeps children null until then.
        if (children == null) {
            children = new ArrayList<EngineSsNode>();
        }
        // Only this node's list changes: the child's parent and idParent are not set, so its
        // isRoot stays true until setParent is called.
        children.add(child);
    }

    /**
     * Un nodo es hoja cuando no tiene hijos.
     */
    public boolean isLeaf() {
        // An empty list counts the same as null, for example after setChildren with an empty list.
        return children == null || children.isEmpty();
    }

    /**
     * Un nodo es raiz cuando no tiene padre.
     */
    public boolean isRoot() {
        // Based on the parent link only; idParent is never consulted, so a node built without
        // setParent is root whatever its idParent.
        return parent == null;
    }
}
