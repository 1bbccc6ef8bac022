/*
 * Writes a plant's project to disk and prepares addon files from a plant chain. uploadPlant
 * creates a StorageManager for a directory named after the plant id and keeps it in a field. It
 * then saves the project taken from the chain's workspace and reports a storage failure as false.
 * unzipAndRetrieveChain imports a project archive, opens a workspace on it and calls makeAddons,
 * which writes the structure CSV, the tuples CSV and the subsystem lists JSON into an addons
 * subdirectory.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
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

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

@Stateless 
public class FCPlantUploader {
    
    @EJB
    ConfigurationServerBean conFigurationServerBean;
   
    
    
    /**
     * Replaced on every uploadPlant call; unzipAndRetrieveChain works with its own local
     * StorageManager instead.
     */
    private StorageManager storageManager;
    
    
    private static final transient ILogger LOG = new LoggerWrapper(FCPlantUploader.class);

    public boolean uploadPlant(int idPlanta, Plantas planta, Chain chain){
        
         LOG.info("FCPlantUploader: comenzando actualizacion de planta...");
        
        
        // The path is relative to the process working directory and ends in the entity's id, so
        // each plant gets its own directory.
        File dirParent = new File("../../server/"+planta.getIdPlanta());
        
        storageManager = new StorageManager(dirParent);
        
        RmesProject project = chain.getWorkspace().getProject();
        try {

            // A StorageManagerException is logged and turned into a false result; runtime
            // exceptions reach the caller.
            storageManager.saveProject(project);
            
            
        } catch (StorageManagerException ex) {
           LOG.error("FCPlantUploader : Error actualizando la lanta", ex);
           return false;
        }
        
        return true;
    }
    
    /**
     * Drops the last dot-separated part of a file name. For example, "plant.v2.zip" splits into
     * plant, v2 and zip, the loop appends "plant." and "v2.", and removing the trailing dot gives
     * "plant.v2".
     */
    private String getFileDirName(String fileName){
        
        String [] split = fileName.split("\\.");
        
        
        StringBuilder sb = new StringBuilder();
        
        int length = split.length;
        // A name with no dot yields one part and is rejected. So is "name.", because split drops
        // the trailing empty part.
        if(length <2){
        
            throw new EngineRuntimeException("Nombre de archivo incorrecto: "+fileName);
        }
        for(int i=0;i<length-1;i++){
            
        sb.append( split[i]).append(".");
            
        }
        sb.deleteCharAt(sb.length()-1);
        
        return sb.toString();
    }
    
    private Workspace unzipAndRetrieveChain(File  file, File fileParent){
        
                       try{
                       
                        LOG.info("Descomprimiendo directorio: " + file.getName());
                        
                        StorageManager storageManager = new StorageManager(fileParent);
                        
                        // The archive is imported under fileParent, and the workspace is created
                        // on the imported project's directory. Any StorageManagerException here is
                        // rethrown wrapped in EngineRuntimeException.
                        RmesProject importProject = storageManager.importProject(file);
                        Workspace ws = storageManager.createWorkspace(importProject.getDirectory());
                        Chain chain = ws.getChain();
                        
                        makeAddons(fileParent,chain);
                        
                        return ws;
                       }catch ( StorageManagerException e){
                            throw new EngineRuntimeException(e);
                       }
                
        
    }
    
    
    private void makeAddons(File fileParent,Chain chain){
        
        
        LOG.info("Creando addons para " + chain.getRootSubsystem().getNickname());
        File dirAddons = new File(fileParent,"addons");
        // An addons directory that already exists is reused, and the files below are written into
        // it.
        dirAddons.mkdir();
        
        File fileStructure = new File(dirAddons,"structure.csv");
        // Each of the three exports handles its own errors, so a failure in one is reported and
        // the next export is still attempted.
        try {
            
            CsvPlantExporter exporter = new CsvPlantExporter();
            exporter.export(fileStructure,chain);
        } catch (IOException ex) {
           LOG.error("Error inesperado al exportar estructura de la planta a csv: " + chain.getRootSubsystem().getName());
        }         
        
        
        
        File fileTuples = new File(dirAddons,"tuples.csv");
         
         Map<Subsystem,List<Tuple>> map = new HashMap<>();
         
         // The post-order walk adds one map entry for each subsystem it visits, keyed by the
         // subsystem and holding that subsystem's tuple list.
         chain.getRootSubsystem().postOrden(new ISubsystemVisitor() {
             @Override
             public void visit(Subsystem node) {
                        map.put(node,node.getTuples());
             }

         
         });
         
        
        try {
            
            MultipleCsvExporter exporter = new MultipleCsvExporter("", map);
            exporter.export(CsvType.WORLD, fileTuples);
        } catch (CsvExporterException ex) {
                System.out.println("Error inesperado al exportar estructura de la planta a csv: " + chain.getRootSubsystem().getName());
                 
        }
                
        
        // Builds one JSON object for each list of subsystems. Each object holds the list name
        // under "name" and, under "ssList", the nicknames of the list's subsystems in list order.
        JSONArray jarray = new JSONArray();
         List<ListOfSubsystems> manager = chain.getListOfSubsystems();
         
         LOG.debug("Tamaño LOS: "+manager.size());
         for(ListOfSubsystems listOfSubsystems:manager  ){  
         
             String nameOfList = listOfSubsystems.getNameOfList();
             
             JSONArray jssList = new JSONArray();                     
             List<Subsystem> data = listOfSubsystems.getData();
             for(Subsystem ss:data){    
             jssList.add(ss.getNickname());
             }
             
             JSONObject jobject = new JSONObject();
             jobject.put("name", nameOfList);
             jobject.put("ssList",jssList);
             
             jarray.add(jobject);
         }
         
         File fileListOfSubsystems = new File(dirAddons,"listOfSubsystems.json");
         FileWriter fw = null;
        try {
            fw = new FileWriter(fileListOfSubsystems);
            fw.append(jarray.toString());
        } catch (IOException ex) {
            LOG.error("Error inesperado al exportar listas de la planta a json: " + chain.getRootSubsystem().getName());
            // Returning on a write error still runs the finally block, so the writer is closed on
            // both paths.
            return;
        }finally{
            cl.cgs.rmes.resources.Utilities.close(fw);
        }
         
         
         
    }
}
