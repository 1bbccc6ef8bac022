/*
 * Static facade over RMDPerformance that creates performance records for an equipment code, either
 * open or bounded by start and end dates. It also exposes the record's field counts and its index,
 * key and field-class lookups by delegating to RMDPerformance's static members.
 */
package cl.cgs.rmesdata.transform.core.manager.performance;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;

import java.util.Date;

public class PerformanceModeManager {

    public static int NUMBER_OF_FIELDS_VISIBLE;
    public static int NUMBER_OF_FIELDS_REAL;

    static {
        // Both counts are copied once, when this class is initialized, so they are plain int
        // snapshots of the RMDPerformance values at that moment.
        NUMBER_OF_FIELDS_VISIBLE = getNumberOfFieldsVisible();
        NUMBER_OF_FIELDS_REAL = getNumberOfFieldsReal();
    }

    //*********************************************************************
    // create
    //*********************************************************************

    public static IRMDPerformance create(String codigoEquipo){
        IRMDPerformance rmdPerformance =  new RMDPerformance(codigoEquipo);
        return rmdPerformance;
    }

    //*********************************************************************
    // create
    //*********************************************************************

    public static IRMDPerformance create(String codigoEquipo, Date fechaInicio, Date fechaTermino){
        IRMDPerformance rmdPerformance =  new RMDPerformance(codigoEquipo, fechaInicio, fechaTermino);
        return rmdPerformance;
    }

    private static int getNumberOfFieldsVisible() {
        return RMDPerformance.NUMBER_OF_FIELDS_VISIBLE;
    }

    private static int getNumberOfFieldsReal() {
        return RMDPerformance.NUMBER_OF_FIELDS_REAL;
    }
    
    /**
     * Maps a field position to its key; getIndexFromKey does the reverse.
     */
    public static String getKeyFromIndex(int index){
        return RMDPerformance.getKeyFromIndex(index);
    }
    
    public static Class<?> getClassFromIndex(int index){
        return RMDPerformance.getClassFromIndex(index);
    }
    
    /**
     * PerformancePropertiesManager calls this once per branch it compares, to find which key a
     * field index belongs to.
     */
    public static int getIndexFromKey(String key){
        return RMDPerformance.getIndexFromKey(key);
    }
    
}
