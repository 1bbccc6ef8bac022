/*
 * Stateless EJB that reads, stores and serves plants and the subsystem tree of each plant's chain,
 * doing its entity work through the JPA controller. Upload creates or refreshes the Chains and
 * Plantas rows, then walks the client's EngineSsNode tree recursively, handing each persisted
 * subsystem's id to its children as their parent id. It then stores tuples, writes the plant file
 * into a per-plant server folder and uploads ALF lists. Download reads that file back into an
 * EngineNode, and the JSON queries reopen the plant's rmes file through the repository bean;
 * failures are rethrown wrapped in EngineRuntimeException.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.Tuplas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.io.FileUtils;

/**
 *
 * Implementación de los metodos necesarios para la manipulación del objeto planta. 
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class PlantaBean implements IPlantaLocal {

	/**
	 * Shared class logger; upload timings go to debug for the subsystem walk and to info for the
	 * whole call.
	 */
	private final static transient LoggerWrapper LOG = new LoggerWrapper(PlantaBean.class);
    /**
     * Entity manager injected by the container for the engine persistence unit.
     */
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Data-access bean used for the entity finds, persists and merges below, and handed to
     * CalculatorCache when subsystems are matched by nick.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    /**
     * Supplies the current user's permission level on a node and the user name for error messages;
     * upload requires level 3 or more and download level 2 or more.
     */
    @EJB
    IUtilitiesLocal iutilities;
    /**
     * Opens a plant's rmes file as an in-memory Chain with its tuples loaded, for the JSON and
     * tuple-reload methods.
     */
    @EJB
    IRepositorioLocal irepositorio;
    /**
     * Stores uploaded tuples and builds tuple JSON, either for a from/to range or for all tuples
     * of a chain.
     */
    @EJB
    TuplesManagmentBean tuplesManagmentBean;
    /**
     * Uploads the ALF lists of a chain's subsystems as the last step of a plant upload.
     */
    @EJB
    ListsAlfLocalBean listsAlfLocalBean;

    /**
     * Returns a flat list, not a tree, of the non-deleted subsystems of the plant's chain, in the
     * chain's list order; each node keeps its parent id so the caller can rebuild the hierarchy.
     * The 'La planta no existe' exception thrown inside the try is caught by the outer catch and
     * wrapped again, like any other failure during mapping.
     */
    @Override
    public List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException {

        List<EngineSsNode> lista = new ArrayList<EngineSsNode>();
        EngineSsNode ssnode;
        try {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("La planta no existe");
            }

            // The plant's chain owns the subsystem list; a plant whose chain is null fails here
            // and is wrapped by the catch below.
            Chains chain = p.getIdChain();

            List<Subsystems> subsystemsList = chain.getSubsystemsList();
            for (Subsystems ss : subsystemsList) {
                if (!ss.getDeleted()) {
                    ssnode = new EngineSsNode();

                    ssnode.setIdNode(ss.getIdSubsystem());
                    ssnode.setName(ss.getName());
                    ssnode.setNick(ss.getNickname());
                    ssnode.setIdParent(ss.getParentSubsystem());
                    ssnode.setMachineType(ss.getIdSubsystemType().getIdSubsystemType());
                    // Each node is tagged 'node_noaction', the action value that visitorExist
                    // treats as nothing to write.
                    ssnode.setServerAction("node_noaction");

                    // Null children marks a leaf; an empty list marks an inner node whose children
                    // are not filled in by this method.
                    if (ss.getIsleaf()) {
                        ssnode.setChildren(null);
                    } else {
                        ssnode.setChildren(new ArrayList<EngineSsNode>());
                    }

                    lista.add(ssnode);
                }
            }
            return lista;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Descarga Planta
     */
    public List<EngineSsNode> getPlanta(int idPlanta) throws EngineRuntimeException {

        // Builds the same flat list of non-deleted subsystems as getEstructuraPlanta, with the
        // same leaf and child-list rules and the same error wrapping.
        List<EngineSsNode> lista = new ArrayList<EngineSsNode>();
        EngineSsNode ssnode;
        try {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("La planta no existe");
            }

            Chains chain = p.getIdChain();

            for (Subsystems ss : chain.getSubsystemsList()) {
                if (!ss.getDeleted()) {
                    ssnode = new EngineSsNode();

                    ssnode.setIdNode(ss.getIdSubsystem());
                    ssnode.setName(ss.getName());
                    ssnode.setNick(ss.getNickname());
                    ssnode.setIdParent(ss.getParentSubsystem());
                    ssnode.setMachineType(ss.getIdSubsystemType().getIdSubsystemType());
                    ssnode.setServerAction("node_noaction");

                    if (ss.getIsleaf()) {
                        ssnode.setChildren(null);
                    } else {
                        ssnode.setChildren(new ArrayList<EngineSsNode>());
                    }

                    lista.add(ssnode);
                }
            }

            return lista;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Returns the id of the plant found by parent graph and name, or -1 when the controller finds
     * none; the String argument is used as the plant name, so a match with id 42 returns 42.
     */
    @Override
    public int existPlant(int idParent, String idPlanta) {
        int exist = -1;
        Plantas p = fcRmesEngineJpaControllerLocal.plantasFindByIdPadreyNombre(idParent, idPlanta);
        if (p != null) {
            exist = p.getIdPlanta();
        }
        return exist;
    }

    /**
     * Both automatic-report methods delegate to the JPA controller and return its result
     * unchanged.
     */
    @Override
    public boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport) {
        return fcRmesEngineJpaControllerLocal.setAutomaticReportPlanta(idPlanta, autoReport);
    }

    @Override
    public boolean getAutomaticReportPlanta(int idPlanta) {
        return fcRmesEngineJpaControllerLocal.getAutomaticReportPlanta(idPlanta);
    }

    /**
     * Metodo principal para subir una planta al servidor
     */
    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public boolean uploadPlanta(EngineNode planta, boolean exist, EngineSsNode root, List<EngineSsTuple> tuplas) throws EngineRuntimeException {

    	// Elapsed time from here to the end is logged at info level. Steps run in this order:
    	// compare the caller's exist flag with the server, create or refresh the plant and chain,
    	// sync the subsystem tree, reset the plant folder, store tuples, write the plant file and
    	// upload the ALF lists.
    	long startUpload = System.currentTimeMillis();		//solo para contabilizar el tiempo total, sin los logs

        try {
            Chains chain;
            Plantas plantas;
            // The caller's exist flag must agree with a name match under the parent graph; for
            // example exist=true with no match throws 'La planta ya no existe', and exist=false
            // with a match throws 'La planta ya existe'.
            boolean serverExist = checkIfPlantaExistOnParent(planta.getIdParent(), planta.getNodeName());
            if (exist != serverExist) {
                if (exist) {
                    throw new EngineRuntimeException("La planta ya no existe");
                } else {
                    throw new EngineRuntimeException("La planta ya existe");
                }
            }


            if (!exist) {
                // A new plant requires its parent graph; a fresh chain named after the plant is
                // persisted first so the Plantas row can reference it.
                Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(planta.getIdParent());
                if (g == null) {
                    throw new EngineRuntimeException("No existe el padre de la planta");
                }
                chain = new Chains();
                chain.setName(planta.getNodeName());
                chain.setNickname(planta.getNickName());
                fcRmesEngineJpaControllerLocal.persist(chain);

                plantas = new Plantas();
                // Defaults for a new plant; the rmes file name derived here, for example 'Molino'
                // giving 'Molino.rmes', is the file kept when the plant folder is pruned and the
                // one read back by getPlantaData.
                plantas.setMarkerLevel(2);
                plantas.setNombrePlanta(planta.getNodeName());
                plantas.setNombreRmesFile(planta.getNodeName() + ".rmes");
                plantas.setNickname(planta.getNickName());
                plantas.setFechaCreada(new Date());
                plantas.setFechaModificada(new Date());
                plantas.setEliminado(false);
                plantas.setAutomatico(false);
                plantas.setAutomaticValidation(false);
                plantas.setNeedCluster(false);
                plantas.setUltimoDia(1);
                plantas.setDiaCorte(1);
                plantas.setHoraReporte("07:00:00");
                plantas.setIdGrafo(g);
                plantas.setIdChain(chain);

                fcRmesEngineJpaControllerLocal.persist(plantas);

            } else {

                // For an existing plant the row is found again by parent and name, and the caller
                // must hold permission level 3 or more on it; otherwise the upload is refused with
                // the user name in the message.
                plantas = fcRmesEngineJpaControllerLocal.plantasFindByIdPadreyNombre(planta.getIdParent(), planta.getNodeName());
                if (plantas == null) {
                    throw new EngineRuntimeException("No existe la planta");
                }
                if (iutilities.checkPermisosOnNode(plantas.getIdPlanta(), "Planta") < 3) {
                    throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
                }
                //si existe y el usuario tiene permisos updateamos la fecha de update
                plantas.setFechaModificada(new Date());
                // The plant name, rmes file name and chain name are all rewritten from the
                // uploaded node name, so the three stay in step.
                plantas.setNombrePlanta(planta.getNodeName());
                plantas.setNombreRmesFile(planta.getNodeName() + ".rmes");
                fcRmesEngineJpaControllerLocal.merge(plantas);
                chain = plantas.getIdChain();
                chain.setName(planta.getNodeName());
                fcRmesEngineJpaControllerLocal.merge(chain);
            }


            //Si la planta es nueva solo inserta los subsistemas; si ya existe, los actualiza
            if (!exist) {
            	long startVisitorNew = System.currentTimeMillis();

                List<EngineSsNode> lista = new ArrayList<EngineSsNode>();
                // Inserts the whole tree depth-first; each subsystem is persisted before its
                // children so that its id can be given to them as their parent id.
                visitorNew(root, chain);

				long endVisitorNew = System.currentTimeMillis();
				long timeVisitorNew = endVisitorNew - startVisitorNew;

				LOG.debug("\ttimeVisitorNew: " + timeVisitorNew);
            } else if (exist) {
            	long startVisitorExistOrder = System.currentTimeMillis();

                //setea todos los subsistemas eliminados con 'deleted = 1', si se insertan o se actualizan se vuelven visibles ('deleted = 0')
                setEliminatedSubsystems(chain);
                visitorExistOrder(root, chain);

				long endVisitorExistOrder = System.currentTimeMillis();
				long timeVisitorExistOrder = endVisitorExistOrder - startVisitorExistOrder;

				LOG.debug("\timeVisitorExistOrder: " + timeVisitorExistOrder);
            }
            // Resolved against the server's working directory, with one folder per plant id, for
            // example id 42 gives '../../server/42'.
            String path = "../../server/" + plantas.getIdPlanta();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                // An existing folder is pruned of every file except the plant's rmes file.
                for (File f : dir.listFiles()) {
                    if (!f.getName().equals(plantas.getNombreRmesFile())) {
                        f.delete();
                    }
                }
            }

            // Tuples are optional; when the list is null, no tuple upload is made.
            if (tuplas != null) {
                tuplesManagmentBean.uploadTuplas(plantas.getIdPlanta(), tuplas);
            }
            // Empties the folder before planta.toFile writes the plant at this path.
            FileUtils.cleanDirectory(dir);
            planta.toFile(path);

            //Ahora subo las listas ALF de los subsistemas de la cadena.
            listsAlfLocalBean.uploadListsOfSubsystems(chain, plantas);

            long endUpload = System.currentTimeMillis();
            long timeUpload = endUpload - startUpload;

            LOG.info("Tiempo usado para subir la planta en milisegundos: " + timeUpload);


            // The method only returns true; every failure leaves through the wrapped exception
            // below.
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Metodo para descargar la informacion de una planta en particular.
     */
    @Override
    public EngineNode getPlantaData(Integer idPlanta) throws EngineRuntimeException {
        // Download needs permission level 2 or more, one below what an upload of an existing plant
        // needs.
        if (iutilities.checkPermisosOnNode(idPlanta, "Planta") < 2) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        if (planta == null) {
            throw new EngineRuntimeException("La planta no existe");
        }
        // Only the last path component of the stored file name is used, so the file is always
        // looked up inside the plant's own folder; for example plant 42 with 'Molino.rmes' reads
        // '../../server/42/Molino.rmes'.
        File file = new File("../../server/" + idPlanta + "/" + new File(planta.getNombreRmesFile()).getName());
        try {

            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                long length = file.length();

                // A byte array is indexed by int, so files longer than Integer.MAX_VALUE bytes are
                // refused before allocation.
                if (length > Integer.MAX_VALUE) {
                    throw new EngineRuntimeException("El archivo rmes es muy grande");
                }
                byte[] bytes = new byte[(int) length];

                int offset = 0;
                int numRead = 0;
                // read may return fewer bytes than requested, so the loop keeps reading at the
                // advanced offset until the array is full or read returns -1 at end of stream; a
                // file that ends early leads to the IOException below.
                while (offset < bytes.length
                        && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                    offset += numRead;
                }
                if (offset < bytes.length) {
                    throw new IOException("Could not completely read file " + file.getName());
                }
                is.close();
                // The returned node carries the plant's name, its nickname and the raw bytes of
                // the rmes file.
                EngineNode nodo = new EngineNode(planta.getNombrePlanta(), planta.getNickname(), bytes);
                return nodo;
            } else {
                throw new EngineRuntimeException("No existe el archivo rmes: " + "../../server/" + idPlanta + "/" + planta.getNombreRmesFile());
            }
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Persists the subsystem for this node, then recurses into its children; the root is stored
     * with parent 0. The child's parent id is read from ss right after persist and overwrites
     * whatever parent id the child arrived with, so the generated id must already be set when
     * persist returns.
     */
    private void visitorNew(EngineSsNode nodo, Chains chains) throws EngineRuntimeException {
        try {
            Subsystems ss = new Subsystems();
            ss.setName(nodo.getName());
            ss.setNickname(nodo.getNick());
            ss.setIsleaf(nodo.isLeaf());
            ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
            ss.setDeleted(false);
            if (!nodo.isRoot()) {
                ss.setParentSubsystem(nodo.getIdParent());
            } else {
                ss.setParentSubsystem(0);
            }
            ss.setIdChain(chains);
            fcRmesEngineJpaControllerLocal.persist(ss);

            // Leaves are not descended; a node not marked as a leaf must have a non-null children
            // list.
            if (!nodo.isLeaf()) {
                for (EngineSsNode hijo : nodo.getChildren()) {
                    hijo.setIdParent(ss.getIdSubsystem());
                    visitorNew(hijo, chains);//Lamado recursivo.
                }
            }
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * setea todos los subsistemas eliminados con 'deleted = 1', si se insertan o se actualizan se vuelven visibles ('deleted = 0')
     * @param chain
     */
    private void setEliminatedSubsystems(Chains chain) {
        // Every subsystem of the chain, including ones already deleted, is merged with the deleted
        // flag set; an empty list writes nothing.
        List<Subsystems> subsystemsList = chain.getSubsystemsList();
        for (Subsystems ss : subsystemsList) {
            ss.setDeleted(Boolean.TRUE);
            fcRmesEngineJpaControllerLocal.merge(ss);
        }
    }

    /**
     * Inserta o actualiza, segun su nick, los subsistemas del arbol de nodos.
     * @param nodo
     * @param chains
     * @throws EngineRuntimeException
     */
    private void visitorExistOrder(EngineSsNode nodo, Chains chains) throws EngineRuntimeException {
        // Walks the uploaded tree depth-first and matches each node to a stored subsystem of the
        // chain by nick: a match is updated and revived, while a node with no match is inserted as
        // a new subsystem.
        try {

            // The 'Eliminados' node and everything below it are not written, so the subsystems
            // under it keep the deleted flag set by setEliminatedSubsystems.
            if (nodo.getName().equals("Eliminados") || nodo.getNick().equals("Eliminados")) {
                return;
            }


            //SE OBTIENE EL CORE EN MEMORIA PARA CONSULTAR EL NICK DE LOS SUBSISTEMAS SI YA EXISTEN
            //SE OBTIENE LA ENTIDAD SI NO DEVUELVE NULL SE ACTUALIZA SI DEVUELVE NULL SE AGREGA
            CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);
            // A cache is built from the chain and controller on each visit, and the result of this
            // nick lookup decides between insert and update.
            Subsystems ssE = calculatorCache.getSubsystemByNick(nodo.getNick());


            Subsystems ss;
            if (ssE == null) {
                ss = new Subsystems();
                ss.setName(nodo.getName());
                ss.setNickname(nodo.getNick());
                ss.setIsleaf(nodo.isLeaf());
                ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                ss.setDeleted(false);
                if (!nodo.isRoot()) {
                    ss.setParentSubsystem(nodo.getIdParent());
                } else {
                    ss.setParentSubsystem(0);
                }
                ss.setIdChain(chains);
                fcRmesEngineJpaControllerLocal.persist(ss);
            } else {

                // The update branch looks the nick up again and works on that entity; the id and
                // parent of ssE are copied onto it before the parent is replaced from the node
                // below.
                ss = calculatorCache.getSubsystemByNick(nodo.getNick());
                if (ss == null) {
                    throw new EngineRuntimeException("No existe el nodo - "
                            + "SERVER_ACTION_NODE_UPDATE" + " --->" + " ID:" + nodo.getIdNode() + " - NOMBRE:" + nodo.getName() + " - NICK:" + nodo.getNick());
                }
                ss.setName(nodo.getName()); //se modifica el nombre que viene del nodo con el mismo nick
                ss.setNickname(nodo.getNick());
                ss.setIdSubsystem(ssE.getIdSubsystem());
                ss.setParentSubsystem(ssE.getParentSubsystem());
                ss.setIsleaf(nodo.isLeaf());
                ss.setDeleted(Boolean.FALSE);
                // The parent id taken from the node wins over the stored one: 0 for the root,
                // otherwise the id set by the parent's visit.
                if (!nodo.isRoot()) {
                    ss.setParentSubsystem(nodo.getIdParent());
                } else {
                    ss.setParentSubsystem(0);
                }

                fcRmesEngineJpaControllerLocal.merge(ss);
            }
            if (!nodo.isLeaf()) {
                for (EngineSsNode hijo : nodo.getChildren()) {
                    // Children get the id of the subsystem just inserted or of the matched stored
                    // one, so the whole subtree hangs under server-side ids; for example a stored
                    // match with id 17 gives each child parent 17.
                    if (ssE == null) {
                        hijo.setIdParent(ss.getIdSubsystem());
                    } else {
                        hijo.setIdParent(ssE.getIdSubsystem());
                    }

                    visitorExistOrder(hijo, chains);//Lamado recursivo.
                }
            }

        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * True when any plant of the parent graph has exactly this name, compared case-sensitively and
     * with deleted plants included, since the eliminado flag is not read; a parent id with no
     * graph leaves g null and fails, which uploadPlanta wraps.
     */
    private boolean checkIfPlantaExistOnParent(int idPadre, String nombrePlanta) {
        boolean exist = false;
        Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(idPadre);

        for (Plantas p : g.getPlantasList()) {
            if (p.getNombrePlanta().equals(nombrePlanta)) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    /**
     * Collects the tuples of the root and every descendant in pre-order into one list; the
     * anonymous visitor appends to the final list captured from this method.
     */
    private static List<Tuple> getTupleList(final Subsystem ssRoot) {
        final List<Tuple> tuples = new ArrayList<Tuple>();

        ssRoot.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {
                tuples.addAll(ss.getTuples());
            }
        });

        return tuples;

    }

    @Override
    public String getTuplasJson(int idPlanta, String from, String to) {
        // Reloads the plant from its rmes file with its tuples; range JSON is built only when both
        // from and to are given, otherwise all tuples are returned.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        chain.getSimocaManager();
        String json;

        if (from != null && to != null) {
            json = tuplesManagmentBean.getTuplesMcMp(chain, from, to);
        } else {
            json = tuplesManagmentBean.getAlltuplesMcMp(chain);
        }

        return json;
    }

    @Override
    public String getAllData(int idPlanta, String from, String to) {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        // Reliability points are computed from the same loaded chain as the tuple JSON below.
        String calculateJsonPoints = ConfiabilidadCalculator.calculateJsonPoints(chain);
        String json;

        if (from != null && to != null) {
            json = tuplesManagmentBean.getTuplesMcMp(chain, from, to);
        } else {
            json = tuplesManagmentBean.getAlltuplesMcMp(chain);
        }
        // The two JSON fragments are joined as text without parsing into an object of the form
        // {"reliability": points, "tuples": tuples}, so both must already be valid JSON values.
        StringBuilder j = new StringBuilder();
        j.append("{");
        j.append("\"reliability\"");
        j.append(":");
        j.append(calculateJsonPoints);
        j.append(",");
        j.append("\"tuples\"");
        j.append(":");
        j.append(json);
        j.append("}");
        return j.toString();

    }

    /**
     * No usado, version usada para pruebas en nuevo orden
     * @param nodo
     * @param chains
     * @throws EngineRuntimeException
     */
    private void visitorNewOrderTest(EngineSsNode nodo, Chains chains) throws EngineRuntimeException {
        try {
            int idParent = -6;
            // Reuses a subsystem found by nick within the chain and passes its id to the children
            // as their parent id; a new subsystem is inserted only when the lookup finds none.
            Subsystems exist = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nodo.getNick());
            if (exist != null) {
                idParent = exist.getIdSubsystem();
            } else {
                Subsystems ss = new Subsystems();
                ss.setName(nodo.getName());
                ss.setNickname(nodo.getNick());
                ss.setIsleaf(nodo.isLeaf());
                ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                ss.setDeleted(false);
                System.out.println("id" + ss.getIdSubsystem());

                if (!nodo.isRoot()) {
                    ss.setParentSubsystem(nodo.getIdParent());
                } else {
                    ss.setParentSubsystem(0);
                }
                idParent = ss.getIdSubsystem();
                ss.setIdChain(chains);
                fcRmesEngineJpaControllerLocal.persist(ss);

                System.out.println("id nuevo" + ss.getIdSubsystem());
            }

            if (!nodo.isLeaf()) {
                for (EngineSsNode hijo : nodo.getChildren()) {
                    hijo.setIdParent(idParent);
                    visitorNewOrderTest(hijo, chains);//Lamado recursivo.
                }
            }
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Applies the server action carried by each node: 'node_add' inserts, 'node_update' rewrites
     * the name, nick, leaf flag, type and parent of the subsystem with the node's id, and
     * 'node_delete' sets its deleted flag. 'node_noaction' or any other string writes nothing but
     * still visits the children. Only the children of an added node get a new parent id, the one
     * just generated; the others keep the parent id they came with.
     */
    private void visitorExist(EngineSsNode nodo, Chains chains) throws EngineRuntimeException {

        try {
            Subsystems ss = null;
            if (!nodo.getServerAction().equals("node_noaction")) {

                if (nodo.getServerAction().equals("node_add")) {
                    ss = new Subsystems();
                    ss.setName(nodo.getName());
                    ss.setNickname(nodo.getNick());
                    ss.setIsleaf(nodo.isLeaf());
                    ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                    ss.setDeleted(false);
                    if (!nodo.isRoot()) {
                        ss.setParentSubsystem(nodo.getIdParent());
                    } else {
                        ss.setParentSubsystem(0);
                    }
                    ss.setIdChain(chains);
                    fcRmesEngineJpaControllerLocal.persist(ss);

                } else if (nodo.getServerAction().equals("node_update")) {
                    ss = fcRmesEngineJpaControllerLocal.subsystemsFindByIdSubsystem(nodo.getIdNode());
                    if (ss == null) {
                        throw new EngineRuntimeException("No existe el nodo - "
                                + "SERVER_ACTION_NODE_UPDATE" + " --->" + " ID:" + nodo.getIdNode() + " - NOMBRE:" + nodo.getName() + " - NICK:" + nodo.getNick());
                    }
                    ss.setName(nodo.getName());
                    ss.setNickname(nodo.getNick());
                    ss.setIsleaf(nodo.isLeaf());
                    ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                    if (!nodo.isRoot()) {
                        ss.setParentSubsystem(nodo.getIdParent());
                    } else {
                        ss.setParentSubsystem(0);
                    }
                    fcRmesEngineJpaControllerLocal.merge(ss);
                } else if (nodo.getServerAction().equals("node_delete")) {
                    ss = fcRmesEngineJpaControllerLocal.subsystemsFindByIdSubsystem(nodo.getIdNode());
                    if (ss == null) {
                        throw new EngineRuntimeException("No existe el nodo - "
                                + "SERVER_ACTION_NODE_DELETE" + " --->" + " ID:" + nodo.getIdNode() + " - NOMBRE:" + nodo.getName() + " - NICK:" + nodo.getNick());
                    }
                    ss.setDeleted(true);
                    fcRmesEngineJpaControllerLocal.merge(ss);

                }
            }

            if (!nodo.isLeaf()) {
                for (EngineSsNode hijo : nodo.getChildren()) {
                    if (nodo.getServerAction().equals("node_add")) {
                        hijo.setIdParent(ss.getIdSubsystem());
                    }
                    visitorExist(hijo, chains);//Lamado recursivo.
                }
            }


        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Revisa si el nombre de la planta ya existe
     * 
     * Revisa si los codigos en alfanumerico del upload existe algun otro en la base de datos
     * si no existe ninguno "duplicado" continua con el upload sino, aborta la operacion.
     */
    @Override
    public boolean checkPlantasLOSCodeDuplicate(String nickName, List<String> codes) {

        if (fcRmesEngineJpaControllerLocal.findPlantByNickName(nickName) != null) {		//si ya existe la (nick)planta duplicada devuelve false
            return false;
        }

        // Returns true only when some uploaded code already appears among the stored subsystem
        // codes; an empty stored list, an empty code list or no match gives false. Matching uses
        // equals, so 'A1' and 'a1' count as different codes.
        List<String> codesOnBd = fcRmesEngineJpaControllerLocal.findAllListOfSubsystemsCodes();

        if (codesOnBd.isEmpty()) {
            return false;
        }

        for (String code : codes) {
            if (codesOnBd.contains(code)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reemplaza las tuplas de la planta en la base de datos por las del archivo RMES del servidor.
     */
    @Override
    public boolean uploadTuplasAndina(int idPlanta) throws EngineRuntimeException {
        try {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("La planta no existe");
            }

            // Every stored tuple of the plant's chain is removed one by one by id before the
            // file's tuples are inserted, so the old and new sets never mix; a null list skips the
            // removal.
            List<Tuplas> tuplasList = p.getIdChain().getTuplasList();

            if (tuplasList != null) {
                for (Tuplas tupla : tuplasList) {
                    fcRmesEngineJpaControllerLocal.removeTuplas(tupla.getIdTupla());
                }
            }

            Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

            // Tuples are gathered from the whole subsystem tree of the rmes file, and each one is
            // copied field by field into a new Tuplas row on the plant's chain; the duration is
            // widened to BigInteger and the tuple type is stored by its name.
            List<Tuple> allTuples = getTupleList(chain.getRootSubsystem());
            for (Tuple engineSsTuple : allTuples) {
                Tuplas tuplas = new Tuplas();
                tuplas.setCausa(engineSsTuple.getCauseId());
                tuplas.setCosto(engineSsTuple.getCost());
                tuplas.setDetSistema(engineSsTuple.getSystemDetention());
                tuplas.setDuracion(BigInteger.valueOf(engineSsTuple.getDuration()));
                tuplas.setSintoma(engineSsTuple.getSymptomId());
                tuplas.setFechaHora(engineSsTuple.getDate());
                tuplas.setImpacto(engineSsTuple.getImpact());
                tuplas.setMFalla(engineSsTuple.getFailureModeId());
                tuplas.setOrden(engineSsTuple.getOrder());
                tuplas.setTipo(engineSsTuple.getTupleType().getName());
                tuplas.setNickname(engineSsTuple.getNickTuple());
                tuplas.setIdChain(p.getIdChain());
                fcRmesEngineJpaControllerLocal.persist(tuplas);
            }
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }
}
