/*
 * Serves the enterprise structure of the current user's root. The structure is a set of graphs
 * (grafos), each holding plants, plus a production flag kept on the root. Reads turn these
 * entities into EngineNode transport objects and attach the caller's profile to each graph and
 * plant. Writes add, rename or remove graphs and plants through the JPA controller; each write
 * first requires iutilities.isAdmin() and then checks that the target belongs to the caller's
 * root. The production flag set by changeConfiguration decides whether a removal deletes data
 * outright or moves it under the root's trash graph, the one with containerDeleted set.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IEstructuraEmpresarialLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Root;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.UsuariosPerfilesNodos;
import cl.cgs.engine.jpa.UsuariosPerfilesPlantas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class EstructuraEmpresarialBean implements IEstructuraEmpresarialLocal {

    /**
     * Data access for graphs, plants, chains and the root; every find, persist, merge and remove
     * here goes through it inside the container transaction.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Supplies the logged-in user and the admin check that every read and write in this bean
     * starts from.
     */
    @EJB
    IUtilitiesLocal iutilities;

    public EstructuraEmpresarialBean() {
    }

    /**
     * Reads the production flag of the caller's root; any failure, such as a user without a root,
     * is rethrown wrapped in EngineRuntimeException.
     */
    @Override
    public boolean inProduction() throws EngineRuntimeException {
        try {
            Usuarios u = iutilities.getUsuario();
            return u.getIdRoot().getProduccion();
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Each graph of the caller's root becomes one entry of the returned list, tied to its parent
     * graph only through idParent, with its plants nested as children; graphs are not nested
     * inside each other.
     */
    @Override
    public List<EngineNode> getEstructuraEmpresarial() throws EngineRuntimeException {
        try {
            Usuarios user = iutilities.getUsuario();
            List<EngineNode> listaNodos = new ArrayList<>();
            EngineNode grafo = null, planta = null;
            // perfil is reused across iterations, but each match builds a fresh EngineProfile, so
            // earlier nodes keep their own instance.
            EngineProfile perfil = null;
            //ahora estoy en el root
            for (Grafos g : user.getIdRoot().getGrafosList()) {
                grafo = new EngineNode();
                grafo.setIdNode(g.getIdGrafo());
                grafo.setIdParent(g.getIdPadre());
                grafo.setNodeName(g.getNombreGrafo());
                grafo.setContainerDeleted(g.getContainerDeleted());
                grafo.setEliminado(g.getEliminado());
                //buscar el perfil del usuario en el grafo
                for (UsuariosPerfilesNodos upn : g.getUsuariosPerfilesNodosList()) {
                    // Only the first link whose user id matches the caller is used; the break
                    // skips any further links for the same user.
                    if (upn.getIdUsuario().getIdUsuario() == user.getIdUsuario()) {
                        perfil = new EngineProfile(upn.getIdPerfil().getIdPerfil(), upn.getIdPerfil().getNombrePerfil());
                        grafo.setUserProfile(perfil);
                        break;
                    }
                }
                // When the loop found no link for the caller and the profile is still null, a
                // default EngineProfile takes its place.
                if (grafo.getUserProfile() == null) {
                    grafo.setUserProfile(new EngineProfile());
                }
                // A graph without plants still gets an empty children list.
                grafo.setChildren(new ArrayList<EngineNode>());
                //estoy en un grafo de segundo nivel
                for (Plantas p : g.getPlantasList()) {
                    planta = new EngineNode();
                    planta.setIdNode(p.getIdPlanta());
                    // The parent id is read from the plant's own graph reference, which is the
                    // graph g being iterated.
                    planta.setIdParent(p.getIdGrafo().getIdGrafo());
                    planta.setNodeName(p.getNombrePlanta());
                    planta.setNickName(p.getNickname());
                    planta.setEliminado(p.getEliminado());
                    //buscar el perfil del usuario en la planta
                    for (UsuariosPerfilesPlantas upp : p.getUsuariosPerfilesPlantasList()) {
                        if (upp.getIdUsuario().getIdUsuario() == user.getIdUsuario()) {
                            perfil = new EngineProfile(upp.getIdPerfil().getIdPerfil(), upp.getIdPerfil().getNombrePerfil());
                            planta.setUserProfile(perfil);
                            break;
                        }
                    }
                    // Same fallback as for graphs: a plant the caller has no profile on gets a
                    // default EngineProfile.
                    if (planta.getUserProfile() == null) {
                        planta.setUserProfile(new EngineProfile());
                    }
                    grafo.addChild(planta);
                }
                listaNodos.add(grafo);
            }
            return listaNodos;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Creates a child graph under padre. The admin check runs outside the try, so its exception
     * reaches the caller as thrown; the checks inside the try are caught and rewrapped into a new
     * EngineRuntimeException whose cause carries the message.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public boolean addEstructuraEmpresarial(int padre, String nombre) throws EngineRuntimeException {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        try {
            // Sibling names are checked before the parent is verified, with an exact,
            // case-sensitive match: if a sibling named Norte exists, adding Norte under the same
            // padre fails while norte is accepted.
            if (checkIfGrafoExistOnParent(padre, nombre)) {
                throw new EngineRuntimeException("Ya existe una división con el nombre: " + nombre);
            }
            //fetch el padre para colgar el nuevo nodo
            Grafos parent = fcRmesEngineJpaControllerLocal.grafosFind(padre);
            // A padre that does not exist gives a null parent, which belongsToRoot rejects just
            // like a graph from another root.
            if (!belongsToRoot(parent, iutilities.getUsuario().getIdRoot())) {
                throw new EngineRuntimeException("No existe el grafo");
            }
            //crear el nuevo nodo
            Grafos nodo = new Grafos();
            // The new graph copies the parent's root and starts neither deleted nor a trash
            // container, so the remove and rename checks treat it as an ordinary node.
            nodo.setIdRoot(parent.getIdRoot());
            nodo.setIdPadre(padre);
            nodo.setNombreGrafo(nombre);
            nodo.setEliminado(false);
            nodo.setContainerDeleted(false);
            fcRmesEngineJpaControllerLocal.persist(nodo);
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Removes the plant (isPlanta true) or the graph with id nodo. A root without a trash graph
     * fails before any lookup, even in non-production mode where the trash is not used.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public boolean removeEstructuraEmpresarial(int nodo, boolean isPlanta) throws EngineRuntimeException {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        //fetch del usuario conectado actualmente
        Usuarios u = iutilities.getUsuario();
        Root r = u.getIdRoot();
        //el basurero !
        Grafos eliminado = null;
        // The trash is the first graph of the root with containerDeleted set; production removals
        // are moved under it.
        for (Grafos g : r.getGrafosList()) {
            if (g.getContainerDeleted()) {
                eliminado = g;
                break;
            }
        }
        if (eliminado == null) {
            throw new EngineRuntimeException(r.getNombreRoot() + " no tiene basurero");
        }
        try {
            if (isPlanta) {
                //estoy en una planta
                Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(nodo);
                if (p == null || !belongsToRoot(p.getIdGrafo(), r)) {
                    throw new EngineRuntimeException("No existe la planta");
                }
                //chequear si estoy en produccion o no para elimnar fisicamente
                if (!r.getProduccion()) {
                    //no estoy en produccion
                    //eliminar los archivos de la planta
                    File dir = new File("C:/wildfly/server/plantas/" + p.getIdPlanta());
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                    dir.delete();
                    //eliminar la tabla chain de la bd y asi se desentocanlas todas las referencias
                    fcRmesEngineJpaControllerLocal.remove(p.getIdChain());
                } else {
                    // In production the plant is kept, reattached to the trash graph and flagged
                    // as deleted.
                    p.setIdGrafo(eliminado);
                    p.setEliminado(true);
                    fcRmesEngineJpaControllerLocal.merge(p);
                }
            } else {
                //estoy en un grafo
                Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(nodo);
                // A missing id yields null, which belongsToRoot rejects.
                if (!belongsToRoot(g, r)) {
                    throw new EngineRuntimeException("No existe el grafo");
                }
                // Neither the trash graph nor the top graph, whose idPadre is 0, can be removed.
                if (g.getContainerDeleted()) {
                    throw new EngineRuntimeException("No se puede eliminar el nodo de grafos eliminados");
                }
                if (g.getIdPadre() == 0) {
                    throw new EngineRuntimeException("No se puede eliminar el Root de la estructura empresarial");
                }
                if (!r.getProduccion()) {
                    //no estoy en produccion, borro todo
                    //borrar las plantas
                    for (Iterator<Plantas> it = g.getPlantasList().iterator(); it.hasNext();) {
                        Plantas pl = it.next();
                        fcRmesEngineJpaControllerLocal.remove(pl.getIdChain());
                    }
                    //borrar los hijos del grafo
                    List<Grafos> lista = fcRmesEngineJpaControllerLocal.grafosFindByIdPadre(g.getIdGrafo());
                    for (Grafos old_del : lista) {
                        removeGrafoRecursivo(old_del);
                    }
                    //borrar el grafo
                    fcRmesEngineJpaControllerLocal.remove(g);

                } else {
                    //me lo llevo a los eliminados
                    g.setIdPadre(eliminado.getIdGrafo());
                    g.setEliminado(true);
                    fcRmesEngineJpaControllerLocal.merge(g);
                }
            }
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Renames a graph. The trash graph and the top graph are refused, and the new name must not
     * already be used by a graph under the same parent.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public boolean modNombreEstructura(int idGrafo, String nombre) {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        try {
            //fetch del nodo a modificar
            Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(idGrafo);
            if (!belongsToRoot(g, iutilities.getUsuario().getIdRoot())) {
                throw new EngineRuntimeException("No existe el grafo");
            }
            if (g.getContainerDeleted()) {
                throw new EngineRuntimeException("No se puede cambiar el nombre al nodo de eliminados");
            }
            if (g.getIdPadre() == 0) {
                throw new EngineRuntimeException("No se puede cambiar el nombre al root");
            }
            //checkear el nombre nuevo para que no se repita en el mismo padre
            if (checkIfGrafoExistOnParent(g.getIdPadre(), nombre)) {
                throw new EngineRuntimeException("Ya existe una división con el nombre: " + nombre);
            }
            g.setNombreGrafo(nombre);
            fcRmesEngineJpaControllerLocal.merge(g);
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Sets the root's production flag, which decides how removeEstructuraEmpresarial treats plants
     * and graphs: true moves them to the trash, false deletes them.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public boolean changeConfiguration(boolean produccion) throws EngineRuntimeException {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        try {
            //fetch del usuario conectado actualmente
            Usuarios u = iutilities.getUsuario();
            Root r = u.getIdRoot();
            //cambiar el estado de la maquina
            r.setProduccion(produccion);
            fcRmesEngineJpaControllerLocal.merge(r);
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Deletes a graph's plant chains, then each child subtree, then the graph, so every node is
     * removed after all its descendants, within the caller's transaction.
     */
    private void removeGrafoRecursivo(Grafos g) {
        for (Plantas pl : g.getPlantasList()) {
            fcRmesEngineJpaControllerLocal.remove(pl.getIdChain());
        }
        for (Grafos hijo : fcRmesEngineJpaControllerLocal.grafosFindByIdPadre(g.getIdGrafo())) {
            removeGrafoRecursivo(hijo);
        }
        fcRmesEngineJpaControllerLocal.remove(g);
    }

    /**
     * True only when the graph exists, has a root, and that root equals r by the entity's equals;
     * null for any of them gives false.
     */
    private boolean belongsToRoot(Grafos g, Root r) {
        return g != null && r != null && g.getIdRoot() != null && g.getIdRoot().equals(r);
    }

    /**
     * Scans the graphs whose idPadre matches for an exact name; an empty child list gives false.
     */
    private boolean checkIfGrafoExistOnParent(int idPadre, String name) {
        boolean exist = false;
        List<Grafos> lista = fcRmesEngineJpaControllerLocal.grafosFindByIdPadre(idPadre);
        for (Grafos g : lista) {
            if (g.getNombreGrafo().equals(name)) {
                exist = true;
                break;
            }
        }
        return exist;
    }
}
