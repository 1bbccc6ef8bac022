/*
 * Column headers, row labels and column indexes shared by the subsystem time table's model, editor
 * and renderer, which implement this interface to use them unqualified.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.utilities.Keys;

public interface MTSubsystemTableConstants {

    public static final String[] colNames = new String[]{
        Keys.Propiedad,
        Keys.get("Fecha_estimada"),
        Keys.get("Horometro") + " [hrs]",
        Keys.get("Confiabilidad") + " [%]"
    };

    /**
     * Row order matches MTTimeType (LPUT, RT, NDT), because the model maps a row index to that
     * enum's ordinal.
     */
    public static final String[] rowNames = new String[]{
        Keys.get("Puesta_en_Marcha"),
        Keys.get("Tiempo_Corrido"),
        Keys.get("Proxima_Detencion")
    };
    /**
     * Column indexes match colNames positions; the model maps columns 1 to 3 onto MTFieldType by
     * subtracting one.
     */
    public static final int COL_PROPERTY = 0;
    public static final int COL_DATE = 1;
    public static final int COL_HOROMETER = 2;
    public static final int COL_RELIABILTY = 3;
}
