/*
 * Opens and saves plant models kept as rmes archive files, each plant in its own folder
 * "../../server/<plant id>" relative to the process's working directory. Opening looks for a
 * project folder named after the archive without its extension. If that folder is absent, the
 * archive is imported, a workspace is created and addon files (structure CSV, tuples CSV, lists
 * JSON) are written. If it is present, the storage manager reloads and opens the existing project.
 * Either way the loaded chain must carry a code on every subsystem list. Saving writes the chain's
 * project back and re-exports it over the same archive file.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.CsvType;
import cl.cgs.rmes.imported.tupleIO.MultipleCsvExporter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.utilities.csv.CsvPlantExporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Bean que gestiona los repositorios de archivos rmes
 *
 */
@Stateless
public class RepositorioBean implements IRepositorioLocal {

    private final static ILogger LOG = new LoggerWrapper(RepositorioBean.class);
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * For an unknown id em.find returns null, and the overload then dereferences that null when it
     * builds the folder path.
     */
    @Override
    public Chain openRmesFileAndLoadTuplas(int idPlanta) throws EngineRuntimeException {
        Plantas planta = em.find(Plantas.class, idPlanta);
        return openRmesFileAndLoadTuplas(planta);
    }

    @Override
    public Chain openRmesFileAndLoadTuplas(Plantas planta) throws EngineRuntimeException {
        //**OBTENER DIRECTORIO PADRE
        File dirParent = new File("../../server/" + planta.getIdPlanta());
        //**OBTENER ARCHIVO RMES
        File rmesFile = new File(dirParent, planta.getNombreRmesFile());
        //**OBTENER NOMBRE DIRECTORIO PROYECTO QUE CONTIENE ARCHIVOS DE PROYECTO VALIDOS
        String rmesFileDirName = getFileDirName(planta.getNombreRmesFile());
        //**CREAR OBJETO FILE PARA EL DIRECTORIO QUE CONTIENE LOS ARCHIVOS DEL PROYECTO
        File dirRmesProject = new File(dirParent, rmesFileDirName);
        Workspace ws;
        // Only the folder's existence decides the branch: an already extracted folder is reused as
        // it is, so an archive replaced under the same name is not unpacked again.
        if (!dirRmesProject.exists()) {
            LOG.info("Descomprimiendo archivo rmes: " + rmesFile.getName());
            ws = unzipAndRetrieveChain(rmesFile, dirParent);
        } else {
            try {
                LOG.info("No es necesario descomprimir el archivo, la infomración ya se encuentra disponible en disco");
                // The manager reloads before getProject so it knows the projects already present
                // in dirParent. The project is looked up by folder name and opened before its
                // workspace is read.
                StorageManager storageManager = new StorageManager(dirParent);
                storageManager.reload();
                LOG.debug("Cargando dirParent" + dirParent.getAbsolutePath());
                RmesProject project = storageManager.getProject(rmesFileDirName);
                LOG.debug("Proyecto rmesFileDirName: " + rmesFileDirName);
                LOG.debug("Proyecto Cargado: " + project);
                storageManager.openProject(project);
                ws = project.getWorkspace();
            } catch (StorageManagerException ex) {
                throw new EngineRuntimeException("Error al abrir directorio de proyecto rmes: " + rmesFileDirName, ex);
            }
        }
        Chain chain = ws.getChain();
        List<ListOfSubsystems> listOfSubsystems = chain.getListOfSubsystems();
        // Every list must have a non-empty code. The first list without one aborts loading with an
        // exception naming the root subsystem's nickname, so a chain with uncoded lists is never
        // returned.
        for (ListOfSubsystems los : listOfSubsystems) {
            String codeOfList = los.getCodeOfList();
            if (codeOfList == null || codeOfList.isEmpty()) {
                throw new EngineRuntimeException("El archivo de planta en el servidor no contiene códigos para las listas, planta" + chain.getRootSubsystem().getNickname());
            }
        }
        return chain;
    }

