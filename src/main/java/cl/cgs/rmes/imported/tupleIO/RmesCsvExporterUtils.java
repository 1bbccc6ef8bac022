/*
 * Holds the default export duration unit, SECONDS, used by the exporter and the dialog.
 */
package cl.cgs.rmes.imported.tupleIO;

public final class RmesCsvExporterUtils {
    
    public static final RmesCsvExporterDurationFormat DEFAULT_DURATION_FORMAT =
            RmesCsvExporterDurationFormat.SECONDS;
    
    private RmesCsvExporterUtils() {
    }
    
}
