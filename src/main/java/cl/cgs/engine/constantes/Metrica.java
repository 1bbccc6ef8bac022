package cl.cgs.engine.constantes;

/**
 * Métricas de los reportes de cluster: año a la fecha, mes a la fecha y los cortes por mes, semana y
 * día; el código es el de la tabla metricas.
 */
public enum Metrica {

    /**
     * Codes differ in case, so month.name() is "month" but its code is "MONTH".
     */
    ytd("ytd"), mtd("mtd"), month("MONTH"), week("WEEK"), day("DAY");

    private final String code;

    Metrica(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
