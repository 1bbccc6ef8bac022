/*
 * Keeps a single properties text record. Reading copies the record the controller returns into a
 * transport object. Uploading updates that record when one exists and stores a new one otherwise.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRmsProperties;
import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.transportadores.EngineProperties;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class RmsPropertiesBean implements IRmsProperties {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public EngineProperties getProperties() {
        RmsProperties prop = fcRmesEngineJpaControllerLocal.getProperties();
        EngineProperties eProp = new EngineProperties();
        // With no stored record the returned object is still non-null but has none of its fields
        // set.
        if (prop != null) {
            eProp.setCreated(prop.getFechaCreada());
            eProp.setDateMod(prop.getFechaModificada());
            eProp.setPropertiesStr(prop.getValue());
            eProp.setUserMod(prop.getUsuarioMod());
            eProp.setId(prop.getId());
        }
        return eProp;
    }

    @Override
    public boolean uploadProperties(EngineProperties properties) {
        // The new entity is built before the lookup and is only persisted when no record exists
        // yet.
        RmsProperties prop = new RmsProperties();
        prop.setFechaCreada(properties.getCreated());
        prop.setFechaModificada(properties.getDateMod());
        prop.setUsuarioMod(properties.getUserMod());
        prop.setValue(properties.getPropertiesStr());
        RmsProperties propControl = fcRmesEngineJpaControllerLocal.getProperties();
        if (propControl != null) {
            // Only the modification date, user and value change on the existing record; its
            // creation date and id stay as stored.
            propControl.setFechaModificada(prop.getFechaModificada());
            propControl.setUsuarioMod(prop.getUsuarioMod());
            propControl.setValue(prop.getValue());
            fcRmesEngineJpaControllerLocal.merge(propControl);
        } else {
            fcRmesEngineJpaControllerLocal.persist(prop);
        }
        // True is returned on both paths; failures from the controller propagate as exceptions
        // instead.
        return true;
    }
}
