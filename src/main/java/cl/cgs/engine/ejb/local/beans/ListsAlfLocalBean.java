/*
 * Keeps the database copy of a plant's subsystem lists in line with the lists defined in its R.MES
 * chain, and reads back the names of lists not marked deleted. uploadListsOfSubsystems matches
 * chain lists to stored lists by code. Matched lists get their subsystem links rebuilt, their name
 * refreshed and the deleted flag cleared; unmatched chain lists are created; stored lists left
 * unmatched are flagged deleted and lose their links. persistSubsystemsOfList resolves each
 * subsystem by nickname within the given Chains, so those subsystems must already be stored.
 * Separate private helpers read list names from a per-plant JSON file.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.ListOfSubsystemsSubsystems;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

@Stateless
@LocalBean
public class ListsAlfLocalBean {

  private static final transient ILogger LOG
        = new LoggerWrapper(ListsAlfLocalBean.class);
  
  @EJB
  private IRepositorioLocal irepositorio;

  @EJB
  private FcRmesEngineJpaControllerLocal fCRmesEngineJpaControllerLocal;

  public List<String> getListsAlfLocal(Integer idPlant) {
    return getNonDeletedListsAlfFromDb(idPlant);
  }

  /**
   * Returns an empty list, never null, when the query gives null or no rows; the names keep the
   * query's order.
   */
  private List<String> getNonDeletedListsAlfFromDb(Integer idPlant) {
    List<String> list = new ArrayList<>();

    Plantas plantasFind = fCRmesEngineJpaControllerLocal.plantasFind(idPlant);

    List<ListOfSubsystems> findListOfSubsystemsByPlant = fCRmesEngineJpaControllerLocal.findNonDeletedListOfSubsystemsByPlant(plantasFind);
    
    if (findListOfSubsystemsByPlant != null){
      for (ListOfSubsystems listOfSubsystems : findListOfSubsystemsByPlant) {
      list.add(listOfSubsystems.getName());
    }
    }

    return list;
  }
  
  /**
   * Obtiene las listas de la cadena R.MES y las actualiza sobre las listas
   * ya persistidas en la base de datos. Si ya existen se reemplazan sus
   * subsistemas. Si son listas nuevas se crean. Las listas que están en la
   * BDR.E pero no están en la cadena de R.MES son marcadas como borradas.
   * Se debe entregar un objeto Chains con los subsistemas ya persistidos.
   */
  public void uploadListsOfSubsystems(Chains chains, Plantas planta) {
    Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
    // Obtiene las listas desde R.MES
    List<cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems> losFromRmes = chain.getListOfSubsystems();
    List<ListOfSubsystems> losFromDB = new ArrayList();
    
    // Obtiene las listas de la BDR.E
    losFromDB = fCRmesEngineJpaControllerLocal.findAllListOfSubsystemsByPlant(planta);

    // Stored lists are keyed by code; if two share a code, the later one replaces the earlier in
    // the map, so only that one is updated or flagged deleted.
    Map<String, ListOfSubsystems> mapLosFromDb = new HashMap();

    for (ListOfSubsystems losJPA : losFromDB) {
      String code = losJPA.getCode();
      mapLosFromDb.put(code, losJPA);
    }
    
    List<Subsystem> subsystemsOfList;
    ListOfSubsystems losJPA;
    for (cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems los : losFromRmes) {
      String codeOfList = los.getCodeOfList();
      subsystemsOfList = los.getData();
      
      if (mapLosFromDb.containsKey(codeOfList)){
        losJPA = mapLosFromDb.get(codeOfList);
        // Old links are removed before the chain's subsystems are linked again, so repeated
        // uploads do not pile up duplicate links.
        fCRmesEngineJpaControllerLocal.deleteListOfSubsystemsSubsystemsByIdListOfSubsystems(losJPA);
        persistSubsystemsOfList(subsystemsOfList, chains, losJPA);
        losJPA.setName(los.getNameOfList());
        losJPA.setDeleted(false);
        fCRmesEngineJpaControllerLocal.merge(losJPA);
        LOG.debug("Lista mezclada: " + losJPA.getName());
        // Removing the matched code leaves only stored lists absent from the chain for the
        // deletion pass; a second chain list with the same code then misses the map and is created
        // as a new row.
        mapLosFromDb.remove(codeOfList);
      } else {
        losJPA = new ListOfSubsystems();
        losJPA.setCode(codeOfList);
        losJPA.setName(los.getNameOfList());
        losJPA.setAutomatic(false);
        losJPA.setIdPlanta(planta);
        losJPA.setDeleted(Boolean.FALSE);
        // The new list is persisted before its links so that each link can reference it.
        fCRmesEngineJpaControllerLocal.persist(losJPA);
        persistSubsystemsOfList(subsystemsOfList, chains, losJPA);
        LOG.debug("Persistiendo lista nueva: " + los.getNameOfList());
      }
    }
    // Lists no longer in the chain are not removed: the row stays, flagged deleted, and only its
    // subsystem links are deleted.
    Set<String> keySet = mapLosFromDb.keySet();
    for (String key : keySet) {
      ListOfSubsystems listOfSubsystems = mapLosFromDb.get(key);
      // Se marcan la listas como borradas.
      listOfSubsystems.setDeleted(Boolean.TRUE);
      fCRmesEngineJpaControllerLocal.merge(listOfSubsystems);
      // Se eliminan las sublistas.
      fCRmesEngineJpaControllerLocal.deleteListOfSubsystemsSubsystemsByIdListOfSubsystems(listOfSubsystems);
      LOG.debug("Lista Marcada como borrada" + listOfSubsystems.getName());
    }
  }

  
  private void persistSubsystemsOfList(List<Subsystem> data, Chains chains, ListOfSubsystems losJPA) {
    ListOfSubsystemsSubsystems loss;
    Subsystems findByNickAndChain;
    for (Subsystem subsystem : data) {
      loss = new ListOfSubsystemsSubsystems();
      // Each link's subsystem is resolved by nickname within the Chains passed in, with one query
      // per subsystem.
      findByNickAndChain = fCRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, subsystem.getNickname());
      loss.setIdSubsystems(findByNickAndChain);
      loss.setIdListOfSubsystems(losJPA);
      fCRmesEngineJpaControllerLocal.persist(loss);
    }
  }


  /**
   * The path is relative to the working directory; for example, plant 7 reads
   * ../../server/7/addons/listOfSubsystems.json, and a missing file is logged and gives an empty
   * list.
   */
  private List<String> getListsAlfFromJsonFile(Integer idPlant) {
    List<String> list = new ArrayList<>();
    StringBuilder sb = new StringBuilder("../../server/")
            .append(idPlant)
            .append("/")
            .append("addons/listOfSubsystems.json");
    String path = sb.toString();
    try {
        FileReader fileReader = new FileReader(path);
        list = getListsAlfFromJsonFile(idPlant, fileReader);
      } catch (FileNotFoundException ex) {
        LOG.error("Archivo no encontrado: " + path);
      }
    return list;
  }

  /**
   * Expects a top-level JSON array of objects and takes each object's name entry in order; a read
   * or parse failure is logged, and the names gathered so far are returned, none if parsing
   * failed.
   */
  private List<String> getListsAlfFromJsonFile(Integer idPlant, FileReader fileReader) {
    List<String> list = new ArrayList<>();
    JSONParser parser = new JSONParser();
    JSONArray jsonArray;
    try {
      jsonArray = (JSONArray) parser.parse(fileReader);
      for (Object object : jsonArray) {
        JSONObject jsonObject = (JSONObject) object;
        String listName = (String) jsonObject.get("name");
        list.add(listName);
      }
    } catch (IOException | ParseException ex) {
      LOG.error("No se pudo procesar el archivo", ex);
    }
    return list;
  }

}
