package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.propagationRf.TupleFilterDefault;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.utilities.RmesException;
import cl.garvonix.odb.binary.ODBBinaryContextImpl;
import cl.garvonix.odb.binary.ODBBinaryElement;
import cl.garvonix.odb.binary.ODBBinaryObjectFactoryDefault;
import cl.garvonix.odb.core.ODBException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Esta clase contiene todos los elementos necesarios para la propagacion de
 * datos, estructura, datos, configuracion, intervalos, etc.Todos estos objetos
 * son usados por {@link Propagator} para realizar la propagacion.<br>
 * 
 * 
 * @see PropagatorImpl
 * 
 * 
 */
public class PropagationContextImpl implements PropagationContext {

    /**
     * Directory holding structure.ser and data.ser for persistence.
     */
    private File dir;
    /**
     * Cofiguracion de la propagacion, en cualquer momento la propagacion
     * obtiene los parametros de configuracion de aqui.
     */
    private final transient Configuration conf;

    /**
     * Filtro de la duracion de las tuplas US_PERFORMING y SD_PERFORMING.
     */
    private final transient TupleFilter filter;

    /**
     * La root puede no contener informacion relevante, pero es la encargada de
     * contener los hijos a partir de los cuales puede iniciar el proceso de
     * propagacion.
     */
    private PropagationNode root;

    /**
     * El periodo de tiempo en que se hace la propagacion.
     */
    private transient IInterval interval;

    /**
     * Lista de todos los nodos en la estructura identificados por el
     * {@link cl.cgs.rmes.common.Subsystem} contenido en el {@link IMesNode}.
     */
    private transient Map<Long, PropagationNode> mapNodes;

    /**
     * Crea el contexto.
     *
     * @param conf la configuracion.
     * @param dir el directorio donde se persisten la estructura y los datos.
     */
    public PropagationContextImpl(Configuration conf, File dir) {
        this.conf = conf;
        this.filter = new TupleFilterDefault(conf);
        this.dir = dir;
    }

    /**
     * Establece el intervalo con el que se desea propagar.
     *
     * @param interval el intervalo de tiempo con el cual se realizara la
     * propagacion.
     */
    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    /**
     * Crea la estructura necesaria y unica para llevar a cabo la propagacion,
     * posteriormente se pueden crear multiples hilos para cada propagacion,
     * cada hilo puede tener propiedadescomo el rango de propagacion (funciones
     * de densidad activas).
     *
     * @param rmesRoot el objeto que contiene toda la estructura de conexion y
     * niveles.
     */
    public void setup(IMesNode rmesRoot) {

        // The root is built outside the recursion because it has no parent to attach to.
        root = createNode(rmesRoot);
        // The id map is rebuilt from scratch, so nodes from an earlier setup are dropped.
        mapNodes = new HashMap<Long, PropagationNode>();
        recursiveCreateNodes(rmesRoot, root);

        //creo la tabla de nodos
        recursiveFillIdMap(root);
    }

    /**
     * Metodo recursivo privado usado como base para la construccion, recorre la
     * estructura original en forma recursiva y construye la estructura de
     * nodosequivalente.
     *
     * @param mesnodeParent el nodo en la estructura RMES.
     * @param nodeParent el nodo en la estructura de propagacion que corresponde
     * conpadre del nodo de propagacion a construir.
     */
    private void recursiveCreateNodes(IMesNode mesnodeParent,
            PropagationNode nodeParent) {
        List<? extends IMesNode> childs = mesnodeParent.getChilds();
        for (IMesNode child : childs) {
            PropagationNodeImpl nodeChild = createNode(child);
            nodeParent.addChild(nodeChild);
            recursiveCreateNodes(child, nodeChild);
        }
    }

    /**
     * Stockpile nodes need their own subclass; every other type uses the generic node.
     */
    private PropagationNodeImpl createNode(IMesNode mesnodeParent) {
        PropagationNodeImpl res;
        if (mesnodeParent.getMesNodeType() == MesNodeType.STOCKPILE) {
            res = new PropagationNodeImplStockpile(mesnodeParent);
        } else {
            res = new PropagationNodeImpl(mesnodeParent);
        }

        return res;
    }

