package cl.cgs.rmesdata.datasource.pisystem.production.service;

/**
 * Resumen de la produccion de un equipo en un periodo, leido desde PI: el maximo, el minimo y el
 * promedio de sus valores.
 */
public class PIProdServiceData {

    private final String codigoEquipo;
    private final double maximo;
    private final double minimo;
    private final double promedio;

    /**
     * Values are stored as given. codigoEquipo is null when loadSourceData finds no mapping for
     * the tag.
     */
    public PIProdServiceData(String codigoEquipo, double maximo, double minimo, double promedio) {
        this.codigoEquipo = codigoEquipo;
        this.maximo = maximo;
        this.minimo = minimo;
        this.promedio = promedio;
    }
}
