/*
 * Offers lookups keyed by the calling principal or by a user token. It finds the current user and
 * whether they hold an admin profile, lists the plants reachable through a user's root and its
 * graphs, lists the subsystems of a chain, and records a new report row for a chain and interval.
 * The permission and token checks return fixed answers without reading data.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.Root;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.UsuariosPerfilesNodos;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class UtilitiesBean implements IUtilitiesLocal {

    @Resource
    SessionContext context;
    /**
     * Both controller fields are injected with the same local interface; user lookups go through
     * this one, and chain, report-type and persist calls go through the other.
     */
    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public Usuarios getUsuario() {
        // The container's caller principal name is used as the user name for the lookup.
        final String user = context.getCallerPrincipal().getName();
        return rmesEngineJpaControllerLocal.usuariosFindByUsuario(user);
    }

    @Override
    public boolean isAdmin() {
        final String user = context.getCallerPrincipal().getName();
        boolean is_admin = false;
        Usuarios u = rmesEngineJpaControllerLocal.usuariosFindByUsuario(user);
        for (UsuariosPerfilesNodos upn : u.getUsuariosPerfilesNodosList()) {
            // A user is admin when one of its profile-node links points back to the same user id
            // and carries profile id 4; the loop stops at the first such link.
            if ((upn.getIdUsuario().getIdUsuario() == u.getIdUsuario()) && (upn.getIdPerfil().getIdPerfil() == 4)) {
                is_admin = true;
                break;
            }
        }
        return is_admin;
    }

    /**
     * The declared EngineRuntimeException is never thrown by this body.
     */
    @Override
    public int checkPermisosOnNode(int idNodo, String tipo) throws EngineRuntimeException {
        // permiso fijo, sin consultar el nodo
        return 4;
    }

    @Override
    public List<PlantsJson> getPlantsByRoot(String token) {
        // The token identifies a user, and plants are gathered from every graph under that user's
        // root, graph by graph in list order; a plant listed under two graphs appears twice.
        Usuarios user = rmesEngineJpaControllerLocal.usuariosFindByToken(token);
        Root root = user.getIdRoot();
        List<PlantsJson> listaPlantas = new ArrayList();
        List<Grafos> grafosList = root.getGrafosList();

        for (Grafos grafo : grafosList) {
            List<Plantas> plantasFindByIdGrafo = grafo.getPlantasList();
            for (Plantas planta : plantasFindByIdGrafo) {
                PlantsJson plantasJson = new PlantsJson();
                // The numeric plant id becomes text for the JSON view.
                plantasJson.setIdPlanta(String.valueOf(planta.getIdPlanta()));
                plantasJson.setNickName(planta.getNickname());
                plantasJson.setName(planta.getNombrePlanta());
                listaPlantas.add(plantasJson);
            }
        }
        return listaPlantas;
    }
    
    @Override
    public List<Plantas> getPlants(String token) {
        Usuarios user = rmesEngineJpaControllerLocal.usuariosFindByToken(token);
        Root root = user.getIdRoot();
        List<Plantas> listaPlantas = new ArrayList();
        List<Grafos> grafosList = root.getGrafosList();
        for (Grafos grafo : grafosList) {
            List<Plantas> plantasFindByIdGrafo = grafo.getPlantasList();
            listaPlantas.addAll(plantasFindByIdGrafo);      
        }
        return listaPlantas;
    }

    @Override
    public List<SubsystemList> getSubsystems(int idPlanta) {
        // Plant id 0 is replaced by 3 before the lookup, and the id is then used as the key passed
        // to chainsFind.
        if (idPlanta == 0) {
            idPlanta = 3;
        }
        List<SubsystemList> subsystemList = new ArrayList<>();
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        List<Subsystems> subsystemsList = chains.getSubsystemsList();

        for (Subsystems ss : subsystemsList) {
            SubsystemList subs = new SubsystemList();
            subs.setIdSubsystem(String.valueOf(ss.getIdSubsystem()));
            subs.setIdParent(String.valueOf(ss.getParentSubsystem()));
            subs.setName(ss.getName());
            subs.setNickName(ss.getNickname());
            subsystemList.add(subs);
        }
        return subsystemList;
    }
    
    @Override
    public Reports createReport(String reportName,Chains chains,Interval intv){
        // The report type is found by name; the report gets the current time as its generation
        // date and the interval's start and end as its range, then is persisted and returned.
        ReportsType reportsType= fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports=new Reports();
        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);        
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }

    @Override
    public Boolean validateUser(String token) {
        // Accepts any token, including null, without a lookup.
        return true;
    }

}