    /**
     * Uses the same folder and archive paths as opening. Returns true only when both saving and
     * exporting succeed. Any exception is logged and turned into false instead of being thrown.
     */
    @Override
    public boolean savePlanta(Plantas planta, Chain chain) {
        File dirParent = new File("../../server/" + planta.getIdPlanta());
        File rmesFile = new File(dirParent, planta.getNombreRmesFile());
        StorageManager sm = new StorageManager(dirParent);
        sm.reload();
        RmesProject rmp = chain.getWorkspace().getProject();
        // Repository aliases are only logged and do not affect what is saved.
        List<IRepository> repos = chain.getRepositoryManager().getRepositories();
        LOG.info("Repos encontrados: " + repos.size());
        for (IRepository repo : repos) {
            LOG.info(repo.getAlias());
        }
        try {
            // Saving runs first; if it throws, the export is skipped and the archive is left
            // untouched.
            sm.saveProject(rmp);
            sm.exportProject(rmp, rmesFile);
            LOG.info("Proyecto guardado");
            return true;
        } catch (Exception ex) {
            LOG.error("Fallo al guardar proyecto: " + ex.getMessage());
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Obtiene el nombre del directorio en donde se encuentran los archivos de
     * proyecto a partir del nombre del archivo rmes
     *
     * @param fileName nombre del archivo rmes
     * @return nombre del archivo sin su extensión
     */
    private String getFileDirName(String fileName) {
        // Splits on dots, rejoins every part except the last with dots, then drops the trailing
        // dot. Example: "a.b.rmes" gives parts a, b, rmes, then "a.b.", then "a.b". A name with no
        // dot, or one like "name." whose trailing empty part split discards, leaves fewer than two
        // parts and is rejected.
        String[] split = fileName.split("\\.");
        StringBuilder sb = new StringBuilder();
        int length = split.length;
        if (length < 2) {
            throw new EngineRuntimeException("Nombre de archivo incorrecto: " + fileName);
        }
        for (int i = 0; i < length - 1; i++) {
            sb.append(split[i]).append(".");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Crea archivo Project y retorna el workspace creado a partir de él
     *
     * @param file archivo rmes
     * @param fileParent directorio donde se crea el proyecto
     * @return workspace del proyecto importado
     */
    private Workspace unzipAndRetrieveChain(File file, File fileParent) {
        // Storage failures during import or workspace creation are wrapped in
        // EngineRuntimeException, the same type the open path throws.
        try {
            LOG.info("Descomprimiendo directorio: " + file.getName());
            StorageManager storageManager = new StorageManager(fileParent);
            //**CREAR ARCHIVOS DE PROYECTO
            RmesProject importProject = storageManager.importProject(file);
            //**CREAR ESPACIO DE TRABAJO
            Workspace ws = storageManager.createWorkspace(importProject.getDirectory());
            Chain chain = ws.getChain();
            // Failures while writing the addon files are caught and logged inside makeAddons, so
            // they do not stop the import.
            makeAddons(fileParent, chain); //**OPCIONAL**
            return ws;
        } catch (StorageManagerException e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * crea addons para la nueva planta
     *
     * @param fileParent directorio donde se crea la carpeta addons
     * @param chain planta a exportar
     */
    private void makeAddons(File fileParent, Chain chain) {
        LOG.info("Creando addons para " + chain.getRootSubsystem().getNickname());
        // The result of mkdir is not checked, so an existing addons folder is simply reused.
        File dirAddons = new File(fileParent, "addons");
        dirAddons.mkdir();
        ///crea el archivo con la estructura de las plantas
        File fileStructure = new File(dirAddons, "structure.csv");
        try {
            CsvPlantExporter exporter = new CsvPlantExporter();
            exporter.export(fileStructure, chain);
        } catch (IOException ex) {
            LOG.error("Error inesperado al exportar estructura de la planta a csv: " + chain.getRootSubsystem().getName());
        }

        ///crea el archivo con las tuplas difundidas configuradas en la planta
        File fileTuples = new File(dirAddons, "tuples.csv");

        // A post-order walk from the root collects each subsystem's tuples keyed by that
        // subsystem. The map is final so the anonymous visitor can fill it.
        final Map<Subsystem, List<Tuple>> map = new HashMap<>();
        chain.getRootSubsystem().postOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem node) {
                map.put(node, node.getTuples());
            }
        });
        try {
            MultipleCsvExporter exporter = new MultipleCsvExporter("", map);
            exporter.export(CsvType.WORLD, fileTuples);
        } catch (CsvExporterException ex) {
            System.out.println("Error inesperado al exportar estructura de la planta a csv: " + chain.getRootSubsystem().getName());
        }

//     CREA EL ARCHIVO CON LAS LISTAS DE LAS PLANTAS
        JSONArray jarray = new JSONArray();
        List<ListOfSubsystems> manager = chain.getListOfSubsystems();
        LOG.debug("Tamaño LOS: " + manager.size());
        for (ListOfSubsystems listOfSubsystems : manager) {
            String nameOfList = listOfSubsystems.getNameOfList();
            JSONArray jssList = new JSONArray();
            List<Subsystem> data = listOfSubsystems.getData();
            for (Subsystem ss : data) {
                jssList.add(ss.getNickname());
            }
            JSONObject jobject = new JSONObject();
            jobject.put("name", nameOfList);
            jobject.put("ssList", jssList);
            jarray.add(jobject);
        }
        File fileListOfSubsystems = new File(dirAddons, "listOfSubsystems.json");
        FileWriter fw = null;
        try {
            // The writer is closed in finally through Utilities.close, which receives null when
            // opening the file failed.
            fw = new FileWriter(fileListOfSubsystems);
            fw.append(jarray.toString());
        } catch (IOException ex) {
            LOG.error("Error inesperado al exportar listas de la planta a json: " + chain.getRootSubsystem().getName());
        } finally {
            Utilities.close(fw);
        }

    }

}
