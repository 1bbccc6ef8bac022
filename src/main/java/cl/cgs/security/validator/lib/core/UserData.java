/*
 * Holds the MAC, integer code and timestamp that UserDataCrypter serializes and digests, and is
 * Serializable so it can cross the remote interface.
 */
package cl.cgs.security.validator.lib.core;

import java.io.Serializable;
import java.util.Date;

/**
 * Esta clase contiene los valores, del usuario final, que son encriptados.
 */
public class UserData implements Serializable {

    private String mac;
    private int code;
    private Date time;

    public UserData() {

    }

    /**
     * Keeps the given Date reference; the no-argument constructor leaves mac and time null and
     * code zero.
     */
    public UserData(String mac, int code, Date time) {
        this.mac = mac;
        this.code = code;
        this.time = time;
    }

    public String getMac() {
        return mac;
    }

    public int getCode() {
        return code;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "mac: " + mac + "\n code: " + code + "\n time: " + time;
    }

}
