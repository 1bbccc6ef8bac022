/*
 * Process-wide integer held in a static field; set replaces it and get reads it, with no
 * incrementing.
 */
package cl.cgs.rmes.common;

public class SerialNumber {
    
    private static int serialNumber = 0;

    public SerialNumber() {
    }
    
    public static void set(int sn) {
        serialNumber = sn;
    }
    
    public static int get() {
        return serialNumber;
    }

}
