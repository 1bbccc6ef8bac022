/*
 * Shared formatter that renders dates as day/month/year, used by UserDataCrypter so the serialized
 * time drops any hour.
 */
package cl.cgs.security.validator.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SecurityDateFormat {

    private static SecurityDateFormat instance;
    private SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

    private SecurityDateFormat() {

    }

    public static SecurityDateFormat getInstance() {
        // Creates the instance on the first call and reuses it afterwards, so one SimpleDateFormat
        // serves every caller.
        instance = instance == null ? new SecurityDateFormat() : instance;
        return instance;
    }

    public String format(final Date date) {
        return df.format(date);
    }
}
