/*
 * Moves RMES catalogs between RmesCatalog JPA entities and EngineCatalog transfer objects, with
 * all database access going through FcRmesEngineJpaControllerLocal. getRmesCatalog copies the
 * fields of one plant's catalog. uploadCatalog inserts or updates the catalog identified by plant
 * and graph. getAllCatalogs lists every catalog of a graph and adds the owning plant's name and
 * nickname.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRmesCatalogLocal;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.RmesCatalog;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.transportadores.EngineCatalog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class RmesCatalogBean implements IRmesCatalogLocal {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    @Override
    public EngineCatalog getRmesCatalog(int idPlanta) {
        
        RmesCatalog c = fcRmesEngineJpaControllerLocal.getCatalogIdPlanta(idPlanta);
        
        
        // Only ids and data are copied here; unlike getAllCatalogs, no dates or plant names are
        // filled in.
        EngineCatalog e = new EngineCatalog();
        e.setIdPlanta(c.getIdPlanta());
        e.setIdGrafo(c.getIdGrafo());
        e.setIdCatalog(c.getId());
        e.setData(c.getData());
        
        return e;
    }

    @Override
    public boolean uploadCatalog(EngineCatalog e) {
        
        RmesCatalog c = new RmesCatalog();
        c.setData(e.getData());
        c.setIdGrafo(e.getIdGrafo());
        c.setIdPlanta(e.getIdPlanta());
        c.setDateModified(new Date());
        
        // Plant and graph together identify a catalog. A match keeps its id and dateCreated and
        // only has its data and dateModified replaced; the new entity c is persisted only when
        // there is no match.
        RmesCatalog exist = fcRmesEngineJpaControllerLocal.getCatalogIdPlantaAndIdGrafo(e.getIdPlanta(),e.getIdGrafo());
        
        if( exist!=null ) {
            exist.setDateModified(new Date());
            exist.setData(e.getData());
            fcRmesEngineJpaControllerLocal.merge(exist);
        } else {
            c.setDateCreated(new Date());
            fcRmesEngineJpaControllerLocal.persist(c);
        }
        
        // Both branches return true; a failure in merge or persist surfaces as an exception
        // instead.
        return true;
    }

    @Override
    public List<EngineCatalog> getAllCatalogs(int idGrafo) {
        
        List<RmesCatalog> list = fcRmesEngineJpaControllerLocal.getAllCatalogs(idGrafo);
        List<EngineCatalog> eList = new ArrayList<EngineCatalog>();
        
        for(RmesCatalog c : list) {
            
            EngineCatalog ec = new EngineCatalog();
            ec.setData(c.getData());
            ec.setIdCatalog(c.getId());
            ec.setIdGrafo(c.getIdGrafo());
            ec.setIdPlanta(c.getIdPlanta());
            
            // One plant lookup runs per catalog, so N catalogs cost N extra queries.
            Plantas plant =  fcRmesEngineJpaControllerLocal.plantasFind(c.getIdPlanta());
            
            ec.setDateCreated(c.getDateCreated());
            ec.setDateModified(c.getDateModified());
            ec.setPlantName(plant.getNombrePlanta());
            ec.setPlantNick(plant.getNickname());
            eList.add(ec);
        }
        
        return eList;
    }

    
    
}
