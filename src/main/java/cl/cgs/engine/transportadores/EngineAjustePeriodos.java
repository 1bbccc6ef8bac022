/*
 * A serializable record of one period adjustment sent to the client: an id, a period type, the
 * metric it applies to and an integer adjustment.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Ajuste (holgura) de un tipo de período para una métrica, tal como viaja al cliente.
 */
public class EngineAjustePeriodos implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * An Integer, so it can be null, for example on a record not yet stored.
     */
    private Integer id;
    private String tipo;
    private String metrica;
    /**
     * Primitive, so an unset adjustment reads as 0.
     */
    private int ajuste;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getMetrica() {
        return metrica;
    }

    public void setMetrica(String metrica) {
        this.metrica = metrica;
    }

    public int getAjuste() {
        return ajuste;
    }

    public void setAjuste(int ajuste) {
        this.ajuste = ajuste;
    }
}
