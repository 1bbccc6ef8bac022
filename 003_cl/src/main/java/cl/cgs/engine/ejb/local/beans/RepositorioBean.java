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

    private final static transient ILogger LOG
            = new LoggerWrapper(RepositorioBean.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    @Override
    public Chain openRmesFileAndLoadTuplas(int idPlanta)
            throws EngineRuntimeException {
        try {
            // em.find returns null when no row has this primary key, and the check below turns
            // that into an error.
            Plantas p = em.find(Plantas.class, idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("No existe la planta");
            }
            
            // For example, plant 7 with file name planta.rmes gives c:/server/7/planta.rmes.
            File file = new File("c:/server/" + p.getIdPlanta() + "/" + p.getNombreRmesFile());
            if (!file.exists()) {
                throw new EngineRuntimeException("No existe el archivo RMES: " + "c:/server/" + p.getIdPlanta() + "/" + p.getNombreRmesFile());
            }

            StorageManager storageManager;
            storageManager = new StorageManager(new File("c:/server/"));
            RmesProject importProject = storageManager.importProject(file);
            // The workspace is created from the directory of the project just imported, so the
            // import must come first.
            Workspace ws = storageManager.createWorkspace(importProject.getDirectory());
            
            if (ws != null) {

                Chain chain = ws.getChain();
                return chain;

            } else {
                // When no workspace is produced, the message goes only to standard output and the
                // method returns a null Chain instead of throwing.
                System.out.print("Workspace nulo!");
            }

            return null;
            
        } catch (Exception e) {
            // This also catches the missing-plant and missing-file exceptions thrown above, so
            // they arrive wrapped inside another EngineRuntimeException.
            throw new EngineRuntimeException(e);
        }
    }
    
}
