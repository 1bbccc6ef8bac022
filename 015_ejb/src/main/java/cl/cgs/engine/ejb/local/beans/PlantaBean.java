/*
 * Manages plants in the engine: reads a plant's subsystem structure, creates or updates a plant
 * with its subsystem tree and tuple records, serves the stored rmes file, and renders failure
 * tuples as JSON. Persistence goes through the injected JPA controller, permission checks and the
 * current user through the utilities bean, and rmes parsing through the repository bean.
 * uploadPlanta is the main write path: it validates existence and permissions, saves the plant and
 * chain rows, walks the uploaded node tree recursively, resets the plant's directory, replaces
 * tuples and writes the file. The JSON readers load a Chain from the repository, group tuples per
 * subsystem by pre-order traversal and build the output by hand or with org.json.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.Utilities;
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
import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Stateless bean with container-managed transactions. Methods marked REQUIRED join the caller's
 * transaction or start one, so all the rows written by one upload commit or roll back together.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class PlantaBean implements IPlantaLocal
{

    /**
     * JPA access for every find, persist, merge and remove in this bean.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    /**
     * Supplies the permission level for a node (checkPermisosOnNode) and the current user used in
     * error messages.
     */
    @EJB
    IUtilitiesLocal iutilities;
    /**
     * Opens a plant's rmes file and returns a Chain with its tuples loaded; every JSON reader and
     * uploadTuplasAndina depend on it.
     */
    @EJB
    IRepositorioLocal irepositorio;

    /**
     * Returns a flat list with one node per non-deleted subsystem of the plant's chain. The
     * hierarchy is not nested here; callers rebuild it from each node's idParent.
     */
    @Override
    public List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException
    {

        List<EngineSsNode> lista = new ArrayList<>();

        try
        {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            // A missing plant is reported as an error rather than an empty list.
            if (p == null)
            {
                throw new EngineRuntimeException("La planta no existe");
            }

            Chains chain = p.getIdChain();

            EngineSsNode ssnode = null;

            List<Subsystems> subsystemsList = chain.getSubsystemsList();

            for (Subsystems ss : subsystemsList)
            {
                // Subsystems flagged deleted by the soft-delete in setEliminatedSubsystems or
                // visitorExist are hidden from the structure.
                if (ss.getDeleted())
                {
                    continue;
                }
                ssnode = new EngineSsNode();

                ssnode.setIdNode(ss.getIdSubsystem());

                ssnode.setName(ss.getName());

                ssnode.setNick(ss.getNickname());

                ssnode.setIdParent(ss.getParentSubsystem());

                ssnode.setMachineType(ss.getIdSubsystemType().getIdSubsystemType());

                // Every returned node starts as node_noaction, the value visitorExist treats as
                // nothing to do, so a client that sends the list back unchanged causes no writes.
                ssnode.setServerAction("node_noaction");

                // A null children list marks a leaf, and an empty list marks a node that may have
                // children. Callers can therefore tell the two cases apart before any children are
                // loaded.
                if (ss.getIsleaf())
                {
                    ssnode.setChildren(null);
                }
                else
                {
                    ssnode.setChildren(new ArrayList<EngineSsNode>());
                }

                lista.add(ssnode);
            }

            return lista;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Builds the same flat, non-deleted subsystem list as getEstructuraPlanta, with the same leaf
     * and children rules.
     */
    public List<EngineSsNode> getPlanta(int idPlanta) throws EngineRuntimeException
    {

        List<EngineSsNode> lista = new ArrayList<>();

        try
        {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null)
            {
                throw new EngineRuntimeException("La planta no existe");
            }

            Chains chain = p.getIdChain();

            EngineSsNode ssnode = null;

            for (Subsystems ss : chain.getSubsystemsList())
            {
                if (ss.getDeleted())
                {
                    continue;
                }

                ssnode = new EngineSsNode();

                ssnode.setIdNode(ss.getIdSubsystem());

                ssnode.setName(ss.getName());

                ssnode.setNick(ss.getNickname());

                ssnode.setIdParent(ss.getParentSubsystem());

                ssnode.setMachineType(ss.getIdSubsystemType().getIdSubsystemType());

                ssnode.setServerAction("node_noaction");

                if (ss.getIsleaf())
                {
                    ssnode.setChildren(null);
                }
                else
                {
                    ssnode.setChildren(new ArrayList<EngineSsNode>());
                }

                lista.add(ssnode);
            }

            return lista;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Creates a new plant or updates an existing one under a graph, then rebuilds its subsystem
     * tree, directory, tuples and rmes file. The client's exist flag must agree with the server's
     * view, otherwise the call fails before anything is written. Any exception, including a failed
     * permission check, is wrapped in EngineRuntimeException and rolls back the REQUIRED
     * transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public boolean uploadPlanta(EngineNode planta, boolean exist, EngineSsNode nodo, List<EngineSsTuple> tuplas) throws EngineRuntimeException
    {
        try
        {
            // Existence is decided by an exact, case-sensitive name match among all plants of the
            // parent graph. checkIfPlantaExistOnParent does not filter out plants flagged as
            // eliminated.
            boolean serverExist = checkIfPlantaExistOnParent(planta.getIdParent(), planta.getNodeName());

            // Example: if the client sends exist=true but no plant with that name remains under
            // the graph, this fails with "La planta ya no existe". With exist=false and a match
            // found, it fails with "La planta ya existe".
            if (exist != serverExist)
            {
                if (exist)
                {
                    throw new EngineRuntimeException("La planta ya no existe");
                }
                else
                {
                    throw new EngineRuntimeException("La planta ya existe");
                }
            }

            Chains root;
            Plantas plantas;

            if (!exist)
            {
                // Creating a plant needs a permission level of at least 3 on the parent graph.
                // Updating needs the same level on the plant itself.
                if (iutilities.checkPermisosOnNode(planta.getIdParent(), "Grafo") < 3)
                {
                    throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
                }

                Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(planta.getIdParent());

                if (g == null)
                {
                    throw new EngineRuntimeException("No existe el padre de la planta");
                }

                // The chain is persisted before the plant so that the plant row can reference it
                // through setIdChain.
                root = new Chains();
                root.setName(planta.getNodeName());
                root.setNickname(planta.getNickName());
                fcRmesEngineJpaControllerLocal.persist(root);
                plantas = new Plantas();
                plantas.setNombrePlanta(planta.getNodeName());
                // The rmes file name is derived from the node name, so "Planta1" becomes
                // "Planta1.rmes". The directory cleanup and getPlantaData both rely on this name.
                plantas.setNombreRmesFile(planta.getNodeName() + ".rmes");
                plantas.setNickname(planta.getNickName());
                plantas.setFechaCreada(new Date());
                plantas.setFechaModificada(new Date());
                plantas.setEliminado(Boolean.FALSE);
                plantas.setIdGrafo(g);
                plantas.setIdChain(root);
                fcRmesEngineJpaControllerLocal.persist(plantas);

            }
            else
            {
                // The lookup uses the parent graph and the name, the same key as the existence
                // check. The nickname is not part of the lookup and is not updated on this path.
                plantas = fcRmesEngineJpaControllerLocal.plantasFindByIdPadreyNombre(planta.getIdParent(), planta.getNodeName());

                if (plantas == null)
                {
                    throw new EngineRuntimeException("No existe la planta");
                }
                if (iutilities.checkPermisosOnNode(plantas.getIdPlanta(), "Planta") < 3)
                {
                    throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
                }

                plantas.setFechaModificada(new Date());
                plantas.setNombrePlanta(planta.getNodeName());
                plantas.setNombreRmesFile(planta.getNodeName() + ".rmes");
                fcRmesEngineJpaControllerLocal.merge(plantas);
                root = plantas.getIdChain();
                root.setName(planta.getNodeName());
                fcRmesEngineJpaControllerLocal.merge(root);

            }

            // A new plant inserts the whole tree. An existing plant first has every subsystem
            // flagged deleted; visitorExistOrder then clears the flag on each node still in the
            // upload, so only subsystems missing from the upload stay deleted.
            if (!exist)
            {
                visitorNew(nodo, root);
            }
            else if (exist)
            {
                setEliminatedSubsystems(root);
                visitorExistOrder(nodo, root);

            }

            // Each plant gets its own directory named after its generated id. The id is therefore
            // read only after the plant row has been persisted or found.
            String path = "C:/wildfly/server/plantas/" + plantas.getIdPlanta();
            File dir = new File(path);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            else
            {

                // Every file except the current rmes file is removed. Leftovers from a previous
                // upload, including an rmes file under an old name, do not remain beside the new
                // one.
                for (File f : dir.listFiles())
                {
                    if (!f.getName().equals(plantas.getNombreRmesFile()))
                    {
                        f.delete();
                    }

                }
            }

            if (tuplas != null)
            {
                // This is a plain Java call, so it runs inside this same transaction. It checks
                // the plant permission again and replaces all existing tuples of the chain.
                uploadTuplas(plantas.getIdPlanta(), tuplas);
            }

            // The uploaded node writes its own file into the plant directory. This happens last,
            // after all database work in the transaction has succeeded.
            planta.toFile(path);

            return true;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Reads the failure-mode cause map from the SIMOCA manager for the given nickname and returns
     * true.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public boolean uploadSimoca(SimocaManager simocaManager, String nickname) throws EngineRuntimeException
    {
        Map<String, String> fmMap = simocaManager.getCausesFromSimoca(nickname);
        for (Map.Entry<String, String> entry : fmMap.entrySet())
        {
            String key = entry.getKey();

        }
        return true;
    }

    /**
     * Returns the plant's name, nickname and the raw bytes of its stored rmes file. Reading needs
     * a permission level of at least 2, lower than the level of 3 required by the upload methods.
     */
    @Override
    public EngineNode getPlantaData(Integer idPlanta) throws EngineRuntimeException
    {
        if (iutilities.checkPermisosOnNode(idPlanta, "Planta") < 2)
        {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        if (planta == null)
        {
            throw new EngineRuntimeException("La planta no existe");
        }

        File file = new File("C:/wildfly/server/plantas/" + idPlanta + "/" + planta.getNombreRmesFile());

        try
        {
            if (!file.exists())
            {
                throw new EngineRuntimeException("No existe el archivo rmes: " + "C:/wildfly/server/plantas/" + idPlanta + "/" + planta.getNombreRmesFile());
            }
            InputStream is = new FileInputStream(file);

            long length = file.length();
            // The byte array is indexed by int, so a file longer than Integer.MAX_VALUE bytes
            // cannot be held in one array.
            if (length > Integer.MAX_VALUE)
            {
                throw new EngineRuntimeException("El archivo rmes es muy grande");
            }
            byte[] bytes = new byte[(int) length];
            int offset = 0;
            int numRead = 0;
            // read may return fewer bytes than requested, so the loop keeps reading until the
            // array is full or the stream ends. Example: for a 10-byte file, reads of 6 and then 4
            // bytes move offset to 6 and then 10, which ends the loop.
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
            {
                offset += numRead;
            }
            // If the stream ends before offset reaches the file length, the copy is incomplete,
            // and the call fails instead of returning truncated bytes.
            if (offset < bytes.length)
            {
                throw new IOException("Could not completely read file " + file.getName());
            }

            is.close();

            EngineNode nodo = new EngineNode(planta.getNombrePlanta(), planta.getNickname(), bytes);

            return nodo;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Replaces all tuple rows of the plant's chain with the given list. Existing tuples are
     * removed by id first, then one Tuplas row is persisted per entry. A null list raises inside
     * the try and surfaces as EngineRuntimeException.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public boolean uploadTuplas(int idPlanta, List<EngineSsTuple> engineSsTupleList) throws EngineRuntimeException
    {
        // This permission check runs before the try, so its failure is thrown as is and not
        // wrapped.
        if (iutilities.checkPermisosOnNode(idPlanta, "Planta") < 3)
        {
            throw new EngineRuntimeException("No tiene permisos para subir tuplas a la planta");
        }
        try
        {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null)
            {
                throw new EngineRuntimeException("La planta no existe");
            }

            List<Tuplas> tuplasList = p.getIdChain().getTuplasList();

            if (tuplasList != null)
            {
                for (Tuplas tupla : tuplasList)
                {
                    fcRmesEngineJpaControllerLocal.removeTuplas(tupla.getIdTupla());
                }
            }

            for (EngineSsTuple engineSsTuple : engineSsTupleList)
            {
                Tuplas tuplas = new Tuplas();
                tuplas.setCausa(engineSsTuple.getCausa());
                tuplas.setCosto(engineSsTuple.getCosto());
                tuplas.setDetSistema(engineSsTuple.getDetSistema());
                // The duration is stored as a BigInteger column, so the numeric value from the
                // transport object is converted here.
                tuplas.setDuracion(BigInteger.valueOf(engineSsTuple.getDuracion()));
                tuplas.setSintoma(engineSsTuple.getSintoma());
                tuplas.setFechaHora(engineSsTuple.getFecha_hora());
                tuplas.setImpacto(engineSsTuple.getImpacto());
                tuplas.setMFalla(engineSsTuple.getMFalla());
                tuplas.setOrden(engineSsTuple.getOrden());
                tuplas.setTipo(engineSsTuple.getTipo());
                tuplas.setNickname(engineSsTuple.getNickname());
                tuplas.setIdChain(p.getIdChain());
                fcRmesEngineJpaControllerLocal.persist(tuplas);

            }
            return true;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Rebuilds the chain's tuple rows from the plant's stored rmes file instead of from a client
     * list. The existing rows are cleared, the file is parsed through the repository, and every
     * tuple of every subsystem is persisted.
     */
    @Override
    public boolean uploadTuplasAndina(int idPlanta) throws EngineRuntimeException
    {
        if (iutilities.checkPermisosOnNode(idPlanta, "Planta") < 3)
        {
            throw new EngineRuntimeException("No tiene permisos para subir tuplas a la planta");
        }

        try
        {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null)
            {
                throw new EngineRuntimeException("La planta no existe");
            }

            List<Tuplas> tuplasList = p.getIdChain().getTuplasList();

            if (tuplasList != null)
            {
                for (Tuplas tupla : tuplasList)
                {
                    fcRmesEngineJpaControllerLocal.removeTuplas(tupla.getIdTupla());
                }
            }

            Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

            // Tuples from the whole tree are gathered into one list in pre-order. Each row is
            // linked to the plant's chain and not to an individual subsystem.
            List<Tuple> allTuples = getTupleList(chain.getRootSubsystem());
            for (Tuple engineSsTuple : allTuples)
            {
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
                // The type is stored by its name, matching the plain string that uploadTuplas
                // stores from the client.
                tuplas.setTipo(engineSsTuple.getTupleType().getName());
                tuplas.setNickname(engineSsTuple.getNickTuple());
                tuplas.setIdChain(p.getIdChain());
                fcRmesEngineJpaControllerLocal.persist(tuplas);

            }
            return true;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }

    }

    /**
     * Inserts one subsystem per node, depth first, for a newly created plant. The root gets parent
     * 0. Each child's idParent is overwritten with the id of the row just saved, so a parent must
     * be persisted before its children are visited.
     */
    private void visitorNew(EngineSsNode nodo, Chains chains) throws EngineRuntimeException
    {
        try
        {
            Subsystems ss = new Subsystems();
            ss.setName(nodo.getName());
            ss.setNickname(nodo.getNick());
            ss.setIsleaf(nodo.isLeaf());
            ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
            ss.setDeleted(Boolean.FALSE);
            System.out.println("id" + ss.getIdSubsystem());
            if (!nodo.isRoot())
            {
                ss.setParentSubsystem(nodo.getIdParent());
            }
            else
            {
                ss.setParentSubsystem(0);
            }

            ss.setIdChain(chains);

            fcRmesEngineJpaControllerLocal.persist(ss);
            System.out.println("id nuevo" + ss.getIdSubsystem());

            // The recursion runs only into non-leaf nodes. A node flagged as a leaf is treated as
            // having no children, even if its children list is filled.
            if (!nodo.isLeaf())
            {
                for (EngineSsNode hijo : nodo.getChildren())
                {
                    hijo.setIdParent(ss.getIdSubsystem());
                    visitorNew(hijo, chains);
                }
            }

        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Walks the tree and reuses a subsystem that already exists in the chain with the same
     * nickname, creating one only when none exists. The children receive the reused or created id
     * as their parent.
     */
    private void visitorNewOrderTest(EngineSsNode nodo, Chains chains) throws EngineRuntimeException
    {
        try
        {
            int idParent = -6;
            Subsystems exist = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nodo.getNick());
            if (exist != null)
            {
                idParent = exist.getIdSubsystem();
            }
            else
            {
                Subsystems ss = new Subsystems();
                ss.setName(nodo.getName());
                ss.setNickname(nodo.getNick());
                ss.setIsleaf(nodo.isLeaf());
                ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                ss.setDeleted(Boolean.FALSE);
                System.out.println("id" + ss.getIdSubsystem());
                if (!nodo.isRoot())
                {
                    ss.setParentSubsystem(nodo.getIdParent());
                }
                else
                {
                    ss.setParentSubsystem(0);
                }
                idParent = ss.getIdSubsystem();
                ss.setIdChain(chains);

                fcRmesEngineJpaControllerLocal.persist(ss);
                System.out.println("id nuevo" + ss.getIdSubsystem());
            }

            if (!nodo.isLeaf())
            {
                for (EngineSsNode hijo : nodo.getChildren())
                {
                    hijo.setIdParent(idParent);
                    visitorNewOrderTest(hijo, chains);
                }
            }

        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * For each node, flags the chain's subsystems as deleted, then merges the node when a
     * subsystem with its nickname already exists in the chain and persists it otherwise. The
     * recursion continues into the children with the resulting id as parent.
     */
    private void visitorNewOrder(EngineSsNode nodo, Chains chains) throws EngineRuntimeException
    {
        try
        {
            setEliminatedSubsystems(chains);
            Subsystems ss = new Subsystems();
            ss.setName(nodo.getName());
            ss.setNickname(nodo.getNick());
            ss.setIsleaf(nodo.isLeaf());
            ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
            ss.setDeleted(Boolean.FALSE);

            if (!nodo.isRoot())
            {
                ss.setParentSubsystem(nodo.getIdParent());
            }
            else
            {
                ss.setParentSubsystem(0);
            }

            ss.setIdChain(chains);

            System.out.println("el id es: " + ss.getIdSubsystem());
            Subsystems test = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
            if (test != null)
            {
                System.out.println("existe");
                fcRmesEngineJpaControllerLocal.merge(ss);

                ss.setIdSubsystem(test.getIdSubsystem());
            }
            else
            {
                System.out.println("no existe");
                fcRmesEngineJpaControllerLocal.persist(ss);

            }

            System.out.println("el id nuevo  es: " + ss.getIdSubsystem());
            if (!nodo.isLeaf())
            {
                for (EngineSsNode hijo : nodo.getChildren())
                {
                    hijo.setIdParent(ss.getIdSubsystem());
                    visitorNewOrder(hijo, chains);
                }
            }

        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Soft-deletes every subsystem of the chain by setting its deleted flag and merging it. Rows
     * are never removed. uploadPlanta calls this before visitorExistOrder, which clears the flag
     * on each node that is still present.
     */
    public void setEliminatedSubsystems(Chains chain)
    {
        List<Subsystems> subsystemsList = chain.getSubsystemsList();

        for (Subsystems ss : subsystemsList)
        {
            ss.setDeleted(Boolean.TRUE);
            fcRmesEngineJpaControllerLocal.merge(ss);
        }
    }

    /**
     * Applies one server action per node. node_add inserts a new subsystem, node_update rewrites
     * the subsystem with the node's id, node_delete sets its deleted flag, and node_noaction or
     * any other string writes nothing. The recursion still visits the children of every non-leaf
     * node.
     */
    private void visitorExist(EngineSsNode nodo, Chains chains) throws EngineRuntimeException
    {
        try
        {
            Subsystems ss = null;

            if (!nodo.getServerAction().equals("node_noaction"))
            {
                if (nodo.getServerAction().equals("node_add"))
                {
                    ss = new Subsystems();
                    ss.setName(nodo.getName());
                    ss.setNickname(nodo.getNick());
                    ss.setIsleaf(nodo.isLeaf());
                    ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                    ss.setDeleted(Boolean.FALSE);
                    if (!nodo.isRoot())
                    {
                        ss.setParentSubsystem(nodo.getIdParent());
                    }
                    else
                    {
                        ss.setParentSubsystem(0);
                    }

                    ss.setIdChain(chains);

                    fcRmesEngineJpaControllerLocal.persist(ss);

                }
                else if (nodo.getServerAction().equals("node_update"))
                {
                    // An update or delete must refer to an existing subsystem id, otherwise the
                    // whole upload fails with the id, name and nick in the message.
                    ss = fcRmesEngineJpaControllerLocal.subsystemsFindByIdSubsystem(nodo.getIdNode());
                    if (ss == null)
                    {
                        throw new EngineRuntimeException("No existe el nodo - SERVER_ACTION_NODE_UPDATE ---> ID:" + nodo.getIdNode() + " - NOMBRE:"
                                + nodo.getName() + " - NICK:" + nodo.getNick());
                    }

                    ss.setName(nodo.getName());
                    ss.setNickname(nodo.getNick());
                    ss.setIsleaf(nodo.isLeaf());
                    ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));

                    if (!nodo.isRoot())
                    {
                        ss.setParentSubsystem(nodo.getIdParent());
                    }
                    else
                    {
                        ss.setParentSubsystem(0);
                    }

                    fcRmesEngineJpaControllerLocal.merge(ss);
                }
                else if (nodo.getServerAction().equals("node_delete"))
                {
                    ss = fcRmesEngineJpaControllerLocal.subsystemsFindByIdSubsystem(nodo.getIdNode());
                    if (ss == null)
                    {
                        throw new EngineRuntimeException("No existe el nodo - SERVER_ACTION_NODE_DELETE ---> ID:" + nodo.getIdNode() + " - NOMBRE:"
                                + nodo.getName() + " - NICK:" + nodo.getNick());
                    }

                    ss.setDeleted(true);

                    fcRmesEngineJpaControllerLocal.merge(ss);
                }

            }

            if (!nodo.isLeaf())
            {
                for (EngineSsNode hijo : nodo.getChildren())
                {
                    // Only an added node has a new id, and ss is set only on the add, update and
                    // delete paths. In all other cases the children keep the parent id they were
                    // sent with.
                    if (nodo.getServerAction().equals("node_add"))
                    {
                        /*solo le seteo el id persistido si hare insert sino el id que traigo es el antiguo*/
                        hijo.setIdParent(ss.getIdSubsystem());
                    }

                    visitorExist(hijo, chains);
                }
            }

        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Synchronises one uploaded node with the chain, matching by nickname instead of id. A new
     * nickname is inserted with the node's idParent. A known nickname is updated in place and
     * undeleted, but keeps its stored parent, so moving a node to another parent has no effect
     * here.
     */
    private void visitorExistOrder(EngineSsNode nodo, Chains chains) throws EngineRuntimeException
    {
        try
        {
            // A node named or nicknamed "Eliminados" is skipped together with its whole subtree.
            // Those subsystems therefore stay flagged deleted by the earlier
            // setEliminatedSubsystems call.
            if (nodo.getName().equals("Eliminados") || nodo.getNick().equals("Eliminados"))
            {
                return;
            }
            System.out.println("nombre: " + nodo.getName() + " nick: " + nodo.getNick() + " id: " + nodo.getIdNode() + " idParent: " + nodo.getIdParent());
            Subsystems ss = null;
            Subsystems ssE = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nodo.getNick());
            System.out.println("aca");
            if (ssE == null)
            {
                System.out.println("aca2 es root: " + nodo.isRoot() + "su padre es: " + nodo.getIdParent());
                System.out.println("Este es nuevo: " + nodo.getNick() + " su padre es " + nodo.getIdParent());
                ss = new Subsystems();
                ss.setName(nodo.getName());
                ss.setNickname(nodo.getNick());
                ss.setIsleaf(nodo.isLeaf());
                ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));
                ss.setDeleted(Boolean.FALSE);
                if (!nodo.isRoot())
                {
                    ss.setParentSubsystem(nodo.getIdParent());
                }
                else
                {
                    ss.setParentSubsystem(0);
                }

                ss.setIdChain(chains);

                fcRmesEngineJpaControllerLocal.persist(ss);

            }
            else
            {
                ss = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nodo.getNick());
                if (ss == null)
                {
                    throw new EngineRuntimeException("No existe el nodo - SERVER_ACTION_NODE_UPDATE ---> ID:" + nodo.getIdNode() + " - NOMBRE:"
                            + nodo.getName() + " - NICK:" + nodo.getNick());
                }

                ss.setName(nodo.getName());
                ss.setNickname(nodo.getNick());
                ss.setIdSubsystem(ssE.getIdSubsystem());
                ss.setParentSubsystem(ssE.getParentSubsystem());
                ss.setIsleaf(nodo.isLeaf());
                // Clearing the deleted flag is what keeps this subsystem visible after
                // uploadPlanta soft-deleted the whole chain.
                ss.setDeleted(Boolean.FALSE);
                ss.setIdSubsystemType(fcRmesEngineJpaControllerLocal.subsystemsTypeFind(nodo.getMachineType()));

                if (!nodo.isRoot())
                {
                    ss.setParentSubsystem(ssE.getParentSubsystem());
                }
                else
                {
                    ss.setParentSubsystem(0);
                }

                fcRmesEngineJpaControllerLocal.merge(ss);

            }

            if (!nodo.isLeaf())
            {
                for (EngineSsNode hijo : nodo.getChildren())
                {
                    // For a new node, the children point at the freshly persisted row. For an
                    // existing node, they point at its stored id, so their own parent lookups stay
                    // consistent with the database.
                    if (ssE == null)
                    {
                        /*solo le seteo el id persistido si hare insert sino el id que traigo es el antiguo*/
                        hijo.setIdParent(ss.getIdSubsystem());
                    }
                    else
                    {
                        hijo.setIdParent(ssE.getIdSubsystem());
                    }

                    visitorExistOrder(hijo, chains);
                }
            }

        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Returns true when any plant of the graph has exactly this name. A missing graph raises an
     * exception here, which uploadPlanta wraps.
     */
    private boolean checkIfPlantaExistOnParent(int idPadre, String nombrePlanta)
    {
        boolean exist = false;

        Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(idPadre);

        for (Plantas p : g.getPlantasList())
        {
            if (p.getNombrePlanta().equals(nombrePlanta))
            {
                exist = true;
                break;
            }
        }

        return exist;
    }

    /**
     * Collects the tuples of every subsystem into one list, visiting the tree in pre-order with
     * preOrden, so a parent's tuples come before its children's. The list is final so that the
     * anonymous visitor can add to it.
     */
    public static List<Tuple> getTupleList(Subsystem ssRoot)
    {
        final List<Tuple> tuples = new ArrayList<>();
        ssRoot.preOrden(new ISubsystemVisitor()
        {
            @Override
            public void visit(Subsystem ss)
            {
                tuples.addAll(ss.getTuples());
            }
        });
        return tuples;
    }

    /**
     * Maps each subsystem reached by the pre-order walk to its tuple list. HashMap gives no
     * iteration order, so the JSON built from this map does not follow the tree order.
     */
    public static Map<Subsystem, List<Tuple>> getTupleMap(Subsystem ssRoot)
    {
        final Map<Subsystem, List<Tuple>> mapSsToTuple = new HashMap<>();
        ssRoot.preOrden(new ISubsystemVisitor()
        {
            @Override
            public void visit(Subsystem ss)
            {

                mapSsToTuple.put(ss, ss.getTuples());
            }
        });
        return mapSsToTuple;
    }

    /**
     * Intended to produce the same subsystem-to-tuples map as getTupleMap, limited by the from and
     * to dates; getTuplesMcMp and getTuplasMcJson read it.
     */
    public static Map<Subsystem, List<Tuple>> getTupleInRangeMap(Subsystem ssRoot, final Date from, final Date to)
    {
        final Map<Subsystem, List<Tuple>> mapSsToTuple = new HashMap<>();
        ssRoot.preOrden(new ISubsystemVisitor()
        {
            @Override
            public void visit(Subsystem ss)
            {
            }
        });
        return mapSsToTuple;
    }

    /**
     * Returns the per-subsystem tuple JSON of the plant, using the date range only when both from
     * and to are given; if either is null, all tuples are used.
     */
    @Override
    public String getTuplasJson(int idPlanta, String from, String to)
    {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        chain.getSimocaManager();

        String json = new String();

        if (from != null && to != null)
        {
            json = getTuplesMcMp(chain, from, to);
        }
        else
        {
            json = this.getAlltuplesMcMp(chain);
        }
        return json;
    }

    /**
     * Combines reliability points and tuples into one JSON object. Example: with points "[...]"
     * and tuples "[]", the result is {"reliability":[...],"tuples":[]}. The points string is
     * inserted as is, so it must already be valid JSON.
     */
    @Override
    public String getAllData(int idPlanta, String from, String to)
    {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        String calculateJsonPoints = ConfiabilidadCalculator.calculateJsonPoints(chain);

        String json = new String();

        if (from != null && to != null)
        {
            json = getTuplesMcMp(chain, from, to);
        }
        else
        {
            json = this.getAlltuplesMcMp(chain);
        }

        StringBuilder j = new StringBuilder();

        j.append("{");

        j.append("\"reliability\":");
        j.append(calculateJsonPoints);
        j.append(",");
        j.append("\"tuples\":");
        j.append(json);

        j.append("}");

        return j.toString();
    }

    /**
     * Builds a JSON array with one entry per equipment subsystem, of the form
     * {"subsystem":"nick","tuples":[...]}. Non-equipment subsystems are skipped even when they
     * have tuples, and an equipment with no MC or MP tuples still appears with an empty array.
     */
    public String getAlltuplesMcMp(Chain chain)
    {
        Map<Subsystem, List<Tuple>> tupleMap = getTupleMap(chain.getRootSubsystem());
        StringBuilder json = new StringBuilder();
        json.append("[");

        for (Map.Entry<Subsystem, List<Tuple>> entry : tupleMap.entrySet())
        {
            Subsystem ss = entry.getKey();

            if (!ss.isEquipment())
            {
                continue;
            }

            json.append("{");

            List<Tuple> tuples = entry.getValue();

            json.append("\"subsystem\":\"");
            json.append(ss.getNickname());
            json.append("\",\"tuples\":[");

            if (tuples.size() > 0)
            {
                json.append(getTupleJson(tuples));
            }

            // drop the trailing comma of the last tuple, if any
            if (json.charAt(json.length() - 1) == ',')
            {
                json.deleteCharAt(json.length() - 1);
            }
            json.append("]},");

        }

        // Removes the comma left after the last subsystem entry. With no equipment, the last
        // character is "[", nothing is removed, and the result is "[]".
        if (json.charAt(json.length() - 1) == ',')
        {
            json.deleteCharAt(json.length() - 1);
        }

        json.append("]");

        return json.toString();
    }

    /**
     * Builds the same JSON shape as getAlltuplesMcMp from the date-range map. The from and to
     * strings are parsed with Utilities.getFormattedDate.
     */
    public String getTuplesMcMp(Chain chain, String from, String to)
    {
        Date fromDate = Utilities.getFormattedDate(from);

        Date toDate = Utilities.getFormattedDate(to);

        Map<Subsystem, List<Tuple>> tupleMap = getTupleInRangeMap(chain.getRootSubsystem(), fromDate, toDate);

        StringBuilder json = new StringBuilder();
        json.append("[");

        for (Map.Entry<Subsystem, List<Tuple>> entry : tupleMap.entrySet())
        {
            Subsystem ss = entry.getKey();
            if (!ss.isEquipment())
            {
                continue;
            }
            json.append("{");

            List<Tuple> tuples = entry.getValue();

            json.append("\"subsystem\":\"");
            json.append(ss.getNickname());
            json.append("\",\"tuples\":[");

            if (tuples.size() > 0)
            {

                json.append(getTupleJson(tuples));
            }

            // drop the trailing comma of the last tuple, if any
            if (json.charAt(json.length() - 1) == ',')
            {
                json.deleteCharAt(json.length() - 1);
            }
            json.append("]},");

        }

        if (json.charAt(json.length() - 1) == ',')
        {
            json.deleteCharAt(json.length() - 1);
        }

        json.append("]");

        return json.toString();
    }

    /**
     * Serialises the MC and MP tuples of the list, each as an object followed by a comma, and
     * leaves the trailing comma for the caller to strip. Example: one MC tuple gives
     * {"from":<epoch ms>,"duration":d,"failuremode":"id","tupletype":"short","cost":c}, followed
     * by a comma. Other tuple types produce no output.
     */
    public String getTupleJson(List<Tuple> tuples)
    {
        StringBuilder json = new StringBuilder();
        for (Tuple tuple : tuples)
        {
            MesTupleType mesTupleType = tuple.getMesTupleType();
            if (!mesTupleType.isMp() && !mesTupleType.isMc())
            {
                continue;
            }

            json.append("{");

            Date fromTuple = tuple.getFromAsDate();
            json.append("\"from\":");
            // Date.getTime gives milliseconds since the epoch, so "from" is a plain number, not a
            // formatted date.
            json.append(fromTuple.getTime());

            json.append(",\"duration\":");
            long duration = tuple.getDuration();
            json.append(duration);

            json.append(",\"failuremode\":\"");
            String failureModeId = tuple.getFailureModeId();
            json.append(failureModeId);

            json.append("\",\"tupletype\":\"");
            json.append(mesTupleType.getShortName());

            double cost = tuple.getCost();
            json.append("\",\"cost\":");
            json.append(cost);

            json.append("},");
        }

        return json.toString();
    }

    /**
     * Builds an org.json array of only the MC tuples in the list, with the same fields as
     * getTupleJson, so the JSON library handles the commas and quoting.
     */
    public JSONArray getTupleMcJson(List<Tuple> tuples)
    {
        JSONArray tuplesArray = new JSONArray();
        for (Tuple tuple : tuples)
        {
            MesTupleType mesTupleType = tuple.getMesTupleType();
            if (mesTupleType.isMc())
            {
                System.out.println("hay del tipo mc");
                JSONObject tupleJson = new JSONObject();
                Date fromTuple = tuple.getFromAsDate();
                tupleJson.put("from", fromTuple.getTime());

                tupleJson.put("duration", tuple.getDuration());
                tupleJson.put("failuremode", tuple.getFailureModeId());

                tupleJson.put("tupletype", mesTupleType.getShortName());

                tupleJson.put("cost", tuple.getCost());

                tuplesArray.put(tupleJson);
            }
        }

        return tuplesArray;
    }

    /**
     * Returns an array with one object per subsystem whose tuple list is not empty, of any
     * subsystem kind. The nickname is stored under the key "subssytem" and the MC tuples under
     * "tuples". The date-range map is used only when both bounds are given.
     */
    @Override
    public JSONArray getTuplasMcJson(int idPlanta, String from, String to)
    {

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        JSONArray dataSs = new JSONArray();
        Map< Subsystem, List<Tuple>> tupleMap = null;

        if (from != null && to != null)
        {
            Date fromDate = Utilities.getFormattedDate(from);

            Date toDate = Utilities.getFormattedDate(to);

            tupleMap = getTupleInRangeMap(chain.getRootSubsystem(), fromDate, toDate);
        }
        else
        {
            tupleMap = getTupleMap(chain.getRootSubsystem());
        }

        for (Map.Entry<Subsystem, List<Tuple>> entry : tupleMap.entrySet())
        {
            List<Tuple> tupleList = entry.getValue();

            // The filter is on the whole tuple list, not on MC tuples, so a subsystem holding only
            // non-MC tuples still appears with an empty "tuples" array.
            if (tupleList.size() > 0)
            {
                JSONObject ob = new JSONObject();
                ob.put("subssytem", entry.getKey().getNickname());
                ob.put("tuples", getTupleMcJson(tupleList));

                dataSs.put(ob);
            }

        }

        return dataSs;
    }

}
