package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IEstructuraEmpresarialLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Root;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Clase BEAN de Estructura Empresarial
 *
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class EstructuraEmpresarialBean implements IEstructuraEmpresarialLocal {

    private static final transient ILogger LOG = new LoggerWrapper(EstructuraEmpresarialBean.class);

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal iutilities;

    @Override
    public boolean inProduction() throws EngineRuntimeException {
        try {
            Usuarios u = iutilities.getUsuario();
            return u.getIdRoot().getProduccion();
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    @Override
    public List<EngineNode> getEstructuraEmpresarial(int idUser) throws EngineRuntimeException {
        try {
            Usuarios u = fcRmesEngineJpaControllerLocal.usuariosFindByIdUsuario(idUser);

            List<EngineNode> listaNodos = new ArrayList<>();
            // the top graph (no parent) of the user's root
            Grafos g = null;
            for (Grafos rg : u.getIdRoot().getGrafosList()) {
                if (rg.getIdPadre() == 0) {
                    g = rg;
                }
            }
            System.out.println("grafo: " + g.getNombreGrafo());
            EngineNode grafo = new EngineNode();
            grafo.setIdNode(g.getIdGrafo());
            grafo.setIdParent(g.getIdPadre());
            grafo.setNodeName(g.getNombreGrafo());
            grafo.setContainerDeleted(g.getContainerDeleted());
            grafo.setEliminado(g.getEliminado());
            if (grafo.getUserProfile() == null) {
                grafo.setUserProfile(new EngineProfile());
            }

            grafo.setChildren(new ArrayList<EngineNode>());
            //Agregar Plantas a cada Grafo
            for (Plantas p : g.getPlantasList()) {
                System.out.println("p: " + p.getNombrePlanta());
                EngineNode planta = new EngineNode();
                planta.setIdNode(p.getIdPlanta());
                planta.setIdParent(p.getIdGrafo().getIdGrafo());
                planta.setNodeName(p.getNombrePlanta());
                planta.setNickName(p.getNickname());
                planta.setEliminado(p.getEliminado());
                planta.setCreated(p.getFechaCreada());
                planta.setModified(p.getFechaModificada());

                if (planta.getUserProfile() == null) {
                    planta.setUserProfile(new EngineProfile());
                }

                grafo.addChild(planta);
            }

            listaNodos.add(grafo);

            return listaNodos;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Agrega una nueva división al grafo
     *
     * @param padre el ID del nodo padre
     * @param nombre el nombre de la división
     * @return true o exception
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED) //Transacción
    public boolean addEstructuraEmpresarial(int padre, String nombre) throws EngineRuntimeException {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        try {
            if (checkIfGrafoExistOnParent(padre, nombre)) {
                throw new EngineRuntimeException("Ya existe una división con el nombre: " + nombre);
            }
            Grafos parent = fcRmesEngineJpaControllerLocal.grafosFind(padre);

            Grafos nodo = new Grafos();
            nodo.setIdRoot(parent.getIdRoot());
            nodo.setIdPadre(padre);
            nodo.setNombreGrafo(nombre);
            nodo.setEliminado(false);
            nodo.setContainerDeleted(false);
            fcRmesEngineJpaControllerLocal.persist(nodo);
            return true;
        } catch (Exception e) {
            //Si ocurre algún excepción capturo en el bloque Catch
            throw new EngineRuntimeException(e); //-> Arroja excepción
        }
    }

    /**
     * Elimina una Planta junto con sus archivos, subsistemas y cadena; las
     * divisiones no se eliminan
     *
     * @param nodo el ID del nodo a eliminar
     * @param isPlanta si es Planta o no
     * @return true frente a la eliminación o exception
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED) //Transacción
    public boolean removeEstructuraEmpresarial(int nodo, boolean isPlanta) throws EngineRuntimeException {

        try {
            if (isPlanta) {
                Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(nodo);
                if (p == null) {
                    throw new EngineRuntimeException("No existe la planta");
                }

                File dir = new File("c:/server/" + p.getIdPlanta());
                LOG.debug("DIR " + dir);
                System.out.println("DIR " + dir);
                LOG.debug("DIR list files " + Arrays.toString(dir.listFiles()));
                System.out.println("DIR list files " + Arrays.toString(dir.listFiles()));

                for (Subsystems ss : p.getIdChain().getSubsystemsList()) {
                    fcRmesEngineJpaControllerLocal.remove(ss);
                }

                Chains chain = p.getIdChain();
                fcRmesEngineJpaControllerLocal.remove(p);
                fcRmesEngineJpaControllerLocal.remove(chain);

                if (dir.listFiles() != null) {
                    for (File f : dir.listFiles()) {
                        f.delete();
                    }
                    dir.delete();
                }

            }

            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Modifica el nombre de un nodo del grafo
     *
     * @param idGrafo ID del nodo que se desea editar
     * @param nombre el nuevo nombre del nodo
     * @return true frente al cambio de nombre o exception
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED) //Transacción
    public boolean modNombreEstructura(int idGrafo, String nombre) {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        try {
            Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(idGrafo);
            if (g == null) {
                throw new EngineRuntimeException("No existe el grafo");
            } else if (g.getContainerDeleted()) {
                throw new EngineRuntimeException("No se puede cambiar el nombre al nodo de eliminados");
            } else if (g.getIdPadre() == 0) {
                throw new EngineRuntimeException("No se puede cambiar el nombre al root");
            } else if (checkIfGrafoExistOnParent(g.getIdPadre(), nombre)) {
                throw new EngineRuntimeException("Ya existe una división con el nombre: " + nombre);
            } else {
                g.setNombreGrafo(nombre);
                fcRmesEngineJpaControllerLocal.merge(g);
            }
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Cambia la configuración del sistema entre producción y análisis
     *
     * @param produccion flag para saber si es producción o análisis
     * @return true frente al cambio o exception
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED) //Transacción
    public boolean changeConfiguration(boolean produccion) throws EngineRuntimeException {
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        try {
            Usuarios u = iutilities.getUsuario();
            Root r = u.getIdRoot();
            r.setProduccion(produccion);
            fcRmesEngineJpaControllerLocal.merge(r);
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Revisa si ya existe un Grafo con el nombre dado bajo el padre indicado
     *
     * @param idPadre ID del padre que es el que posee los hijos
     * @param name nombre
     * @return true o false si existe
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
