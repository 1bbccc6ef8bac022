/*
 * Local EJB contract of shared helpers that return JPA entities and JSON types. It fetches a
 * Usuarios entity with no arguments, checks permissions and admin status, looks up plants and
 * subsystems, validates a credential string, and creates a Reports entity for a user, chain and
 * interval.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IUtilitiesLocal {

    public Usuarios getUsuario() throws EngineRuntimeException;

    /**
     * Answers the permission check for a plant and method name with an int, not a boolean.
     */
    public int checkPermisosOnNode(int plantId, String methodName) throws EngineRuntimeException;

    public boolean isAdmin() throws EngineRuntimeException;

    /**
     * Two lookups by root name: this one returns PlantsJson views, and getPlants returns Plantas
     * entities.
     */
    public List<PlantsJson> getPlantsByRoot(String rootName);

    public List<Plantas> getPlants(String rootName);

    public List<SubsystemList> getSubsystems(int plantId);

    public Boolean validateUser(String credential);

    public Reports createReport(String user, Chains chains, Interval interval);
}