    /**
     * Llena el mapa de contexto de las estructuras, tabla en la cual estan los
     * listados todos los nodos de propagacion, de los cuales se tienen ids
     * consecutivos que identifican al subsistema que los origina.
     *
     * @param nodeParent el comienzo de la llenada.
     */
    private void recursiveFillIdMap(PropagationNode nodeParent) {
        // Ids are the map keys, so a repeated id keeps only the last node visited.
        mapNodes.put(nodeParent.getId(), nodeParent);
        List<PropagationNode> childs = nodeParent.getChildren();
        for (PropagationNode child : childs) {
            recursiveFillIdMap(child);
        }
    }

    public PropagationNode getRoot() {
        return root;
    }

    public File getDir() {
        return dir;
    }

    /**
     * Entrega el intervalo en el cual se esta propagando.
     *
     * @return el intervalo en el cual se esta propagando.
     */
    @Override
    public IInterval getInterval() {
        return interval;
    }

    /**
     * Entrega la configuracion.
     *
     * @return la configuracion.
     */
    @Override
    public Configuration getConfiguration() {
        return conf;
    }

    /**
     * Entrega los datos de produccion del nodo.
     *
     * @param node el nodo
     * @return los datos de produccion del nodo.
     */
    @Override
    public PropagationData getProductionData(IMesNode node) {
        // These accessors assume the node belongs to this propagation tree; any other IMesNode
        // fails the cast.
        PropagationNode pnode = (PropagationNode) node;
        return pnode.getProductionData();
    }

    /**
     * Entrega los datos de operacion del nodo.
     *
     * @param node el nodo
     * @return los datos de operacion del nodo.
     */
    @Override
    public PropagationData getOperationData(IMesNode node) {
        PropagationNode pnode = (PropagationNode) node;
        return pnode.getOperationData();
    }

    /**
     * Entrega produccion o operacion de un nodo de acuerdo al valor de option.
     *
     * @param node el nodo
     * @param option 0=produccion, 1=operacion
     * @return la produccion o operacion del nodo.
     */
    @Override
    public PropagationData getData(IMesNode node, int option) {
        // Any option other than 0 is treated as operation data.
        if (option == 0) {
            return getProductionData(node);
        } else {
            return getOperationData(node);
        }
    }

    /**
     * Establece los datos de produccion del nodo.
     *
     * @param node el nodo
     * @param data los datos de produccion del nodo.
     */
    @Override
    public void putProductionData(IMesNode node, PropagationData data) {
        PropagationNode pnode = (PropagationNode) node;
        pnode.setProductionData(data);
    }

    /**
     * Establece los datos de operacion del nodo.
     *
     * @param node el nodo
     * @param data los datos de operacion del nodo.
     */
    @Override
    public void putOperationData(IMesNode node, PropagationData data) {
        PropagationNode pnode = (PropagationNode) node;
        pnode.setOperationData(data);
    }

    /**
     * Establece produccion u operacion de un nodo de acuerdo al valor de option.
     *
     * @param node el nodo
     * @param option 0=produccion, 1=operacion
     * @param data la produccion o operacion del nodo.
     */
    @Override
    public void putData(IMesNode node, int option, PropagationData data) {
        // Like getData, any option other than 0 writes operation data.
        if (option == 0) {
            putProductionData(node, data);
        } else {
            putOperationData(node, data);
        }
    }

    /**
     * Entrega el filtro de tuplas, util para los calculos de duracion
     * including/excluding.
     *
     * @return el filtro de tuplas.
     */
    @Override
    public TupleFilter getTupleFilter() {
        return filter;
    }

