/*
 * Builds the engine's Configuration: if the JPA controller returns a stored properties row, its
 * JSON value is parsed into a new Configuration; otherwise Configuration.getInstance() is
 * returned.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONObject;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.rmes.properties.Configuration;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ConfigurationServerBean {

    private static final transient LoggerWrapper LOG = new LoggerWrapper(ConfigurationServerBean.class);

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * The database is queried on every call and nothing is cached, so a changed row applies from
     * the next call.
     */
    public Configuration getConfiguration() {
        RmsProperties prop = fcRmesEngineJpaControllerLocal.getProperties();
        EngineProperties eProp = new EngineProperties();
        Configuration configuration;
        if (prop != null) {
            LOG.info("EngineProperties encontrado, Cambiando configuración desde la base de datos");
            eProp.setCreated(prop.getFechaCreada());
            eProp.setDateMod(prop.getFechaModificada());
            eProp.setPropertiesStr(prop.getValue());
            eProp.setUserMod(prop.getUsuarioMod());
            eProp.setId(prop.getId());
            // Text that is not a JSON object makes this throw JSONException, which nothing here
            // catches.
            JSONObject json = new JSONObject(eProp.getPropertiesStr());

            // A fresh object here keeps loadFromJSON from altering the object returned in the else
            // branch.
            configuration = new Configuration();
            configuration.loadFromJSON(json);
        } else {
            LOG.info("No existe configuración en la base de datos, cargando configuración predeterminada");
            configuration = Configuration.getInstance();
        }
        return configuration;
    }

}
