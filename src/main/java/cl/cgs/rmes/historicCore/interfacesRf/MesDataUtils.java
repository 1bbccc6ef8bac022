/*
 * Static, stateless predicates that classify a byte event-type id by fixed values.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public final class MesDataUtils {
    
    /* Identificadores 0 a 6 corresponden a los tipos de mantencion correctiva */
    public static boolean isMc(final byte mesDataId) {
        // Accepts exactly the values 0 through 6, so any negative byte returns false.
        return mesDataId == 1 ||
               mesDataId == 2 ||
               mesDataId == 0 ||
               mesDataId == 3 ||
               mesDataId == 4 ||
               mesDataId == 5 ||
               mesDataId == 6;
    }
    
    /**
     * Ids 7 (isMp), 12 (isDdl) and 13 (isMpo) each match a single value, while 8 to 11 and 14
     * upward match none of the four predicates.
     */
    public static boolean isMp(final byte mesDataId) {
        return mesDataId == 7;
    }
    
    public static boolean isMpo(final byte mesDataId) {
        return mesDataId == 13;
    }
    
    public static boolean isDdl(final byte mesDataId) {
        return mesDataId == 12;
    }

}
