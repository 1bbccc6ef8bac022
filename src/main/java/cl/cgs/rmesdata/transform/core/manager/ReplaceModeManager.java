/*
 * Static entry point for replacement records. It builds RMDReplace objects and passes field key,
 * index and type lookups straight through to RMDReplace, so callers can work with the IRMDReplace
 * interface.
 */
package cl.cgs.rmesdata.transform.core.manager;

import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.data.replace.RMDReplace;

import java.util.Date;

public class ReplaceModeManager {

    /**
     * Copied from RMDReplace.NUMBER_OF_FIELDS when this class is initialised. It is not final, so
     * a later assignment here would make the two values differ.
     */
    public static int NUMBER_OF_FIELDS = getNumberOfFields();

    public static IRMDReplace create(String codigoEquipo) {
        return new RMDReplace(codigoEquipo);
    }

    public static IRMDReplace create(String codigoEquipo, String subcomponente,
            Date fechaInstalacion, Date fechaDesmontaje, Date horometroInstalacion,
            Date horometroDesmontaje, String nroSerieComponente, Double costoSubcomponente) {
        return new RMDReplace(codigoEquipo, subcomponente, fechaInstalacion, fechaDesmontaje,
                horometroInstalacion, horometroDesmontaje, nroSerieComponente, costoSubcomponente);
    }

    private static int getNumberOfFields() {
        return RMDReplace.NUMBER_OF_FIELDS;
    }

    public static String getKeyFromIndex(int index) {
        return RMDReplace.getKeyFromIndex(index);
    }

    public static Class<?> getClassFromIndex(int index) {
        return RMDReplace.getClassFromIndex(index);
    }

    public static int getIndexFromKey(String key) {
        return RMDReplace.getIndexFromKey(key);
    }
}