    /**
     * Busca el nodo en la tabla de identificacion por el id del nodo.
     *
     * @param id el id asociado al subsistema en la estructura rmes.
     * @return el nodo en la estructura de propagacion.
     */
    public PropagationNode getNode(long id) {
        // Returns null for an id that was not in the tree at the last setup or restore.
        return mapNodes.get(id);
    }

    /**
     * Encuentra el nodo equivalente al nivel especificado dentro del nodo.
     *
     * @param mesnode el nodo en la estructura original de RMES.
     * @return el nodo equivalente en la estructura de propagacion.
     */
    public PropagationNode getNode(IMesNode mesnode) {
        // Matches by nickname path from the root instead of by id; returns null as soon as a level
        // has no match.
        PropagationNode node = null;
        List<String> path = getPath(mesnode);
        List<PropagationNode> childs = (List<PropagationNode>) root.getChilds();
        int last = path.size() - 1;
        for (int i = 0; i <= last; i++) {
            String nickName = path.get(i);
            node = getPropagationNode(nickName, childs);
            if (node == null) {
                return null;
            }
            if (i == last) {
                return node;
            }
            childs = (List<PropagationNode>) node.getChilds();
        }
        return node;
    }

    /**
     * Builds the nickname path with the outermost ancestor first and the root itself left out,
     * because the search starts at the root's children. For example, root > A > B gives [A, B].
     */
    private List<String> getPath(IMesNode mesnode) {
        LinkedList<String> list = new LinkedList<String>();
        list.addFirst(mesnode.getNickname());
        IMesNode parent = (IMesNode) mesnode.getParent();
        while (parent != null) {
            // Only the topmost node has no parent, so it is the one skipped.
            if (parent.getParent() != null) // evito el mesnode raiz
            {
                list.addFirst(parent.getNickname());
            }
            parent = (IMesNode) parent.getParent();
        }

        return list;
    }

    private PropagationNode getPropagationNode(String nickName,
            List<PropagationNode> childs) {
        for (PropagationNode child : childs) {
            String childNickname = child.getNickname();
            // The first child with the nickname wins, so duplicate nicknames among siblings hide
            // one another.
            if (nickName.equals(childNickname)) {
                return child;
            }
        }
        return null;
    }

