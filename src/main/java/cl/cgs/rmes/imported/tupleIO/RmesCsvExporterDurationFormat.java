/*
 * Duration units for CSV export; declaration order sets the panel's radio order.
 */
package cl.cgs.rmes.imported.tupleIO;

public enum RmesCsvExporterDurationFormat {

    HOURS,
    SECONDS,
    MILLIS
    
;

}
