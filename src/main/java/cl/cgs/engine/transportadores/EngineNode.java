package cl.cgs.engine.transportadores;

import cl.cgs.engine.constantes.IEngineConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.tree.TreeNode;

/**
 * Esta clase representa los datos de estructura grafica de un nodo, estan son
 * las variables mas comunes utilizadas. Implementa Serializable de forma que
 * puede ser tranmitido a traves de la red.
 * @see EngineSsNode
 */
public class EngineNode implements Serializable, IEngineConstants, TreeNode {

    /**
     * Transient is redundant on a static field, since static fields are never serialized.
     */
    static final transient Logger logger = Logger.getLogger(EngineNode.class.getName());
    private static final long serialVersionUID = 1L;
    /*--DATOS PLANTA--SISTEMA--*/
    // Id del Nodo    
    private Integer idNodo;
    // Id del nodo propietario
    private Integer idParent;
    // Id del usuario
    private Integer idUsuario;
    // Nombre de la planta
    private String nodeName;
    // Perfil del usuario
    private EngineProfile role;
    // borrar todo el contenedor 
    private boolean containerDeleted;
    // Alias del usuario
    private String nickName;
    // Data de la planta
    private byte[] rmesData;
    // Determina se ha sido eliminado o no
    private boolean eliminado;
    /*--DATOS PLANTA--GRAFICO--*/
    // Hijos del nodo
    private List<EngineNode> children;
    // Nodo padre del nodo
    private EngineNode parentNode;
    // llave para identificar de forma unica al padre del nodo actual
    private String parentkey = "";
    // Indica si el nodo debe expandirse o no
    private boolean doMustExpand = true;
    // nivel en la jerarquia de la planta en el cual se encuantra parado el nodo
    private int level;
    // Indica si el nodo es el ultimo decendiente 
    private boolean isLastChild;
    // Indica si el nodo ha sido seleccionado o no
    private boolean isSelected;
    // llave para identificar de forma unica al nodo
    private String key = "";
    // Fecha de creacion de la planta
    private Date created;
    // Fecha de modificacion de la planta
    private Date modified;

    /**
     * Contructor por defecto
     */
    public EngineNode() {
    }

    /**
     * Contructor que sirve para crear el arbol a partir de la estructura empresarial de la base de datos
     * @param idNodo
     * @param idParent
     * @param idUsuario
     * @param nombreNodo
     * @param role
     * @param hijos
     */
    public EngineNode(Integer idNodo, Integer idParent, Integer idUsuario, String nombreNodo, EngineProfile role,
            List<EngineNode> hijos) {
        this.idNodo = idNodo;
        this.idParent = idParent;
        this.idUsuario = idUsuario;
        this.nodeName = nombreNodo;
        this.role = role;
        // The list is stored as given, not copied; a null list marks the node as a plant in
        // isPlant.
        children = hijos;

    }

    /**
     * Constructor con los datos basicos del nodo
     * @param idNodo El el identificador del nodo
     * @param idParent El id del padre del nodo
     * @param idUsuario El es identificador del user
     * @param nombreNodo El es nombre del nodo
     */
    public EngineNode(Integer idNodo, Integer idParent, Integer idUsuario, String nombreNodo) {
        this.idNodo = idNodo;
        this.idParent = idParent;
        this.idUsuario = idUsuario;
        this.nodeName = nombreNodo;
    }

    /**
     * Construtor Utilizado para poder Exportar o Importar planta a Mercurio
     * @param nombrePlanta Nombre de la planta
     * @param nick Apodo del usuario
     * @param rmesData Datos binarios del archivo a ser escrito o leido
     */
    public EngineNode(String nombrePlanta, String nick, byte[] rmesData) {
        this.nodeName = nombrePlanta;
        this.rmesData = rmesData;
        this.nickName = nick;
    }

    /**
     * Agrega un nodo nuevo a la arbol de estructura empresarial
     * @param nodo Nodo a ser agregado
     */
    public void addChild(EngineNode nodo) {
        children.add(nodo);
    }
    
    public void removeChild(Integer idNodo) {
        for (EngineNode n: children) {
            // Compares by Integer value, not reference, so ids above the small Integer cache still
            // match.
            if(idNodo == null ? n.getIdNode() == null : idNodo.equals(n.getIdNode())) {
                // Removing inside the for-each is only sound because of the immediate break;
                // continuing would throw ConcurrentModificationException.
                children.remove(n);
                break;
            }
        }
    }

    /**
     * Nos proporciona el Id del Nodo actual
     * @return Id como Integer del nodo actual
     */
    public Integer getIdNode() {
        return idNodo;
    }

    /**
     * Nos proporciona el Id del Nodo Padre
     * @return Id como Integer del nodo padre
     */
    public Integer getIdParent() {
        return idParent;
    }

    public void setIdParent(Integer newParent) {
        this.idParent = newParent;
    }

    /**
     * Permite seleccionar el Id del Nodo en curso.
     * @param idNodo Integer - Id a ser seleccionado.
     */
    public void setIdNode(Integer idNodo) {
        this.idNodo = idNodo;
    }

    public byte[] getRmesData() {
        return rmesData;
    }

    public void setRmesData(byte[] data) {
        rmesData = data;
    }

    public boolean isRoot() {
        // Unboxes idParent, so a node with a null idParent throws NullPointerException here; -1
        // marks a top-level id.
        return idParent == -1 && parentNode == null;
    }

    /**
     * Retorna el nombre del archivo rmes en caso de ser exportado.
     * @return Nombre del archivo rmes.
     */
    public String getFileName() {
        // A null nodeName yields the file name "null.rmes".
        return nodeName + ".rmes";
    }

