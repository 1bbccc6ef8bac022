/*
 * Acts as a client-side facade to the central Rmes server: nearly every method forwards straight
 * to a BeanCliente built from the given class loader and provider URL and returns its result
 * unchanged. The exception is uploadPlanta. It zips the project directory through getProjectFile,
 * reads the archive into memory, sets the plant name, nickname and credentials on the client, asks
 * whether the plant already exists, and then uploads the bytes with that existence flag. Login and
 * password are kept in fields and pushed to the client right before each server call that needs
 * them.
 */
package cl.cgs.rmes.server;

import cl.cgs.engine.transportadores.EngineAjustePeriodos;
import cl.cgs.engine.transportadores.EngineCatalog;
import cl.cgs.engine.transportadores.EngineIndicatorType;
import cl.cgs.engine.transportadores.EngineIndicatorUsage;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.zip.RmesZipException;
import cl.cgs.rmes.utilities.zip.Zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Esta clase permite exportar la planta definida en la vista de arbol
 * de l IDE con Rmes central.
 *
 * Literalmente: es una FACHADA, expone los recursos solicitados sobre el
 * servidor.
 *
 */
public class PlantExporterUtilities {
    
    private static final transient PluginLogger LOG = PluginServices.getLogger(PlantExporterUtilities.class);    
    
    private final Workspace ws;
    private final BeanCliente beanCliente;
    /**
     * Hold the last credentials set by testConnection or uploadPlanta; they are copied to the
     * client on each of those calls rather than once at construction.
     */
    private String password;
    private String login;
    /**
     * Final and initialized to null, so uploadPlanta always hands a null tuple list to the client.
     */
    final List<EngineSsTuple> listTuples = null;
    private final ClassLoader ci;

    /**
     * Only this constructor passes the workspace to the client; uploadPlanta also reads the root
     * subsystem from ws.
     */
    public PlantExporterUtilities(Workspace ws, ClassLoader ci, String providerURL) {
        this.ws = ws;
        beanCliente = new BeanCliente(ci, providerURL);
        beanCliente.setWs(ws);
        this.ci = ci;
    }

    public PlantExporterUtilities(ClassLoader ci, String providerURL) {
        // Builds a workspace named test and never passes it to the client, so uploadPlanta reads
        // the plant name and nickname from this workspace.
        this.ws = new Workspace("test");
        beanCliente = new BeanCliente(ci, providerURL);
        this.ci = ci;
    }

    public int getAreaId(int idGrafo, String namePlanta) {
        return beanCliente.getPlantaId(idGrafo, namePlanta);

    }

    public void downloadRmesFile(String path, int idPlanta) {
         // A null node is logged and the method returns without writing anything.
         EngineNode node = beanCliente.getPlantaData(idPlanta);
         if (node == null) {
             LOG.error("Datos de planta (nodo) nulo");
             return;
         }
         // The node is written under a fixed server name inside path; for example, path /data/p
         // gives /data/p/server.
         String attachment = path+"/server";
         node.toFile(attachment);
         System.out.println("Se descargo");
    }

    public List<EngineNode> getCompanyStructure() {
        return beanCliente.getEstructuraEmpresarial();
    }

    public List<EngineReports> getReports(int idArea) {
        return beanCliente.getReports(idArea);
    }

    /**
     * Elimina una planta-area es lo mismo.
     */
    public boolean removePlant(int idPlanta) {
        return beanCliente.removePlant(idPlanta);
    }

    /**
     * Actualiza el valor del atributo que indica si la planta posee
     * reporte automatico o no.
     *
     * @param idPlanta planta a actualizar
     * @param isAutomatic si el reporte es automatico
     */
    public boolean setAutomaticReportPlanta(int idPlanta, boolean isAutomatic) {
        return beanCliente.setAutomaticReportPlanta(idPlanta, isAutomatic);
    }


    /**
     * Indica si la planta posee reporte automatico.
     */
    public boolean getAutomaticReportPlanta(int idPlanta) {
        return beanCliente.getAutomaticReportPlanta(idPlanta);
    }

    
    public boolean removeReport(int idReport) {
        return beanCliente.removeReport(idReport);
    }
    
        public boolean createReport(EngineNode e, String from, String to) {
         return beanCliente.createReport(e, from, to);
    }

    
    
