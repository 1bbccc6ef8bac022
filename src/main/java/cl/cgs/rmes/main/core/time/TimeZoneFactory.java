/*
 * Chooses the application time zone. It returns a fixed zone when any of three Utilities
 * environment checks holds. When the current default ID is America/Santiago, it returns one shared
 * ChileanTimeZone that is also installed as default. Otherwise it returns the unchanged default.
 */
package cl.cgs.rmes.main.core.time;

import cl.cgs.rmes.resources.Utilities;

import java.util.TimeZone;

public class TimeZoneFactory {

    private static ChileanTimeZone chile;

    public static TimeZone getTimeZone() {
        TimeZone original = TimeZone.getDefault();

        if (Utilities.runningAndina() 
        		|| Utilities.runningCodelcoCorporativo()
        		|| Utilities.runningEnterpriseChuqui()) {
            return TimeZone.getTimeZone("America/Buenos_Aires");
        }

        if (original.getID().equals("America/Santiago")) {
            if (chile == null) {
                chile = new ChileanTimeZone();
            }
            TimeZone.setDefault(chile);
            return chile;
        }

        return original;
    }
}