    public void setIdUser(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public boolean isEliminado() {
        return eliminado;
    }

    public void setEliminado(boolean eliminado) {
        this.eliminado = eliminado;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public boolean isContainerDeleted() {
        return containerDeleted;
    }

    public void setContainerDeleted(boolean containerDeleted) {
        this.containerDeleted = containerDeleted;
    }

    /**
     * Nos proporciona le Id del usuario
     * @return Integer Id del usuario
     */
    public Integer getIdUser() {
        return idUsuario;
    }

    public EngineNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(EngineNode newParent) {
        this.parentNode = newParent;
        // Keeps idParent in step with the parent object; a null newParent throws
        // NullPointerException after the field is already set.
        this.idParent = parentNode.getIdNode();
    }

    /**
     * Nos proporciona el nombre del nodo actual
     * @return String Nombre del nodo actual
     */
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nombreNodo) {
        this.nodeName = nombreNodo;
    }

    /**
     * Nos proporciona el Nick del Usuario
     * @return String Nick del Usuario
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Permite cambiar el Nick del Usuario
     * @param nickName String
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Nos proporciona el EngineProfileUsuario actual
     * @return EngineProfileUsuario retorna el Profile del Usuario actual
     */
    public EngineProfile getUserProfile() {
        return role;
    }

    /**
     * Modificador del EngineProfile del Usuario
     * @param role EngineProfileUsuario El nuevo perfil del usuario
     */
    public void setUserProfile(EngineProfile role) {
        this.role = role;
    }

    /**
     * Obtenemos los Hijos del Nodo Actual
     * @return List[EngineNode] Lista con los Hijos del Nodo actual
     */
    public List<EngineNode> getChildren() {
        return children;
    }

    /**
     * Permite agregar una nueva lista de hijos a la lista actual
     * @param hijos List{EngineNode] Nueva lista de Nodos hijos para le Nodo actual
     */
    public void setChildren(List<EngineNode> hijos) {
        this.children = hijos;
    }

    public boolean isPlant() {
        // A null children list, not an empty one, marks a plant; an empty list is still a
        // container.
        return children == null;
    }

    /**
     * Determina si un nodo ha sido seleccionado o no
     * @param f True si fue seleccionado, False en otro caso
     */
    public void setSelected(boolean f) {
        isSelected = f;
    }

    /**
     * Indica si un nodo ha sido seleccionado
     * @return True si fue seleccionado, False en otro caso
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Permite establecer que es el ultimo nodo en la rama de un nodo
     * @param f True si es el ultimo nodo de la rama, False en otro caso
     */
    public void setLastChild(boolean f) {
        isLastChild = f;
    }

    /**
     * Imprime a un archivo el nodo el datos del nodo actual
     * @param path Ruta donde se desea imprimir el archivo
     */
    public void toFile(String path) {
        FileOutputStream out;
        
        try {
                // Both paths are resolved canonically so that ".." or links in the node name
                // cannot lead outside path.
                File base = new File(path + "/").getCanonicalFile();
                File target = new File(path + "/" + this.getFileName()).getCanonicalFile();
                String basePath = base.getPath();
                // Appending the separator stops a sibling such as "plantas2" from passing the
                // prefix check against "plantas".
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                if (!target.getPath().startsWith(basePath)) {
                    throw new IOException("Archivo fuera de la carpeta destino: " + this.getFileName());
                }
                out = new FileOutputStream(target);
                // A null rmesData throws here, and the stream is then left open because close is
                // skipped.
                out.write(rmesData);
                out.close();
            
        } catch (Exception e) {
            // Every failure, including the out-of-folder check, is only printed; callers cannot
            // tell whether the write succeeded.
            System.out.print("Error: " + e);
        }
    }

    public boolean isLastChild() {
        return isLastChild;
    }

    @Override
    public String toString() {
        return nodeName;
    }

    public void updateExpand() {
        // Toggles only for nodes that have children; a plant with a null list throws
        // NullPointerException here.
        if (!getChildren().isEmpty()) {
            doMustExpand = !doMustExpand;
        }
    }

    /**
     * Determina si un nodo se debe de pintardel ancho apropiado o no
     * @return True si se debe de pintar del ancho apropiado, False si no.
     */
    public boolean doMustExpand() {
        return doMustExpand;
    }

    /**
     * Obtiene la llave del nodo
     * @return  String con la llave actual
     */
    public String getKey() {
        return key;
    }

    /**
     * Obtiene la llave del nodo padre
     * @return String con la llave actual
     */
    public String getParentKey() {
        return parentkey;
    }

    /**
     * Obtiene el nivel en la jerarquia que ocupa la planta
     * @return Int con el numero del nivel
     */
    public int getLevel() {
        return level;
    }

    /**
     * Establece el nivel en la jerarquia que ocupa la planta
     * @param level Int con el numero del nivel
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public TreeNode getChildAt(int i) {
        // getChildAt, getChildCount and getIndex all throw NullPointerException on plants, whose
        // children list is null.
        return children.get(i);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public TreeNode getParent() {
        return parentNode;
    }

    @Override
    public int getIndex(TreeNode tn) {
        return children.indexOf(tn);
    }

    @Override
    public boolean getAllowsChildren() {
        // Reports false even for containers, although isLeaf reports false for them as well.
        return false;
    }

    @Override
    public boolean isLeaf() {
        return isPlant();
    }

    @Override
    public Enumeration children() {
        // Any Swing code that enumerates children through this method fails at runtime.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
