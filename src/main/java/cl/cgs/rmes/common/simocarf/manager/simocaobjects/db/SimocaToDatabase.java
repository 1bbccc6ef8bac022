package cl.cgs.rmes.common.simocarf.manager.simocaobjects.db;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Transfer bundle of catalog, cause, symptom, effect and failure-mode lists plus lookup maps;
 * setters store the given references.
 */
public class SimocaToDatabase implements Serializable {

    private List<ISO> listCauses;
    private List<ISO> listSymptoms;
    private List<ISO> listCatalogs;
    private List<ISO> listEffects;
    private List<ISO> listFailureModes;
    /**
     * Maps a String key to one catalog ISO.
     */
    private Map<String, ISO> mapSsToCatalog;
    /**
     * For each String key, maps a failure-mode ISO to a risk string; the inner keys rely on ISO
     * equals and hashCode, so entries with the same code collapse into one.
     */
    private Map<String, Map<ISO,String>> mapSsToFmRisks;
    

    /**
     * @return the listCauses
     */
    public List<ISO> getCauseList() {
        return listCauses;
    }

    /**
     * @param list the listCauses to set
     */
    public void setCauseList(List<ISO> list) {
        this.listCauses = list;
    }

    /**
     * @return the listFailureModes
     */
    public List<ISO> getFmList() {
        return listFailureModes;
    }

    /**
     * @param fmList the listFailureModes to set
     */
    public void setFmList(List<ISO> fmList) {
        this.listFailureModes = fmList;
    }

    public List<ISO> getSymptomList() {
        return listSymptoms;
    }

    public void setSymptomList(List<ISO> listSymptoms) {
        this.listSymptoms = listSymptoms;
    }

    /**
     * Returns the catalog list despite its name.
     */
    public List<ISO> getiSimocaList() {
        return listCatalogs;
    }

    /**
     * The parameter becomes the catalog list.
     */
    public void setiSimocaList(List<ISO> listCatalogs) {
        this.listCatalogs = listCatalogs;
    }

    /**
     * @return the listEffects
     */
    public List<ISO> getEffectList() {
        return listEffects;
    }

    /**
     * @param listEffects the listEffects to set
     */
    public void setEffectList(List<ISO> listEffects) {
        this.listEffects = listEffects;
    }

    /**
     * @return the mapSsToCatalog
     */
    public Map<String, ISO> getSsToCatalog() {
        return mapSsToCatalog;
    }

    /**
     * @param mapCatalog the mapSsToCatalog to set
     */
    public void setSsToCatalog(Map<String, ISO> mapCatalog) {
        this.mapSsToCatalog = mapCatalog;
    }

    /**
     * @return the mapSsToFmRisks
     */
    public Map<String,Map<ISO,String>> getMapSsToFmRisks() {
        return mapSsToFmRisks;
    }

    /**
     * @param mapSsToFmRisks the mapSsToFmRisks to set
     */
    public void setMapSsToFmRisks(Map<String, Map<ISO,String>> mapSsToFmRisks) {
        this.mapSsToFmRisks = mapSsToFmRisks;
    }
}
