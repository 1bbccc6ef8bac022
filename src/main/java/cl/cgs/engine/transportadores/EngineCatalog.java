/*
 * A serializable view of a plant's catalog sent to the client. It pairs the catalog, plant and
 * graph ids with the catalog body as text, creation and modification dates, and the plant's name
 * and nick. No getter or setter transforms its value.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Catálogo de una planta (datos serializados del catálogo RMES) tal como viaja al cliente.
 */
public class EngineCatalog implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * All three ids are Integer, so any of them can be null when not filled; unboxing one into an
     * int then throws NullPointerException.
     */
    private Integer idCatalog;
    private Integer idPlanta;
    private Integer idGrafo;
    /**
     * The catalog content as one string, carried as is; this class neither parses nor checks it.
     */
    private String data;
    /**
     * Both dates are mutable Date objects kept by reference.
     */
    private Date dateCreated;
    private Date dateModified;
    /**
     * Copied onto the catalog so the client does not need to look up the plant separately.
     */
    private String plantName;
    private String plantNick;

    public Integer getIdCatalog() {
        return idCatalog;
    }

    public void setIdCatalog(Integer idCatalog) {
        this.idCatalog = idCatalog;
    }

    public Integer getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public Integer getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Integer idGrafo) {
        this.idGrafo = idGrafo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantNick() {
        return plantNick;
    }

    public void setPlantNick(String plantNick) {
        this.plantNick = plantNick;
    }
}
