/*
 * Turns a UserData into a digest string: serialize joins its fields with semicolons, and crypt
 * hashes the result with MD5 through Crypter.
 */
package cl.cgs.security.validator.lib.core;

import cl.cgs.security.macextractor.core.CryptType;
import cl.cgs.security.macextractor.core.Crypter;
import cl.cgs.security.validator.lib.util.SecurityDateFormat;

/**
 * Esta clase se encarga de generar una cadena de texto encriptada (con UserData)
 *
 */
public class UserDataCrypter {

    public static String crypt(final UserData userData) {

        // Only the calendar day of the time is kept, so two UserData that differ just in time of
        // day give the same digest.
        String serialized = serialize(userData);
        String crypted = null;

        crypted = Crypter.digest(CryptType.MD5, serialized);

        return crypted;
    }

    private static String serialize(final UserData ud) {

        StringBuilder serialized = new StringBuilder();

        // mac
        serialized.append(ud.getMac());
        // With mac "X" and code 7, the text becomes "X;7;" followed by the date as dd/MM/yyyy; a
        // null mac is appended as "null".
        serialized.append(";");
        // code
        serialized.append(ud.getCode());
        serialized.append(";");
        // time
        serialized.append(SecurityDateFormat.getInstance().format(ud.getTime()));

        return serialized.toString();

    }
}
