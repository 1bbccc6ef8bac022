/*
 * Loads a plant's RMES model from disk into an in-memory chain. The plant row is found by id
 * through JPA, and the file path is built from a fixed base directory, the plant id and the stored
 * file name. The RMES storage singleton then reads the file's version and creates a workspace from
 * it. The method returns that workspace's chain.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.main.storage.StorageOdb;

import java.io.File;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class RepositorioBean implements IRepositorioLocal {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public Chain openRmesFileAndLoadTuplas(int idPlanta) throws EngineRuntimeException{
        
        try {
            Plantas p = em.find(Plantas.class, idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("No existe la planta");
            }

            File file = new File("C:/wildfly/server/plantas/" + p.getIdPlanta() + "/" + p.getNombreRmesFile());
            // The missing-plant and missing-file errors are both thrown inside the outer try, so
            // callers receive them wrapped in a second EngineRuntimeException.
            if (!file.exists()) 
                throw new EngineRuntimeException("No existe el archivo RMES: " + "C:/wildfly/server/plantas/" + p.getIdPlanta() + "/" + p.getNombreRmesFile());


            Workspace ws = null;

            if (file != null) {
                try {
                    RmesVersion version = StorageOdb.getInstance().getRmesVersion(file);
                    ws = StorageOdb.getInstance().createWorkspace(file, version);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (ws != null) {
                Chain chain = ws.getChain();
                return chain;
            } else{
                System.out.print("Workspace nulo!");
            }

            return null;
            
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
        
    }

}