    public void persistStructure() throws RmesException {
        // The structure goes through the ODB binary context first, and the resulting element is
        // then written with standard Java serialization.
        File fileData = new File(dir, "structure.ser");
        ObjectOutputStream oos = null;
        try {
            ODBBinaryContextImpl context = new ODBBinaryContextImpl();
            ODBBinaryElement be = context.persistPersistent(root);
            oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileData)));
            oos.writeObject(be);
        } catch (FileNotFoundException ex) {
            throw new RmesException("Error al persistir estructura: "
                    + fileData.getAbsolutePath(), ex);
        } catch (IOException ex) {
            throw new RmesException("Error al persistir estructura: "
                    + fileData.getAbsolutePath(), ex);
        } catch (ODBException ex) {
            throw new RmesException("Error al persistir estructura: "
                    + fileData.getAbsolutePath(), ex);
        } finally {
            Utilities.close(oos);
        }
    }

    /**
     * Only production data is written, one record per node in post-order with no count or ids.
     * restoreData must therefore walk an identical tree in the same order.
     */
    public void persistData() throws RmesException {
        File fileData = new File(dir, "data.ser");
        DataOutputStream oos = null;
        try {
            oos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileData)));
            PropagationDataExternalizable ext = new PropagationDataExternalizable(this);
            NodeListVisitor visitor = new NodeListVisitor();
            root.postOrden(visitor);
            List<PropagationNode> nodes = visitor.getNodes();
            for (PropagationNode node : nodes) {
                PropagationData data = node.getProductionData();
                ext.setData(data);
                ext.writeExternal(oos);
            }
        } catch (IOException ex) {
            throw new RmesException("Error al persistir datos: "
                    + fileData.getAbsolutePath(), ex);
        } finally {
            Utilities.close(oos);
        }
    }

    private class NodeListVisitor implements IMesNodeVisitor<IMesNode> {

        private List<PropagationNode> nodes = new ArrayList<PropagationNode>();

        @Override
        public void visit(IMesNode node) {
            nodes.add((PropagationNode) node);
        }

        public List<PropagationNode> getNodes() {
            return nodes;
        }
    }

    /**
     * The id map is rebuilt after the tree is restored, since it is not persisted.
     */
    public void restoreStructure() throws RmesException {
        File fileData = new File(dir, "structure.ser");
        ObjectInputStream stream = null;
        try {
            ODBBinaryContextImpl context = new ODBBinaryContextImpl(new ODBBinaryObjectFactoryDefault());
            stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileData)));
            ODBBinaryElement element = (ODBBinaryElement) stream.readObject();
            root = (PropagationNode) context.restoreObject(element);
            mapNodes = new HashMap<Long, PropagationNode>();
            recursiveFillIdMap(root);
        } catch (FileNotFoundException ex) {
            throw new RmesException("Error inesperado, el fichero de datos "
                    + "no existe : "
                    + fileData.getAbsolutePath(), ex);
        } catch (IOException ex) {
            throw new RmesException("Error al crear fichero de datos: "
                    + fileData.getAbsolutePath(), ex);
        } catch (ClassNotFoundException ex) {
            throw new RmesException("Error inesperado, clase "
                    + "'ODBBinaryElement' no encontrada", ex);
        } catch (ODBException ex) {
            throw new RmesException("Error inesperado", ex);
        } finally {
            Utilities.close(stream);
        }

    }

    /**
     * Needs restoreStructure or setup first, because the records are matched to nodes purely by
     * post-order position.
     */
    public void restoreData() throws RmesException {
        File fileData = new File(dir, "data.ser");
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(new BufferedInputStream(new FileInputStream(fileData)));
            NodeListVisitor visitor = new NodeListVisitor();
            root.postOrden(visitor);
            PropagationDataExternalizable ext = new PropagationDataExternalizable(this);
            List<PropagationNode> nodes = visitor.getNodes();
            for (PropagationNode node : nodes) {
                // A fresh object for each node, so nodes never share data.
                PropagationData data = new PropagationData();
                ext.setData(data);
                ext.readExternal(stream);
                node.setProductionData(data);
            }

        } catch (IOException ex) {
            throw new RmesException("Error al leer datos: "
                    + fileData.getAbsolutePath(), ex);
        } finally {
            Utilities.close(stream);
        }
    }

    @Override
    public boolean isDurationToleranceActive() {
        return conf.getPropagation().isDurationToleranceActived();
    }

    @Override
    public boolean isOdcActive() {
        return conf.getPropagation().isOdcActive();
    }

    @Override
    public FractionProcessorType getFractionProcessorType() {
        return conf.getPropagation().getFractionProcessorType();
    }

    @Override
    public boolean isReserveActive() {
        return conf.getPropagation().isReserveActive();
    }

    // Prueba manual: restaura una propagacion persistida e imprime el numero de fallas de la raiz.
    public static void main(String[] args) {
        try {
            File storageDir = new File("/home/usuario/trabajo/cgs/desarrollo/products/rmes/home/storage/");
            File dir = new File(storageDir, "A_00000-OPE-R-MES-001-PROYECTO-EJEMPLO");
            RmesProject project = StorageManagerUtils.openProject(dir);
            Workspace ws = project.getWorkspace();
            Chain chain = ws.getChain();
            Subsystem ssRoot = chain.getRootSubsystem();
            System.out.println(ssRoot.getName());
            TestUtilities.parseDate("01/09/2013, 00:00:00");
            TestUtilities.parseDate("01/10/2013, 00:00:00");
            File dirp = new File("/home/usuario/propagation");
            PropagatorImpl propagator = new PropagatorImpl(Configuration.getInstance(), dirp);
            propagator.restore();
            PropagationNode root = propagator.getContext().getRoot();
            int size = root.getProductionData().getFailList().size();
            System.out.println("size: "+size);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