    /**
     * Realiza un login y un test_connection al server..
     */
    public boolean testConnection() {
        boolean ok = false;
        try {
            login = "user";
            password = "<PASSWORD>";

            beanCliente.setLogin(login);
            beanCliente.setPassword(password);
            // Returns false if checkLogin throws PluginException, which is logged at SEVERE.
            ok = beanCliente.checkLogin();

        } catch (PluginException ex) {
            Logger.getLogger(PlantExporterUtilities.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ok;
    }


    public boolean uploadPlanta(RmesProject project) {
        // Stays false if any checked exception below is caught, since ok is only assigned by the
        // upload call.
        boolean ok = Boolean.FALSE;
        try {
            File file = getProjectFile(project);

            byte[] planta = new byte[(int) file.length()];
            try (FileInputStream fin = new FileInputStream(file)) {
                fin.read(planta);
            }

            login = "user";
            password = "<PASSWORD>";

            String name = ws.getChain().getRootSubsystem().getName();
            beanCliente.setPlantName(name);
            beanCliente.setNickName(ws.getChain().getRootSubsystem().getNickname());
            beanCliente.setLogin(login);
            beanCliente.setPassword(password);
            // Any id above -1 marks the plant as existing, so 0 counts as found and -1 as absent;
            // both the id and the flag go to the upload call.
            int idPlant = beanCliente.existPlant(1, name);
            System.out.println("existe? "+idPlant + "nombre: "+ name);
            boolean exists = idPlant > -1;

            ok = beanCliente.uploadPlanta(planta, listTuples, exists, idPlant, ws);


            // The archive is deleted only when the upload returns normally; an exception earlier
            // in the block skips this and leaves the .rmes file on disk.
            boolean deleteOk = file.delete();

            if (!deleteOk) {
                LOG.warn("No se pudo borrar archivo: " + file.getAbsolutePath());
            }
            
        } catch (IOException | RMESSaveFileException ex) {
            // I/O and save errors are printed to standard error, while storage errors go to
            // java.util.logging; either way the method returns false.
            System.err.println("error: " + ex);
        } catch (StorageManagerException ex) {
            Logger.getLogger(PlantExporterUtilities.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ok;
    }

    private File getProjectFile(RmesProject project) throws IOException, RMESSaveFileException, StorageManagerException {

        // The archive is a sibling of the project directory, not inside it; for example,
        // /data/planta zips to /data/planta.rmes, so the archive is not swept into its own
        // contents.
        String absolutePath = project.getDirectory().getAbsolutePath();
        File rmesFile = new File(absolutePath + ".rmes");
        try {
            // Empaqueta el directorio del proyecto excluyendo los temporales
            Zip.zipFolder(project.getDirectory(), rmesFile, ".*temp|.*tmp");
            return rmesFile;
        } catch (RmesZipException ex) {
            // Zip failures are rewrapped as StorageManagerException with a localized message,
            // which uploadPlanta catches and logs.
            throw new StorageManagerException(Keys.get("Error_al_exportar_proyecto"), ex);
        }

    }

    /**
     * Obtiene TODOS los catalogos como list de EngineCatalog
     */
    public List<EngineCatalog> getCatalogs() {
        return beanCliente.getAllCatalogs();

    }

    /**
     * Obtiene SOLO el catalogo seleccionado como un EngineCatalog
     */
    public EngineCatalog getCatalog(int catalogSelected) {
        return beanCliente.getCatalog(catalogSelected);
    }

    public boolean uploadCatalog(EngineCatalog engineCatalog) {
        return beanCliente.uploadCatalog(engineCatalog);
    }

    public EngineProperties getProperties() {
        return beanCliente.getProperties();
    }

    public boolean uploadProperties(EngineProperties p) {
        return beanCliente.uploadProperties(p);
    }

    public List<EngineIndicatorUsage> getIndicatorUsages() {
        return beanCliente.getIndicatorUsages();
    }
    
    public List<EngineIndicatorType> getIndicatorTypes() {
        return beanCliente.getIndicatorTypes();
    }

    public boolean uploadIndicatorUsages(List<EngineIndicatorUsage> engineIndicatorUsages) {
        return beanCliente.uploadIndicatorUsages(engineIndicatorUsages);
    }

    
        public List<EngineAjustePeriodos> getAjustePeriodos() {
        return beanCliente.getAjustePeriodos();
    }

    public boolean uploadAjustePeriodos(List<EngineAjustePeriodos> ajustes) {
        return beanCliente.uploadAjustePeriodos(ajustes);
    }    
    
}
