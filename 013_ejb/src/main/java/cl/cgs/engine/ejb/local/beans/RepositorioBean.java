/*
 * Loads a plant's RMES chain. The plant row is read by id through JPA and its RMES file is found
 * under a relative server directory named after the plant id. That file is imported through a
 * StorageManager rooted at /server/, and the chain of a workspace built from the imported
 * project's directory is returned.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;

import java.io.File;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class RepositorioBean implements IRepositorioLocal {

    private final static transient ILogger LOG = new LoggerWrapper(RepositorioBean.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public Chain openRmesFileAndLoadTuplas(int idPlanta) throws EngineRuntimeException {

        try {

            Plantas p = em.find(Plantas.class, idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("No existe la planta");
            }

            // Example: plant 7 with file name a.rmes resolves to ../../server/7/a.rmes, relative
            // to the process working directory.
            File file = new File("../../server/" + p.getIdPlanta() + "/" + p.getNombreRmesFile());

            if (!file.exists()) {
                throw new EngineRuntimeException("No existe el archivo RMES: ../../server/" + p.getIdPlanta() + "/" + p.getNombreRmesFile());
            }

            StorageManager storageManager = new StorageManager(new File("/server/"));

            RmesProject importProject = storageManager.importProject(file);

            Workspace ws = storageManager.createWorkspace(importProject.getDirectory());

            // A null workspace gives a null chain rather than an exception, so callers must check
            // the result.
            if (ws != null) {
                Chain chain = ws.getChain();
                return chain;
            }

            System.out.print("Workspace nulo!");
            return null;

        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }

    }

}
