/*
 * Static entry point for novelty records that hands creation and field metadata to RMDNovelty. The
 * two field counts are copied from RMDNovelty once, when this class initializes, and the index and
 * key lookups pass straight through.
 */
package cl.cgs.rmesdata.transform.core.manager.novelty;

import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;

import java.util.Calendar;
import java.util.Date;

public class NoveltyModeManager {

    public static int NUMBER_OF_FIELDS_VISIBLE = getNumberOfFieldsVisible();
    public static int NUMBER_OF_FIELDS_REAL = getNumberOfFieldsReal();

    /**
     * Stamps the record with the current time; the RMDNovelty constructor takes the date first and
     * codigoEquipo second.
     */
    public static RMDNovelty create(String codigoEquipo) {
        Calendar calen = Calendar.getInstance();
        return new RMDNovelty(calen.getTime(), codigoEquipo);
    }
    public static RMDNovelty create(String codigoEquipo, Date startTime) {
        return new RMDNovelty(startTime, codigoEquipo);
    }

    private static int getNumberOfFieldsVisible() {
        return RMDNovelty.NUMBER_OF_FIELDS_VISIBLE;
    }

    private static int getNumberOfFieldsReal() {
        return RMDNovelty.NUMBER_OF_FIELDS_REAL;
    }

    public static String getKeyFromIndex(int index) {
        return RMDNovelty.getKeyFromIndex(index);
    }

    public static Class<?> getClassFromIndex(int index) {
        return RMDNovelty.getClassFromIndex(index);
    }

    public static int getIndexFromKey(String key) {
        return RMDNovelty.getIndexFromKey(key);
    }
}
